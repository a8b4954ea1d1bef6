package ae.soldavik.quraan.fenrelin;

import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.fenrelin.model.FenreLinModel;
import api.ApiCallback;
import ae.soldavik.quraan.model.RequestObject;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches the promo cards, fills FenreLinActivity.lstFenreLinModel, and opens the card screen
 * when there are cards to show.
 */
public class FetchFenreLinDetails {
    Activity mActivity;
    ApiCallback mServiceResponse;

    public FetchFenreLinDetails(Activity activity, ApiCallback serviceResponse) {
        mActivity = activity;
        this.mServiceResponse = serviceResponse;
    }

    /**
     * With no location, coordinates 0,0 are sent and also stored in the session. saveCardAnswer
     * later reuses them.
     */
    public void getFenreLin(Location mylocation) {
        if (mylocation == null) {
            mylocation = new Location("");//provider name is unecessary
            mylocation.setLatitude(0);
            mylocation.setLongitude(0);
        }
        SessionContext.getInstance().setLatitude(mylocation.getLatitude());
        SessionContext.getInstance().setLongitude(mylocation.getLongitude());
        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
        requestObject.setLatitude(mylocation.getLatitude() + "");
        requestObject.setLongitude(mylocation.getLongitude() + "");
        if (SessionContext.getInstance().isArabic()) {
            // The language id is 2 for Arabic and 1 otherwise.
            requestObject.setLangId(2);
        } else {
            requestObject.setLangId(1);
        }

        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<FenreLinModel>>() {
                }.getType();
                // If the body is not valid JSON, fromJson throws here and neither callback is
                // reached.
                List<FenreLinModel> lclModelList = gson.fromJson(responseBody, type);
                if (lclModelList != null) {
                    if (lclModelList.size() > 0) {
                        // The shared list is replaced only when the response is non-empty. Cards
                        // with type id 1 are skipped.
                        FenreLinActivity.lstFenreLinModel = new ArrayList<>();
                        for (FenreLinModel objModel : lclModelList) {
                            if (objModel.getCardTypeId() != 1) {
                                FenreLinActivity.lstFenreLinModel.add(objModel);
                            }
                        }
                        if (FenreLinActivity.lstFenreLinModel != null && FenreLinActivity.lstFenreLinModel.size() > 0) {
                            if (SessionContext.getInstance().isArabic()) {
                                // The list is reversed for Arabic. CardYesNoFragment then treats
                                // the last index as the starting card.
                                Collections.reverse(FenreLinActivity.lstFenreLinModel);
                            }
                            // The activity is launched only while FullscreenActivity is active.
                            // Otherwise no callback fires at all.
                            if (FullscreenActivity.isActive) {
                                Intent myIntent = new Intent(mActivity, FenreLinActivity.class);
                                mActivity.startActivityForResult(myIntent, 726);
                                // The caller gets "update" when the card screen was opened and an
                                // empty string in every other case.
                                mServiceResponse.onSuccess("update");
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
                // Errors are reported through onSuccess("") as well, so callers never see onError
                // from this class.
                mServiceResponse.onSuccess("");
            }
        };
        FactoryClass.getInstance(mActivity).sendRequest(serviceResponse, "https://api.cards.example/api/AudibleBook/Getcards", requestObject);
    }
}
