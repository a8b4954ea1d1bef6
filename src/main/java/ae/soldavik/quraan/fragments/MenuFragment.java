/*
 * Builds the side menu: a settings row, reminder and location toggles, and two rows that open
 * other apps' store pages. onCreate caches the context and language flag. onCreateView loads the
 * three typefaces and then calls initializeWidget, which finds the views, applies those typefaces
 * and attaches the click handlers. Reminder and location state live in SessionContext, with 1 for
 * on and any other value for off, and their icons are redrawn from there after each toggle.
 * setHolder gives the fragment the MenuDrawer it closes before settings opens.
 */
package ae.soldavik.quraan.fragments;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.activity.SettingsActivity;
import ae.soldavik.quraan.holder.MenuDrawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MenuFragment extends Fragment {


	private final String TAG = this.getClass().getSimpleName();

	private LinearLayout mlvSetings;
	private LinearLayout mlvReminder;
	private ImageView imgReminder;
	private LinearLayout mlvLocation;
	private ImageView imgLocation;

	private TextView tvReminders;
	private TextView tvSettings;
	private TextView tvLocation;
	private Context mContext;

	private View rootView;
	Typeface tfNormal;
	/**
	 * The menu holder
	 */
	MenuDrawer _menuDrawer;
	ScrollView menuScrol;
	Typeface tfArabic;
	Typeface tfEnglish;
	boolean isArabic;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept from onCreate and used later to start the store intents.
		mContext = this.getContext();
		isArabic = SessionContext.getInstance().isArabic();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.menu_fragment, container, false);
		// The typefaces are loaded before initializeWidget because it applies them to the titles
		// and menu rows.
		tfNormal = Utility.getInstance(mContext).getTypefaceOfficial();
		tfArabic = Utility.getInstance(mContext).getTypefaceCPD();
		tfEnglish = Utility.getInstance(mContext).getGothamMedium();
		initializeWidget();
		return rootView;


	}

	private void initializeWidget()
	{
		mlvSetings = (LinearLayout) rootView.findViewById(R.id.lvSetings);
		mlvReminder = (LinearLayout) rootView.findViewById(R.id.lvReminder);
		imgReminder = (ImageView) rootView.findViewById(R.id.imgReminder);
		mlvLocation = (LinearLayout) rootView.findViewById(R.id.lvLocation);
		imgLocation = (ImageView) rootView.findViewById(R.id.imgLocation);

		tvReminders = (TextView) rootView.findViewById(R.id.tvReminders);
		tvSettings = (TextView) rootView.findViewById(R.id.tvSettings);
		tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);
		menuScrol = (ScrollView) rootView.findViewById(R.id.menuScrol);

		// Posted so the scroll runs after the first layout pass, when the ScrollView knows its
		// content height.
		menuScrol.post(new Runnable() {
			@Override
			public void run() {
				menuScrol.fullScroll(View.FOCUS_DOWN);
			}
		});

		loadSubmenuValues();

		mlvSetings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The holder is optional; if setHolder was never called, the drawer is left as it
				// is.
				if(_menuDrawer != null)
					_menuDrawer.closeDrawer();
				
				Intent i = new Intent( getActivity(), SettingsActivity.class);
				// Started through the activity, so the result with request code 6 goes to the
				// activity's onActivityResult rather than to this fragment's.
				getActivity().startActivityForResult(i, 6 );
			}

		});

		mlvReminder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips between 1 and 0; any stored value other than 1 is treated as off and
				// becomes 1.
				if(SessionContext.getInstance().getReminderStatus() == 1)
					SessionContext.getInstance().setReminderStatus(0);
				else
					SessionContext.getInstance().setReminderStatus(1);

				// The icon is redrawn straight away from the new stored value.
				loadReminderStatus();
			}
		});

		mlvLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(SessionContext.getInstance().getLocationStatus() == 1)
					SessionContext.getInstance().setLocationStatus(0);
				else
					SessionContext.getInstance().setLocationStatus(1);

				loadLocationStatus();
			}
		});

		TextView menuTitle = (TextView) rootView.findViewById(R.id.menu_header_view);
		menuTitle.setTypeface(tfNormal);

		TextView islamicTitle = (TextView) rootView.findViewById(R.id.menu_islamic_title);
		islamicTitle.setTypeface(tfNormal);

		TextView app1TitleAr = (TextView) rootView.findViewById(R.id.link_app1_ar_tv);
		app1TitleAr.setTypeface(tfArabic);

		TextView app1TitleEn = (TextView) rootView.findViewById(R.id.link_app1_en_tv);
		app1TitleEn.setTypeface(tfEnglish);

		TextView app2TitleAr = (TextView) rootView.findViewById(R.id.link_app2_ar_tv);
		app2TitleAr.setTypeface(tfArabic);

		TextView app2TitleEn = (TextView) rootView.findViewById(R.id.link_app2_en_tv);
		app2TitleEn.setTypeface(tfEnglish);


		ImageView view1 = (ImageView) rootView.findViewById(R.id.menu_app1_arrow);
		ImageView view2 = (ImageView) rootView.findViewById(R.id.menu_app2_arrow);

		View app1Layout = rootView.findViewById(R.id.menu_app1_layout);

		app1Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink("ae.soldavik.prayerqibla");
			}
		});

		View app2Layout = rootView.findViewById(R.id.menu_app2_layout);

		app2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink("duaa.soldavik.com.duaa");

			}
		});
	}



	private void openSettingsPage()
	{

	}

	/**
	 * Runs from initializeWidget after the views are found, and sets the row labels, icons and
	 * typeface.
	 */
	private void loadSubmenuValues()
	{
		tvReminders.setText(getResources().getString(R.string.reminder));
		tvSettings.setText(getResources().getString(R.string.settings));
		tvLocation.setText(getResources().getString(R.string.location));

		loadReminderStatus();
		loadLocationStatus();

		tvReminders.setTypeface(tfNormal);
		tvSettings.setTypeface(tfNormal);
		tvLocation.setTypeface(tfNormal);
	}

	private void loadReminderStatus()
	{
		// Only a stored 1 shows the enabled icon; every other value shows the disabled one.
		if(SessionContext.getInstance().getReminderStatus() == 1)
			imgReminder.setImageResource(R.mipmap.reminder_icon);
		else
			imgReminder.setImageResource(R.mipmap.remindericon_disabled);
	}

	private void loadLocationStatus()
	{
		if(SessionContext.getInstance().getLocationStatus() == 1)
			imgLocation.setImageResource(R.mipmap.location_icon);
		else
			imgLocation.setImageResource(R.mipmap.location_icon_dim);
	}

	/**
	 * Tries the store app's market scheme first. If that throws, for example
	 * ActivityNotFoundException when no store app is installed, it opens the Google Play web page
	 * for the same package instead. A second failure is only logged.
	 */
	private void openStoreLink(String packageName) {
		try {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}


	/**
	 * Sets the drawer holder
	 *
	 * @param menuDrawer
	 */
	public void setHolder(MenuDrawer menuDrawer) {
		// Passing null here makes the settings row stop closing the drawer.
		_menuDrawer = menuDrawer;
	}

}
