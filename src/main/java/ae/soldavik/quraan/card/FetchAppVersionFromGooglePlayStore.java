/*
 * Decides after startup whether to show the card screen. The constructor fetches Firebase Remote
 * Config at once. When the fetch succeeds and app_version is above 60, it posts a request for the
 * cards in the current language. The parsed cards go into CardUpdateActivity's static list, and
 * that activity is started for a result when auto scroll is enabled. The caller hears back through
 * onSuccess, with "update" when the card screen was launched and an empty string in the other
 * handled cases, including failures.
 */
package ae.soldavik.quraan.card;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.RequestObject;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import prefs.AppPreferences;

import app.core.ApiUrls;
import app.core.NotificationHelper;

import java.util.List;

import api.ApiCallback;

public class FetchAppVersionFromGooglePlayStore {

    Activity mActivity;
    ApiCallback mServiceResponse;
    String newVersion;

    public FetchAppVersionFromGooglePlayStore(Activity activty, ApiCallback serviceResponse) {
        mActivity=activty;
        mServiceResponse =serviceResponse;
        // Creating the object is enough to start the whole chain; no further call is needed.
        getVersionUpdate();

    }
    private void getCardList() {
        Log.d("CardUpdateActivity", "CardUpdateActivity getCardList");

        RequestObject rqo= new RequestObject();
        rqo.setAudibleBookId(1);
        if(AppPreferences.getInstance().isArabic()){
            rqo.setLangId(2);
        }else{
            rqo.setLangId(1);
        }

        // Every handled outcome, including a failed request, is reported to the caller as
        // onSuccess, never through onError.
        ApiCallback paring= new ApiCallback() {

            @Override
            public void onProgressUpdate(String... progressUpdate) { }

            @Override
            public void onSuccess(String message) {
                Log.d("CardUpdateActivity", "CardUpdateActivity "+message);
                // Stores the parsed cards in the activity's static list, which CardUpdateActivity
                // reads when it starts. A body that is not valid JSON gives the caller an empty
                // success.
                try {
                    // The TypeToken keeps the generic List<CardModel> type that erasure would
                    // otherwise lose, so Gson builds CardModel items instead of maps.
                    CardUpdateActivity.lstCardModel = new Gson().fromJson(message,
                            new TypeToken<List<CardModel> >(){}.getType());
                } catch (JsonParseException e) {
                    mServiceResponse.onSuccess("");
                    return;
                }
                if (CardUpdateActivity.lstCardModel != null && CardUpdateActivity.lstCardModel.size() > 0) {
                    // With cards present but autoScrollEnabled off, nothing is launched and
                    // the caller receives an empty success.
                    if(FullscreenActivity.autoScrollEnabled) {
                        Intent intent = new Intent(mActivity, CardUpdateActivity.class);

                        FullscreenActivity.isMuted = true;
                        // Request code 728 lets the calling activity match the result in
                        // onActivityResult; CardUpdateActivity sets RESULT_OK on its first back
                        // press.
                        mActivity.startActivityForResult(intent, 728);
                        mServiceResponse.onSuccess("update");
                    } else {
                        mServiceResponse.onSuccess("");
                    }
                }else{

                    mServiceResponse.onSuccess("");
                }

            }

            @Override
            public void onError(String Url, String errorMessage) {

                mServiceResponse.onSuccess("");
            }
        };
       // The card result arrives later through the callback above, not from this call.
       NotificationHelper.getInstance(mActivity).postRequestObject(
                paring,
                ApiUrls.cardsByLangUrl,
                rqo);
    }
    private void getVersionUpdate(){
        // Default settings are built and applied asynchronously; the fetch below does not wait for
        // them.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
        FirebaseRemoteConfig mFirebaseRemoteConfig=FirebaseRemoteConfig.getInstance();

            // fetch takes a minimum interval in seconds, so with 1 almost every construction
            // reaches the Remote Config service.
            mFirebaseRemoteConfig.fetch(1L).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                try {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activate();
                        long versionCodeCurrent = mFirebaseRemoteConfig.getLong("app_version");
                        Log.d("appvesrion", "appvesrion " + versionCodeCurrent);
                        // For example, a value of 61 leads to the card request, while 60 or a
                        // missing key reports an empty success.
                        if (versionCodeCurrent > 60) {
                            getCardList();
                        }else {
                           mServiceResponse.onSuccess("");
                        }
                    }else{
                        mServiceResponse.onSuccess("");

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mServiceResponse.onSuccess("");
                }
                }
            });

    }

}
