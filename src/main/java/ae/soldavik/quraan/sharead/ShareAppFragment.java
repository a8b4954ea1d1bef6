/*
 * Shows a modal prompt that invites the user to share the app, and performs the share.
 * onCreateView inflates the layout, sizes the promo image to the screen width, animates the icon
 * panel and close button in, and wires three click listeners. The share button runs shareApp,
 * which copies a localized link text to the clipboard, sends it with a promo image through a
 * chooser, and then finishes the host activity. The close button and the notes area both call
 * closeFragment, whose dismiss animation ends by calling the activity's onBackPressed.
 */
package ae.soldavik.quraan.sharead;

import ae.soldavik.quraan.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.QuranDataManager;
import prefs.AppPreferences;

import cn.pedant.SweetAlert.OptAnimationLoader;

public class ShareAppFragment extends Fragment {
    private View closeButton;
    /**
     * Public flag set true by closeFragment and reset to false each time the view is created.
     */
    public boolean isBackPressRequested = false;
    private View rootview;
    private LinearLayout lcllvIcons, popup_notes;
    private Activity mActivity;
    private Button shareButton;
    private View shareButtonLayout;
    private ImageView appAdvImageView;
    private ProgressBar progressBar;
    private DisplayMetrics displaymetrics;
    /**
     * Read once from preferences in onCreateView; it selects the Arabic or English share text and
     * images.
     */
    private boolean isArabic;
    private Animation anim_Down;

