/*
 * Downloads recitation data for one reciter from a POST endpoint on a background AsyncTask and
 * reports the result to an ApiCallback on the main thread. execute() starts ExecuteServiceCall;
 * doInBackground calls recitationResponse with the constructor's chapter number, which maps it to
 * a chapter id through QuranDataManager, sends a JSON body over HttpURLConnection or reads a
 * simulated asset file, and returns the text. In instant mode that raw text is the result.
 * Otherwise continueWithResponse parses and saves the chapter and calls recitationResponse for the
 * next one, so a single task recurses chapter by chapter. Failures are kept in processException
 * and turned into an error message by onPostExecute.
 */
package app.network;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import api.HttpMethod;
import api.ApiCallback;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.RequestObject;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import api.ApiCallback;
import api.HttpMethod;
import app.core.ApiUrls;
import app.core.QuranDataManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs one recitation fetch off the main thread and reports the outcome to the given
 * ApiCallback; unless isInstant is set, one call walks forward through every chapter up to
 * 114.
 */
public class RecitationLoader {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Starts as the caller's request holder but is replaced by each request built in
     * recitationResponse, so after a chain it holds the last chapter's request.
     */
    ApiRequest connectorTransfer;
    ApiCallback serviceResponse;

    boolean disableDebug = false; // set to true to disable logs

    /**
     * Reciter id copied, as a string, into every request body of the chain.
     */
    int reciterId;
    /**
     * First chapter number to fetch; each number is mapped to a server chapter id before its
     * request.
     */
    int chapterNo;
    private Context mContext;
    /**
     * When true the task fetches one chapter and returns its raw JSON without saving it or moving
     * on.
     */
    boolean isInstant = false;

    public RecitationLoader(Context context, ApiRequest connTransfer, ApiCallback mselfInstance, int argReciterId, int chapterNo, boolean isInstance) {

        mContext = context;
        connectorTransfer = connTransfer;
        serviceResponse = mselfInstance;
        reciterId = argReciterId;
        this.chapterNo = chapterNo;
        isInstant = isInstance;

    }

