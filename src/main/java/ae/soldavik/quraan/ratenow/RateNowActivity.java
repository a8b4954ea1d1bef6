/*
 * Decides when to ask the user to rate the app and shows that request as a sliding panel. The
 * static shouldShowRatePrompt keeps a counter, the last open time and the last seen version code
 * in the SurahPref preferences. When the counter or the time gap calls for it, it schedules this
 * activity from the calling activity. Once open, the activity waits a second, slides its panel in
 * and starts an image sequence. Either button or a back press stores a new counter value and
 * slides the panel out before finishing.
 */
package ae.soldavik.quraan.ratenow;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;

import prefs.AppPreferences;


import java.util.Locale;

public class RateNowActivity extends AppCompatActivity {

    Typeface boldTypeface, lightTypeface;
    Context context;
    RelativeLayout container;
    private ImageView rateImage;
    /**
     * Guards onBackPressed so that the exit animation starts only once, however many taps or back
     * presses arrive.
     */
    boolean isDismissed = false;
    Animation slideOutAnimation;
    private SeqActivityAnimator reviewAnimator;




    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this); // apply dynamic locale
        setContentView(R.layout.activity_ratenow);

        this.context = this;
        isDismissed = false;

        boldTypeface = loadBoldTypeface();
        lightTypeface = loadLightTypeface();

        // Below API level 26 the screen is locked to portrait. From 26 on, orientation is left
        // unchanged here.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        prepareExitAnimation();
    }



    /**
     * Arabic users get an Arabic bold face and others a Latin bold face. Both are loaded from the
     * app's assets each time the activity is created.
     */
    private Typeface loadBoldTypeface() {
        return AppPreferences.getInstance().isArabic()
                ? Typeface.createFromAsset(getAssets(),"fonts/rateasset/DINNextLTArabic-Bold-a27389dbe0576729a29eb13499272b60.ttf")
                : Typeface.createFromAsset(getAssets(), "fonts/rateasset/Poppins-Bold.ttf");
    }

    private Typeface loadLightTypeface() {
        return AppPreferences.getInstance().isArabic()
                ? Typeface.createFromAsset(getAssets(),"fonts/rateasset/DroidKufi-Regular.ttf")
                : Typeface.createFromAsset(getAssets(), "fonts/rateasset/Poppins-Light.ttf");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with an ar or en locale, taken from the saved preference, before
        // any resources are read.
        Locale locale = new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en");
        Context context = LocaleContextWrapper.wrap(newBase, locale);
        super.attachBaseContext(context);
    }

    /**
     * Only prepares the exit animation, whose listener finishes the activity when the slide-down
     * ends. The content itself is shown one second later by showContent.
     */
    private void prepareExitAnimation() {
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Zero resources turn off the system's own close transition, since the slide-down
                // has already hidden the panel.
                overridePendingTransition(0, 0);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        }, 1000);
    }

    private void showContent() {
        try {
            TextView txtEnjoying = findViewById(R.id.tvEnjoyingApp);
            TextView txtReviewMessage = findViewById(R.id.tvRateExperience);
            TextView btnMore = findViewById(R.id.btnRateNow);
            TextView btnClose = findViewById(R.id.btnLater);

            txtReviewMessage.setTypeface(lightTypeface);
            txtEnjoying.setTypeface(boldTypeface);
            btnMore.setTypeface(boldTypeface);
            btnClose.setTypeface(boldTypeface);

            container = findViewById(R.id.rvContainer);
            RelativeLayout rlContainer = findViewById(R.id.rvContent);
            // Posting to the content view defers the slide-in until that view has been laid out.
            rlContainer.post(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.VISIBLE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                    container.startAnimation(slideUpAnimation);
                }
            });

            // A tap on the content area acts like back and dismisses the panel.
            rlContainer.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            rateImage = findViewById(R.id.imgRateNow);
            // The animator is built after the image view is laid out, and it is kept in a field so
            // that resetViews can clear it.
            rateImage.post(new Runnable() {
                @Override
                public void run() {
                    reviewAnimator = new SeqActivityAnimator(RateNowActivity.this, rateImage, 0, 180, "review_00");
                    reviewAnimator.AnimateView();
                }
            });


        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onBackPressed() {
        // Super is never called, so back always goes through this dismiss path.
        if (!isDismissed) {
            isDismissed = true;
            // The container is only set in showContent. A back press within the first second
            // therefore finds it null and finishes at once, without the slide.
            if (container != null && slideOutAnimation != null) {
                container.startAnimation(slideOutAnimation);
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the image sequence and sets the image back to a single still drawable. The image
        // is first cleared with resource 0.
        resetViews();
        System.gc();
        super.onPause();
    }

    private void resetViews() {
        if(reviewAnimator != null){
            reviewAnimator.clearAll();
        }
        if (rateImage != null) {
            rateImage.clearAnimation();
            rateImage.setImageResource(0);
            rateImage.setImageResource(R.drawable.review_00180);
        }
    }

    public void clickrateNow(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ae.soldavik.quraan")));
            // Status 6 is above 4, so shouldShowRatePrompt neither schedules nor increments again
            // until a higher version code resets the counter to 1.
            saveRateStatus(this, 6);
            onBackPressed();
        } catch (Exception e) {

        }
    }

    public void clickmaybeLater(View view) {
        try {
            // Status 0 restarts the count, which climbs by one per open and reaches 4 after four
            // opens. The fifth open then schedules the prompt, unless a gap of more than 72 hours
            // triggers it sooner.
            saveRateStatus(this, 0);
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on an app open. It returns true when a prompt was scheduled, which does not mean the
     * prompt appears, because scheduleRatePrompt checks autoScrollEnabled later. Example: status 2
     * with a last open 80 hours ago becomes 3 and schedules a prompt, while status 2 with a last
     * open 10 hours ago only becomes 3.
     */
    public static boolean shouldShowRatePrompt(Activity activity) {
        boolean shown = false;
        long now;
        try {
            now = System.currentTimeMillis();
            int currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            int savedVersionCode = getSavedVersionCode(activity);

            // A higher version code resets the counter to 1 and records the new code, with no
            // prompt on this open.
            if (currentVersionCode > savedVersionCode) {
                saveRateStatus(activity, 1);
                saveVersionCode(activity, currentVersionCode);
            } else {
                int rateStatus = getRateStatus(activity);
                if (rateStatus >= 4) {
                    if (rateStatus == 4) {
                        scheduleRatePrompt(activity);
                        shown = true;
                    }
                } else {
                    saveRateStatus(activity, rateStatus + 1);
                    long lastOpened = getLastOpened(activity);
                    // The limit is 1000*60*60*72 = 259,200,000 ms, or 72 hours, which fits in an
                    // int. A lastOpened of 0 means no earlier open was recorded, so the first open
                    // never prompts on time alone.
                    if (lastOpened > 0 && now - lastOpened > 1000 * 60 * 60 * 72) {
                        try {
                            scheduleRatePrompt(activity);
                        } catch (Exception e) {
                            return true;
                        }
                        shown = true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        // The open time is saved on every path that reaches here, including prompt paths. The
        // outer catch returns before this point, so a failure keeps the previous time.
        try {
            saveLastOpened(activity, now);
        } catch (Exception ignored) {}
        return shown;
    }

    /**
     * After one second, this launches only if FullscreenActivity.autoScrollEnabled is true at that
     * moment. The counter is set to 0 and isMuted is set before the start, and request code 727 is
     * passed for the caller's result handling.
     */
    private static void scheduleRatePrompt(Activity activity) {
        new android.os.Handler().postDelayed(() -> {
            try {
                if (FullscreenActivity.autoScrollEnabled) {
                    saveRateStatus(activity, 0);
                    Intent intent = new Intent(activity, RateNowActivity.class);
                    FullscreenActivity.isMuted = true;
                    activity.startActivityForResult(intent, 727);
                }
            } catch (Exception ignored) {}
        }, 1000);
    }

    /**
     * Raises the counter by one but never past 4, so the next shouldShowRatePrompt call on an
     * unchanged version can schedule the prompt.
     */
    public static void incrementRateStatus(Activity activity) {
        int current = getRateStatus(activity);
        if (current < 4) {
            saveRateStatus(activity, current + 1);
        }
    }

    /**
     * All counters share the private SurahPref file. apply writes to disk in the background, but
     * the new value is visible at once to later reads in the same process.
     */
    private static void saveRateStatus(Activity activity, int status) {
        activity.getSharedPreferences("SurahPref", MODE_PRIVATE).edit().putInt("rateStatus", status).apply();
    }

    private static int getRateStatus(Activity activity) {
        return activity.getSharedPreferences("SurahPref", MODE_PRIVATE).getInt("rateStatus", 0);
    }

    private static void saveLastOpened(Activity activity, long time) {
        activity.getSharedPreferences("SurahPref", MODE_PRIVATE).edit().putLong("lastopened", time).apply();
    }

    private static long getLastOpened(Activity activity) {
        return activity.getSharedPreferences("SurahPref", MODE_PRIVATE).getLong("lastopened", 0);
    }

    private static void saveVersionCode(Activity activity, int versionCode) {
        activity.getSharedPreferences("SurahPref", MODE_PRIVATE).edit().putInt("versioncodeforUpdate", versionCode).apply();
    }

    private static int getSavedVersionCode(Activity activity) {
        return activity.getSharedPreferences("SurahPref", MODE_PRIVATE).getInt("versioncodeforUpdate", 0);
    }
}
