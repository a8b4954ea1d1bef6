package ae.soldavik.quraan.handler;

/**
 * Callback for a service call: a response string, progress strings or two error messages.
 */
public interface ServiceResponse {
	public void onSuccess(String response);

	public void onProgressUpdate(String...strings);

	public void onError(String message1, String message) ;
	
}
