// Stand-in for the Facebook Android SDK, written for this project (facebook-login 5.x, the version
// served, is built on the old support library, not AndroidX): nobody is ever signed in here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
