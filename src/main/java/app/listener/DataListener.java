/*
 * Callback that reports a list position together with a boolean flag.
 */
package app.listener;

public interface DataListener {
    void onItemSelected(int position, boolean flag);
}
