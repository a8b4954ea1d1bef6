/*
 * Requests the card list for the stored device id, coordinates and language, then answers the
 * caller's callback only through onSuccess. It passes "update" after launching FenreLinActivity,
 * and an empty string for every other outcome handled here: a network error, an unparsable or null
 * body, an empty list, or autoScrollEnabled being false.
 */
package app.fenrelin.ui;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import api.ApiCallback;
import ae.soldavik.quraan.model.RequestObject;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import model.CardInfo;
import prefs.AppPreferences;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches the promo cards, fills FenreLinActivity.cards, and opens the card screen
 * when there are cards to show.
 */
public class VerseLoadTask {
    Activity mActivity;
    /**
     * The caller's callback. The inner callback in start turns each outcome into a single
     * onSuccess call on it.
     */
    ApiCallback mServiceResponse;

    public VerseLoadTask(Activity activity, ApiCallback serviceResponse) {
        mActivity = activity;
        this.mServiceResponse = serviceResponse;
    }

    /**
     * Sends the stored coordinates (0,0 when none), which saveCardAnswer reuses.
     */
    public void start() {
        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setDeviceId(AppPreferences.getInstance().getDeviceId());
        requestObject.setLatitude(AppPreferences.getInstance().getLatitude() + "");
        requestObject.setLongitude(AppPreferences.getInstance().getLongitude() + "");
        // Language id 2 is sent for Arabic and 1 otherwise.
        if (AppPreferences.getInstance().isArabic()) {
            requestObject.setLangId(2);
        } else {
            requestObject.setLangId(1);
        }

        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<CardInfo>>() {
                }.getType();
                // If the body is not valid JSON, the caller gets an empty string.
                List<CardInfo> lclModelList;
                try {
                    lclModelList = gson.fromJson(responseBody, type);
                } catch (JsonParseException e) {
                    mServiceResponse.onSuccess("");
                    return;
                }
                if (lclModelList != null) {
                    if (lclModelList.size() > 0) {
                        // The shared list is replaced only when the response is non-empty.
                        FenreLinActivity.cards = new ArrayList<>(lclModelList);
                        if (FenreLinActivity.cards != null && FenreLinActivity.cards.size() > 0) {
                            if (AppPreferences.getInstance().isArabic()) {
                                // In Arabic the order is reversed, so the server's first card ends
                                // up at the last index.
                                Collections.reverse(FenreLinActivity.cards);
                            }
                            // The activity is launched only while FullscreenActivity is active.
                            // Otherwise the caller gets an empty string.
                            if (FullscreenActivity.autoScrollEnabled) {
                                Intent myIntent = new Intent(mActivity, FenreLinActivity.class);
                                // The card screen's result comes back to mActivity's
                                // onActivityResult under request code 726, and the caller is then
                                // told "update".
                                mActivity.startActivityForResult(myIntent, 726);
                                mServiceResponse.onSuccess("update");
                            } else {
                                mServiceResponse.onSuccess("");
                            }
                        } else {
                            mServiceResponse.onSuccess("");
                        }
                    } else {
                        mServiceResponse.onSuccess("");
                    }
                } else {
                    mServiceResponse.onSuccess("");
                }

            }

            @Override
            public void onProgressUpdate(String... strings) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mServiceResponse.onSuccess("");
            }
        };
        // The request is posted through NotificationHelper; the callback built above handles both
        // its success and its error.
        NotificationHelper.getInstance(mActivity).postRequestObject(serviceResponse, ApiUrls.cardsUrl, requestObject);
    }
}
