/*
 * Static wrappers: post hands any object to the shared EventDispatcher, and create builds a
 * Downloads.Request from three identifiers.
 */
package eventbus;

import u2.Downloads;
import y2.EventDispatcher;

public class DownloadClient {
    public static void post(Object data) {
        EventDispatcher.getInstance().post(data, false);
    }


    public static Downloads.Request create(String sessionId, String sessionGroup, String audioId) {
        return new Downloads.Request<>(sessionId, sessionGroup, audioId);
    }

}
