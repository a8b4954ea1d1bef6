/*
 * Callback contract reporting either a successful result object or an error message.
 */
package ae.soldavik.quraan.handler;

public interface AppInterface {
    public void onSuccess(Object data);

    public void onError(String message);
}
