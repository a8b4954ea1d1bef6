/*
 * Shows the reciters saved in the local database and lets the user add one, open a reciter's
 * recitation downloads, delete one, or make it the default. The reciters list is the same object
 * handed to ReciterAdapter, so each change to it is followed by notifyDataSetChanged. Both the add
 * button and a row tap start an activity with request code 1, so onActivityResult handles both in
 * the same branch: on RESULT_OK it writes the items held in AppPreferences to the database and
 * appends them to the list. dbHelper is opened and closed around each database use.
 */
package app.ui;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.AddNewReciter_Activity;
import ae.soldavik.quraan.activity.RecitationlistDownloadActivity;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import app.adapter.ReciterAdapter;
import app.core.CrashHandler;
import app.core.QuranDataManager;
import app.core.QuranDbHelper;

import dialog.ActionSheet;

import prefs.AppPreferences;

import app.listener.DataListener;

import java.util.ArrayList;
import java.util.List;

public class ReciterListActivity extends FragmentActivity implements View.OnClickListener {
    private final String className = ReciterListActivity.class.getName();
    Button addButton;
    ListView listView;
    ProgressBar progressBar;
    ReciterAdapter adapter;
    List<ReciteritemObject> reciters;
    QuranDbHelper dbHelper;
    private ImageView navigateBackButton;
    /**
     * This is used to keep track of multiple clicks on instance.
     */
    private long lastClickTime = 0;
    /**
     * Receives row events from the adapter. A delete event opens the action sheet for that index;
     * any other event passes the reciter's id as the reciterId extra to the download screen.
     */
    DataListener adapterListener = new DataListener() {
        @Override
        public void onItemSelected(int idx, boolean isDeleteEvent) {
            if (isDeleteEvent) {
                confirmDelete(idx);
            } else {
                Intent intent = new Intent(ReciterListActivity.this, RecitationlistDownloadActivity.class);
                intent.putExtra("reciterId", reciters.get(idx).getId());
                startActivityForResult(intent, 1);

            }
        }
    };

    /**
     * Alert box for delete record
     */
    private void confirmDelete(final int index) {

        // Avoid fast double clicks
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            // Records the time before the sheet is built. A tap less than 1000 ms later, for
            // example at 600 ms, fails the check above and opens nothing.
            lastClickTime = System.currentTimeMillis();
            ActionSheet.createBuilder(ReciterListActivity.this, getSupportFragmentManager())
                    .setCancelButtonTitle(getString(R.string.Settings_cancel))
                    .setOtherButtonTitles(getResources().getString(R.string.delete),
                            getResources().getString(R.string.defaultReciter))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int otherButtonIndex) {

                            // Button 0 deletes the reciter from the database by id and then from
                            // the list, so index must still refer to the same reciter when the
                            // sheet is answered.
                            if (otherButtonIndex == 0) {
                                dbHelper.openDatabase();
                                dbHelper.deleteReciter(reciters.get(index).getId()); // Deleting reciter
                                reciters.remove(index);
                                adapter.notifyDataSetChanged();

                                dbHelper.close();
                            } else if (otherButtonIndex == 1) {
                                // Button 1 stores this reciter as the default through
                                // QuranDataManager. The list itself is unchanged and is only
                                // redrawn.
                                QuranDataManager.getInstance(getApplicationContext())
                                        .saveReciterSettings(reciters.get(index));

                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }
                    }).show();
        }
    }

    List<ReciteritemObject> newReciters;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The reciters to add are read from AppPreferences, not from the result intent. A
                // null or empty list means nothing is inserted.
                if (AppPreferences.getInstance().getReciterItems() != null && AppPreferences.getInstance()
                        .getReciterItems().size() > 0) {
                    // newReciters is rebuilt on each result, so only the items from this result
                    // are appended to the list.
                    newReciters = new ArrayList<ReciteritemObject>();

                    /*----- insert selected reciters to db -----*/
                    dbHelper.openDatabase();
                    for (int i = 0; i < AppPreferences.getInstance().getReciterItems().size(); i++) {
                        dbHelper.insertReciter((ReciteritemObject) (AppPreferences.getInstance().getReciterItems()
                                .get(i)));
                        newReciters.add((ReciteritemObject) AppPreferences.getInstance().getReciterItems().get(i));
                    }
                    dbHelper.close();

                    // Each item was inserted and collected in the same pass, so the list gains
                    // exactly the rows just written.
                    reciters.addAll(newReciters);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // Request code 1 routes the result to the branch in onActivityResult that imports the
        // chosen reciters.
        if (arg0.getId() == R.id.add) {
            startActivityForResult(new Intent(ReciterListActivity.this, AddNewReciter_Activity.class),
                    1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //call crash handle
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ReciterListActivity.this));
        setContentView(R.layout.activity_settings_list);

        listView = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        navigateBackButton = (ImageView) findViewById(R.id.navigate_back);
        navigateBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        try {
            // If opening or reading the database throws, the stack trace is printed and the
            // progress bar stays visible, because hiding it comes after the adapter is set.
            dbHelper = QuranDataManager.getInstance(getApplicationContext()).ensureDatabase();

            reciters = dbHelper.getReciters();
            adapter = new ReciterAdapter(this, reciters, adapterListener);
            listView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
            dbHelper.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        addButton = (Button) findViewById(R.id.add);
        addButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getRegularFont());
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);

        QuranApplication app = (QuranApplication) getApplication();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
