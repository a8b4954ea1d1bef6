/*
 * Loads the server's reciter list, keeps only reciters whose id is not already in the local
 * database, and shows them by title. The request is sent in onCreate, and its ApiCallback does all
 * of the later work: onSuccess parses the reply with Gson, compares ids with the stored reciters
 * and calls showList, while onError hides the progress bar and shows a toast. A tap on a row
 * stores that one reciter through AppPreferences and closes the screen with RESULT_OK.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import api.ApiCallback;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.io.IOException;
import java.util.List;

/**
 * Lets the user pick a reciter the server offers that is not stored yet. ReciterListActivity
 * starts it for result and, on RESULT_OK, stores the items read back from
 * AppPreferences.getReciterItems().
 */
public class AddNewReciter_Activity extends FragmentActivity {
    /**
     * Filled only in onSuccess, in server order. Row positions in the list view equal indexes
     * here, which onItemClick relies on.
     */
    List<ReciteritemObject> newReciters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_list);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.sReciters);
        findViewById(R.id.add).setVisibility(View.GONE);
        // Finishing without setResult leaves the result as RESULT_CANCELED.
        findViewById(R.id.navigate_back).setOnClickListener(v -> finish());
        // Stays visible until showList or onError hides it.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        NotificationHelper.getInstance(this).postUrl(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                List<ReciteritemObject> offered;
                // A reply Gson cannot parse leaves offered null, so no reciter is added and
                // showList still runs and shows the empty-list toast instead of failing.
                try {
                    offered = new Gson().fromJson(response, new TypeToken<List<ReciteritemObject>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    offered = null;
                }
                // When the database read fails, stored stays null; the loop condition below then
                // never runs, so every offered reciter counts as new.
                List<ReciteritemObject> stored = null;
                try {
                    stored = QuranDataManager.getInstance(getApplicationContext()).ensureDatabase().getReciters();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (offered != null) {
                    for (ReciteritemObject reciter : offered) {
                        boolean found = false;
                        // A linear search by id that stops at the first match. With 20 offered and
                        // 10 stored reciters this makes at most 200 comparisons.
                        for (int i = 0; stored != null && i < stored.size() && !found; i++) {
                            found = stored.get(i).getId() == reciter.getId();
                        }
                        if (!found) {
                            newReciters.add(reciter);
                        }
                    }
                }
                showList();
            }

            @Override
            public void onError(String code, String message) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                Toast.makeText(AddNewReciter_Activity.this, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... values) {
            }
        }, ApiUrls.reciterListUrl);
    }

    private void showList() {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        // The adapter is still set below for an empty list, so the list view shows no rows rather
        // than anything from before.
        if (newReciters.isEmpty()) {
            Toast.makeText(this, R.string.No_New_Reciters_available, Toast.LENGTH_SHORT).show();
        }
        List<String> titles = new ArrayList<>();
        for (ReciteritemObject reciter : newReciters) {
            // The title language follows AppPreferences.isArabic at the moment the list is built,
            // not when it is tapped.
            titles.add(AppPreferences.getInstance().isArabic() ? reciter.getReciterTitle() : reciter.getReciterTitleEn());
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped reciter is stored, as a one-item list.
                AppPreferences.getInstance().setReciterItems(Collections.singletonList(newReciters.get(position)));
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
