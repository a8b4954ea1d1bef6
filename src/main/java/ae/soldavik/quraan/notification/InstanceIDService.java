/*
 * Handles Firebase token refresh: onTokenRefresh reads the current instance token and passes it to
 * sendRegistrationToServer. That method stores the token in the shared session before posting the
 * device info, so the post runs after the session has been updated.
 */
package ae.soldavik.quraan.notification;

import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIDService extends FirebaseInstanceIdService {
    private final String TAG = InstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        Log.e(TAG, "onTokenRefresh");
        // Any exception from fetching or sending the token is printed and swallowed, so a refresh
        // failure does not escape the callback.
        try {
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                sendRegistrationToServer(refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the token in the session and posts the device info to the server.
     */
    public void sendRegistrationToServer(String gcmToken) {
        // A null or empty token is dropped: the session keeps its previous token and no post is
        // made.
        if (gcmToken != null && !gcmToken.isEmpty()) {
            Log.d(TAG, "gcmToken - " + gcmToken);
            SessionContext.getInstance().setFcmToken(gcmToken);
            Utility.getInstance(this).postDeviceInfo();
        }
    }
}
