/*
 * Shows the list of tafsir choices in settings. onCreate checks the isPlaying preference: when it
 * is set, fetchTafsirs posts to the mufassir URL, parses the JSON reply into tafsirs, replaces the
 * stored copies in QuranDataManager and shows them. Otherwise, or when the request fails,
 * loadTafsirs shows the stored list and a no-connection toast. The tafsirs field is shared by the
 * fetch callback, loadTafsirs and the selection listener, and each of them rebuilds the adapter
 * from it.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.TafsirObject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import app.adapter.TafsirAdapter;
import app.core.ApiUrls;
import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import prefs.AppPreferences;

import java.util.List;
import java.util.Locale;

import api.ApiCallback;
import app.listener.DataListener;

public class SettingTafsirActivity extends FragmentActivity {

    private final String tag = getClass().getName();
    ImageView navigateBack;
    TextView pageTitle;

    ListView listView;
    ProgressBar progressBar;

    /**
     * Once filled, this list is reused; loadTafsirs reads the local store only while it is null or
     * empty.
     */
    List<TafsirObject> tafsirs;
    TafsirAdapter adapter;

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is picked from the preference before the base context is attached, so all
        // resources of this screen resolve in Arabic or English.
        String lang= AppPreferences.getInstance().isArabic() ? "ar" : "en";
        super.attachBaseContext(LocaleContextWrapper.wrap(base, new Locale(lang)));
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with an empty intent, while the on-screen back arrow only calls
        // finish without setting a result.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler for uncaught exceptions on every thread, not just
        // this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_settings_list);

        listView=findViewById(R.id.listView);
        progressBar=findViewById(R.id.progressBar);

        navigateBack = (ImageView) findViewById(R.id.navigate_back);
        navigateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageTitle = (TextView) findViewById(R.id.page_title);
        pageTitle.setText(getResources().getString(R.string.Settings_tafsir));
        pageTitle.setTypeface(QuranDataManager.getInstance(this).getHelveticaBoldFont());

        // The isPlaying flag alone decides whether a network request is made; when false, stored
        // data is shown at once with the spinner hidden.
        if (AppPreferences.getInstance().isPlaying()) {
            fetchTafsirs();
        } else {
            progressBar.setVisibility(ProgressBar.GONE);
            loadTafsirs();
            Toast.makeText(this, this.getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
        }

        QuranApplication quranApplication = (QuranApplication) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void fetchTafsirs() {
        ApiCallback uiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    progressBar.setVisibility(ProgressBar.GONE);
                    Log.e(tag, response);
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type, so Gson builds a List of TafsirObject
                    // from a JSON array.
                    tafsirs = gson.fromJson(response, new com.google.gson.reflect.TypeToken<List<TafsirObject>>() {}.getType());

                    // The store is replaced only by a non-empty reply; a null or empty reply
                    // leaves the stored tafsirs untouched and shows nothing new.
                    if (tafsirs != null && tafsirs.size() > 0) {
                        // Deleting before inserting makes the store mirror the reply rather than
                        // gain duplicate rows.
                        QuranDataManager.getInstance(getApplicationContext()).deleteAllTafsirs();
                        QuranDataManager.getInstance(getApplicationContext()).insertTafsirs(tafsirs);
                        loadTafsirs();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onProgressUpdate(String... values) {
            }

            @Override
            public void onError(String code, String msg) {
                progressBar.setVisibility(ProgressBar.GONE);
                loadTafsirs();
                Toast.makeText(SettingTafsirActivity.this, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }
        };
        NotificationHelper.getInstance(this).postUrl(uiCallback, ApiUrls.mufassirUrl);
    }

    private void loadTafsirs() {
        try {
            // After a successful fetch, the field already holds the parsed list and the store is
            // not read; after an error with an empty field, the stored list is loaded.
            if (tafsirs == null || tafsirs.size() == 0) {
                tafsirs = QuranDataManager.getInstance(getApplicationContext()).getAllTafsirs();
            }
            // If the store is empty too, the list view is left without an adapter.
            if (tafsirs != null && tafsirs.size()>0) {
                adapter = new TafsirAdapter(this, tafsirs, tafsirListener);
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {}
    }

    /**
     * On any selection, a fresh adapter is built from the same list so the rows redraw; both
     * callback arguments are ignored.
     */
    DataListener tafsirListener = new DataListener() {
        @Override
        public void onItemSelected(int size, boolean flag) {
            if (tafsirs != null && tafsirs.size()>0) {
                adapter = new TafsirAdapter(SettingTafsirActivity.this, tafsirs, tafsirListener);
                listView.setAdapter(adapter);
            }
        }
    };
}
