/*
 * Looks up, off the UI thread, the starting page and juz name for one juz row, then posts
 * JuzLabelUpdater to show them. The results pass through the pageNumber and juzName fields.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.model.HizbTable;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.widget.TextView;

import app.core.QuranDataManager;

class JuzLabelLoader extends Thread {

    final IndexActivty activity;
    final int index;
    final TextView numberView;
    final TextView nameView;
    int juzIndex;
    int pageNumber;
    String juzName;

    JuzLabelLoader(IndexActivty activty2, int index, final TextView numberView, final TextView nameView) {
        this.activity = activty2;
        this.index = index;
        this.numberView = numberView;
        this.nameView = nameView;
    }


    @Override
    public void run() {
        try {
            // Each juz row starts at the first of its two hizbs
            juzIndex = index * 2;
            // Row 0 reads hizb 0, row 1 reads hizb 2, and so on.
            HizbTable hitz = activity.hizbs.get(juzIndex);
            // fromAyah encodes chapter * 1000 + verse
            int fromAyah = hitz.getFromAyah();
            int chapterNumber = fromAyah / 1000;
            int verseNumber = fromAyah % 1000;
            // The verse goes first in getVersaPage; a fromAyah of 2142 asks for verse 142 of
            // chapter 2.
            VersaWRTPage page = QuranDataManager.getInstance(activity.getApplicationContext()).getVersaPage(verseNumber, chapterNumber);
            pageNumber = page.getPageNumber();
            juzName = hitz.getJuzName();
        } catch (Exception ex) {
        }

        // Posted even after a failure, so the row shows page 0 and a null name if nothing was set.
        activity.runOnUiThread(new JuzLabelUpdater(this));
    }
}
