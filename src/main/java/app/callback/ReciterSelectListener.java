package app.callback;

/**
 * Told which reciter row was chosen: its position, whether to show the index, and the adapter's
 * extra flag.
 */
public interface ReciterSelectListener {
    /**
     * The third argument is typed Object, so receivers must cast it to what the adapter passes.
     */
    void onReciterSelected(int position, boolean showIndex, Object listener);
}
