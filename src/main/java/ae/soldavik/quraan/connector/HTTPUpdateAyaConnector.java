/*
 * Downloads aya data one page at a time in a background AsyncTask, starting from the page number
 * Utility reports as last updated and moving on by one after each page is stored, up to page 604.
 * For each page, the page id goes into the shared ConnectorTransfer's request object. A URL is
 * built from the transfer's base URL, query parameters and path parameters, and the HTTP request
 * is sent with an optional JSON or form body; when a simulated response file is set, a bundled
 * asset is read instead. Gson parses each response into a list of PageWRT, which Utility stores.
 * The outer response field carries the final text to onPostExecute, which reports success or an
 * error message to the ApiCallback on the UI thread.
 */
package ae.soldavik.quraan.connector;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.Utility;
import api.HttpMethod;
import api.ApiCallback;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.UserDtlObject;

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
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTTPUpdateAyaConnector {
	private final String TAG = getClass().getSimpleName();
	ConnectorTransfer connectorTransfer;
	ApiCallback serviceResponse;
	private Context mContext;
    /**
     * Read only when isAuthRequest is true and the method is not GET; it selects a URL-encoded
     * form body built from the UserDtlObject instead of a JSON body.
     */
    private boolean isSignupt=false;
    /**
     * Shared by updateAllAya and doInBackground; it becomes "Success" only once page 604 is
     * stored, so a run that stops earlier returns whatever the field held before.
     */
    String response=null;
	/** Disable debug logs */
	boolean disableDebug;

	/** flag to set Authentication Services */
	private boolean isAuthRequest;

	/**
	 * Send service request with all Connector Transfer parameters
	 *
	 * @param context
	 * @param connectorTransfer
	 *            Connector Transfer parameters
	 * @param serviceResponse
	 *            Response listener class object
	 */
	public HTTPUpdateAyaConnector(Context context, ConnectorTransfer connectorTransfer,
                                  ApiCallback serviceResponse) {
		mContext = context;
		this.connectorTransfer = connectorTransfer;
		this.serviceResponse = serviceResponse;
		// This constructor leaves disableDebug at false, so debug logging stays on.
		this.isAuthRequest = false;
	}

	/**
	 * Send service request with all Connector Transfer parameters
	 *
	 * @param context
	 * @param connectorTransfer
	 *            Connector Transfer parameters
	 * @param serviceResponse
	 *            Response listener class object
	 * @param isAuthentication
	 *            Flag to set whether the service is Authentication service or
	 *            not
	 */
	public HTTPUpdateAyaConnector(Context context, ConnectorTransfer connectorTransfer,
                                  ApiCallback serviceResponse, boolean isAuthentication) {
		mContext = context;
		this.connectorTransfer = connectorTransfer;
		this.serviceResponse = serviceResponse;
		// Debug logging follows the transfer object here, so connectorTransfer must be non-null
		// for this constructor.
		this.disableDebug = connectorTransfer.isDisableDebugging();
		this.isAuthRequest = isAuthentication;
	}

    public HTTPUpdateAyaConnector(Context context, ConnectorTransfer connectorTransfer,
                                  ApiCallback serviceResponse, boolean isAuthentication,boolean isSignupt ) {
        mContext = context;
        this.connectorTransfer = connectorTransfer;
        this.serviceResponse = serviceResponse;
        this.disableDebug = connectorTransfer.isDisableDebugging();
        this.isAuthRequest = isAuthentication;
        this.isSignupt = isSignupt;
    }

	/**
	 * Fire service request
	 */
	public void execute() {

		// From Honeycomb on, executeOnExecutor runs the task on the shared thread pool rather than
		// queuing it behind other AsyncTasks on the serial executor; older versions use plain
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new ExecuteServiceCall().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new ExecuteServiceCall().execute();
		}
	}



	/**
	 * AsyncTask to execute the service call
	 *
	 *
	 */
	private class ExecuteServiceCall extends
			AsyncTask<String, String, String> {
		/**
		 * Last URL path segment with a leading space, used only to label debug logs; after a
		 * multi-page run it holds the value from the last page fetched.
		 */
		String functionName = "";
		/**
		 * Holds the latest failure from any page fetch; onPostExecute reads its message only when
		 * the response is null or empty.
		 */
		Exception processException = null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {



		try{

			int lastupdatePage= Utility.getInstance(mContext).getLastUpdatedPage();
			response=	updateAllAya(lastupdatePage);
		}catch (Exception e)
			{
				// An exception thrown by Utility or by the connection is kept for onPostExecute,
				// and response keeps whatever value it already had.
				processException=e;
			}


			return response;
		}

        // Fetches and stores the given page, then continues recursively up to page 604
        private String updateAllAya(int lastupdatePage) throws Exception{
		// A null body ends the chain without storing anything, leaving any cause in
		// processException.
		String responseBody=fetchAyaPerPage(lastupdatePage);

		if(responseBody!=null)
		{
			List<PageWRT> ayaListByPage=null;
			try {
				Gson gson = new Gson();
				Type listType = new TypeToken<List<PageWRT>>() {}.getType();
				ayaListByPage = gson.fromJson(responseBody, listType);

				if(ayaListByPage!=null)
				{
					// The page number comes from the first element only; an empty list throws here
					// and is caught below, so the chain ends with null.
					PageWRT page = ayaListByPage.get(0);
					int lclPageNo=page.getPageNumber();
					Utility.getInstance(mContext).updatePageData(ayaListByPage);

					// For example, a list for page 603 is stored and page 604 is fetched next;
					// storing page 604 sets response to "Success". The recursive call's return
					// value is dropped, because the deepest call sets the shared field that every
					// level returns.
					if(lclPageNo < 604)
					{
						updateAllAya(lclPageNo+1);
					}
					else if(lclPageNo == 604)
					{
						//update to UI
						response = "Success";
					}
				}

			}catch (Exception e)
			{
				// A parse or storage failure ends the whole chain with null and does not record
				// the exception.
				return null;
			}

		}

    		return response;

        }

        /**
         * Returns one page's body text or null; most failure paths store their cause in
         * processException, while errors from opening, sending or reading the connection are
         * thrown to doInBackground.
         */
        private String fetchAyaPerPage(int lastupdatePage) throws Exception{

			String output = null;
			// The page id is written into the shared request object, which is sent as the body
			// only for non-GET requests that are not auth requests.
			connectorTransfer.getRequestObject().setPageId(""+lastupdatePage);
			if (!Utility.isNetworkConnected(mContext)) {
				processException = new Exception("No internet connection!");
			} else {
				if (connectorTransfer.isSimulateResponseError()) {
					processException = new Exception("Simulated Error Response");
				} else {
					String simulatedResponseFile = connectorTransfer
							.getSimulatedResponseFile();
					InputStream responseStream = null;
					if (simulatedResponseFile == null) {
						String constructedUrl = connectorTransfer
								.getRequestUrl();
						if (constructedUrl == null) {
							processException = new Exception(
									"Request URL should not be null!");
							return null;
						}
						constructedUrl = constructedUrl.trim();

						// Decides whether the next query parameter starts with "?" or "&".
						boolean isFirstItem = true;

						Map<String, String> reqQueryParamsMap = connectorTransfer
								.getQueryParams();
						if (reqQueryParamsMap != null) {
							// When the URL already has a query string, parameters are joined with
							// "&"; a trailing "?" is dropped first and re-added by the first
							// parameter, so "a?" plus x=1 gives "a?x=1".
							if (constructedUrl.contains("?")) {
								// append to query string
								if (constructedUrl.endsWith("?")) {
									constructedUrl = constructedUrl.substring(0, constructedUrl.length() - 1);
								} else {
									isFirstItem = false;
								}
							}

							for (Map.Entry<String, String> entry : reqQueryParamsMap
									.entrySet()) {
								String key = entry.getKey();
								String value = entry.getValue();
								if (isFirstItem) {
									constructedUrl += "?" + key + "=" + value;
									isFirstItem = false;
								} else {
									constructedUrl += "&" + key + "=" + value;
								}

								if (!disableDebug) {
									Log.d(TAG + " Query Param",
											key + "=" + value);
								}
							}
						}

						Map<String, String> reqPathParamsMap = connectorTransfer
								.getPathParams();
						if (reqPathParamsMap != null) {
							for (Map.Entry<String, String> entry : reqPathParamsMap
									.entrySet()) {
								String key = entry.getKey();
								String value = entry.getValue();
								constructedUrl += key + "/" + value;
								if (!disableDebug) {
									Log.d(TAG + " Path Param", key + "/"
											+ value);
								}
							}

						}

						if (!disableDebug) {
							Log.d(TAG + " Request URL", constructedUrl);
						}

						String[] urlParamsArr = constructedUrl.split("/");
						if (urlParamsArr.length > 0) {
							functionName = " "
									+ urlParamsArr[urlParamsArr.length - 1];
						}

						URL url = new URL(constructedUrl);

						HttpURLConnection connection = (HttpURLConnection) url
								.openConnection();
						// The request method is the enum constant name, so HttpMethod names
						// must match HTTP verbs such as GET or POST.
						connection.setRequestMethod(connectorTransfer
								.getActionType().name());
						// Connecting gives up after 7000 ms; the read timeout is left at the
						// connection's default.
						connection.setConnectTimeout(7000);


						Map<String, String> reqHeaderMap = connectorTransfer
								.getRequestHeaders();
						if (reqHeaderMap != null) {

							for (Map.Entry<String, String> entry : reqHeaderMap
									.entrySet()) {
								String key = entry.getKey();
								String value = entry.getValue();
								connection.setRequestProperty(key, value);
								if (!disableDebug) {
									Log.d(TAG + " Header Param", key + ": "
											+ value);
								}
							}
						}

						// A GET carries no body, so the page id set above reaches the server only
						// if it also appears among the query or path parameters.
						if (connectorTransfer.getActionType() != HttpMethod.GET) {
							// Write Request

							if (isAuthRequest) {

						        if(isSignupt){
                                    connection.setRequestProperty(
                                            "Content-Type",
                                            "application/x-www-form-urlencoded");
                                    UserDtlObject requestObject = connectorTransfer
                                            .getUserDtlObject();
                                    if (requestObject == null) {
                                        requestObject = new UserDtlObject();
                                    }
                                    // Converting the object to JSON and back into a generic map
                                    // turns its fields into form pairs; Gson reads numbers in such
                                    // a map as doubles, so an int field 5 is sent as "5.0".
                                    String requestJson = new Gson().toJson(requestObject);
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    Map<String, Object> paramMap = new Gson().fromJson(
                                            requestJson, map.getClass());

                                    // Write Request
                                    writeRequestBody(connection, paramMap, "");



                                }else {
                                    connection.setRequestProperty(
                                            "Content-Type",
                                            "application/json");
                                    UserDtlObject requestObject = connectorTransfer
                                            .getUserDtlObject();
                                    if (requestObject == null) {
                                        requestObject = new UserDtlObject();
                                    }
                                    String requestJson = new Gson().toJson(requestObject);

                                    // Write Request
                                    writeRequestBody(connection, requestJson);

                                }

							} else {
								connection.setRequestProperty("Content-Type",
										"application/json");
								RequestObject requestObject = connectorTransfer
										.getRequestObject();
								if (requestObject == null) {
									requestObject = new RequestObject();
								}
								String requestJson = new Gson()
										.toJson(requestObject);

								// Write Request
								writeRequestBody(connection, requestJson);
								if (!disableDebug) {
									Log.d(TAG + " Request Body " + functionName,
											requestJson);
								}
							}

						}

						// getResponseCode sends the request and waits for the status; for a status
						// of 400 or more, getInputStream then throws and the exception leaves
						// doInBackground.
						connection.getResponseCode();

						responseStream = connection.getInputStream();
					} else {
						// Read response from local file
						try {
							// An asset that cannot be opened leaves responseStream null, so this
							// page returns null with the explanatory message stored.
							responseStream = mContext.getAssets().open(
									simulatedResponseFile);
						} catch (Exception e) {
							processException = new Exception(
									"Please pass valid 'simulated response file' name in Transfer Object to load form Assets!");
						}
					}

					if (responseStream != null) {
						try {
							// The read error is kept and output stays null, so updateAllAya stops
							// at this page.
							output = convertStreamToString(responseStream);
						} catch (Exception e) {
							processException = e;
						}

					}
				}
			}

			return output;
		}

		/**
		 * Writes the text in the writer's default charset and returns whether it succeeded;
		 * callers ignore the result, so a failed write surfaces only when the response is read.
		 */
		private boolean writeRequestBody(HttpURLConnection connection,
				String textBody) {
			boolean success = false;
			try {
				BufferedWriter wr = new BufferedWriter(
						new OutputStreamWriter(connection.getOutputStream()));
				wr.write(textBody);
				wr.flush();
				wr.close();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}

		private boolean writeRequestBody(HttpURLConnection connection,
				Map<String, Object> reqParams, String outSourceString) {
			boolean success = false;
			try {
				StringBuilder result = new StringBuilder();
				boolean first = true;
                Log.e("called###", "####called inside");
				for (Map.Entry<String, Object> entry : reqParams.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue() + "";

					if (first)
						first = false;
					else
						result.append("&");

					result.append(URLEncoder.encode(key, "UTF-8"));
					result.append("=");
					result.append(URLEncoder.encode(value, "UTF-8"));
				}

				String reqBody = result.toString();

				BufferedWriter wr = new BufferedWriter(
						new OutputStreamWriter(connection.getOutputStream()));
				wr.write(reqBody);
				wr.flush();
				wr.close();
                Log.e("called###", "####called inside");
				if (!disableDebug) {
					Log.d(TAG + " Request Body ", reqBody);
				}

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}

		@Override
		protected void onPostExecute(String response) {
			
			if (!disableDebug) {
				Log.d(TAG + " Response Body " + functionName, response + "");

			}

			// An empty result or the literal text "null" counts as a failure, just like null; the
			// error code is always "PQErr".
			if (response == null || response.isEmpty() || response.equalsIgnoreCase("null")) {
				String errCode = "PQErr";
				String errMsg = mContext
						.getString(R.string.nointernetConnection);

				// With no recorded exception, the generic no-connection text from resources is
				// shown.
				if (processException != null) {

					errMsg = processException.getMessage();

					// A missing message, or one about host resolution or that host name, is
					// replaced by the same no-connection text, so a DNS failure reads like being
					// offline.
					if (errMsg == null || errMsg.contains("Unable to resolve host")
							|| errMsg.contains("updates.example")) {

						errMsg = mContext
								.getString(R.string.nointernetConnection);
					}
				}
				serviceResponse.onError(errCode, errMsg);

			} else {
				// The text is stored on the transfer object before the callback runs; after a
				// complete run this text is "Success", not a page body.
				connectorTransfer.setResponseObject(response);
				serviceResponse.onSuccess(response);

			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			if(serviceResponse!=null){
				serviceResponse.onProgressUpdate(values);
			}
		}
	}

	/**
	 * Reads line by line and joins the lines without separators, so line breaks in the body are
	 * lost; this leaves JSON intact but alters multi-line text.
	 */
	private String convertStreamToString(InputStream responseStream) {
		StringBuffer response = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					responseStream));
			String inputLine;

			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();

		} catch (Exception e) {
			// A read error is thrown so that no partial text is returned.
			throw new RuntimeException(e);
		}
		return response.toString();

	}

}
