package app.network;

import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.UserDtlObject;

import java.util.Map;

import api.HttpMethod;

/**
 * One request as the loaders send it: method, URL, the JSON body (a RequestObject, or a
 * UserDtlObject for user calls), optional query/path params and headers, and the response body
 * once it has come back. A simulated file name makes the loaders read the answer from the assets.
 */
public class ApiRequest {

    private HttpMethod method;
    private String url;
    private RequestObject body;
    private UserDtlObject userDetails;
    /**
     * When true, RecitationLoader fails the request with "Simulated Error Response" before any
     * connection or asset read.
     */
    private boolean simulatedError;
    /**
     * With a file name set, the loader ignores the URL, params, headers, method and body.
     */
    private String simulatedFile;
    /**
     * Appended to the URL unencoded, in the map's iteration order.
     */
    private Map<String, String> queryParams;
    private Map<String, String> pathParams;
    /**
     * A Content-Type given here is overridden with application/json.
     */
    private Map<String, String> headers;
    /**
     * Set by the loader only on a successful response.
     */
    private String responseBody;
    private boolean disableDebugging;

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestObject getBody() {
        return body;
    }

    public void setBody(RequestObject body) {
        this.body = body;
    }

    public UserDtlObject getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDtlObject userDetails) {
        this.userDetails = userDetails;
    }

    public boolean isSimulatedError() {
        return simulatedError;
    }

    public String getSimulatedFile() {
        return simulatedFile;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, String> getPathParams() {
        return pathParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public boolean isDisableDebugging() {
        return disableDebugging;
    }
}
