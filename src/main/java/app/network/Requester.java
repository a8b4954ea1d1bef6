/*
 * Sends one HTTP request described by an ApiRequest, or reads a canned response from the app's
 * assets, and hands the text to an ApiCallback. execute() starts an ExecuteServiceCall task, whose
 * doInBackground builds the URL from query and path params, sets headers, writes a body for
 * non-GET methods and reads the reply. It returns the text, or null with processException set, and
 * onPostExecute then calls onSuccess or onError. The constructor flags pick the body: form-encoded
 * user details for sign-up, JSON user details for other auth calls, otherwise a JSON
 * RequestObject.
 */
package app.network;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.UserDtlObject;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

import api.ApiCallback;
import api.HttpMethod;
import app.core.QuranDataManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one request per execute() call on a background task and reports the result to the
 * ApiCallback on the main thread.
 */
public class Requester {

    private final String TAG = getClass().getSimpleName();
    /**
     * Shared with the caller: it supplies the request parts and, on success, receives the response
     * body through setResponseBody.
     */
    ApiRequest connectorTransfer;
    ApiCallback serviceResponse;
    /**
     * Stays false with the three-argument constructor, so that constructor's requests log URL,
     * params, headers and bodies.
     */
    boolean disableDebug;
    private Context mContext;
    private boolean isAuthRequest;
    private boolean isSignupt = false;

    /**
     * Unlike the other constructors, this one does not read connTransfer here, so debug logging
     * stays on and isSignupt stays false.
     */
    public Requester(Context context, ApiRequest connTransfer, ApiCallback serRespHandler) {
        mContext = context;
        connectorTransfer = connTransfer;
        serviceResponse = serRespHandler;
        isAuthRequest = false;
    }

    /**
     * Calls connTransfer.isDisableDebugging() right away, so connTransfer must be non-null.
     */
    public Requester(Context context, ApiRequest connTransfer, ApiCallback serRespHandler, boolean isAuthReq) {
        mContext = context;
        connectorTransfer = connTransfer;
        serviceResponse = serRespHandler;
        disableDebug = connTransfer.isDisableDebugging();
        isAuthRequest = isAuthReq;
    }

    public Requester(Context context, ApiRequest connTransfer, ApiCallback serRespHandler, boolean isAuthReq, boolean Issignup) {
        mContext = context;
        connectorTransfer = connTransfer;
        serviceResponse = serRespHandler;
        disableDebug = connTransfer.isDisableDebugging();
        isAuthRequest = isAuthReq;
        isSignupt = Issignup;
    }

    /**
     * Each call creates a new task, so calling it twice sends two requests; on API 11+ the
     * thread-pool executor lets tasks run in parallel instead of queuing behind other AsyncTasks.
     */
    public void execute() {

        if (Build.VERSION.SDK_INT >= 11) {

            new ExecuteServiceCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ExecuteServiceCall().execute();
        }
    }

    /**
     * readLine removes line breaks, so a response spread over several lines comes back joined into
     * one string. A read error is thrown so that no partial text is returned.
     */
    private String convertStreamToString(InputStream is) {

        StringBuffer response = new StringBuffer();

        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return response.toString();
    }

    /**
     * Each task keeps its own functionName and processException, so concurrent requests from one
     * Requester do not mix their error text or log tags.
     */
    private class ExecuteServiceCall extends AsyncTask<String, String, String> {

        /**
         * The last URL path segment with a leading space, used only in log tags.
         */
        String functionName = "";
        /**
         * Set by the failure paths before doInBackground returns null, and read on the main thread
         * by onPostExecute to build the error message.
         */
        Exception processException = null;

        @Override
        protected void onPreExecute() {


        }