    /**
     * Guards shareApp so a second tap cannot start another share thread for the life of this
     * fragment instance.
     */
    private boolean isShared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_share_app, container, false);
        isArabic = AppPreferences.getInstance().isArabic();

        lcllvIcons = (LinearLayout) rootview.findViewById(R.id.lvIconsReal);
        popup_notes = (LinearLayout) rootview.findViewById(R.id.popup_notes);
        closeButton = (View) rootview.findViewById(R.id.closeButton);
        shareButtonLayout = (View) rootview.findViewById(R.id.share_button_layout);
        shareButton = (Button) rootview.findViewById(R.id.share_button);
        appAdvImageView = (ImageView) rootview.findViewById(R.id.share_image);
        progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);

        isBackPressRequested = false;
        mActivity = getActivity();

        displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ViewGroup.LayoutParams paramsPreview = appAdvImageView.getLayoutParams();
        // The height is set to the screen width in pixels, e.g. a 1080 px wide display makes the
        // image 1080 px tall.
        paramsPreview.height = displaymetrics.widthPixels;
        appAdvImageView.setLayoutParams(paramsPreview);

        try {
            // Two separate loads give each view its own AnimationSet instance, so the two
            // animations run independently.
            AnimationSet mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(mActivity,
                    R.anim.modal_in);
            AnimationSet mModalInAnimClose = (AnimationSet) OptAnimationLoader.loadAnimation(mActivity,
                    R.anim.modal_in);

            lcllvIcons.startAnimation(mModalInAnim);
            closeButton.startAnimation(mModalInAnimClose);
            appAdvImageView.setImageResource(getPrayerImage(false));
            // Loaded here but only started by closeFragment; its end listener performs the actual
            // close.
            anim_Down = AnimationUtils.loadAnimation(mActivity, R.anim.share_app_dismiss);

            anim_Down.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    // Closing is handed to the host activity's back handling once the dismiss
                    // animation has finished.
                    ShareAppFragment.this.mActivity.onBackPressed();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });

            popup_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intnt = ShareAppFragment.this.mActivity.getIntent();
                    // Result code 0 is Activity.RESULT_CANCELED, returned with the activity's own
                    // intent before the dismiss animation starts.
                    ShareAppFragment.this.mActivity.setResult(0, intnt);
                    ShareAppFragment.this.closeFragment();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareAppFragment.this.closeFragment();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareAppFragment.this.shareApp();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootview;
    }

    /**
     * Shows the spinner and disables the button on the UI thread, then moves the slow work to a
     * new background thread. That thread builds the text from the app name, a newline, a localized
     * label and the stored app URL, and copies it to the clipboard through the UI thread. It then
     * decodes the share image, inserts it into MediaStore, and starts a SEND chooser carrying the
     * text and the image URI. Afterwards it hides the spinner and finishes the activity without a
     * transition.
     */
    private void shareApp() {
        try {
            if (!isShared) {
                progressBar.setVisibility(View.VISIBLE);
                shareButton.setEnabled(false);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String shareText;
                            if (ShareAppFragment.this.isArabic) {
                                shareText = new StringBuilder(ShareAppFragment.this.mActivity.getString(R.string.app_name)).append("\n").append(
                                        "رابط التحميل: ").toString();
                            } else {
                                shareText = new StringBuilder(ShareAppFragment.this.mActivity.getString(R.string.app_name)).append("\n").append(
                                        "App URL: ").toString();
                            }
                            String appUrl = AppPreferences.getInstance().getAppUrl();
                            shareText += appUrl;
                            // Final copy so the clipboard Runnable below can capture the completed
                            // text.
                            final String shrText = shareText;

                            ShareAppFragment.this.mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        QuranDataManager.copyTextToClipboard(shrText);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            Bitmap bm = BitmapFactory.decodeResource(ShareAppFragment.this.mActivity.getResources(),
                                    ShareAppFragment.this.getPrayerImage(true));

                            // insertImage writes the bitmap into the device's image store and
                            // returns its content URI as a string, which is parsed back into a Uri
                            // for the share intent.
                            String filePathToMediaStore = MediaStore.Images.Media.insertImage(
                                    mActivity.getContentResolver(),
                                    bm, ShareAppFragment.this.mActivity.getString(R.string.app_name),
                                    "Quran app store page");

                            final Uri imageUri = Uri.parse(filePathToMediaStore);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction("android.intent.action.SEND");
                            sendIntent.putExtra("android.intent.extra.TEXT", shareText);
                            sendIntent.putExtra("android.intent.extra.STREAM", imageUri);
                            sendIntent.setType("image/*");
                            // Lets the app picked in the chooser read the image URI.
                            sendIntent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            ShareAppFragment.this.mActivity.startActivity(
                                    Intent.createChooser(sendIntent, ShareAppFragment.this.mActivity.getString(R.string.Share)));

                            ShareAppFragment.this.mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressBar.setVisibility(View.GONE);
                                        // Zero for both animations makes the activity finish
                                        // without a transition, right after the chooser is
                                        // launched.
                                        ShareAppFragment.this.mActivity.overridePendingTransition(0, 0);
                                        ShareAppFragment.this.mActivity.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Toasts must be shown from the UI thread
                            ShareAppFragment.this.mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShareAppFragment.this.mActivity, R.string.error_while_processing, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });

                thread.start();
                // Set right after start on the UI thread, so any later tap returns early whether
                // the thread is still running, finished or failed.
                isShared = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if setting up or starting the thread throws; errors inside the thread
            // are handled in its own catch.
            Toast.makeText(mActivity, R.string.error_while_processing, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks among four images: share variants for the sent image and plain variants for the
     * on-screen preview, each in Arabic or English according to isArabic.
     */
    private int getPrayerImage(boolean isShareImage) {
        if (isShareImage) {
            return isArabic ? R.mipmap.quran_ad_share_image_ar : R.mipmap.quran_ad_share_image;
        } else {
            return isArabic ? R.mipmap.quran_ad_ar : R.mipmap.quran_ad;
        }
    }

    /**
     * Fades the close button, share layout and image together between from and to, and optionally
     * the icon panel as well.
     */
    public class ProgressBarAnimation extends Animation {

        private float from;
        private float to;
        private boolean isAnimateBase;
        private float baseAlpha = 0.0f;

        public ProgressBarAnimation(float from, float to, boolean isAnimateBase) {
            this.from = from;
            this.to = to;
            this.isAnimateBase = isAnimateBase;
            baseAlpha = 0.0f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation, e.g. from 0 to 1 at interpolatedTime 0.5 gives 0.5.
            float value = from + (to - from) * interpolatedTime;

            closeButton.setAlpha(value);
            shareButtonLayout.setAlpha(value);
            appAdvImageView.setAlpha(value);
            // The icon panel fades six times faster and stops updating once its alpha reaches 1.
            // Value 0.1 gives 0.6 and value 0.2 gives 1.2, after which the condition is false.
            if (isAnimateBase && baseAlpha < 1.0f) {
                baseAlpha = 6.0f * value;
                lcllvIcons.setAlpha(baseAlpha);
            }
        }

    }

    /**
     * Skips the animation when lcllvIcons is null, leaving only the flag set; otherwise the close
     * happens when anim_Down ends.
     */
    public void closeFragment() {
        isBackPressRequested = true;
        if (lcllvIcons != null) {
            lcllvIcons.startAnimation(anim_Down);
        }
    }

}
