// Stand-in for the video kit's (an FFmpeg-style video library, not served) result listener, with
// the members VideoCreateActivity implements.
package videokit;

public interface VideoListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
