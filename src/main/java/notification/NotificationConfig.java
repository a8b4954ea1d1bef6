/*
 * Mutable settings read by NotificationBuilder; the default importance of 1 gives a
 * high-importance channel.
 */
package notification;

import android.net.Uri;

public class NotificationConfig {
    public Uri soundUri;
    public String channelId;
    public String channelName;
    public String groupId;
    public String groupName;
    public int importance = 1;
}
