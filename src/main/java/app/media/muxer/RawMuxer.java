/*
 * Writes each frame's data straight to an output sink with no container around it, acting as both
 * the muxer and the single track sink it returns.
 */
package app.media.muxer;

import java.io.IOException;

import rd.Muxer;
import rd.TrackInfo;
import rd.TrackOptions;
import rd.TrackSink;

import td.OutputSink;

import vd.Frame;

public class RawMuxer implements Muxer, TrackSink {

	private boolean added;

	private OutputSink output;

	private boolean mixed;

	public RawMuxer(OutputSink output) {
		this.output = output;
	}

	@Override
	public void finish() throws IOException {

	}

	@Override
	public void writeFrame(Frame pkt) throws IOException {
		// The output gets a duplicate of the frame data rather than the frame's own data object.
		output.write(pkt.data().duplicate());
	}

	@Override
	public TrackSink addTrack(TrackInfo trackInfo, TrackOptions opts) {
		if (mixed)
			throw new RuntimeException(
					"Raw muxer supports either video or audio track but not both.");
		added = true;
		return this;
	}

}
