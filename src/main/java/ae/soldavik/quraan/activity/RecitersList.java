/*
 * Lists the reciters stored in the local database and lets the user manage them. Rows come from
 * DataBaseHelper.getReciterList into a ReciterAdapter, and the adapter reports taps through
 * reciterInterface. A tap either opens an action sheet to delete the reciter or make it the
 * default, or opens the download screen. The add and download screens both return under
 * RECITER_ADD. On RESULT_OK, the reciters held in SessionContext's add-reciter list are written to
 * the database and appended to the shown list. The helper is opened before each write and closed
 * after it.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.DataBaseHelper;
import ae.soldavik.quraan.Utility.UnCaughtException;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.adapter.ReciterAdapter;
import ae.soldavik.quraan.baoyz.actionsheet.ActionSheet;
import ae.soldavik.quraan.handler.ReciterInterface;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class RecitersList extends FragmentActivity implements View.OnClickListener {

    private final String TAG = RecitersList.class.getName();
    private ImageView navigate_back;

    Button add;
    ListView listView;
    DataBaseHelper dataBaseHelper;
    /**
     * reciteritemObjectList is the same list handed to the adapter, so removals and additions show
     * once notifyDataSetChanged runs. reciteritemObjectListAdded only gathers the reciters of one
     * returned batch.
     */
    List<ReciteritemObject> reciteritemObjectList, reciteritemObjectListAdded;
    /**
     * Time in milliseconds when the action sheet last opened. Starting at 0 lets the first tap
     * always pass the one-second check.
     */
    private long actionSHeetMultiTouch = 0;
    ProgressBar progressBar;
    ReciterAdapter reciterAdapter;
    /**
     * Shared request code for both child screens, so onActivityResult treats a return from either
     * one the same way.
     */
    public static final int RECITER_ADD = 1;
    /**
     * Adapter callback: b true opens the action sheet for that row, and b false opens the download
     * screen for that reciter.
     */
    ReciterInterface reciterInterface = new ReciterInterface() {
        @Override
        public void onSuccess(int position, boolean b) {
            if (b) {
                addReciter(position);

            } else {

                Intent intent = new Intent(RecitersList.this, RecitationlistDownloadActivity.class);
                // position indexes reciteritemObjectList, the list the adapter displays, so the id
                // belongs to the tapped row.
                intent.putExtra("reciterId", reciteritemObjectList.get(position).getId());

                startActivityForResult(intent, RECITER_ADD);
            }
        }

        @Override
        public void onError() {

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the app's handler as the process-wide default for uncaught exceptions on every
        // thread from now on.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        setContentView(R.layout.activity_settings_list);

        listView = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        navigate_back = (ImageView) findViewById(R.id.navigate_back);

        // The flag follows the "AR" locale string, and the back arrow below is rotated only for
        // Arabic.
        if (getResources().getString(R.string.locale).equals("AR")) {
            SessionContext.getInstance().setIsArabic(true);
        } else {
            SessionContext.getInstance().setIsArabic(false);
        }

        if (SessionContext.getInstance().isArabic()) {
            // The rotation is applied only on API 17 and above, so older devices keep the arrow as
            // drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                navigate_back.setRotation(180);
            }
        }

        navigate_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If loading throws, only the stack trace is printed; the progress bar stays visible and
        // no adapter is set.
        try {
            dataBaseHelper = Utility.getInstance(getApplicationContext()).getDBHelper();
            reciteritemObjectList = dataBaseHelper.getReciterList();
            reciterAdapter = new ReciterAdapter(RecitersList.this, reciteritemObjectList, reciterInterface);
            listView.setAdapter(reciterAdapter);

            progressBar.setVisibility(View.GONE);

            // The helper is closed after the read, which is why every later write calls
            // openDatabase first.
            dataBaseHelper.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        add = (Button) findViewById(R.id.add);
        add.setTypeface(Utility.getInstance(getApplicationContext()).getTypefaceRegular());
        add.setOnClickListener(this);
        add.setVisibility(View.VISIBLE);
        QuranApplication application = (QuranApplication) getApplication();
        // Reports a view of this screen, under the name given, to the application's default
        // tracker.
        Utility.getInstance(getApplicationContext()).sendScreenImageName(application.getDefaultTracker(), "Reciter List screen");

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.add:
                intent = new Intent(RecitersList.this, AddNewReciter_Activity.class);
                startActivityForResult(intent, RECITER_ADD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case RECITER_ADD:

                // Rows are added only for RESULT_OK with a non-empty session list; a cancelled
                // child screen leaves the list unchanged.
                if (resultCode == RESULT_OK) {
                    if (SessionContext.getInstance().getAddReciter() != null && SessionContext.getInstance().getAddReciter().size() > 0) {

                        reciteritemObjectListAdded = new ArrayList<ReciteritemObject>();

                        dataBaseHelper.openDatabase();

                        // Each returned reciter is inserted into the database in order and
                        // collected. They are then appended after the existing rows in a single
                        // addAll.
                        for (int i = 0; i < SessionContext.getInstance().getAddReciter().size(); i++) {

                            dataBaseHelper.createReciterList(SessionContext.getInstance().getAddReciter().get(i));
                            reciteritemObjectListAdded.add(SessionContext.getInstance().getAddReciter().get(i));
                        }
                        dataBaseHelper.close();

                        reciteritemObjectList.addAll(reciteritemObjectListAdded);

                        reciterAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    /**
     * Shows the action sheet for the row at position. Its buttons act on
     * reciteritemObjectList.get(position).
     */
    private void addReciter(final int position) {

        // Ignore repeated taps within one second so the sheet opens only once
        if (System.currentTimeMillis() - actionSHeetMultiTouch > 1000) {

            // For example, after the sheet opens at t=10000 ms, a tap at 10800 is ignored (800 ≤
            // 1000), while a tap at 11200 opens it again.
            actionSHeetMultiTouch = System.currentTimeMillis();

            ActionSheet.createBuilder(RecitersList.this, getSupportFragmentManager())
                    .setCancelButtonTitle(getString(R.string.Settings_cancel))
                    .setOtherButtonTitles(getResources().getString(R.string.delete), getResources().getString(R.string.defaultReciter))
                    .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // index follows the order given to setOtherButtonTitles: 0 is delete and 1 is
                    // set as default.
                    if (index == 0) {

                        dataBaseHelper.openDatabase();
                        // The database row is deleted by id before the list entry is removed,
                        // because position must still point at that reciter when its id is read.
                        dataBaseHelper.deleteReciter(reciteritemObjectList.get(position).getId());

                        reciteritemObjectList.remove(position);

                        reciterAdapter.notifyDataSetChanged();

                        dataBaseHelper.close();

                    } else if (index == 1) {

                        // The chosen reciter is stored as the default through Utility, and the
                        // adapter is notified so the rows are redrawn.
                        Utility.getInstance(getApplicationContext()).setDefualtReciter(reciteritemObjectList.get(position));

                        reciterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
