/*
 * Performs one HTTPS GET and returns its status code and body as an HttpResponse. The constructor
 * fixes the URL and query parameters, and addHeader collects headers that execute copies onto the
 * connection, so headers must be added before execute. execute joins the parameters onto the URL
 * through appendQuery and buildQuery, logs the result, connects with 10-second timeouts and reads
 * the whole body as UTF-8.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import m8.AppLogger;

public class HttpGetRequest {
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    /**
     * Returns the parameters on the GET as a query string
     */
    private String buildQuery(final Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        // Keys and values go in as given, without URL encoding, in the map's iteration order, and
        // a null value yields "key="; for example {a=1, b=null} gives "a=1&b=". A null params map
        // throws NullPointerException here.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        if (!iterator.hasNext()) {
            return "";
        }

        Map.Entry<String, String> param;

        param = iterator.next();
        query.append(param.getKey())
                .append("=")
                .append(param.getValue() != null ? param.getValue() : "");

        while(iterator.hasNext()) {
            param = iterator.next();
            query.append("&")
                    .append(param.getKey())
                    .append("=")
                    .append(param.getValue() != null ? param.getValue() : "");
        }
        return query.toString();
    }

    /**
     * Appends the parameters on the GET as a query string to the passed in URL
     */
    private String appendQuery(final String url, final Map<String, String> params) {
        String query = buildQuery(params);

        if(query.isEmpty()) {
            return url;
        } else {
            if(url.contains("?")) {
                // this URL already has some query's
                if(!url.endsWith("&")) {
                    return url+"&"+query;
                } else {
                    return url+query;
                }
            } else {
                return url+"?"+query;
            }
        }
    }

    /**
     * Read the http response as a String from the input stream
     */
    private String readBody(InputStream inputStream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        int charsRead;
        char[] buffer = new char[8192];
        StringBuilder builder = new StringBuilder();
        while ((charsRead = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, charsRead);
        }

        return builder.toString();
    }

    public HttpResponse execute() throws IOException {
        InputStream inputStream = null;
        int httpResponseCode = 0;
        String responseBody = null;
        HttpsURLConnection urlConnection = null;
        try {
            String encodedUrl = appendQuery(url, params);
            AppLogger.getInstance().log("GET Request URL: " + encodedUrl);
            URL url = new URL(encodedUrl);
            // The cast needs an https URL; a plain http URL opens a connection that is not an
            // HttpsURLConnection and throws ClassCastException.
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10000 /* milliseconds */);
            urlConnection.setConnectTimeout(10000 /* milliseconds */);
            urlConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConnection.connect();

            httpResponseCode = urlConnection.getResponseCode();

            // For error statuses getInputStream throws IOException, so execute propagates that
            // instead of returning a response carrying the code.
            inputStream = urlConnection.getInputStream();

            // Read the response body if there is a stream
            if (inputStream != null) {
                responseBody = readBody(inputStream);
            }
        } finally {
            if(inputStream != null) {
                inputStream.close();
            }
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return new HttpResponse(httpResponseCode, responseBody);
    }

    /**
     * Returns this so calls can be chained; a repeated key replaces the earlier value.
     */
    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
