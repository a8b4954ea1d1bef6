/*
 * Writes a HizbLabelLoader's page number and hizb name into its two row views on the UI thread.
 */
package ae.soldavik.quraan.activity;

class HizbLabelUpdater implements Runnable {

    HizbLabelLoader loader;

    HizbLabelUpdater(final HizbLabelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.numberView.setText("" + loader.pageNumber);
        loader.nameView.setText(loader.hizbName);
    }
}
