// Stand-in for the video kit's (an FFmpeg-style video library, not served) input clip: one MP4 file.
package videokit;

public class VideoSegment {
    final String path;

    public VideoSegment(String path) {
        this.path = path;
    }
}
