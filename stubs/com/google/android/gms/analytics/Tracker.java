// Stand-in for Google Analytics (play-services-analytics), written for this project: analytics
// are not sent anywhere here; a hit is only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
        Log.d("Tracker", "hit not sent (stand-in): " + hit);
    }
}