        protected String doInBackground(String[] params) {

            try {

                // The connectivity check runs first, so an offline device gets an error without
                // any URL being built or connection opened.
                if (!QuranDataManager.isNetworkAvailable(mContext)) {
                    processException = new Exception("No internet connection!");
                    return null;
                }


                if (connectorTransfer.isSimulatedError()) {
                    processException = new Exception("Simulated Error Response");
                    return null;
                }

                // A non-null file name switches to the assets branch, skipping the URL, headers
                // and body entirely.
                String filname = connectorTransfer.getSimulatedFile();

                InputStream responseStream = null;

                if (filname == null) {

                    String url = connectorTransfer.getUrl();


                    if (url == null) {
                        processException = new Exception("Request URL should not be null!");
                        return null;
                    }

                    url = url.trim();


                    boolean isFirstParam = true;

                    // Query Params
                    Map<String, String> reqQueryParamsMap = connectorTransfer.getQueryParams();

                    if (reqQueryParamsMap != null) {

                        // An existing '?' decides how parameters join: "a?" becomes "a", so with
                        // {y:2} it reads "a?y=2", while "a?x=1" plus {y:2} gives "a?x=1&y=2".
                        if (url.contains("?")) {

                            if (url.endsWith("?"))
                                url = url.substring(0, (url.length() - 1));
                            else
                                isFirstParam = false;
                        }

                        for (Map.Entry<String, String> entry : reqQueryParamsMap.entrySet()) {
                            String key = entry.getKey();
                            String val = entry.getValue();

                            if (isFirstParam) {
                                // Keys and values are URL-encoded as UTF-8, so reserved
                                // characters in them stay inside their own parameter.
                                url = url + "?" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(val, "UTF-8");
                                isFirstParam = false;
                            } else {
                                url = url + "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(val, "UTF-8");
                            }


                            // Logs the raw key and value, not the encoded form that goes into the
                            // URL.
                            if (!disableDebug)
                                Log.d(TAG + " Query Param", key + "=" + val);
                        }
                    }

                    // Path Params
                    Map<String, String> reqPathParamsMap = connectorTransfer.getPathParams();

                    if (reqPathParamsMap != null) {
                        for (Map.Entry<String, String> entry : reqPathParamsMap.entrySet()) {
                            String key = entry.getKey();
                            String val = entry.getValue();

                            // Path params are inserted before any query string, each as key + "/" +
                            // val with no separator in front; with "x"→"1" on ".../api/" the URL
                            // becomes ".../api/x/1".
                            int queryStart = url.indexOf('?');
                            url = queryStart < 0 ? url + key + "/" + val
                                    : url.substring(0, queryStart) + key + "/" + val + url.substring(queryStart);

                            if (!disableDebug)
                                Log.d(TAG + " Path Param", key + "/" + val);
                        }
                    }

                    if (!disableDebug)
                        Log.d(TAG + " Request URL", url);

                    // split drops trailing empty strings, so a URL of only slashes yields an empty
                    // array, which the length check guards. For ".../api/x/1?y=2" the last element
                    // is "1?y=2", query string included.
                    String[] _arr = url.split("/");

                    if (_arr.length > 0)
                        functionName = " " + _arr[_arr.length - 1];

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();

                    // Uses the enum constant's name, e.g. GET gives "GET"; a name that is not an
                    // HTTP verb makes setRequestMethod throw, which the outer catch records.
                    httpUrlConnection.setRequestMethod(connectorTransfer.getMethod().name());
                    // Only connecting is bounded, at 7000 ms; reading uses the connection's
                    // default read timeout.
                    httpUrlConnection.setConnectTimeout(7000);

                    // header

                    Map<String, String> reqHeaderMap = connectorTransfer.getHeaders();

                    if (reqHeaderMap != null) {
                        for (Map.Entry<String, String> entry : reqHeaderMap.entrySet()) {
                            String key = entry.getKey();
                            String val = entry.getValue();

                            // Headers must be set before the body is written or the response is
                            // read, because request properties cannot be changed once the
                            // connection is made.
                            httpUrlConnection.setRequestProperty(key, val);

                            if (!disableDebug)
                                Log.d(TAG + " Header Param", key + ": " + val);
                        }
                    }

                    // body
                    if (connectorTransfer.getMethod() != HttpMethod.GET) {

                        // In all three branches a null body object is replaced with a new empty
                        // one, so a non-GET request always writes a body after setting its
                        // Content-Type.
                        if (Requester.this.isAuthRequest) {

                            if (Requester.this.isSignupt) {
                                httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                UserDtlObject requestObject = connectorTransfer.getUserDetails();
                                if (requestObject == null)
                                    requestObject = new UserDtlObject();
                                String json = new Gson().toJson(requestObject);
                                Map<String, Object> map = new HashMap<>();
                                // The Gson round trip turns the object's non-null fields into map
                                // entries; numbers come back as Double, so an int field 5 is sent
                                // as "5.0".
                                Map<String, Object> newYearObj1 = new Gson().fromJson(json, map.getClass());

                                writeRequestBody(httpUrlConnection, newYearObj1, "");
                            } else {
                                httpUrlConnection.setRequestProperty("Content-Type", "application/json");
                                UserDtlObject requestObject = connectorTransfer.getUserDetails();
                                if (requestObject == null)
                                    requestObject = new UserDtlObject();
                                String json = new Gson().toJson(requestObject);
                                writeRequestBody(httpUrlConnection, json);
                            }

                        } else {
                            httpUrlConnection.setRequestProperty("Content-Type", "application/json");


                            RequestObject requestObject = connectorTransfer.getBody();

                            if (requestObject == null)
                                requestObject = new RequestObject();

                            String json = new Gson().toJson(requestObject);

                            writeRequestBody(httpUrlConnection, json);

                            if (!disableDebug)
                                Log.d(TAG + " Request Body " + functionName, json);
                        }


                    }


                    // getInputStream throws for status codes of 400 and above, so a refusal's
                    // body, the server's message, is read from the error stream as the error text.
                    if (httpUrlConnection.getResponseCode() >= 400 && httpUrlConnection.getErrorStream() != null) {
                        processException = new Exception(convertStreamToString(httpUrlConnection.getErrorStream()));
                        return null;
                    }
                    // If the status is 400 or above and there is no error stream, getInputStream
                    // throws an IOException, which the outer catch turns into processException.
                    responseStream = httpUrlConnection.getInputStream();
                } else {
                    try {
                        responseStream = mContext.getAssets().open(filname);
                    } catch (Exception e) {

                        // responseStream stays null, so the code skips reading and returns null
                        // with this message.
                        processException = new Exception("Please pass valid 'simulated response file' name in Transfer Object to load form Assets!");
                    }
                }

                if (responseStream != null) {

                    try {
                        // convertStreamToString wraps read errors in a RuntimeException, whose
                        // message is the cause's toString, e.g. "java.io.IOException: ...".
                        return convertStreamToString(responseStream);
                    } catch (Exception e) {
                        processException = e;
                    }
                }

            } catch (Exception e) {
                // Catches everything else (bad URL, encoding, connect timeout, I/O), and its
                // message becomes the error text in onPostExecute.
                processException = e;
            }


            return null;
        }

