/*
 * Drives the menu drawer for IndexActivty in the same way as the fullscreen drawer. getInstance
 * keeps one shared object, created lazily with the first context it receives; later calls return
 * that object and ignore their argument. setup binds the activity, the drawer layout and its left
 * panel and attaches a toggle. showMainFragment loads a MenuFragment into the main frame and opens
 * the drawer, but does nothing once the bound activity is destroyed. Closing the drawer hides the
 * whole layout, and sliding it updates the activity's menu icon.
 */
package app.controller;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.IndexActivty;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import ui.versedetail.MenuFragment;

public class IndexDrawer
{

    private IndexActivty activity;
    private CharSequence originalTitle;
    private CharSequence         title;
    private LinearLayout       leftDrawer;
    private DrawerLayout       drawerLayout;
    Toolbar                    toolbar;
    Context                    context;
    ActionBarDrawerToggle      toggle;
    /**
     * Shared object returned by getInstance; it stays bound to whichever activity last called
     * setup.
     */
    private static IndexDrawer instance;

    /**
     * Only the first caller's context is kept; for example, a second call with another context
     * still returns the original object.
     */
    public static IndexDrawer getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IndexDrawer(context);
        }
        return instance;
    }

    /**
     * The constructor is public, so objects built directly are separate from the shared one.
     */
    public IndexDrawer(Context mContext)
    {
        context = mContext;
    }

    public void closeDrawer()
    {
        drawerLayout.closeDrawer(leftDrawer, true);
    }

    public void showMainFragment()
    {
        // Stops before the fragment transaction and the drawer open, so a finished activity's
        // fragments and views are never touched.
        if (activity.isDestroyed()) return;
        MenuFragment fragment = new MenuFragment();
        // Registers this drawer with the fragment so it can call back into it.
        fragment.setMenuExitListener(this);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.mainframe, fragment).commit();

        // The close callback leaves the layout GONE, so it is shown again before opening.
        drawerLayout.setVisibility(View.VISIBLE);
        drawerLayout.openDrawer(leftDrawer, true);

    }

    public void setup(IndexActivty mContext)
    {
        activity = mContext;
        originalTitle = title = mContext.getTitle();
        drawerLayout = (DrawerLayout) mContext.findViewById(R.id.drawer_layoutMenu);
        leftDrawer = (LinearLayout) mContext.findViewById(R.id.left_drawerMenu);

        // The toggle is built from activity and drawerLayout, so both are set first.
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
                // Hides the whole layout after each close until showMainFragment reveals it.
                drawerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                // Any nonzero offset counts as open; for example, 0.1 during a drag reports true,
                // and only a fully closed drawer reports false.
                boolean opened = slideOffset != 0.0f;
                activity.setMenuIcon(opened);
            }
        };

    }

}
