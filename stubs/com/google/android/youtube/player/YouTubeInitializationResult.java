// Stand-in for the YouTube Android Player API, written for this project.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /** The stand-in has no service to install or enable, so nothing can be recovered. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube is not available here")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
