/*
 * Drives a slide-in menu drawer for FullscreenActivity. setup binds the drawer layout and its left
 * panel from the activity's views and attaches a toggle. showMainFragment then puts a MenuFragment
 * into the main frame, makes the drawer layout visible and slides the panel open. The toggle
 * reports slide state to the activity's menu icon and hides the whole layout once the drawer
 * closes, so every open has to make it visible again. setup must run before closeDrawer or
 * showMainFragment, since both use the views it looks up.
 */
package app.controller;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import ui.versedetail.MenuFragment;

public class FullscreenDrawer
{

    private FullscreenActivity activity;
    private CharSequence        originalTitle;
    private CharSequence         title;
	private LinearLayout       leftDrawer;
	private DrawerLayout       drawerLayout;
	Toolbar                        toolbar;
	Context context;
    ActionBarDrawerToggle toggle;

    /**
     * Keeps only the context; the activity and the views are bound later by setup.
     */
    public FullscreenDrawer(Context mContext)
    {
        context = mContext;
    }

    public void closeDrawer()
    {
        drawerLayout.closeDrawer(leftDrawer, true);
    }

    public void showMainFragment()
    {
        MenuFragment fragment = new MenuFragment();
        // Hands this drawer to the fragment so the fragment can call back into it.
        fragment.setSettingsExitListener(this);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.mainframe, fragment).commit();

        // The close callback sets the layout to GONE, so it is made visible again first; otherwise
        // the opening panel would not be seen.
        drawerLayout.setVisibility(View.VISIBLE);
        drawerLayout.openDrawer(leftDrawer, true);

    }

    public void setup(FullscreenActivity mContext)
    {
        activity = mContext;
        // Both title fields start from the activity's current title.
        originalTitle = title = mContext.getTitle();
		drawerLayout = (DrawerLayout) mContext.findViewById(R.id.drawer_layoutMenu);
		leftDrawer = (LinearLayout) mContext.findViewById(R.id.left_drawerMenu);

        // createDrawerToggle reads activity and drawerLayout, so both are assigned before it is
        // called.
        createDrawerToggle();
        drawerLayout.addDrawerListener(toggle);
    }

    void createDrawerToggle()
    {
        toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name)
        {

            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
                // Takes the layout out of view after each close until showMainFragment shows it
                // again.
                drawerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                // Any offset above zero, even a partial slide such as 0.3, counts as opened; only
                // an offset of exactly 0 reports closed.
                boolean opened = slideOffset != 0.0f;
                activity.setMenuIconState(opened);
            }
        };

    }

}
