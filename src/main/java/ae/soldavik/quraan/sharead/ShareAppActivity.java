/*
 * Adds ShareAppFragment on first creation and, after recreation, looks up the fragment the manager
 * restored instead of adding a second one. Back works in two steps: while the fragment has not set
 * isBackPressRequested, back calls closeFragment; once it is set, the normal back runs.
 */
package ae.soldavik.quraan.sharead;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.core.LocaleContextWrapper;
import prefs.AppPreferences;

import java.util.Locale;

/**
 * Host of ShareAppFragment (the Settings "Share" row). Back first plays the fragment's closing
 * animation, which then comes back here to finish.
 */
public class ShareAppActivity extends FragmentActivity {
    private ShareAppFragment shareAppFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            shareAppFragment = new ShareAppFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, shareAppFragment).commit();
        } else {
            // The restored fragment is the one in android.R.id.content; the cast expects nothing
            // else to be there.
            shareAppFragment = (ShareAppFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void onBackPressed() {
        if (shareAppFragment != null && !shareAppFragment.isBackPressRequested) {
            shareAppFragment.closeFragment();
        } else {
            super.onBackPressed();
        }
    }
}
