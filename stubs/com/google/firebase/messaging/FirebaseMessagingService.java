// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, written for this project:
// there is no push service here, so nothing calls it unless the app or a test hands it a message
// or a token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
