/*
 * Copies connectivity into AppPreferences' playing flag on each broadcast it receives, using
 * isNetworkAvailable, which is true only when there is an active network and it is connected.
 */
package ae.soldavik.quraan.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import prefs.AppPreferences;

public class NetworkStateReceiver extends BroadcastReceiver
{
    static public  boolean isNetworkAvailable(Context context)
    {

        // A null context counts as offline.
        if (context == null) return false;


        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try{
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch(Exception e)
        {
            // Any failure in the lookup is logged and treated as offline.
            Log.e("[NetworkTool]",e.getMessage());
        }


        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set from connectivity whatever the broadcast's action.
        if(isNetworkAvailable(context))  AppPreferences.getInstance().setPlaying(true);
        else    AppPreferences.getInstance().setPlaying(false);
    }
}
