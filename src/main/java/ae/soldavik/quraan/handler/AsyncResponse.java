/*
 * Callback contract for asynchronous work: a success result or a network-error payload.
 */
package ae.soldavik.quraan.handler;

public interface AsyncResponse {
    public void processSuccess(Object result);
    public void neworkError(Object result);
}