    /**
     * Execute Actual Http Service Call
     */
    public void execute() {
        // The thread pool executor lets this task run alongside others instead of waiting in the
        // serial queue that execute() uses from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ExecuteServiceCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ExecuteServiceCall().execute();
        }
    }


    private class ExecuteServiceCall extends AsyncTask<String, String, String> {

        /**
         * Failure reason for onPostExecute; set by the early exits, the asset fallback, the stream
         * read, and any exception that reaches doInBackground.
         */
        Exception processException = null;
        String functionName = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // An exception from any chapter in the chain, such as a JSON parse error, ends the
                // whole chain here and the task reports an error.
                result = recitationResponse(chapterNo);
            } catch (Exception e) {
                processException = e;
            }
            return result;
        }

        /**
         * Fetches one chapter and returns its raw JSON in instant mode or the chain's outcome
         * otherwise. It returns null when the chapter id lookup gives 0 or less, or when the
         * request fails.
         */
        private String recitationResponse(int lclChapterNo) throws Exception {

            String result = null;

            // A chapter number without a positive id skips everything below and returns null with
            // no processException, so the default message is shown.
            int lclChapterId = QuranDataManager.getInstance(mContext).getChapterId(lclChapterNo);

            if (lclChapterId > 0) {

                ApiRequest lclconnectorTransfer = new ApiRequest();

                lclconnectorTransfer.setMethod(HttpMethod.POST);
                lclconnectorTransfer.setUrl(ApiUrls.reciterUrl);

                RequestObject requestObject = new RequestObject();
                requestObject.setAudibleBookId(1);
                // The reciter id is sent as a string, e.g. 12 becomes "12".
                requestObject.setReciterId(reciterId+"");
                requestObject.setChapterId(lclChapterId);
                lclconnectorTransfer.setBody(requestObject);

                // Replaces the ApiRequest passed to the constructor, so onPostExecute
                // stores the response on this request object, not on the caller's.
                connectorTransfer = lclconnectorTransfer;

                // The connectivity check runs again for every chapter in the chain, so losing the
                // network part-way stops it with this message.
                if (!QuranDataManager.isNetworkAvailable(mContext)) {
                    processException = new Exception("No internet connection!");
                    return null;
                }


                // The simulation flags come from the new request just built, not from the caller's
                // object.
                if (connectorTransfer.isSimulatedError()) {
                    processException = new Exception("Simulated Error Response");
                    return null;
                }
                InputStream responseStream = null;

                String simulatedResponseFile = connectorTransfer.getSimulatedFile();
                if (simulatedResponseFile == null) {

                    String constructedUrl = connectorTransfer.getUrl();

                    if (constructedUrl == null) {
                        processException = new Exception("Request URL should not be null!");
                        return null;
                    }

                    constructedUrl = constructedUrl.trim();

                    // Construct URL with Query Params
                    Map<String, String> reqQueryParamsMap;
                    boolean isFirstItem = true;
                    reqQueryParamsMap = connectorTransfer.getQueryParams();
                    if (reqQueryParamsMap != null) {
                        // If the URL already has a query string, further params are appended with
                        // "&"; a lone trailing "?" is dropped first and comes back with the first
                        // param, so "?&" never appears.
                        if (constructedUrl.contains("?")) {
                            if (constructedUrl.endsWith("?")) {
                                constructedUrl = constructedUrl.substring(0, constructedUrl.length() - 1);
                            } else {
                                isFirstItem = false;
                            }
                        }
                        for (Map.Entry<String, String> entry : reqQueryParamsMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (isFirstItem) {
                                constructedUrl += "?" + key + "=" + value;
                                isFirstItem = false;
                            } else {
                                constructedUrl += "&" + key + "=" + value;
                            }
                            if (!disableDebug) {
                                Log.d(TAG + " Query Param", key + "=" + value);
                            }
                        }
                    }

                    // Construct URL with Path Params
                    Map<String, String> reqPathParamsMap = connectorTransfer.getPathParams();
                    if (reqPathParamsMap != null) {
                        for (Map.Entry<String, String> entry : reqPathParamsMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();

                            // Each pair is appended as key/value with nothing before the key, so
                            // the URL must already end in a slash for the segments to stay
                            // separate.
                            constructedUrl += key + "/" + value;
                            if (!disableDebug) {
                                Log.d(TAG + " Path Param", key + "/" + value);
                            }
                        }
                    }

                    if (!disableDebug) {
                        Log.d(TAG + " Request URL", constructedUrl);
                    }

                    // Function name for Logging
                    String urlParams[] = constructedUrl.split("/");
                    if (urlParams.length > 0) {
                        functionName = " " + urlParams[urlParams.length - 1];
                    }

                    // Each chapter opens its own connection with a 7000 ms connect timeout.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(constructedUrl).openConnection();
                    httpURLConnection.setConnectTimeout(7000);
                    httpURLConnection.setRequestMethod(connectorTransfer.getMethod().name());

                    Map<String, String> reqHeaderMap = connectorTransfer.getHeaders();
                    if (reqHeaderMap != null) {
                        for (Map.Entry<String, String> entry : reqHeaderMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            httpURLConnection.setRequestProperty(key, value);
                            if (!disableDebug) {
                                Log.d(TAG + " Header Param", key + ": " + value);
                            }
                        }
                    }

                    // Overrides any Content-Type among the request headers, since
                    // setRequestProperty replaces an existing value.
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");

                    // Set Request Body
                    if (connectorTransfer.getMethod() != HttpMethod.GET) {

                        // Reads back the body set above; a missing body is sent as the JSON of an
                        // empty RequestObject.
                        RequestObject requestObject1 = connectorTransfer.getBody();
                        if (requestObject1 == null) {
                            requestObject1 = new RequestObject();
                        }
                        String requestJson = new Gson().toJson(requestObject1);
                        writeRequestBody(httpURLConnection, requestJson);
                        if (!disableDebug) {
                            Log.d(TAG + " Request Body " + functionName, requestJson);
                        }
                    }

                    // Get Response
                    try {
                        // Error statuses make getInputStream throw; this catch only prints the
                        // exception, so responseStream stays null, the method returns null, and
                        // processException may be unset, which gives the default message.
                        httpURLConnection.getResponseCode();
                        responseStream = httpURLConnection.getInputStream();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Simulated Response is present
                    try {
                        responseStream = mContext.getAssets().open(simulatedResponseFile);
                    } catch (Exception e) {
                        processException = new Exception("Please pass valid 'simulated response file' name in Transfer Object to load form Assets!");
                    }
                }

                // A null stream ends this chapter, and with it the rest of the chain, with a null
                // result.
                if (responseStream == null) {
                    return null;
                }

                try {
                    // convertStreamToString wraps read errors in a RuntimeException; this catch
                    // records it and leaves result null, so the check below returns null.
                    result = convertStreamToString(responseStream);
                } catch (Exception e) {
                    processException = e;
                }



                if (result != null) {
                    if (!isInstant) {

                        // In chained mode the raw text is replaced by the chain's outcome, which
                        // is null unless chapter 114 was reached.
                        result = continueWithResponse(result);

                    }
                    return result;
                } else {
                    return null;
                }
            }


            // Reached only when the chapter id lookup fails, so result is still null here.
            return result;

        }

        /**
         * Parses the body as a JSON array of Recitation and finds the chapter number from the
         * first element's chapter id rather than from the number requested. An empty array makes
         * get(0) throw, which ends the chain in doInBackground's catch.
         */
        private String continueWithResponse(String resString) throws Exception {
            String result = null;
            if (resString == null || resString.isEmpty() || resString.equalsIgnoreCase("null")) {
                return null;
            }

            List<Recitation> recitationList;
            recitationList = new Gson().fromJson(resString, new TypeToken<List<Recitation>>() {
            }.getType());

            if (recitationList != null) {

                // If the first recitation's chapter id maps to 113, the list is saved under 113,
                // chapter 114 is fetched next, and its success message is returned back up through
                // this call.
                int lclChapterNo = QuranDataManager.getInstance(mContext).getChapterNumberBySurahId(recitationList.get(0).getChapterId());
                if (lclChapterNo > 0) {
                    Log.d("Recitation Status","Got recitation list and chapterNo   Http Recitation Connector:"+lclChapterNo);

                    QuranDataManager.getInstance(mContext).saveRecitations(recitationList, lclChapterNo);
                    // Fetch the following chapters one by one up to the last chapter (114)
                    if (lclChapterNo < 114) {
                        lclChapterNo++;
                        // Only reaching chapter 114 sets a non-null result, passed back up the
                        // chain, so a failure part-way makes the whole task report an error.
                        result = recitationResponse(lclChapterNo);
                    } else if (lclChapterNo == 114) {
                        result = "Recitation fetched Sucessfully";
                        // The global syncing flag is cleared only on this path; a failure, or a
                        // number above 114, leaves it as it was.
                        QuranApplication.isSyncingRecitations=false;
                    }
                }
            }


            return result;
        }

        /**
         * Returns false after printing the exception if opening or writing the output fails; the
         * caller does not check the result.
         */
        private boolean writeRequestBody(HttpURLConnection connection, String textBody) {
            try {
                // OutputStreamWriter here uses the platform default charset, so the JSON bytes
                // follow it rather than an explicit encoding.
                // The JDK connection (the Robolectric host) sends no body unless output is on.
                connection.setDoOutput(true);
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
                wr.write(textBody);
                wr.flush();
                wr.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(String response) {
            if (!disableDebug) {
                Log.d(TAG + " Response Body " + functionName, response + "");
            }
            if (response != null && !response.isEmpty() && !response.equalsIgnoreCase("null")) {
                connectorTransfer.setResponseBody(response);
                serviceResponse.onSuccess(response);
            } else {
                String errorCode = "PQErr";
                String errorMsg = mContext.getString(R.string.nointernetConnection);
                // Logs the default message and the recorded exception before the final message is
                // chosen.
                Log.d(TAG + " Error Messahe " + functionName, "Error Messahe " + errorMsg + " ata " + processException);
                if (processException != null) {
                    // The try guards the contains calls, which throw when getMessage() returns
                    // null.
                    try {
                        errorMsg = processException.getMessage();
                        if (errorMsg.contains("Unable to resolve host") || errorMsg.contains("times-api.example")) {
                            errorMsg = mContext.getString(R.string.nointernetConnection);
                        }
                    } catch (Exception e) {
                    }
                }
                serviceResponse.onError(errorCode, errorMsg);
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Forwards progress only when a callback was supplied.
            if (serviceResponse != null) {
                serviceResponse.onProgressUpdate(values);
            }
        }
    }

    /**
     * Joins lines without their line breaks, which is fine for JSON but not for bodies where
     * newlines matter; a read failure is thrown so that no partial text is returned.
     */
    private String convertStreamToString(InputStream responseStream) {

        StringBuffer response = new StringBuffer();
        try {
            // Decodes with the platform default charset, since no charset is passed.
            BufferedReader in = new BufferedReader(new InputStreamReader(responseStream));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
        } catch (Exception e) {
            // The wrapped exception goes to the caller's catch around the read, which records it
            // as processException.
            throw new RuntimeException(e);
        }
        String res = response.toString();

        return res;
    }
}
