package api;

/**
 * Callback for a service call: a response string, progress strings or an error code and message.
 */
public interface ApiCallback {
	public void onSuccess(String response);

	public void onProgressUpdate(String...strings);

	/**
	 * The first argument carries the error code and the second the message.
	 */
	public void onError(String message1, String message) ;
	
}
