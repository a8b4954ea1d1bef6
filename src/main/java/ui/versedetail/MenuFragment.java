/*
 * Builds a side menu screen with a settings row, a reminder toggle and two rows that open store
 * pages for other apps. onCreate caches the context, onCreateView inflates the layout and loads
 * three typefaces, and bindViews then looks up views, applies those typefaces and attaches click
 * handlers. The reminder on/off state is kept in AppPreferences, and the icon is redrawn from it
 * both when views are bound and after every toggle. Drawer listeners passed in through the setters
 * are optional and are closed before the settings screen opens.
 */
package ui.versedetail;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.SettingsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.controller.FullscreenDrawer;
import app.controller.IndexDrawer;
import app.core.QuranDataManager;
import prefs.AppPreferences;

public class MenuFragment extends Fragment
{
    private final String logTag = this.getClass().getSimpleName();
    private View rootView;
    private Context context;
    boolean reminderEnabled;
    private LinearLayout settingsLayout, reminderLayout;

    ScrollView menuScroll;
    private TextView remindersText, settingsText;
    Typeface headerTypeface, arabicTypeface, englishTypeface;
    private ImageView reminderIcon;
    /**
     * Both stay null unless the host calls the matching setter, so each use checks for null first.
     */
    FullscreenDrawer settingsExitListener;
    IndexDrawer menuExitListener;

    /**
     * Needs bindViews to have set the text views and reminder icon, and onCreateView to have
     * loaded headerTypeface, or it throws or applies a null typeface.
     */
    private void applyTexts(){
        remindersText.setText(getResources().getString(R.string.reminder));
        settingsText.setText(getResources().getString(R.string.settings));
        updateReminderIcon();
        remindersText.setTypeface(headerTypeface);
        settingsText.setTypeface(headerTypeface);
    }

    /**
     * Tries the store app's market URI first; if starting that fails, it falls back to the web
     * page for the same package and only logs a second failure.
     */
    private void openAppStore(String appPackageName){
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Must run after rootView is inflated and the typefaces are loaded, since every lookup and
     * setTypeface call here depends on them.
     */
    private void bindViews() {
        settingsLayout = (LinearLayout)rootView.findViewById(R.id.lvSetings);
        reminderLayout = (LinearLayout)rootView.findViewById(R.id.lvReminder);
        reminderIcon = (ImageView)rootView.findViewById(R.id.imgReminder);
        remindersText = (TextView)rootView.findViewById(R.id.tvReminders);
        settingsText = (TextView)rootView.findViewById(R.id.tvSettings);
        menuScroll = (ScrollView)rootView.findViewById(R.id.menuScrol);

        // Posted so the scroll runs after layout, when the content height is known; scrolling
        // immediately could stop short of the bottom.
        menuScroll.post(() -> scrollToBottom());
        applyTexts();
        settingsLayout.setOnClickListener(v -> onSettingsClicked(v));
        reminderLayout.setOnClickListener(v -> onReminderClicked(v));
        ((TextView)rootView.findViewById(R.id.menu_header_view)).setTypeface(headerTypeface);
        ((TextView)rootView.findViewById(R.id.menu_islamic_title)).setTypeface(headerTypeface);
        ((TextView)rootView.findViewById(R.id.link_app1_ar_tv)).setTypeface(arabicTypeface);
        ((TextView)rootView.findViewById(R.id.link_app1_en_tv)).setTypeface(englishTypeface);
        ((TextView)rootView.findViewById(R.id.link_app2_ar_tv)).setTypeface(arabicTypeface);
        ((TextView)rootView.findViewById(R.id.link_app2_en_tv)).setTypeface(englishTypeface);
        ImageView arrow1 = (ImageView) rootView.findViewById(R.id.menu_app1_arrow);
        ImageView arrow2 = (ImageView) rootView.findViewById(R.id.menu_app2_arrow);
        rootView.findViewById(R.id.menu_app1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppStore("ae.soldavik.prayerqibla");
            }
        });
        rootView.findViewById(R.id.menu_app2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppStore("duaa.soldavik.com.duaa");
            }
        });
    }

    private void scrollToBottom() {
        menuScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Started through the host activity, so the result for request code 6 is delivered to the
     * activity rather than this fragment.
     */
    private void onSettingsClicked(View v){
        if (this.settingsExitListener != null) {
            settingsExitListener.closeDrawer();
        }
        if (this.menuExitListener != null) {
            menuExitListener.closeDrawer();
        }
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        getActivity().startActivityForResult(intent, 6);
    }
    /**
     * Any stored value other than 1 counts as off, so a toggle from 0 or an unset value turns the
     * reminder on.
     */
    private void onReminderClicked(View v){
        if(AppPreferences.getInstance().getReminderStatus() == 1){
            AppPreferences.getInstance().setReminderStatus(0);
        }else {
            AppPreferences.getInstance().setReminderStatus(1);
        }
        updateReminderIcon();
    }

    private void updateReminderIcon(){
        if(AppPreferences.getInstance().getReminderStatus() == 1){
            reminderIcon.setImageResource(R.mipmap.reminder_icon);
        }else {
            reminderIcon.setImageResource(R.mipmap.remindericon_disabled);
        }
    }

    public void setSettingsExitListener(FullscreenDrawer settingsExitListener) {
        this.settingsExitListener = settingsExitListener;
    }

    public void setMenuExitListener(IndexDrawer menuExitListener) {
        this.menuExitListener = menuExitListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for openAppStore; it is null if the fragment is not yet attached.
        this.context = getContext();
        reminderEnabled = AppPreferences.getInstance().isArabic();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.menu_fragment, container, false);
        // Fonts are loaded before bindViews because it applies them immediately.
        headerTypeface = QuranDataManager.getInstance(context).getMediumFont();
        arabicTypeface = QuranDataManager.getInstance(context).getArabicMediumFont();
        englishTypeface = QuranDataManager.getInstance(context).getGothamMediumFont();
        bindViews();
        return rootView;
    }
}
