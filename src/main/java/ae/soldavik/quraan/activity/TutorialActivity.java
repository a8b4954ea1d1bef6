/*
 * Shows the tutorial as a swipeable pager of images with a dot indicator, using image sets for the
 * two languages in opposite order. The language flag is read from preferences in onCreate and is
 * shared by the adapter and the scroll listener. The "read now" button appears only while the last
 * page in reading order is in view. Pressing it returns RESULT_OK with the extra "readScreen" set
 * to true. The close button finishes without setting a result.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;

import prefs.AppPreferences;

import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

/**
 *
 * This activity is to show the Tutorial Images to the user at start of the application
 * It has ViewPager with 7 images with CircularIndicator
 * For Arabic Users ViewPager starts showing last image
 */

public class TutorialActivity extends Activity {
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private Context hostContext;
    private Button readButton;
    /**
     * Read from preferences in onCreate; the adapter picks the image array from it and the
     * listener picks the last-page index.
     */
    boolean isArabic = false;

    /**
     * The result must be set before onBackPressed finishes the activity, so the caller receives
     * RESULT_OK and "readScreen".
     */
    private void markAsReadAndExit() {
        Intent intent = new Intent();
        intent.putExtra("readScreen", true);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash handler as the process-wide default for all threads, not just this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);
        setContentView(R.layout.activity_tutorial);
        hostContext = this;
        viewPager = findViewById(R.id.viewpager);
        readButton = findViewById(R.id.btnreadNow);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);
        adapter.registerDataSetObserver(indicator.getDataSetObserver());

        isArabic = AppPreferences.getInstance().isArabic();
        if (isArabic) {
            // The Arabic array is the English one reversed, so starting at the last index shows
            // first_view_ar first. Rotating the indicator 180 degrees makes its dots advance right
            // to left to match.
            viewPager.setCurrentItem(adapter.getCount() - 1);
            indicator.setRotation(180);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(readButton, R.mipmap.btnar);
        } else {
            viewPager.setCurrentItem(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(readButton, R.mipmap.btnen);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {


                // The hard-coded 6 is the last index of the seven-image English order; index 0 is
                // the last page in the reversed Arabic order. Changing the image count requires
                // updating 6.
                if ((!isArabic && i == 6) || (isArabic && i == 0)) {
                    readButton.setVisibility(View.VISIBLE);
                } else {
                    readButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsReadAndExit();
            }
        });

        ImageButton btnClose = (ImageButton) findViewById(R.id.close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        QuranApplication application = (QuranApplication) getApplication();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * The page count comes from the English array, so both arrays must stay the same length or
         * an Arabic index can go out of range.
         */
        private int imageCount = 0;
        int arabicImages[];
        int englishImages[] = {R.drawable.first_view, R.drawable.goto_en, R.drawable.memorization, R.drawable.menu, R.drawable.player,
                R.drawable.translation, R.drawable.verse_menu};
        private LayoutInflater inflater;

        private ImagePagerAdapter() {
            arabicImages = new int[]{R.drawable.verse_menu_ar, R.drawable.translation_ar, R.drawable.player_ar, R.drawable.menu_ar,
                    R.drawable.memorization_ar, R.drawable.goto_ar, R.drawable.first_view_ar};

            imageCount = englishImages.length;
        }

        @Override
        public int getCount() {
            return imageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) hostContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.viewpager_item, container, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

            if (isArabic) {
                imageView.setImageResource(arabicImages[position]);
            } else {
                imageView.setImageResource(englishImages[position]);
            }
            ((ViewPager) container).addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires each inflated page root to be a ViewGroup.
            container.removeView((ViewGroup) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }


}
