/*
 * Drives the side menu drawer of the full-screen activity as one process-wide instance.
 * setUpMenuDrawer must run first, because it binds the activity, the drawer layout and the menu
 * container, builds the toggle and registers it as the drawer listener. openDrawer puts a fresh
 * MenuFragment into the main frame and slides the drawer in. The toggle hides the whole layout
 * once the drawer closes, and while it slides it tells the activity whether the menu is showing.
 */
package ae.soldavik.quraan.holder;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.fragments.MenuFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class MenuDrawer{

	private FullscreenActivity mActivity;;

	Context mContext;
	ActionBarDrawerToggle mDrawerToggle;
	Toolbar toolbar;

	private DrawerLayout mDrawer_layoutMenu;
	private LinearLayout mLeft_drawerMenu;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private static MenuDrawer mMenuDrawer;

	private MenuDrawer(Context context) {
		mContext = context;
	}

	/**
	 * Creates the instance only on the first call, so the context from that call is kept and any
	 * later context is ignored.
	 */
	public static MenuDrawer getInstance(Context context) {
		if (mMenuDrawer == null) {
			mMenuDrawer = new MenuDrawer(context);
		}
		return mMenuDrawer;
	}

	public void setUpMenuDrawer(FullscreenActivity activity) {
		mActivity = activity;
		mTitle = mDrawerTitle = activity.getTitle();
		mDrawer_layoutMenu = (DrawerLayout) activity.findViewById(R.id.drawer_layoutMenu);
		mLeft_drawerMenu = (LinearLayout) activity.findViewById(R.id.left_drawerMenu);
		setupDrawerToggle();
		mDrawer_layoutMenu.addDrawerListener(mDrawerToggle);
	}

	void setupToolbar() {
		toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
		mActivity.setSupportActionBar(toolbar);
		mActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	public void closeDrawer() {
		mDrawer_layoutMenu.closeDrawer(mLeft_drawerMenu, true);
	}

	public void openDrawer() {
		MenuFragment objMenuFrg = new MenuFragment();
		// The fragment is handed this holder so it can reach the drawer that shows it.
		objMenuFrg.setHolder(this);
		FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.mainframe,objMenuFrg);
		fragmentTransaction.commit();
		// The layout must be made visible before opening, because the close callback sets it to
		// GONE.
		mDrawer_layoutMenu.setVisibility(View.VISIBLE);
		mDrawer_layoutMenu.openDrawer(mLeft_drawerMenu, true);
	}

	void setupDrawerToggle() {
		mDrawerToggle = new ActionBarDrawerToggle(mActivity, mDrawer_layoutMenu, toolbar, R.string.app_name,
				R.string.app_name) {
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				mDrawer_layoutMenu.setVisibility(View.GONE);
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// An offset of 0 means the drawer is fully closed, so the activity is told the
				// menu is not showing; any other offset counts as showing.
				if(slideOffset==0){
					mActivity.updateMenu(false);
				}else
					mActivity.updateMenu(true);
			}
		};
	}
}
