/*
 * Posts a VerseScrollRunnable onto the activity's UI thread, where the list's views can be read
 * and scrolled.
 */
package ae.soldavik.quraan.activity;

class VerseScrollThread extends Thread {
    final FullscreenActivity activity;
    final int chapterIndex;

    VerseScrollThread(FullscreenActivity activity, int chapterIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new VerseScrollRunnable(this));
    }
}
