/*
 * Runs the settings screen as an always-expanded list of grouped rows, rebuilt on every resume
 * from the cached translator and tafsir objects, the stored alarms and AppPreferences. Each row
 * carries an integer tag. Plain rows route through handleChildClick to other screens. Switch and
 * alarm rows report back through adapterCallback, which saves preferences or alarms, reschedules
 * and can rebuild the rows. The last group is a login or logout entry, and results from the
 * screens it opens come back through onActivityResult keyed by request codes 1 to 4. The locale
 * comes from the stored language in attachBaseContext, so a language change recreates the activity
 * to take effect.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.AnimatedExpandableListView;
import ae.soldavik.quraan.model.AlarmModel;
import ae.soldavik.quraan.model.ExpListChildItem;
import ae.soldavik.quraan.model.ExpListGroupItem;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.sharead.ShareAppActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.adapter.AlarmExpListAdapter;
import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.ObjectCache;
import app.core.QuranDataManager;
import app.ui.ReciterListActivity;

import app.listener.ActionListener;

import dialog.ActionSheet;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends FragmentActivity {
    private final String simpleName = this.getClass().getSimpleName();
    Typeface titleTypeface;
    ObjectCache objectCache;
    private Context               activityContext;
    AnimatedExpandableListView listView;
    List<ExpListGroupItem> groups;
    AlarmExpListAdapter adapter;
    ImageView backButton;
    TextView titleView;
    /**
     * These two labels are the action sheet button titles, in this order, and also the subtitle of
     * the language row, so button index 0 is English and 1 is Arabic.
     */
    private final String englishLabel = "English";
    private final String arabicLabel = "العربية";
    private final int requestCodeFirst = 201;
    private final int                requestCodeSecond = 202;

    /**
     * Called from onCreate only when the launching intent carries the "ALARM" extra.
     */
    private void openAlarmTutorial() {
        Intent tutorialIntent = new Intent(activityContext, AlarmTutorialActivity.class);
        startActivity(tutorialIntent);
    }

    /**
     * Stores the chosen language in AppPreferences, then reapplies the locale and recreates the
     * screen if the stored language differs from the one in force before the tap.
     */
    private void showLanguageDialog() {
        ActionSheet.createBuilder(SettingsActivity.this, getSupportFragmentManager())
            .setCancelButtonTitle(getString(R.string.Settings_cancel))
            .setOtherButtonTitles(englishLabel, arabicLabel)
            .setCancelableOnTouchOutside(true)
            .setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int which) {
                    // lang records the language before the tap; it must be read before setArabic
                    // below overwrites the preference, or the comparison would always match.
                    String lang = "en";
                    String selectedLang = "";
                    boolean isArabic = AppPreferences.getInstance().isArabic();

                    if (isArabic) {
                        lang = "ar";
                    } else {
                        lang = "en";
                    }

                    // Example: the app is in Arabic and the user taps English (index 0), so lang
                    // is "ar" and selectedLang is "en". They differ, so the locale is reapplied
                    // and the activity recreated.
                    if (which == 0) {
                        selectedLang = "en";
                        AppPreferences.getInstance().setArabic(false);
                    } else if (which == 1) {
                        selectedLang = "ar";
                        AppPreferences.getInstance().setArabic(true);
                    } else if (which == 2) {
                        selectedLang = "";
                    }

                    // Only rebuild the screen when the language actually changed
                    if (!lang.equalsIgnoreCase(selectedLang)) {
                        QuranDataManager.getInstance(activityContext);
                        QuranDataManager.applyLocale(SettingsActivity.this);
                        // recreate() runs attachBaseContext again, which reads the new isArabic
                        // value, so strings and layout direction switch.
                        SettingsActivity.this.recreate();
                    }
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }
            }).show();
    }

    /**
     * Hands the launching intent back to the caller with "logout" set to true and RESULT_OK, then
     * closes the screen. The group click handler clears the stored email before calling this.
     */
    private void logout() {
        Intent data = getIntent();
        data.putExtra("logout", true);
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    /**
     * Falls back to empty TranslatorObject and TafsirObject instances when the cache holds nothing
     * or reading it throws. If building the rows throws, the groups added so far are returned,
     * which may be none.
     */
    private List<ExpListGroupItem> buildSettingsGroups() {
        TranslatorObject translatorObject = new TranslatorObject();
        TafsirObject tafsirObject = new TafsirObject();

        try {
            if (objectCache.getObject("translatorarray", TranslatorObject.class) != null) {
                translatorObject = (TranslatorObject) objectCache.getObject("translatorarray", TranslatorObject.class);
            }

            if (objectCache.getObject("TAFSIRARRAY", TranslatorObject.class) != null) {
                tafsirObject = (TafsirObject) objectCache.getObject("TAFSIRARRAY", TafsirObject.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ExpListGroupItem> groups = new ArrayList<>();

        try {
            AlarmModel noonAlarm = new AlarmModel();
            AlarmModel jumuaAlarm = new AlarmModel();
            AlarmModel kahfAlarm = new AlarmModel();

            // If several alarms share a type, the last one in the list wins. A type with no stored
            // alarm keeps a fresh AlarmModel, so every alarm row has a model to hand back to
            // adapterCallback.
            List<AlarmModel> alarms = QuranDataManager.getInstance(activityContext).getAlarmsByType();

            for (AlarmModel alarmModel : alarms) {
                // Stored type 3 goes to the row tagged 10, type 4 to tag 11 and type 1 to tag 12.
                // adapterCallback writes the same types back, so a saved alarm is found again on
                // the next rebuild.
                if (alarmModel.getAlarmType() == 3) {
                    noonAlarm = alarmModel;
                } else if (alarmModel.getAlarmType() == 4) {
                    jumuaAlarm = alarmModel;
                } else if (alarmModel.getAlarmType() == 1) {
                    kahfAlarm = alarmModel;
                }
            }

            // The fourth argument of each child is the row tag handled in handleChildClick() and adapterCallback
            String group1Header = getString(R.string.Settings_about_app);
            // For the switch rows (tags 7 and 8), the third argument carries the current boolean
            // state. The fifth argument is the AlarmModel for alarm rows and is null elsewhere.
            ExpListChildItem[] group1Elements   = {new ExpListChildItem(getString(R.string.Settings_showhelp), getString(R.string.Settings_showhelp_subString), null, 1, null),
                                                    new ExpListChildItem(getString(R.string.Settings_share), "", null, 2, null),
                                                    new ExpListChildItem(getString(R.string.language), AppPreferences.getInstance().isArabic() ? arabicLabel : englishLabel, null, 3, null),
                                                    new ExpListChildItem(getString(R.string.night_mode_enable), null, AppPreferences.getInstance().isNightMode(), 8, null)};
            List<ExpListChildItem> group1List           = new ArrayList<>(Arrays.asList(group1Elements));
            ExpListGroupItem       expandableListGroup1 = new ExpListGroupItem(group1Header, group1List, null);

            String                 group2Header = getString(R.string.Settings_reciter);
            ExpListChildItem[]     group2Elements           = {new ExpListChildItem(getString(R.string.Settings_reciters_subString), null, null, 4, null)};
            List<ExpListChildItem> group2List               = new ArrayList<>(Arrays.asList(group2Elements));
            ExpListGroupItem       expandableListGroup2     = new ExpListGroupItem(group2Header, group2List, null);

            String                 group3Header = getString(R.string.Settings_translation);
            // The translation row reads as the translator name followed by its language in
            // parentheses, with no space between them.
            ExpListChildItem[]     group3Elements           = {new ExpListChildItem(translatorObject != null ? translatorObject.getTranslatorsName() + "(" + translatorObject.getLanguagesTitle() + ")" : "", null, null, 5, null)};
            List<ExpListChildItem> group3List               = new ArrayList<>(Arrays.asList(group3Elements));
            ExpListGroupItem       expandableListGroup3     = new ExpListGroupItem(group3Header, group3List, null);

            String                 tafsirHeader = getString(R.string.Settings_tafsir);
            ExpListChildItem[]     tafsirElements           = {new ExpListChildItem(tafsirObject != null ? tafsirObject.getName() : "", null, null, 6, null)};
            ExpListGroupItem       expandableListTafsir     = new ExpListGroupItem(tafsirHeader, new ArrayList<>(Arrays.asList(tafsirElements)), null);

            String                 group5Header = getString(R.string.settings_notification);
            ExpListChildItem[]     group5Elements           = {new ExpListChildItem(getString(R.string.settings_turn_on_noti),
                    null, AppPreferences.getInstance().getReminderEnabled(), 7, null)};
            List<ExpListChildItem> group5List               = new ArrayList<>(Arrays.asList(group5Elements));
            ExpListGroupItem       expandableListGroup5     = new ExpListGroupItem(group5Header, group5List, null);

            String                        group4Header = getString(R.string.sunnah_alarms);
            ExpListChildItem[]            group4Elements           = {new ExpListChildItem(getString(R.string.al_baqara_alaram), null, null, 10, noonAlarm),
                                                                        new ExpListChildItem(getString(R.string.al_mulk_alarm), null, null, 11, jumuaAlarm),
                                                                        new ExpListChildItem(getString(R.string.al_kahf_alarm), null, null, 12, kahfAlarm)};
            List<ExpListChildItem> group4List               = new ArrayList<>(Arrays.asList(group4Elements));
            ExpListGroupItem       expandableListGroup4     = new ExpListGroupItem(group4Header, group4List, null);

            // Groups are added in this order: about, reciter, translation, tafsir, notification,
            // sunnah alarms, then login or logout, which the group click handler finds last.
            groups.add(expandableListGroup1);
            groups.add(expandableListGroup2);
            groups.add(expandableListGroup3);
            groups.add(expandableListTafsir);
            groups.add(expandableListGroup5);
            groups.add(expandableListGroup4);
            // A stored, non-empty email id decides whether the final group reads as logout or
            // login.
            if (QuranDataManager.getInstance(getApplicationContext()).getEmailId().length() > 0) {
                String logoutHeader = getString(R.string.Settings_LogOut);
                groups.add(new ExpListGroupItem(logoutHeader, null, null));
            } else {
                String loginHeader = getString(R.string.login);
                groups.add(new ExpListGroupItem(loginHeader, null, null));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return groups;
    }


    /**
     * Handles only tags 1 to 6. Tags 7, 8 and 10 to 12 are switch and alarm rows whose changes
     * arrive through adapterCallback, so they do nothing here. Request code 3 is the tutorial, 1
     * the reciters and 2 is shared by the translation and tafsir screens; onActivityResult matches
     * them.
     */
    private void handleChildClick(int rowType) {
        if (rowType == 1) {
            Intent tutorialIntent = new Intent(SettingsActivity.this, TutorialActivity.class);
            startActivityForResult(tutorialIntent, 3);
        } else if (rowType == 2) {
            Intent tutorialIntent = new Intent(activityContext, ShareAppActivity.class);
            startActivity(tutorialIntent);
        } else if (rowType == 3) {
            showLanguageDialog();
        } else if (rowType == 4) {
            Intent reciters = new Intent(this, ReciterListActivity.class);
            startActivityForResult(reciters,1);
        } else if (rowType == 5) {
            Intent translations = new Intent(this, SettingsTranslationActivity.class);
            startActivityForResult(translations, 2);
        } else if (rowType == 6) {
            Intent translators = new Intent(this, SettingTafsirActivity.class);
            startActivityForResult(translators,2);
        }
    }

    /**
     * Each call builds new groups and a new adapter, re-attaches both click listeners and expands
     * every group. It runs on every onResume and again after a successful reciter result.
     */
    private void refreshSettings() {
        titleView.setText(getResources().getString(R.string.settings));
        titleView.setTypeface(QuranDataManager.getInstance(this).getMediumFont());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();

        groups = buildSettingsGroups();
        adapter = new AlarmExpListAdapter(this, activityContext, groups, adapterCallback);

        listView = (AnimatedExpandableListView) findViewById(R.id.settings_listview);

        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The last group is the logout/login entry
                if (groupPosition == groups.size() - 1) {
                    if (QuranDataManager.getInstance(getApplicationContext()).getEmailId().length() > 0) {
                        // The email is cleared before logout() so that if this screen is shown
                        // again, the last group reads as login.
                        QuranDataManager.getInstance(getApplicationContext()).setEmailId("");
                        logout();
                    } else {
                        Intent login = new Intent(SettingsActivity.this, LoginActivity.class);
                        login.putExtra("settingsScreen", true);
                        startActivityForResult(login, 4);
                    }
                }
                // Returning true consumes group clicks, so groups can't collapse; the loop at the
                // end of this method keeps them all open.
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ExpListChildItem item = adapter.getChild(groupPosition, childPosition);

                int childType = item.getTag();

                handleChildClick(childType);

                // Returning false reports the child click as not handled by this listener.
                return false;
            }
        });

        // Groups are expanded here in code because the group click listener consumes taps and
        // never opens them.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language before any resource is resolved.
        // That is why reapplying the locale and calling recreate() after a language change shows
        // the new strings.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    refreshSettings();
                }
                break;
                // Result code 2 (tafsir or translation list) needs no refresh: onResume rebuilds the rows.
                case 2:

                    break;
                case 3:
                    if (resultCode == RESULT_OK) {
                        if (data.hasExtra("readScreen")) {
                            if (data.getBooleanExtra("readScreen", false)) {
                                onBackPressed();
                            }
                        }
                    }
                    break;
            case 4:
                if (data != null && data.hasExtra("loginSuccess"))
                {
                    if (data.getBooleanExtra("loginSuccess",false))
                    {
                        Intent data1 = new Intent();
                        data1.putExtra("loginSuccess", true);
                        setResult(RESULT_OK, data1);
                        onBackPressed();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the CrashHandler as the default uncaught exception handler for every thread in
        // the process, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        QuranDataManager.getInstance(this);
        // The locale is applied before setContentView so the layout inflates in the chosen
        // language.
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_settings);

        // The cache must exist before onResume, because buildSettingsGroups reads it.
        objectCache = new ObjectCache(this);

        titleTypeface = QuranDataManager.getInstance(this).getMediumFont();
        backButton = (ImageView) findViewById(R.id.navigate_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.page_title);
        titleView.setText(getResources().getString(R.string.settings));
        titleView.setTypeface(QuranDataManager.getInstance(this).getMediumFont());

        // Set here because onResume runs after onCreate and calls buildSettingsGroups and the
        // adapter, which rely on this context.
        activityContext = this;

        // Opening with the "ALARM" extra shows the alarm tutorial on top and records tutorial
        // state 1.
        if (getIntent().hasExtra("ALARM")) {
            openAlarmTutorial();
            AppPreferences.getInstance().setAlarmTutorialState(1);
        }

        QuranApplication app = (QuranApplication) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are rebuilt on each resume so changes made on the translation and tafsir
        // screens show up without any result handling.
        refreshSettings();
    }

    /**
     * The parameters are the row tag first, then the switch state, plus the AlarmModel
     * for alarm rows. Any cast failure is caught and the event is dropped.
     */
    ActionListener adapterCallback = new ActionListener() {
        @Override
        public void onAction(Object... parameters) {
            try {
                // The first parameter is always the row tag; a parameter that is not an Integer
                // throws and lands in the catch below.
                int selector = (Integer) parameters[0];

                // Three parameters come from an alarm row, two from a switch row
                if (parameters.length == 3) {
                    AlarmModel alarmModel = (AlarmModel) parameters[2];

                    // Example: tag 12 sets type 1 and day 6, matching the row that
                    // buildSettingsGroups fills from stored type 1. Tags 10 and 11 both use day 8.
                    if (selector == 10) {
                        alarmModel.setAlarmType(3);
                        alarmModel.setDayOfWeek(8);
                    } else if (selector == 11) {
                        alarmModel.setAlarmType(4);
                        alarmModel.setDayOfWeek(8);
                    } else if (selector == 12) {
                        alarmModel.setAlarmType(1);
                        alarmModel.setDayOfWeek(6);
                    }

                    alarmModel.setComments("");

                    // The alarm is saved before the reminder check and the rescheduling below, so
                    // both see the new active state.
                    QuranDataManager.getInstance(activityContext).insertAlarm(alarmModel);

                    Log.d("Alarm", "Alarm type " + alarmModel.getAlarmType() + " timeofDay " + alarmModel.getTimeoFDay() + " switchOn " + alarmModel.getActive());

                    // Turning an alarm on while reminders are off also turns reminders on, then
                    // rebuilds the rows so the reminder switch shows as on.
                    if ((alarmModel.getActive() == 1) && !AppPreferences.getInstance().getReminderEnabled()) {
                        AppPreferences.getInstance().setReminderEnabled(true);
                        if (adapter != null) {
                            groups = buildSettingsGroups();
                            adapter.updateGroups(groups, true);
                        }
                    }

                    // Alarms are rescheduled after every alarm row change, whether it was switched
                    // on or off.
                    QuranDataManager.getInstance(activityContext).scheduleAlarm(false);
                } else {
                    boolean switchOn = (Boolean) parameters[1];

                    // Tag 7 is the reminder switch. Turning it off disables every alarm,
                    // reschedules and rebuilds the rows so the alarm rows show as off. Turning it
                    // on only stores the preference.
                    if (selector == 7) {
                        AppPreferences.getInstance().setReminderEnabled(switchOn);

                        if (!switchOn) {
                            QuranDataManager.getInstance(activityContext).disableAllAlarms();
                            QuranDataManager.getInstance(activityContext).scheduleAlarm(false);
                            if (adapter != null) {
                                groups = buildSettingsGroups();
                                adapter.updateGroups(groups, true);
                            }
                        }
                    } else if (selector == 8) {
                        // Tag 8 only stores the night mode preference; the rows are not rebuilt.
                        AppPreferences.getInstance().setNightMode(switchOn);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onLink(String url) {
        }
    };
}
