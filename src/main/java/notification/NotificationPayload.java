package notification;

/**
 * Fields are boxed, so each getter may return null; check before unboxing.
 */
public class NotificationPayload {
    private Integer priority;
    private String channelId;
    private String channelName;
    private Integer importance;

    public Integer getImportance() {
        return importance;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public Integer getPriority() {
        return priority;
    }
}
