/*
 * Holds a push message's notification fields behind getters only; the class declares no setters
 * and no constructor arguments.
 */
package notification;

public class NotificationPayload {
    /**
     * Numeric fields are boxed Integers, so an absent value reads back as null and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer priority;
    private String channelId;
    private String channelName;
    private Integer importance;
    // The push message's data keys (MessagingService).
    private String body;
    private String type;
    private Integer chapterNo;
    private Integer verseNo;

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    public Integer getChapterNo() {
        return chapterNo;
    }

    public Integer getVerseNo() {
        return verseNo;
    }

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
