// Stand-in for the video kit (an FFmpeg-style video library, not served on Maven Central): only the
// members VideoCreateActivity calls. It remuxes with JCodec (served) instead of re-encoding: the
// H.264 frames and MP3 frames are copied as they are into a new MP4, so the volumes and the output
// size, frame rate and key-frame interval are not applied. It runs on the caller's thread and
// reports to the listener before it returns.
package videokit;

import android.content.Context;

import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoKit {

    public static class OutputOptions {
        final String path;
        int width, height;
        public int frameRate;
        public int keyFrameInterval;

        public OutputOptions(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** Writes outputPath: the video track of videoPath with the MP3 audioPath as its sound. */
    public static void mergeAudio(String videoPath, String audioPath, String outputPath, int videoVolume, float audioVolume, VideoListener listener) {
        try (SeekableByteChannel video = NIOUtils.readableChannel(new File(videoPath));
             SeekableByteChannel audio = NIOUtils.readableChannel(new File(audioPath));
             SeekableByteChannel out = NIOUtils.writableChannel(new File(outputPath))) {
            DemuxerTrack videoTrack = MP4Demuxer.createMP4Demuxer(video).getVideoTrack();
            MPEGAudioDemuxer audioTrack = new MPEGAudioDemuxer(audio);
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            copy(videoTrack, muxer.addVideoTrack(Codec.H264, videoTrack.getMeta().getVideoCodecMeta()), 0);
            listener.onProgress(50);
            copy(audioTrack, muxer.addAudioTrack(Codec.MP3, audioTrack.getMeta().getAudioCodecMeta()), 0);
            muxer.finish();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            listener.onFailure();
            return;
        }
        listener.onProgress(100);
        listener.onSuccess();
    }

    /** Writes options' path: the clips one after the other, each with its video and its sound. */
    public static void mergeVideos(Context context, List<VideoSegment> segments, OutputOptions options, VideoListener listener) {
        try (SeekableByteChannel out = NIOUtils.writableChannel(new File(options.path))) {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            MuxerTrack videoOut = null, audioOut = null;
            long videoEnd = 0, audioEnd = 0;
            for (int i = 0; i < segments.size(); i++) {
                try (SeekableByteChannel in = NIOUtils.readableChannel(new File(segments.get(i).path))) {
                    MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
                    DemuxerTrack video = demuxer.getVideoTrack();
                    if (videoOut == null) videoOut = muxer.addVideoTrack(Codec.H264, video.getMeta().getVideoCodecMeta());
                    videoEnd = copy(video, videoOut, videoEnd);
                    for (DemuxerTrack audio : demuxer.getAudioTracks()) {
                        if (audioOut == null) audioOut = muxer.addAudioTrack(Codec.MP3, audio.getMeta().getAudioCodecMeta());
                        audioEnd = copy(audio, audioOut, audioEnd);
                    }
                }
                listener.onProgress(100f * (i + 1) / segments.size());
            }
            muxer.finish();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            listener.onFailure();
            return;
        }
        listener.onSuccess();
    }

    /** Copies every frame of in to out shifted by start; returns where the copied frames end. */
    private static long copy(DemuxerTrack in, MuxerTrack out, long start) throws IOException {
        long end = start;
        for (Packet p = in.nextFrame(); p != null; p = in.nextFrame()) {
            p.pts += start;
            out.addFrame(p);
            end = Math.max(end, p.pts + p.duration);
        }
        return end;
    }
}
