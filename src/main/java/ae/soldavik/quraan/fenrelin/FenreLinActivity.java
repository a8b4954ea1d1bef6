/*
 * Shows a swipeable pager of cards from the static cards list, which other code fills before this
 * activity starts or refreshes. onCreate plays a fade-in and builds the adapter through
 * getCardList only when that ends, and refreshCards rebuilds it later at a chosen position. In
 * Arabic the pager starts at the last card, the indicator is rotated 180 degrees, and the skip
 * button appears on whichever end is final for the language. Closing goes through onBackPressed,
 * which first plays a slide-down animation whose end finishes the activity.
 */
package ae.soldavik.quraan.fenrelin;

import ae.soldavik.quraan.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fenrelin.ui.CardFeedbackFragment;
import app.fenrelin.ui.CardImageFragment;
import app.fenrelin.ui.CardQuestionFragment;
import app.fenrelin.ui.CardTextFragment;
import app.fenrelin.ui.CardYesNoFragment;
import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;
import model.CardInfo;
import prefs.AppPreferences;

import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

public class FenreLinActivity extends FragmentActivity {
	private ViewPager viewPager;
	private Button skipButton;
	public static boolean exitRequested = false;

	CardPagerAdapter adapter;
	private int currentItem = -1;


	Animation slideOutAnimation;
	public int previousItem = -1;
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context in an Arabic or English locale taken from preferences before
		// resources are read.
		super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
	}
	private void getCardList() {
		// With no cards the activity leaves through the animated back path.
		if (cards == null || cards.size() == 0) {
			onBackPressed();
			return;
		}
		// A stored position inside the list marks that card inactive, is kept as previousItem and
		// is shown again; any other value becomes -1.
		if (this.currentItem >= 0 && currentItem < cards.size()){
			cards.get(currentItem).setActive(false);
			previousItem = currentItem;

		}
		else
			currentItem = -1;

		// A new adapter is built on each call, so all card fragments are recreated; up to three
		// pages on each side of the current one stay alive.
		adapter = new CardPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(3);
		// Example: with 5 cards and no stored position, Arabic starts at page 4 and English at
		// page 0.
		if (AppPreferences.getInstance().isArabic() && currentItem == -1)
			this.currentItem = cards.size() - 1;
		else if (currentItem == -1)
			currentItem = 0;
		viewPager.setCurrentItem(this.currentItem, true);
		updateSkipButton(this.currentItem);
		CircleIndicator ind = (CircleIndicator) findViewById(R.id.indicator);
		ind.setViewPager(viewPager);
		if (AppPreferences.getInstance().isArabic())
			ind.setRotation(180);

	}

	private void updateSkipButton(int position) {
		// A single card always shows the skip button with the Skip label. Otherwise the button
		// shows only on the final card, which is page 0 in Arabic and the last page in English.
		if (cards.size() == 1){
			skipButton.setText(R.string.Skip);
			skipButton.setVisibility(View.VISIBLE);
		}
		else if (position == 0 && AppPreferences.getInstance().isArabic()) {
			skipButton.setVisibility(View.VISIBLE);
		}
		else if (position == cards.size() - 1 && !AppPreferences.getInstance().isArabic()) {
			skipButton.setVisibility(View.VISIBLE);
		}
		else {
			skipButton.setVisibility(View.GONE);
		}
	}

	private class CardPagerAdapter extends FragmentStatePagerAdapter {
		public CardPagerAdapter(FragmentManager fm) {
			super(fm);
		}


		public void setCards(List<CardInfo> cards) {
			FenreLinActivity.cards = cards;
			notifyDataSetChanged();

		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead
		 * of reusing fragments.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			return cards != null ? cards.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			// getItem must return a fragment, so an empty list finishes the activity and hands
			// back a blank one.
			if (cards == null || cards.size() <= 0) {
				finish();
				return new Fragment();
			}

			// Each card learns whether it is last as its fragment is created.
			cards.get(position).setLast(position == cards.size() - 1);

			// Types 1 and 3 share the text fragment; 5 and any unknown type use the feedback
			// fragment.
			switch (cards.get(position).getType()) {

				case 1: return CardTextFragment.newInstance(position, cards.get(position));
				case 2: return CardImageFragment.newInstance(position, cards.get(position));
				case 3: return CardTextFragment.newInstance(position, cards.get(position));
				case 4: return CardYesNoFragment.newInstance(position, cards.get(position));
				case 5: return CardFeedbackFragment.newInstance(position, cards.get(position));
				case 6: return CardQuestionFragment.newInstance(position, cards.get(position));
				default: return CardFeedbackFragment.newInstance(position, cards.get(position));
			}

		}
	}

	@Override
	public void onBackPressed() {
		// The first press starts the slide-out, whose end calls finish, while a press during that
		// run goes to the default back handling.
		exitRequested = true;

		if (!exitAnimating) {
			exitAnimating = true;
			if (viewPager != null)
				viewPager.startAnimation(slideOutAnimation);
		}
		else {
			super.onBackPressed();
			overridePendingTransition(0,0);

		}

	}

	boolean exitAnimating = false;
	public DisplayMetrics displayMetrics = new DisplayMetrics();

	/** Called when the activity is first created. */
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		QuranDataManager.getInstance(this);


		QuranDataManager.applyLocale(this);
		setContentView(R.layout.activity_card_promo);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		skipButton = (Button) findViewById(R.id.btnSkipAll);
		// Below API 26 the orientation is locked to portrait in code.
		if (Build.VERSION.SDK_INT < 26) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Without cards the activity finishes before any animation or listener is set up.
		if (cards == null || cards.size() == 0) {
			finish();
			return;
		}
		exitAnimating = false;

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// The adapter is built only when this fade-in ends, so the pages appear after it.
		Animation loadOpenAnimation =
				AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);

		viewPager.startAnimation(loadOpenAnimation);
		// An optional intent extra picks the first page, and getCardList later checks it against
		// the card count.
		if (getIntent().hasExtra("currentItem")){

			currentItem = getIntent().getIntExtra("currentItem", -1);
		}
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
		slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
				overridePendingTransition(0,0);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		loadOpenAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				getCardList();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		skipButton.setVisibility(View.GONE);
		Typeface typeface = getBoldTypeface();
		skipButton.setTypeface(typeface);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recording the exit request means a later refreshCards also closes instead of
				// rebuilding.
				FenreLinActivity.exitRequested = true;
				onBackPressed();
			}
		});


		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				updateSkipButton(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}



	/**
	 * Loads a new Typeface from assets on each call, picking the font by language.
	 */
	public Typeface getBoldTypeface() {
		Typeface typeface;
		if (AppPreferences.getInstance().isArabic())
			typeface = Typeface.createFromAsset(getAssets(), "fonts/rateasset/DroidKufi-Bold.ttf");
		else typeface = Typeface.createFromAsset(getAssets(), "fonts/rateasset/Poppins-Bold.ttf");
		return typeface;
	}

	public Typeface getRegularTypeface() {
		Typeface typeface;
		if (AppPreferences.getInstance().isArabic())
			typeface = Typeface.createFromAsset(getAssets(), "fonts/rateasset/DroidKufi-Regular.ttf");
		else typeface = Typeface.createFromAsset(getAssets(), "fonts/rateasset/Poppins-Medium.ttf");
		return typeface;
	}

	/**
	 * Static and shared, so the adapter and the pager setup read this list directly.
	 */
	public static List<CardInfo> cards;

	/**
	 * Notifies the current adapter, then closes if the list is empty or an exit was requested.
	 * Otherwise it rebuilds the pager at the given position.
	 */
	public void refreshCards(int currentItem) {

		if (adapter != null) {
			adapter.notifyDataSetChanged();
			adapter.setCards(cards);

		}
		if (cards == null || cards.size() <= 0 || exitRequested == true) {
			onBackPressed();
			return;
		}
		this.currentItem = currentItem;
		getCardList();
	}

}
