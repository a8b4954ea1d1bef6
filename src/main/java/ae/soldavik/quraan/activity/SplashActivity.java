/*
 * Runs the app's startup screen and decides whether to fetch setup data before opening
 * FullscreenActivity. On a launch where the cached "ONESHOT" flag is unset, it chains web
 * requests: the reciter list (skipped if a reciter name is already stored), then translators, then
 * tafsir if the app is in playing state. Each step stores defaults in the database, preferences or
 * the ObjectCache before calling the next. Network errors and empty lists fall back to database
 * copies where handled, and every path ends in openNextScreen. The prefs cache created in onCreate
 * is shared by the callbacks. The connectivity receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.TranslationObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.services.NetworkStateReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.core.ApiUrls;
import app.core.LocaleContextWrapper;
import app.core.NotificationHelper;
import app.core.ObjectCache;
import app.core.QuranDataManager;
import app.core.QuranDbHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import prefs.AppPreferences;

import api.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends Activity {
    List<TranslationObject> translations;
    List<TafsirObject> tafsirs;
    List<ReciteritemObject> reciters;
    QuranDbHelper reciterDb;
    /**
     * Created in onCreate. loadTafsirFromDb and loadTranslatorsFromDb replace it with a new cache
     * on the application context.
     */
    ObjectCache prefs;
    NetworkStateReceiver networkReceiver;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled by flattening the translation response, or replaced wholesale by
     * loadTranslatorsFromDb.
     */
    List<TranslatorObject> translators = new ArrayList<>();

    private void loadReciters() {
        // A stored reciter name means the reciter step already ran, so the chain starts at
        // translations.
        if (AppPreferences.getInstance().getReciterName().length() > 0) {
            loadTranslations();
            return;
        }

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onError(String error, String resultCode) {
                // The next screen is opened first, and the database defaults are then loaded into
                // preferences and cache.
                openNextScreen();
                loadOfflineData();
                getBaseContext();
                Toast.makeText(SplashActivity.this, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }

            @Override
            public void onSuccess(String response) {


                Gson gson = new Gson();
                try {
                    // A parse failure leaves reciters null, which takes the offline fallback
                    // branch below.
                    reciters = gson.fromJson(response, new TypeToken<List<ReciteritemObject>>() {
                    }.getType());
                } catch (Exception e) {
                    reciters = null;
                }

                if (reciters != null && reciters.size() > 0) {
                    try {
                        ReciteritemObject firstRow;

                        // The helper from ensureDatabase is stored in the field so the finally
                        // block can close it.
                        reciterDb = QuranDataManager.getInstance(getApplicationContext()).ensureDatabase();


                        List<ReciteritemObject> lstReciters = reciterDb.getReciters();
                        // A reciter already in the database takes priority over the downloaded
                        // list. The stored id and names all come from the row
                        // selectDefaultReciter picks.
                        if (lstReciters != null && lstReciters.size() != 0) {
                            firstRow = QuranDataManager.selectDefaultReciter(lstReciters);

                            QuranDataManager.getInstance(getApplicationContext()).saveReciterSettings(firstRow);

                            // Stored as a string; BaseDownloadActivity later parses it back with
                            // Integer.parseInt.
                            AppPreferences.getInstance().setReciterId(firstRow.getId() + "");
                            AppPreferences.getInstance().setReciterName(firstRow.getReciterTitle());
                            AppPreferences.getInstance().setReciterNameEnglish(firstRow.getReciterTitleEn());

                        } else {
                            // With no reciter in the database, a default is chosen from the
                            // downloaded list and inserted so later launches read it locally.
                            firstRow = QuranDataManager.selectDefaultReciter(reciters);
                            reciterDb.insertReciter(firstRow);

                            QuranDataManager.getInstance(getApplicationContext()).saveReciterSettings(firstRow);


                            AppPreferences.getInstance().setReciterId(firstRow.getId() + "");
                            AppPreferences.getInstance().setReciterName(firstRow.getReciterTitle());
                            AppPreferences.getInstance().setReciterNameEnglish(firstRow.getReciterTitleEn());
                        }


                        // The chain goes reciters, then translations, then tafsir when isPlaying
                        // is true. Any exception in this block skips loadTranslations and opens
                        // the next screen instead.
                        loadTranslations();

                    } catch (Exception e) {
                        openNextScreen();
                    } finally {
                        // Closes whatever helper the field holds, including after an exception
                        // partway through the block.
                        if (reciterDb != null) {
                            reciterDb.close();
                        }
                    }
                } else {
                    // An empty or unparsable reciter list falls back to the database and then
                    // opens the next screen.
                    loadOfflineData();
                    openNextScreen();
                }
            }

        };

        NotificationHelper.getInstance(SplashActivity.this).postUrl(apiCallback, ApiUrls.reciterListUrl);
    }

    private void loadTafsir() {
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onError(String error, String resultCode) {
                // On failure the first database tafsir, if any, is cached under "TAFSIRARRAY"
                // before moving on.
                loadTafsirFromDb();
                openNextScreen();
                Toast.makeText(SplashActivity.this, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }

            @Override
            public void onSuccess(String response) {

                Gson gson = new Gson();
                try {
                    tafsirs = gson.fromJson(response, new TypeToken<List<TafsirObject>>() {
                    }.getType());
                } catch (Exception e) {
                    tafsirs = null;
                }

                // An empty or unparsable tafsir list does not set "ONESHOT" but still opens the
                // next screen.
                if (tafsirs != null && tafsirs.size() > 0) {
                    // This is the only place "ONESHOT" is set, so later launches skip network
                    // loading only after a tafsir list has loaded once.
                    prefs.putBoolean("ONESHOT", true);

                    // Only the first tafsir entry is cached, as the default.
                    prefs.putObject("TAFSIRARRAY", tafsirs.get(0));
                    getBaseContext();
                    openNextScreen();


                } else {
                    openNextScreen();
                }

            }


        };

        NotificationHelper.getInstance(SplashActivity.this).postUrl(apiCallback, ApiUrls.mufassirUrl);
    }

    private void loadTranslations() {
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onError(String error, String errorCode) {
                openNextScreen();
                getBaseContext();
                Toast.makeText(SplashActivity.this, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }

            @Override
            public void onSuccess(String response) {


                try {
                    Gson gson = new Gson();
                    // Parsing, flattening and storing all sit in one try, so any exception here
                    // just opens the next screen.
                    translations = gson.fromJson(response, new TypeToken<List<TranslationObject>>() {
                    }.getType());

                    if (translations != null && translations.size() > 0) {

                        // Flattens languages into one entry per translator, with the language
                        // titles copied in. For example, two languages with 3 and 1 translators
                        // give 4 entries.
                        for (int i = 0; i < translations.size(); i++) {
                            for (int j = 0; j < translations.get(i).getTranslator().size(); j++) {
                                TranslatorObject translatorObject = new TranslatorObject();
                                translatorObject.setId(translations.get(i).getTranslator().get(j).getId());
                                translatorObject.setLanguagesTitle(translations.get(i).getLanguagesTitle());
                                translatorObject.setLanguagesTitleAr(translations.get(i).getLanguagesTitleAr());

                                translatorObject.setTranslatorsName(translations.get(i).getTranslator().get(j).getTranslatorsName());


                                // The list is not cleared first, so entries are appended to
                                // whatever translators already holds.
                                translators.add(translatorObject);
                            }
                        }


                        if (translators != null && translators.size() > 0) {
                            QuranDataManager.getInstance(getApplicationContext()).insertTranslators(translators);

                            // The first flattened translator becomes the cached default.
                            prefs.putObject("translatorarray", translators.get(0));
                            ArrayList<TranslatorObject> lstTransaltors = QuranDataManager.getInstance(getApplicationContext()).getSelectedTranslators();
                            // A default selected translator is added only when none is selected
                            // yet, so an existing user choice is kept.
                            if (lstTransaltors == null || lstTransaltors.size() == 0) {
                                QuranDataManager.getInstance(getApplicationContext()).insertSelectedTranslator(translators.get(0));
                            }

                            // The tafsir request runs only in playing state; otherwise the chain
                            // ends here.
                            if (AppPreferences.getInstance().isPlaying()) {
                                loadTafsir();
                            } else {
                                openNextScreen();
                                getBaseContext();
                                Toast.makeText(SplashActivity.this, getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            openNextScreen();
                        }

                    } else {
                        openNextScreen();
                    }


                } catch (Exception ex) {
                    openNextScreen();
                }
            }


        };

        NotificationHelper.getInstance(SplashActivity.this).postUrl(apiCallback, ApiUrls.translatorUrl);
    }


    /**
     * The three loads run in this order, and each swallows its own exceptions, so one failure does
     * not stop the others.
     */
    private void loadOfflineData() {
        loadReciterFromDb();
        loadTafsirFromDb();
        loadTranslatorsFromDb();
    }

    private void loadTafsirFromDb() {
        try {
            tafsirs = QuranDataManager.getInstance(getApplicationContext()).getAllTafsirs();

            if (tafsirs != null && tafsirs.size() > 0) {
                prefs = new ObjectCache(getApplicationContext());
                prefs.putObject("TAFSIRARRAY", tafsirs.get(0));

            }
        } catch (Exception ex) {

        }
    }

    private void loadReciterFromDb() {
        try {


            // Opens its own helper rather than using ensureDatabase; the finally block closes it.
            reciterDb = new QuranDbHelper(getApplicationContext());

            reciterDb.openDatabase();


            List<ReciteritemObject> lstReciters = reciterDb.getReciters();

            if (lstReciters != null && lstReciters.size() > 0) {

                // Takes the first database row directly, unlike the online path, which uses
                // selectDefaultReciter.
                QuranDataManager.getInstance(getApplicationContext()).saveReciterSettings(lstReciters.get(0));

                AppPreferences.getInstance().setReciterId((lstReciters.get(0)).getId() + "");
                AppPreferences.getInstance().setReciterName((lstReciters.get(0)).getReciterTitle());
                AppPreferences.getInstance().setReciterNameEnglish((lstReciters.get(0)).getReciterTitleEn());
            }

        } catch (Exception e) {

        } finally {
            if (reciterDb != null) {
                reciterDb.close();
            }
        }
    }


    private void loadTranslatorsFromDb() {
        try {
            translators = QuranDataManager.getInstance(getApplicationContext()).getAllTranslators();


            if (translators != null && translators.size() > 0) {
                prefs = new ObjectCache(getApplicationContext());

                prefs.putObject("translatorarray", translators.get(0));
            }
        } catch (Exception ex) {

        }
    }

    private void openNextScreen() {
        String emailId = QuranDataManager.getInstance(getApplicationContext()).getEmailId();
        // With no stored email this screen is started over and then finished. With an email,
        // finishAffinity first finishes this task's activities so the new screen opens alone.
        if (emailId == null || emailId.isEmpty()) {
            startActivity(new Intent(SplashActivity.this, FullscreenActivity.class));
            finish();
        } else {
            finishAffinity();
            startActivity(new Intent(SplashActivity.this, FullscreenActivity.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the locale from preferences before any resources are resolved.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 restarts this screen with its original intent.
        if (requestCode == 3) {
            startActivity(getIntent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);
        setContentView(R.layout.activity_splash);
        networkReceiver = new NetworkStateReceiver();
        // Must stay paired with unregisterReceiver in onDestroy.
        this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        prefs = new ObjectCache(SplashActivity.this);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        QuranApplication application = (QuranApplication) getApplication();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "12345");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "QuranLaunch");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        // Once "ONESHOT" is set, the network chain is skipped and only a short delay precedes
        // navigation.
        if (!prefs.getBoolean("ONESHOT")) {

            loadReciters();

        } else {

            // The delay runs on a background thread so onCreate returns without blocking;
            // openNextScreen is called from that thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        openNextScreen();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            thread.start();

        }
        Log.d("SplashActivity", "gcmToken - " + AppPreferences.getInstance().getFcmToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }


}