        /**
         * A write failure is only printed, and the request still goes on to read the response
         * status.
         */
        private boolean writeRequestBody(HttpURLConnection httpUrlConnection, String json) {
            boolean success = false;
            try {
                // The JDK connection (the Robolectric host) sends no body unless output is on.
                httpUrlConnection.setDoOutput(true);
                // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android.
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(httpUrlConnection.getOutputStream()));
                wr.write(json);
                wr.flush();
                wr.close();

                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return success;
        }


        /**
         * Builds an application/x-www-form-urlencoded body; {name:"a b", age:5.0} becomes
         * "name=a+b&age=5.0", in the map's iteration order.
         */
        private boolean writeRequestBody(HttpURLConnection httpUrlConnection, Map<String, Object> reqParams, String from) {
            boolean success = false;
            try {

                StringBuilder result = new StringBuilder();
                boolean first = true;
                Log.e("called###", "####called inside");
                for (Map.Entry<String, Object> entry : reqParams.entrySet()) {
                    String key = entry.getKey();
                    // String concatenation turns a null value into the text "null" instead of
                    // throwing.
                    String val = "" + entry.getValue();

                    if (first)
                        first = false;
                    else
                        result.append("&");

                    result.append(URLEncoder.encode(key, "UTF-8"));
                    result.append("=");
                    result.append(URLEncoder.encode(val, "UTF-8"));

                }

                String json = result.toString();

                // The JDK connection (the Robolectric host) sends no body unless output is on.
                httpUrlConnection.setDoOutput(true);
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(httpUrlConnection.getOutputStream()));
                wr.write(json);
                wr.flush();
                wr.close();
                Log.e("called###", "####called inside");
                if (!disableDebug)
                    Log.d(TAG + " Request Body ", json);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return success;
        }


        @Override
        protected void onPostExecute(String response) {

            if (!disableDebug)
                Log.d(TAG + " Response Body " + functionName, "" + response);

            // A body that is null, empty, or the literal text "null" in any case counts as a
            // failure, so only real content reaches onSuccess.
            if (response != null && !response.isEmpty() && !response.equalsIgnoreCase("null")) {
                // The body is stored on the request before the callback runs, so the callback can
                // also read it from the ApiRequest.
                connectorTransfer.setResponseBody(response);

                serviceResponse.onSuccess(response);
            } else {
                // Every failure reports this same code, so callers can only tell causes apart by
                // the message.
                String error_code = "PQErr";

                // The default message covers a failure with no exception or no exception message,
                // such as a successful status with an empty body.
                String messege = mContext.getString(R.string.nointernetConnection);

                if (processException != null && processException.getMessage() != null) {
                    messege = processException.getMessage();

                    // Host-resolution failures, and messages containing this text, are shown as
                    // the no-internet message instead of the raw exception text.
                    if (messege.contains("Unable to resolve host") || messege.contains("service.example")) {
                        messege = mContext.getString(R.string.nointernetConnection);
                    }
                }

                serviceResponse.onError(error_code, messege);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {


            // Values are forwarded only when a callback is set.
            if (serviceResponse != null)
                serviceResponse.onProgressUpdate(values);
        }

    }

}
