/*
 * Plays a frame-by-frame drawable sequence on an ImageView by running an Animation whose
 * interpolated integer value is used as the frame index. The constructor sizes a resource table to
 * to + 1 - from slots. AnimateView fills the table with drawable ids found by name, then starts a
 * 3-second pass from animFrom up to 57. When any pass reaches its end value, a 1-second pass from
 * 163 to 180 starts. Because that pass also ends at its end value, it restarts itself.
 * animateIndex is shared between the starter methods and the animation callback.
 */
package ae.soldavik.quraan.ratenow;

import android.app.Activity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class SeqActivityAnimator {
    private int animateIndex = 0;
    private Activity mActivity;
    private int animTo;
    private int animFrom;
    private ImageView mAnimImage;
    private String fileStrtName = "comp3_000";
    private int[] IMAGE_RESOURCES = new int[90];

    public SeqActivityAnimator(Activity actvty, ImageView imgAnimBack, int from, int to, String fileName) {
        // Replaces the 90-slot default, so the table length follows the range: from 0 and to 89
        // gives 90 slots.
        IMAGE_RESOURCES = new int[to + 1 - from];
        fileStrtName = fileName;
        animFrom = from;
        animTo = to;
        mAnimImage = imgAnimBack;
        mActivity = actvty;
    }

    /**
     * Stops any running pass and clears the drawable by setting resource id 0.
     */
    public void clearAll() {
        if (mAnimImage != null) {
            mAnimImage.clearAnimation();
            mAnimImage.setImageResource(0);
        }
    }

    public void AnimateView() {
        loadAnimResources();
        startLogoAnimation();
    }

    /**
     * Slot i holds the drawable named prefix + padded i, counting from 0 rather than from
     * animFrom. getIdentifier returns 0 for a name with no drawable, so that slot shows nothing.
     * With a null activity, every slot stays 0.
     */
    private void loadAnimResources() {
        if (mActivity != null) {
            for (int i = 0; i < IMAGE_RESOURCES.length; i++) {
                // frame numbers are zero-padded to three digits
                String fileNameTemp = "" + i;
                // Padding example: i = 7 gives "007", i = 42 gives "042", and i = 123 stays "123".
                if (fileNameTemp.length() < 2) {
                    fileNameTemp = "00" + i;
                } else if (fileNameTemp.length() < 3) {
                    fileNameTemp = "0" + i;
                }
                int animResId = mActivity.getResources().getIdentifier(fileStrtName + fileNameTemp, "drawable", mActivity.getPackageName());
                IMAGE_RESOURCES[i] = animResId;
            }
        }
    }

    private void startLogoAnimation() {
        animateIndex = 0;
        if (animateIndex < IMAGE_RESOURCES.length - 1 && animateIndex != 0) {
            Log.d("Index onResume", "Index onResume  BackGround- " + animateIndex);
            mAnimImage.setImageResource(IMAGE_RESOURCES[IMAGE_RESOURCES.length - 1]);
        } else {
            animateIndex = 0;
            // The first pass runs values animFrom to 57 over 3000 ms, and each value is also the
            // frame index shown.
            ProgressBarAnimation anim = new ProgressBarAnimation(animFrom, 57);

            anim.setDuration(3000);
            mAnimImage.startAnimation(anim);
        }
    }

    private void startRepeatAnim() {
        animateIndex = 0;
        if (animateIndex < IMAGE_RESOURCES.length - 1 && animateIndex != 0) {
            Log.d("Index onResume", "Index onResume  BackGround- " + animateIndex);
            mAnimImage.setImageResource(IMAGE_RESOURCES[IMAGE_RESOURCES.length - 1]);
        } else {
            animateIndex = 0;
            // This repeating pass runs values 163 to 180 over 1000 ms. Reaching 180 calls
            // startRepeatAnim again, so it loops.
            ProgressBarAnimation anim = new ProgressBarAnimation(163, 180);
            anim.setDuration(1000);
            mAnimImage.startAnimation(anim);
        }
    }

    private class ProgressBarAnimation extends Animation {
        private int from = 2;
        private int to = 60;

        ProgressBarAnimation(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear mapping truncated to int. For example, from 0, to 57 and time 0.5 give 28
            // (from 28.5).
            int value = (int) (from + (to - from) * interpolatedTime);
            float progress = (float) value;
            try {
                progress = (progress / to) * 100;
                // Once the index has run past the table, the last frame is held.
                if (animateIndex >= IMAGE_RESOURCES.length) {
                    mAnimImage.setImageResource(0);
                    mAnimImage.setImageResource(IMAGE_RESOURCES[IMAGE_RESOURCES.length - 1]);
                } else {
                    // The value indexes the table, held to its last slot when it runs past the
                    // table's length; only OutOfMemoryError is caught.
                    if (value < to) {
                        animateIndex = value;
                        // The current drawable is cleared before the next frame is set.
                        mAnimImage.setImageResource(0);
                        // Example: with a 90-slot table, value 163 shows slot 89.
                        mAnimImage.setImageResource(IMAGE_RESOURCES[Math.min(value, IMAGE_RESOURCES.length - 1)]);
                    } else {
                        // The value has reached to, which is the end of the pass. The last frame
                        // is shown and the repeating pass is started.
                        mAnimImage.setImageResource(0);
                        mAnimImage.setImageResource(IMAGE_RESOURCES[IMAGE_RESOURCES.length - 1]);
                        animateIndex = value;
                        startRepeatAnim();
                    }
                }
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError a garbage collection is requested and this frame is skipped,
                // while the animation keeps running.
                System.gc();
                e.printStackTrace();
            }
        }
    }
}
