/*
 * Checks, on a background thread, whether the surah at one list position appears in the activity's
 * recitations list. It then posts DownloadStateUpdater to the UI thread, with the result held in
 * the downloaded flag. The row's views travel inside the checker, so the updater styles the views
 * that were bound when the check began.
 */
package ae.soldavik.quraan.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadStateChecker extends Thread {
    final IndexActivty activity;
    final int position;
    final ImageView downloadIcon;
    final ProgressBar progressBar;
    final TextView numberText;
    final TextView titleText;
    final TextView nameText;
    final TextView alternateTitleText;
    boolean downloaded;

    DownloadStateChecker(IndexActivty activity, int position, ImageView downloadIcon, ProgressBar progressBar,
                         final TextView numberText, final TextView titleText, final TextView nameText, final TextView alternateTitleText) {
        this.activity = activity;
        this.position = position;
        this.downloadIcon = downloadIcon;
        this.progressBar = progressBar;
        this.numberText = numberText;
        this.titleText = titleText;
        this.nameText = nameText;
        this.alternateTitleText = alternateTitleText;
    }


    @Override
    public void run() {
        try {
            // If the position lookup or the scan throws, downloaded keeps its default of false.
            downloaded = activity.hasRecitation(activity.surahs2.get(position).getChapterNumber());
        } catch (Exception ex) {
        }

        activity.runOnUiThread(new DownloadStateUpdater(this));
    }

}
