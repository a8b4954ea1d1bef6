/*
 * Sink that passes each chunk's content to a ByteOutput and adds the count each write returns to a
 * running total; flush does nothing and createChild always returns null.
 */
package stream;

import java.io.IOException;

import pipeline.ChunkSink;
import pipeline.NodeContext;
import pipeline.NodeOptions;
import pipeline.SinkNode;

import output.ByteOutput;

import chunk.DataChunk;

public class CountingSink implements ChunkSink, SinkNode
{
    protected int bytesWritten;
    protected ByteOutput output;

    public CountingSink(ByteOutput output) throws IOException {
        this.output = output;
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public SinkNode createChild(NodeContext context, NodeOptions options) {
        return null;
    }

    @Override
    public void write(DataChunk chunk) throws IOException {
        this.bytesWritten += this.output.write(chunk.getContent());
    }
}
