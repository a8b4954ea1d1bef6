/*
 * Writes a JuzLabelLoader's page number and juz name into its two row views on the UI thread.
 */
package ae.soldavik.quraan.activity;

class JuzLabelUpdater implements Runnable {
    final JuzLabelLoader loader;

    JuzLabelUpdater(final JuzLabelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.numberView.setText("" + loader.pageNumber);
        loader.nameView.setText(loader.juzName);
    }
}
