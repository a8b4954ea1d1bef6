/*
 * Callback reporting a chosen list position with a boolean flag, or an error.
 */
package ae.soldavik.quraan.handler;

public interface ReciterInterface {
    void onSuccess(int position,boolean bool);
    void onError();
}
