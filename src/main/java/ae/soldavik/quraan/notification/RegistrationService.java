/*
 * Runs each intent on the IntentService worker thread, so the blocking token request is off the
 * main thread. The service requests a token for a sender ID and the "FCM" scope, and stores a
 * non-empty token in the session. Only then does it post the device info, so the post can include
 * the new token.
 */
package ae.soldavik.quraan.notification;

import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class RegistrationService extends IntentService {
    private final String TAG = RegistrationService.class.getSimpleName();

    public RegistrationService() {
        super(RegistrationService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Log.e(TAG, "onHandleIntent");
            FirebaseInstanceId mInstanceID = FirebaseInstanceId.getInstance();
            String senderId = "YOUR_SENDER_ID";
            String scope = "FCM";
            // This call can block on the network and throw IOException. The exception is caught
            // below and only printed, so a failed request leaves the session token unchanged and
            // sends nothing.
            String gcmToken = mInstanceID.getToken(senderId, scope);
            Log.d(TAG, "gcmToken - " + gcmToken);
            if (gcmToken != null && !gcmToken.isEmpty()) {
                SessionContext.getInstance().setFcmToken(gcmToken);
                sendRegistrationToServer();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device info, including the stored token, to the server.
     */
    public void sendRegistrationToServer() {
        // Uses the service itself as the Context passed to the Utility singleton.
        Utility.getInstance(RegistrationService.this).postDeviceInfo();
    }
}
