/*
 * Drives the Settings screen under Robolectric with a paused main looper, so each click that posts
 * work must be followed by an explicit idle before its effects are checked. The tests open
 * Settings from the side menu fragment, pick Arabic through the action sheet and flip the
 * night-mode switch, then build fresh activities to prove each choice was stored. Rows are reached
 * by the tag of their ExpListChildItem, not by position: packedPosition searches the adapter for
 * the tag, childView has the adapter build that row, and clickRow clicks it at its flat list
 * position. find and findByText search a view tree depth first and are also used by
 * SettingsScreensTest.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ae.soldavik.quraan.activity.SettingTafsirActivity;
import ae.soldavik.quraan.activity.SettingsActivity;
import ae.soldavik.quraan.model.ExpListChildItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.function.Predicate;

import prefs.AppPreferences;
import ui.versedetail.MenuFragment;

/** The Settings screen as the side menu opens it: its language and night-mode rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsJobTest {

    @Test
    public void sideMenuSettingsRowOpensSettings() {
        // A bare FragmentActivity hosts MenuFragment, so the menu is tested on its own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when findViewById runs
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        host.findViewById(R.id.lvSetings).performClick();
        // Robolectric records startActivityForResult instead of launching anything, so the
        // recorded entry gives both the intent and the request code the menu used.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(6, started.requestCode);
    }

    @Test
    public void choosingArabicShowsSettingsInArabic() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Clicking the row tagged 3 must add a fragment under the tag actionSheet; clickRow idles
        // the looper first, so the fragment is there before it is looked up.
        clickRow(controller.get(), 3);
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("actionSheet");
        // The sheet's items live in the dialog's own window, not the activity's, so the text
        // search starts from the dialog's decor view.
        findByText(sheet.getDialog().getWindow().getDecorView(), "العربية").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPreferences.getInstance().isArabic());
        // A newly built activity reads the language when it is created, so Arabic titles here show
        // the choice was stored and not only applied to the open screen; the tafsir screen shows
        // that it carries over to other screens.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("الإعدادات", ((TextView) reopened.findViewById(R.id.page_title)).getText().toString());
        Activity tafsir = Robolectric.buildActivity(SettingTafsirActivity.class).setup().get();
        assertEquals("التفسير", ((TextView) tafsir.findViewById(R.id.page_title)).getText().toString());
    }

    @Test
    public void nightModeStaysAfterRestart() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ((SwitchCompat) childView(controller.get(), 8).findViewById(R.id.exp_list_child_switchView)).setChecked(true);
        // Pause, stop and destroy take the activity through the same steps as a restart, so the
        // next build has to read the switch state from storage rather than from this instance.
        controller.pause().stop().destroy();

        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row is rebuilt through the adapter for tag 8, so a checked switch means the state
        // came back from storage.
        assertTrue(((SwitchCompat) childView(restarted, 8).findViewById(R.id.exp_list_child_switchView)).isChecked());
    }

    /** The row view the settings adapter builds for the child with this tag. */
    static View childView(SettingsActivity settings, int tag) {
        ExpandableListView list = settings.findViewById(R.id.settings_listview);
        long packed = packedPosition(list, tag);
        // getChildView is given no convertView to reuse, so the adapter builds the row from its
        // current data instead of handing back one of the list's recycled views.
        return list.getExpandableListAdapter().getChildView(ExpandableListView.getPackedPositionGroup(packed),
                ExpandableListView.getPackedPositionChild(packed), false, null, list);
    }

    static void clickRow(SettingsActivity settings, int tag) {
        ExpandableListView list = settings.findViewById(R.id.settings_listview);
        // The view and the flat position both come from the same packed position, so the list's
        // click listener gets the same child a tap on the screen would give it.
        list.performItemClick(childView(settings, tag), list.getFlatListPosition(packedPosition(list, tag)), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long packedPosition(ExpandableListView list, int tag) {
        // The search runs over every group and each of its children in order, and the first match
        // wins, so a duplicate tag resolves to the lowest group and child; a tag found at group 1,
        // child 2 returns the packed position for (1, 2).
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if (((ExpListChildItem) list.getExpandableListAdapter().getChild(g, c)).getTag() == tag) {
                    return ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
        }
        // A missing tag fails the test with the tag in its message instead of returning a value
        // the callers would pass on.
        throw new AssertionError("no row " + tag);
    }

    /** The first view under root that matches. */
    static View find(View root, Predicate<View> match) {
        // The search is pre-order: the root is tested before its children, and children are
        // visited in index order.
        if (match.test(root)) return root;
        // A view that is not a ViewGroup stops the loop at once, so leaves are only tested against
        // the predicate.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        // Returns null when nothing in the subtree matches; callers either assert on the result or
        // go on to use it.
        return null;
    }

    static View findByText(View root, String text) {
        // contentEquals compares characters, so styled or spanned text matches the plain string as
        // well.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }
}
