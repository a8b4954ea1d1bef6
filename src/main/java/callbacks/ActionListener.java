package callbacks;

/**
 * Playback events that BackgroundPlayer sends to the reader (FullscreenActivity.actionListener):
 * "finish", "segmented_audio,<ayah>,<end>" or a stop, and the notification's pause/stop actions.
 */
public interface ActionListener {
    void onPlaybackEvent(String event);

    void onNotificationAction(String action);
}
