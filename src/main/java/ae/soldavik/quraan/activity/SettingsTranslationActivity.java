/*
 * Lets the user pick a translator from a flat list. When the network is available, it fetches the
 * translation catalogue as JSON and flattens each language's translators into TranslatorObjects
 * tagged with the language title. It saves those through QuranDataManager and shows them. When
 * offline, when the request fails, or when nothing parses, it falls back to the translators
 * already stored. Leaving the screen with back returns RESULT_OK with an empty intent.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.TranslationObject;
import ae.soldavik.quraan.model.TranslatorObject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.TranslatorAdapter;
import app.core.ApiUrls;
import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.ApiCallback;
import app.listener.DataListener;

public class SettingsTranslationActivity extends FragmentActivity {
    private final String simpleName = this.getClass().getName();
    /**
     * Starts empty rather than null, so populateTranslators can tell whether the server path added
     * anything.
     */
    List<TranslatorObject> translators = new ArrayList<>();
    List<TranslationObject> translations;
    ListView listView;

    ImageView backButton;
    TextView titleView;
    ProgressBar progressBar;

    TranslatorAdapter translatorAdapter;

    private void loadTranslationsFromServer() {
        // Runs the parse inside a try whose failures are ignored, so populateTranslators still
        // runs and falls back to the stored list.
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(String successResponse) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // Gson needs the TypeToken to learn the generic list type, which a plain class
                    // literal can't carry.
                    translations = (List<TranslationObject>) new Gson().fromJson(successResponse, new TypeToken<List<TranslationObject>>(){}.getType());

                    if (translations != null && translations.size() > 0) {
                        // Flatten every language's translators into one list
                        for (int jsonFileCounter = 0; jsonFileCounter < translations.size(); jsonFileCounter++) {
                            for (int translatorCounter = 0; translatorCounter < translations.get(jsonFileCounter).getTranslator().size(); translatorCounter++) {
                                TranslatorObject translatorObject = new TranslatorObject();
                                translatorObject.setId(((TranslatorObject) translations.get(jsonFileCounter).getTranslator().get(translatorCounter)).getId());
                                translatorObject.setLanguagesTitle(translations.get(jsonFileCounter).getLanguagesTitle());
                                translatorObject.setTranslatorsName(((TranslatorObject) translations.get(jsonFileCounter).getTranslator().get(translatorCounter)).getTranslatorsName());
                                translators.add(translatorObject);
                            }
                        }

                        // Translators are stored only when the flattening produced at least one.
                        if (translators != null && translators.size() > 0) {
                            QuranDataManager.getInstance(getApplicationContext()).insertTranslators(translators);
                        }
                    }
                } catch (Exception e) {
                }

                populateTranslators();
            }

            @Override
            public void onError(String error, String apiName) {
                // On failure the stored translators are shown, then the spinner is hidden and a
                // no-connection toast appears.
                populateTranslators();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SettingsTranslationActivity.this, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };

        // The request goes out here and the callback above handles the result.
        NotificationHelper.getInstance(this).postUrl(callback, ApiUrls.translatorUrl);
    }

    /**
     * Uses the list in memory when it has entries, otherwise the stored ones. When both are empty
     * no adapter is set and the list stays blank.
     */
    private void populateTranslators() {
        try {
            // Fall back to the stored translators when nothing was loaded
            if (translators == null || translators.size() == 0) {
                translators = QuranDataManager.getInstance(getApplicationContext()).getAllTranslators();
            }

            if (translators != null && translators.size() > 0) {
                translatorAdapter = new TranslatorAdapter(this, translators, translatorListener);
                listView.setAdapter(translatorAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context gets the stored language before resources load, matching
        // SettingsActivity.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The crash handler applies to every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_settings_list);

        listView = (ListView) findViewById(R.id.listView);

        backButton = (ImageView) findViewById(R.id.navigate_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView= (TextView) findViewById(R.id.page_title);
        titleView.setText(getResources().getString(R.string.Settings_translation));
        titleView.setTypeface(QuranDataManager.getInstance(this).getHelveticaBoldFont());

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The stored network flag chooses between the server fetch and the stored-list fallback;
        // the offline path hides the spinner itself.
        if (AppPreferences.getInstance().isNetworkAvailable()) {
            loadTranslationsFromServer();
        } else {
            progressBar.setVisibility(View.GONE);
            populateTranslators();
            Toast.makeText(this, getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
        }

        QuranApplication app = (QuranApplication) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
        super.onBackPressed();
    }

    /**
     * Whatever code and success flag arrive, this rebuilds the adapter over the same translator
     * list so the rows redraw, for example to show a new selection.
     */
    DataListener translatorListener = new DataListener() {
        @Override
        public void onItemSelected(int code, boolean success) {
            if (translators != null && translators.size() > 0) {
                translatorAdapter = new TranslatorAdapter(SettingsTranslationActivity.this, translators, translatorListener);
                listView.setAdapter(translatorAdapter);
            }
        }
    };
}
