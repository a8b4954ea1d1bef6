/*
 * Shows the fetched cards in a swipeable pager with a dot indicator. It reads the static
 * lstCardModel, which the fetcher fills before starting this activity, and finishes at once when
 * the list is null or empty. In Arabic the shared list is reversed in place and the pager starts
 * on its last index, so cards read right to left. The first back press sets RESULT_OK and plays a
 * slide-out animation whose end finishes the activity. A second press before that point goes
 * through the normal back path.
 */
package ae.soldavik.quraan.card;

import ae.soldavik.quraan.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

public class CardUpdateActivity extends FragmentActivity {

	/**
	 * Shared across the package: the fetcher assigns it, and the adapter and fragments read it, so
	 * its order is the order the pages are shown in.
	 */
	public static List<CardModel> lstCardModel;
	/**
	 * Remembers which list object was already reversed; the check is by reference, so a new list
	 * from a later fetch gets reversed again, but the same list never gets reversed twice.
	 */
	private static List<CardModel> reversedCardModel;
	/**
	 * Makes the first back press start the exit animation and lets a later one fall through to the
	 * default back.
	 */
	boolean isBackPressed = false;
	ViewPager pager;
	Animation anim_Down;

	private void getCardList() {
		if (lstCardModel != null && lstCardModel.size() > 0) {
			// Arabic pages are shown right to left
			if (prefs.AppPreferences.getInstance().isArabic() && reversedCardModel != lstCardModel) {
				// Reverses the shared static list in place, so every later reader sees the
				// reversed order; the same list is reversed only once.
				Collections.reverse(lstCardModel);
				reversedCardModel = lstCardModel;
			}

			// The adapter reads lstCardModel on every call, so the list must not be swapped while
			// the pager is showing.
			pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));


			// Keeps three pages on each side of the current one alive, so near neighbours are not
			// rebuilt on swipe.
			pager.setOffscreenPageLimit(3);
			CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(pager);

			if (prefs.AppPreferences.getInstance().isArabic()) {
				// After reversal the first card in reading order is at the last index; with 5
				// cards the pager opens on item 4.
				pager.setCurrentItem(lstCardModel.size() - 1);
				// Turns the indicator around so its dots advance in the same direction as the
				// reversed pages.
				indicator.setRotation(180);
			}

			return;
		}else{
			finish();
		}

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with an Arabic or English locale before any resources are loaded,
		// so layouts and strings follow the app's language preference.
		Locale locale = new Locale(prefs.AppPreferences.getInstance().isArabic()?"ar":"en");
		super.attachBaseContext(LocaleContextWrapper.wrap(newBase, locale));
	}

	@Override
	public void onBackPressed() {
		if(!isBackPressed) {
			Log.d("Back Pressed ", "Back Pressed " );
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			isBackPressed=true;
			if (pager != null)
				pager.startAnimation(anim_Down);
		}else {
			super.onBackPressed();
			overridePendingTransition(0, 0);
		}

	}

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		isBackPressed=false;
		System.gc();
		QuranDataManager.getInstance(this);
		QuranDataManager.applyLocale(this);
		setContentView(R.layout.activity_card_update);

		pager = (ViewPager) findViewById(R.id.viewPager);
		Animation anim = AnimationUtils.loadAnimation(CardUpdateActivity.this,
				R.anim.slide_down);
		pager.startAnimation(anim);
		if (Build.VERSION.SDK_INT < 26) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		// anim_Down is only created when there are cards; with none, the activity finishes without
		// showing anything.
		if (lstCardModel != null && lstCardModel.size() > 0) {
			anim_Down = AnimationUtils.loadAnimation(CardUpdateActivity.this,
					R.anim.slide_down_out);
			anim_Down.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// finish runs only once the slide-out has played, and
					// overridePendingTransition(0, 0) stops a second system transition.
					finish();
					overridePendingTransition(0, 0);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			getCardList();
		}else{
			finish();
		}
	}





	/**
	 * Called from CardFragment's button; ViewPager clamps the position to the adapter's range, so
	 * moving past either end stays on the end page.
	 */
	public void showFragment(int pos){
		pager.setCurrentItem(pos);
	}


	/**
	 * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs once
	 * per position and the lastPage flag is set when a page is first built.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {


		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}


		@Override
		public int getCount() {
			return lstCardModel.size();
		}


		@Override
		public Fragment getItem(int position) {

			if (lstCardModel != null && lstCardModel.size() > 0) {
				// Marks only the last page in reading order (position 0 in the reversed Arabic list),
				// and writes it into the shared model before that model is serialized for the fragment.
				lstCardModel.get(position).setLastPage((position==(prefs.AppPreferences.getInstance().isArabic()?0:lstCardModel.size()-1)?true:false));
				Log.d("CardUpdateActivity", "CardUpdateActivity load Fragment POs " + position);
				return CardFragment.newInstance(position, lstCardModel.get(position));
			}else{
				finish();
			}
			// Returns a blank fragment when the list is empty, after asking the activity to
			// finish.
			return new Fragment();

		}

	}


}
