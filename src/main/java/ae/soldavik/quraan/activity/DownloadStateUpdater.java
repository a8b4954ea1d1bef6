/*
 * Applies the result of a DownloadStateChecker to one surah row on the UI thread. It picks one of
 * three looks from the downloaded flag and the activity's downloadedChapters entry for that
 * position. Every branch sets icon and progress-bar visibility together and gives all four text
 * views one color.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;

import android.view.View;

import app.core.QuranDataManager;

class DownloadStateUpdater implements Runnable {
    final DownloadStateChecker checker;

    DownloadStateUpdater(final DownloadStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // Flag false, which is also the outcome when the check threw: the downloadedicon image is
        // shown and the text is black.
        if (!checker.downloaded) {
            checker.downloadIcon.setVisibility(View.VISIBLE);
            checker.progressBar.setVisibility(View.GONE);
            checker.downloadIcon.setImageResource(R.mipmap.downloadedicon);
            final int color = QuranDataManager.getInstance(checker.activity.context).getColor2(R.color.black);
            checker.numberText.setTextColor(color);
            checker.titleText.setTextColor(color);
            checker.nameText.setTextColor(color);
            checker.alternateTitleText.setTextColor(color);
        } else if (checker.activity.downloadedChapters[checker.position] == 1) {
            // Flag true and the chapter's downloadedChapters entry equals 1: the icon gives way to
            // the row's progress bar and the text turns dark gray.
            checker.downloadIcon.setVisibility(View.GONE);
            checker.progressBar.setVisibility(View.VISIBLE);
            final int color1 = QuranDataManager.getInstance(checker.activity.context).getColor2(R.color.gray_dark);
            checker.numberText.setTextColor(color1);
            checker.titleText.setTextColor(color1);
            checker.nameText.setTextColor(color1);
            checker.alternateTitleText.setTextColor(color1);
        } else {
            // Flag true with any other entry value: the downloadicon image is shown and the text
            // is dark gray.
            checker.downloadIcon.setVisibility(View.VISIBLE);
            checker.progressBar.setVisibility(View.GONE);
            checker.downloadIcon.setImageResource(R.mipmap.downloadicon);
            final int color = QuranDataManager.getInstance(checker.activity.context).getColor2(R.color.gray_dark);
            checker.numberText.setTextColor(color);
            checker.titleText.setTextColor(color);
            checker.nameText.setTextColor(color);
            checker.alternateTitleText.setTextColor(color);
        }
    }
}
