/*
 * Callback pair: one event carries any object, the other a text message.
 */
package listener;

public interface ActionListener {
    void onAction(Object data);

    void onMessage(String message);
}
