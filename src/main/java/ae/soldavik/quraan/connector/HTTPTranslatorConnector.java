/*
 * Fetches one verse's translations from a remote endpoint on a background AsyncTask, stores them
 * locally, then reports the outcome to an ApiCallback on the main thread. The constructor keeps
 * the verse number, chapter id, single translator and a group flag. execute() starts
 * ExecuteServiceCall, whose doInBackground fetches either for that one translator or for each
 * entry of the selected translator list from Utility. For each translator, recitationResponse
 * builds a POST request, sends its JSON body over HttpURLConnection or reads a simulated asset
 * file, and continueWithResponse parses the reply into verses and saves them. Failures are kept in
 * processException, which onPostExecute turns into an error message.
 */
package ae.soldavik.quraan.connector;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.Utility;
import api.HttpMethod;
import api.ApiCallback;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HTTPTranslatorConnector {

    /**
     * Log tag taken from the runtime class's simple name; every debug line below starts with it.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Request holder handed in by the caller; onPostExecute stores a successful response here,
     * while each request is actually built on a separate local object in recitationResponse.
     */
    ConnectorTransfer connectorTransfer;
    ApiCallback serviceResponse;

    boolean disableDebug = false; // set to true to disable logs

    /**
     * Verse number sent as versesId in every request, shared by all translators in group mode.
     */
    int versNo;
    private Context mContext;
    int chapterId, translatorId;
    /**
     * Translator used when isGroupDownload is false; group mode ignores it and reads the selected
     * list instead.
     */
    TranslatorObject mTranslatorObject;
    boolean isGroupDownload = false;

    public HTTPTranslatorConnector(Context context, ConnectorTransfer connTransfer, ApiCallback mService,
                                   int versNo, int chapterId, boolean isGroupDownloadFlag, TranslatorObject mTranslatorObject) {

        mContext = context;
        connectorTransfer = connTransfer;
        serviceResponse = mService;
        this.versNo = versNo;
        this.mTranslatorObject = mTranslatorObject;
        this.isGroupDownload = isGroupDownloadFlag;
        this.chapterId = chapterId;

    }

    /**
     * Execute Actual Http Service Call
     */
    public void execute() {
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time on a shared serial
        // executor, so the thread pool executor is chosen to let several connectors run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ExecuteServiceCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ExecuteServiceCall().execute();
        }
    }


    private class ExecuteServiceCall extends AsyncTask<String, String, String> {

        /**
         * Set by whichever step fails and read in onPostExecute to pick the error message; a later
         * failure overwrites an earlier one.
         */
        Exception processException = null;
        /**
         * Last segment of the request URL with a leading space, appended to log tags.
         */
        String functionName = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {


            try {

                // Any exception thrown below, from the network or from JSON parsing, jumps to the
                // catch, so the task ends with a null result and that exception as its message.
                if (!isGroupDownload) {

                    return recitationResponse(mTranslatorObject.getId(), mTranslatorObject.getLanguagesTitle(), mTranslatorObject.getLanguagesTitleAr());

                }else{
                    ArrayList<TranslatorObject>  lclAddedList=Utility.getInstance(mContext).getSelectedTranslatorList();

                    // A null or empty selected list falls through to return null with no
                    // processException, so onPostExecute shows the default no-internet message.
                    if(lclAddedList!=null && lclAddedList.size()>0){
                        String groupResult = null;
                        for(int i=0;i<lclAddedList.size();i++){
                            // In group mode the result is "Success" only when every translator
                            // was saved.
                            String translatorResult = recitationResponse(lclAddedList.get(i).getId(), lclAddedList.get(i).getLanguagesTitle(), lclAddedList.get(i).getLanguagesTitleAr());
                            // With results Success, null, Success, groupResult is Success at i=0,
                            // null at i=1, and stays null at i=2 because both conditions are
                            // false.
                            groupResult = (i == 0 || groupResult != null) ? translatorResult : null;
                        }
                        return groupResult;
                    }
                }

            } catch (Exception e) {
                processException = e;
            }
            return null;
        }


        /**
         * Performs one fetch for one translator and returns "Success" when at least one verse was
         * parsed and saved, otherwise null; early exits record their reason in processException.
         * The two titles are passed through only to the save step.
         */
        private String recitationResponse(int argTranslatorId, String languagesTitle, String languagesTitleAr) throws Exception {

            String result = null;


            // This local shadows the connectorTransfer field, so the URL, body and simulation
            // settings used below come only from the values set here.
            ConnectorTransfer connectorTransfer = new ConnectorTransfer();

            connectorTransfer.setActionType(HttpMethod.POST);
            connectorTransfer.setRequestUrl("https://media-api.example/api/Verse/GetVersesById");

            RequestObject lclrequestObject = new RequestObject();
            lclrequestObject.setAudibleBookId(1);
            lclrequestObject.setVersesId(versNo);
            lclrequestObject.setChapterId(chapterId);
            // The translator id is sent as a string, e.g. 7 becomes "7".
            lclrequestObject.setTranslators(argTranslatorId+"" );
            lclrequestObject.setIndex(1);
            lclrequestObject.setCount(1);
            connectorTransfer.setRequestObject(lclrequestObject);
            connectorTransfer.setRequestObject(lclrequestObject);



            // Checked before any connection is opened, so an offline call fails fast with this
            // message.
            if (!Utility.isNetworkConnected(mContext)) {
                processException = new Exception("No internet connection!");
                return null;
            }


            // The simulation flags are read from the fresh local request, so they hold whatever a
            // new ConnectorTransfer starts with.
            if (connectorTransfer.isSimulateResponseError()) {
                processException = new Exception("Simulated Error Response");
                return null;
            }
            InputStream responseStream = null;

            String simulatedResponseFile = connectorTransfer.getSimulatedResponseFile();
            // A null simulated file name means a real HTTP call; otherwise the body is read from
            // the app's assets.
            if (simulatedResponseFile == null) {

                String constructedUrl = connectorTransfer.getRequestUrl();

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
                    // For base "x?" with params a=1 and b=2 the trailing "?" is dropped and the
                    // URL becomes "x?a=1&b=2"; for "x?k=v" they are added as "&a=1&b=2". Pairs
                    // follow the map's iteration order and values are not URL-encoded.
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

                        // Each pair is appended as key/value with nothing before the key, so the
                        // URL must already end in a slash for the segments to stay separate.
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

                // A new connection is opened for each translator, with a 7000 ms connect timeout;
                // the method name is the HttpMethod constant's name.
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(constructedUrl).openConnection();
                httpURLConnection.setConnectTimeout(7000);
                httpURLConnection.setRequestMethod(connectorTransfer.getActionType().name());

                Map<String, String> reqHeaderMap = connectorTransfer.getRequestHeaders();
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

                // Set after the caller's headers, and setRequestProperty replaces an existing
                // value, so any Content-Type they supplied is overridden.
                httpURLConnection.setRequestProperty("Content-Type", "application/json");

                // Set Request Body
                if (connectorTransfer.getActionType() != HttpMethod.GET) {

                    // Reads back the body set above; a missing body is sent as the JSON of an
                    // empty RequestObject.
                    lclrequestObject = connectorTransfer.getRequestObject();
                    if (lclrequestObject == null) {
                        lclrequestObject = new RequestObject();
                    }
                    String requestJson = new Gson().toJson(lclrequestObject);
                    writeRequestBody(httpURLConnection, requestJson);
                    if (!disableDebug) {
                        Log.d(TAG + " Request Body " + functionName, requestJson);
                    }
                }

                // Get Response
                httpURLConnection.getResponseCode();
                // The getResponseCode() call above sends the request; getInputStream then throws
                // an IOException for error statuses such as 404 or 500, and that exception reaches
                // doInBackground's catch.
                responseStream = httpURLConnection.getInputStream();

            } else {
                // Simulated Response is present
                try {
                    // An unreadable asset leaves responseStream null, so the method returns null
                    // with this message recorded.
                    responseStream = mContext.getAssets().open(simulatedResponseFile);
                } catch (Exception e) {
                    processException = new Exception("Please pass valid 'simulated response file' name in Transfer Object to load form Assets!");
                }
            }

            if (responseStream != null) {
                String res = null;

                try {
                    // convertStreamToString catches its own read errors and returns the text read
                    // so far, so this catch does not see them.
                    res = convertStreamToString(responseStream);
                } catch (Exception e) {
                    processException = e;
                }
                result = continueWithResponse(res, languagesTitle, languagesTitleAr);
            } else {
                result = null;
            }


            return result;

        }

        /**
         * Returns null for an empty or literal "null" body; otherwise parses a JSON array of
         * VersaWRTPage and, if it has at least one element, saves it with both language titles and
         * returns "Success". Malformed JSON makes Gson throw to the caller.
         */
        private String continueWithResponse(String resString, String lngTitle, String languagesTitleAr) throws Exception {
            String result = null;
            if (resString == null || resString.isEmpty() || resString.equalsIgnoreCase("null")) {
                return null;
            }

            List<VersaWRTPage> verseList;
            verseList = new Gson().fromJson(resString, new TypeToken<List<VersaWRTPage>>() {
            }.getType());

            if (verseList != null && verseList.size() > 0) {
                Utility.getInstance(mContext).insertOrupdateTranslation(verseList, lngTitle,languagesTitleAr);
                result = "Success";
            }


            return result;
        }

        /**
         * Writes the JSON with the platform default charset; on failure it prints the exception
         * and returns false, a value the caller does not check.
         */
        private boolean writeRequestBody(HttpURLConnection connection, String textBody) {
            try {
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
                // Stored on the constructor's request holder, not on the local one built in
                // recitationResponse.
                connectorTransfer.setResponseObject(response);
                serviceResponse.onSuccess(response);
            } else {
                // Every failure uses this same code; only the message varies.
                String errorCode = "PQErr";
                String errorMsg = mContext.getString(R.string.nointernetConnection);
                if (processException != null) {
                    errorMsg = processException.getMessage();
                    // getMessage() can be null, in which case the default message is used.
                    if (errorMsg == null || errorMsg.contains("Unable to resolve host") || errorMsg.contains("times-api.example")) {
                        // Host-resolution failures and messages naming that host are shown to the
                        // user as the no-internet string.
                        errorMsg = mContext.getString(R.string.nointernetConnection);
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
     * Reads the stream line by line and joins the lines with their breaks removed; a read failure
     * is printed and whatever was read so far is returned. The reader is closed only when reading
     * finishes normally.
     */
    private String convertStreamToString(InputStream responseStream) {

        StringBuffer response = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(responseStream));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String res = response.toString();

        return res;
    }
}
