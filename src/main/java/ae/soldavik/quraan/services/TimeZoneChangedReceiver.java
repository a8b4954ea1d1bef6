/*
 * On every broadcast it receives, asks the shared QuranDataManager to schedule its alarm again,
 * passing false, and drops any exception that call throws.
 */
package ae.soldavik.quraan.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.QuranDataManager;

public class TimeZoneChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            QuranDataManager.getInstance(context).scheduleAlarm(false);
        } catch (Exception exception) {
        }
    }
}
