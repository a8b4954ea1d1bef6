/*
 * Plays a numbered frame sequence on an ImageView. AnimateView first looks up the drawable ids by
 * name into IMAGE_RESOURCES. It then starts a custom Animation lasting 4000 ms, whose
 * applyTransformation turns the elapsed fraction into a frame index and loads that frame through
 * Picasso. The lookup only runs while the owning fragment is attached; otherwise the array stays
 * all zeros. clearAll stops the animation and empties the view.
 */
package ae.soldavik.quraan.card;

import ae.soldavik.quraan.R;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import prefs.AppPreferences;

public class SeqAnimator {

    /**
     * Shared between startLogoAnimation and the inner animation, which both read and write it as
     * the frames advance.
     */
    private int animateIndex = 0;
    private int[] IMAGE_RESOURCES = new int[90];
    private ImageView mAnimImage;
    private CardFragment mCardFragment;

    public SeqAnimator(CardFragment objCafrag, ImageView imgCtl) {
        this.mAnimImage = imgCtl;
        this.mCardFragment = objCafrag;
    }

    /**
     * Builds each name from a prefix and a two-digit index: i=5 gives comp3_00005 and i=42 gives
     * comp3_00042. getIdentifier returns 0 for a name with no drawable.
     */
    private void loadAnimResources() {
        if (mCardFragment != null && mCardFragment.isAdded()
                && mCardFragment.getActivity() != null) {
            for (int i = 0; i < IMAGE_RESOURCES.length; i++) {
                String targetName = "comp3_000";
                String grouping = i + "";
                if (grouping.length() < 2) {
                    grouping = "0" + i;
                }

                targetName = targetName + grouping;
                int imgID = mCardFragment
                        .getResources().getIdentifier(targetName,
                                "drawable", AppPreferences.appContext.getPackageName());
                IMAGE_RESOURCES[i] = imgID;
            }
        }
    }

    private void startLogoAnimation() {

        animateIndex = 0;
        int splashLastImage = IMAGE_RESOURCES.length - 1;
        animateIndex = 0;
        // Runs values from 1 to 90; at half time the value is 1 + 89 × 0.5 = 45.5, which becomes
        // frame 45, so frame 0 is never chosen.
        ProgressBarAnimation anim = new ProgressBarAnimation(1, 90);
        anim.setDuration(4000);
        mAnimImage.startAnimation(anim);
    }

    /**
     * Loads the frame images and plays them on the image view.
     */
    public void AnimateView() {
        loadAnimResources();
        startLogoAnimation();
    }

    public void clearAll() {

        if (mAnimImage != null) {
            mAnimImage.clearAnimation();
            // Resource id 0 removes the current drawable from the view.
            mAnimImage.setImageResource(0);
        }
    }

    private class ProgressBarAnimation extends Animation {

        private int from;
        private int to;

        ProgressBarAnimation(int from, int to) {
            this.from = from;
            this.to = to;
        }

        /**
         * At the end of the run the value reaches 90, which is not below the array length, so the
         * last frame is loaded and animateIndex becomes 90. Later calls then take the early branch
         * and keep showing that frame.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float value = from + (to - from) * interpolatedTime;
            int newValue = (int) value;
            try {

                if (animateIndex >= IMAGE_RESOURCES.length) {

                    Picasso.get().load(R.drawable.comp3_00089).noFade().noPlaceholder().into(mAnimImage);
                    return;
                }
                if (newValue < IMAGE_RESOURCES.length) {

                    animateIndex = newValue;
                    Picasso.get().load(IMAGE_RESOURCES[animateIndex]).noFade().noPlaceholder().into(mAnimImage);
                } else {
                    Picasso.get().load(R.drawable.comp3_00089).noFade().noPlaceholder().into(mAnimImage);
                    animateIndex = newValue;

                    new Handler().postDelayed(new Runnable() {

                        public void run() {

                        }
                    }, 10);
                }
            } catch (Exception e) {
                // A failed frame load is only printed, and the animation goes on to the next
                // frame.
                e.printStackTrace();
            }
        }
    }
}
