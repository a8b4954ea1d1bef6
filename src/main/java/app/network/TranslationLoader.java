/*
 * Downloads verse translations for one verse and chapter, stores them locally through
 * QuranDataManager and reports the outcome to an ApiCallback. execute starts FetchTask on the
 * shared thread pool; doInBackground sends either one request for the given translator or one per
 * selected translator. Each request builds a JSON POST, reads the response and hands it to
 * parseAndSave. A request can instead be served from an asset file. The task's error and urlSuffix
 * fields carry state from the background thread to onPostExecute, which chooses between onSuccess
 * and onError.
 */
package app.network;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.os.AsyncTask;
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
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TranslationLoader {

    /**
     * The simple class name, used as the prefix of every log tag.
     */
    private final String tag = getClass().getSimpleName();
    private Context context;
    /**
     * Only used in onPostExecute to keep the response body; request builds a fresh ApiRequest of
     * its own.
     */
    ApiRequest store;
    ApiCallback callback;
    int verseId;
    TranslatorObject translator;
    boolean allTranslators;
    int chapterId;
    /**
     * Not assigned in this class, so it stays false and logging stays on unless it is set from
     * within the package.
     */
    boolean logsSuppressed;

    /**
     * translator is read only when allTranslators is false, so it may be null in all-translators
     * mode.
     */
    public TranslationLoader(Context activity, ApiRequest store, ApiCallback callback, int verseId, int chapterId, boolean allTranslators, TranslatorObject translator) {
        this.context = activity;
        this.store = store;
        this.callback = callback;
        this.verseId = verseId;
        this.translator = translator;
        this.allTranslators = allTranslators;
        this.chapterId = chapterId;
    }



    /**
     * An AsyncTask instance runs only once, so execute creates a new FetchTask for each call.
     */
    private class FetchTask extends AsyncTask<String, String, String> {

        /**
         * Holds the last path segment of the latest request URL, with a leading space, for the log
         * tags.
         */
        String urlSuffix = "";
        /**
         * Set on a failed request and read in onPostExecute; in all-translators mode a later
         * successful request does not clear an earlier error.
         */
        Exception error = null;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {


            try {
                // In single-translator mode the result of the one request is returned. In
                // all-translators mode the result of the last request is returned.
                if (!allTranslators) {
                    return request(translator.getId(), translator.getLanguagesTitle(), translator.getLanguagesTitleAr());
                } else {
                    String result = null;
                    // A null or empty list means no request is made and null is returned, which
                    // onPostExecute reports as an error.
                    ArrayList<TranslatorObject> items = QuranDataManager.getInstance(context).getSelectedTranslators();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            // Each request saves its own translations, but result is overwritten,
                            // so with three translators where only the third fails the method
                            // returns null.
                            result = request(items.get(i).getId(), items.get(i).getLanguagesTitle(), items.get(i).getLanguagesTitleAr());
                        }
                    }
                    return result;
                }
            } catch (Exception e) {
                error = e;
            }


            return null;
        }


        /**
         * Only verseId, chapterId and the translator id vary between requests; the book id, index
         * and count are fixed at 1.
         */
        private String request(int translatorId, String titleEn, String titleAr) throws Exception {

            ApiRequest store = new ApiRequest();
            store.setMethod(HttpMethod.POST);
            store.setUrl(ApiUrls.versesUrl);
            RequestObject object = new RequestObject();
            object.setAudibleBookId(1);
            object.setVersesId(verseId);
            object.setChapterId(chapterId);
            // The id is sent as a string, e.g. 12 becomes "12".
            object.setTranslators("" + translatorId);
            object.setIndex(1);
            object.setCount(1);
            store.setBody(object);
            store.setBody(object);
            InputStream inputStream = null;
            String result = null;
            // Each early return sets error first so onPostExecute can show its message.
            if (!QuranDataManager.isNetworkAvailable(context)) {
                error = new Exception("No internet connection!");
                return null;
            }
            if (store.isSimulatedError()) {
                error = new Exception("Simulated Error Response");
                return null;
            }

            HttpURLConnection urlConnection;


            // With no simulated file the request goes over the network; otherwise the named asset
            // is read as the response.
            if (store.getSimulatedFile() == null) {
                String url = store.getUrl();
                if (url == null) {
                    error = new Exception("Request URL should not be null!");
                    return null;
                }
                StringBuilder sb = new StringBuilder(url.trim());
                Map<String, String> params = store.getQueryParams();
                if (params != null) {
                    // A trailing "?" is dropped, then the first separator depends on whether a "?"
                    // remains: "verses?" with a=1, b=2 becomes "verses?a=1&b=2", while
                    // "verses?x=0" becomes "verses?x=0&a=1&b=2".
                    if (sb.toString().endsWith("?")) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    boolean first = !sb.toString().contains("?");

                    for (Map.Entry<String, String> entry : params.entrySet()) {

                        String paramName = entry.getKey();
                        String paramValue = entry.getValue();

                        if (first) {
                            sb.append("?").append(paramName).append("=").append(paramValue);
                            first = false;
                        } else {
                            sb.append("&").append(paramName).append("=").append(paramValue);
                        }

                        if (!logsSuppressed)
                            Log.d(tag + " Query Param", paramName + "=" + paramValue);
                    }
                }

                params = store.getPathParams();
                if (params != null) {

                    for (Map.Entry<String, String> entry : params.entrySet()) {

                        String paramName = entry.getKey();
                        String paramValue = entry.getValue();

                        // Each pair adds name, "/" and value right after the text built so far,
                        // e.g. id and 5 add "id/5".
                        sb.append(paramName).append("/").append(paramValue);

                        if (!logsSuppressed)
                            Log.d(tag + " Path Param", paramName + "/" + paramValue);
                    }
                }
                if (!logsSuppressed)
                    Log.d(tag + " Request URL", "" + sb.toString());


                // The suffix is the text after the last "/", e.g. a URL ending in "/verses" gives
                // " verses".
                String arr[] = sb.toString().split("/");
                if (arr.length > 0)
                    urlSuffix = " " + arr[arr.length - 1];
                URL uri = new URL(sb.toString());
                urlConnection = (HttpURLConnection) uri.openConnection();
                // Only the connect timeout is set, at 7000 ms; reading uses the connection's
                // default.
                urlConnection.setConnectTimeout(7000);
                urlConnection.setRequestMethod(store.getMethod().name());

                Map<String, String> headers = store.getHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        String paramName = entry.getKey();
                        String paramValue = entry.getValue();
                        urlConnection.setRequestProperty(paramName, paramValue);
                        if (!logsSuppressed)
                            Log.d(tag + " Header Param", paramName + ": " + paramValue);
                    }
                }

                // Set after the custom headers, so it replaces any Content-Type given there.
                urlConnection.setRequestProperty("Content-Type", "application/json");
                if (store.getMethod() != HttpMethod.GET) {
                    // A missing body is sent as an empty RequestObject serialized by Gson rather
                    // than skipped.
                    RequestObject body = store.getBody() != null ? store.getBody() : new RequestObject();
                    Gson gson = new Gson();
                    String json = gson.toJson(body);
                    writeBody(urlConnection, json);
                    if (!logsSuppressed)
                        Log.d(tag + " Request Body " + urlSuffix, "" + json);
                }

                // the status code is not checked; the input stream is read directly
                urlConnection.getResponseCode();
                // For HTTP error statuses getInputStream throws an IOException, which reaches the
                // catch in doInBackground and becomes error.
                inputStream = urlConnection.getInputStream();
            } else {
                try {
                    inputStream = context.getAssets().open(store.getSimulatedFile());
                } catch (Exception e) {
                    // The error is kept and inputStream stays null, so request returns null.
                    error = new Exception("Please pass valid 'simulated response file' name in Transfer Object to load form Assets!");
                }
            }


            // A failed read leaves result null, which parseAndSave turns into a null return.
            if (inputStream != null) {
                try {
                    result = readStream(inputStream);
                } catch (Exception e) {
                    error = e;


                }
                return parseAndSave(result, titleEn, titleAr);
            }
            return null;
        }


        /**
         * Blank text or the literal "null" in any case counts as no data; otherwise the JSON must
         * be an array of VersaWRTPage objects, and an empty array also returns null.
         */
        private String parseAndSave(String result, String titleEn, String titleAr) throws Exception {
            if (result != null && !result.isEmpty() && !result.equalsIgnoreCase("null")) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<VersaWRTPage>>() {
                }.getType();
                List<VersaWRTPage> values = gson.fromJson(result, listType);
                if (values != null && values.size() > 0) {
                    QuranDataManager pref = QuranDataManager.getInstance(context);
                    // Rows are stored under the translator's English and Arabic titles passed in
                    // from doInBackground.
                    pref.insertAllTranslations(values, titleEn, titleAr);
                    return "Success";
                }

            }
            return null;
        }


        /**
         * Writes the JSON with the default charset and closes the stream; failures are printed and
         * reported as false, which request does not check.
         */
        private boolean writeBody(HttpURLConnection con, String params) {

            try {
                // The JDK connection (the Robolectric host) sends no body unless output is on.
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os));
                writer.write(params);
                writer.flush();
                writer.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        }


        @Override
        protected void onProgressUpdate(String... progress) {
            if (callback != null)
                callback.onProgressUpdate(progress);
        }


        /**
         * Runs on the main thread once doInBackground returns.
         */
        @Override
        protected void onPostExecute(String responseString) {
            if (!logsSuppressed)
                Log.d(tag + " Response Body " + urlSuffix, "" + responseString);


            // doInBackground returns either "Success" or null, so this check decides between
            // onSuccess and onError.
            if (responseString != null && !responseString.isEmpty() && !responseString.equalsIgnoreCase("null")) {

                store.setResponseBody(responseString);
                callback.onSuccess(responseString);

            } else {

                // Starts from the generic no-connection text and uses the stored exception's
                // message instead, unless that message is null, mentions an unresolvable host or
                // contains "api.example".
                String error2User = context.getString(R.string.nointernetConnection);
                if (error != null) {
                    error2User = error.getMessage();

                    if (error2User == null || error2User.contains("Unable to resolve host")
                            || error2User.contains("api.example")) {
                        error2User = context.getString(R.string.nointernetConnection);
                    }

                }

                // The same "PQErr" code is passed for every failure, whatever its cause.
                callback.onError("PQErr", error2User);
            }
        }
    }


    /**
     * Joins lines without their line breaks, e.g. "a\nb" becomes "ab"; a read error is printed and
     * the text read so far is returned.
     */
    private String readStream(InputStream is) {
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = "";

            while ((line = br.readLine()) != null) {

                sb.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }


    /**
     * THREAD_POOL_EXECUTOR lets several loaders run at once instead of queuing on the serial
     * executor.
     */
    public void execute() {
        new FetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
