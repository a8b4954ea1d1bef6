package app.listener;

/**
 * A row or item action reported by an adapter to its host: the values depend on the adapter
 * (AlarmExpListAdapter sends the row tag, the switch state and, for alarm rows, the AlarmModel).
 */
public interface ActionListener {
    /**
     * Params are untyped, so each host casts them in the order its adapter sends them.
     */
    void onAction(Object... params);
}
