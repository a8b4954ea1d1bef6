package ae.soldavik.quraan;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.work.Configuration;

import java.util.ArrayList;

import ae.soldavik.quraan.model.PageWRT;
import app.core.QuranDbHelper;
import prefs.AppPreferences;

/**
 * The application: keeps the application context and the state the screens and services share,
 * and opens the database at start.
 */
public class QuranApplication extends Application implements Configuration.Provider {

    /**
     * Null until onCreate runs, so getAppContext returns null to anything that calls it earlier in
     * process start-up.
     */
    private static Context appContext;

    // Pages of the reader
    public static ArrayList<PageWRT> pages;

    // The view whose tag holds the play state
    public static View audioPlayView;

    public static int screenWidth;

    // Recitation sync
    public static boolean recitationsSynced;
    public static boolean recitationListFetched;
    public static boolean recitationSyncPending;
    public static boolean isSyncingRecitations;
    public static boolean isRecitationSyncProgress;

    // Downloads
    public static boolean downloadsAllowed;
    public static boolean serviceRunning;
    public static int pendingSurah;
    public static int pendingVerse;
    public static boolean continuousDownloadInProgress;
    public static String lastDownloadedReciterId;

    public static int tempValue;
    public static int tempPage;

    public static Bitmap profileBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppPreferences.appContext is set before the database is opened.
        // QuranDataManager.getInstance falls back to it when it is handed a null context.
        appContext = getApplicationContext();
        AppPreferences.appContext = this;
        QuranDbHelper.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager takes its configuration from this provider. The builder's defaults are used
        // unchanged.
        return new Configuration.Builder().build();
    }

    /** Hides the panel at once. */
    public static void collapse(Context context, View view) {
        // Stops any slide still running on the view, so the panel disappears at once instead of
        // finishing an earlier animation.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    /** Shows the panel, sliding it up from its bottom edge. */
    public static void showAnimated(Context context, View view) {
        // The view is made visible before the animation starts, because a GONE view is not drawn
        // and the slide would not be seen.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.trans_bottom_visible));
    }

    /** Slides the panel down out of sight, then hides it. */
    public static void hideAnimated(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.trans_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // GONE is set only when the slide-out ends, so the panel stays on screen while it
                // moves down.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
