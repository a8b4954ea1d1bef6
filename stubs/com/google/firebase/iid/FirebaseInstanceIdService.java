// Stand-in for Firebase Instance ID's FirebaseInstanceIdService, written for this project: no
// token is ever issued here, so nothing calls onTokenRefresh by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
