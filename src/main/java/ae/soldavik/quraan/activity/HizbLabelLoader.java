/*
 * Looks up, off the UI thread, the starting page and name of one hizb row, then posts
 * HizbLabelUpdater to show them. Results pass through the pageNumber and hizbName fields, which
 * the updater reads after run has posted it.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.model.HizbTable;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.widget.TextView;

import app.core.QuranDataManager;

class HizbLabelLoader extends Thread {


    final IndexActivty activity;
    final int index;
    final TextView numberView;
    final TextView nameView;

    int pageNumber;
    String hizbName;

    HizbLabelLoader(IndexActivty activity, int index, final TextView numberView, final TextView nameView) {
        this.activity = activity;
        this.index = index;
        this.numberView = numberView;
        this.nameView = nameView;
    }


    @Override
    public void run() {
        try {
            HizbTable hitz1 = activity.hizbs.get(index);
            // fromAyah encodes chapter * 1000 + verse
            int fromAyah1 = hitz1.getFromAyah();
            int chapterNumber1 = fromAyah1 / 1000;
            int verseNumber1 = fromAyah1 % 1000;
            // With a fromAyah of 2142 this asks for verse 142 of chapter 2; getVersaPage takes the
            // verse first.
            VersaWRTPage page1 = QuranDataManager.getInstance(activity.getApplicationContext()).getVersaPage(verseNumber1, chapterNumber1);
            pageNumber = page1.getPageNumber();
            hizbName = hitz1.getHizbName();
        } catch (Exception ex) {
        }

        // Posted even when the lookup threw, so the fields keep whatever was set before the
        // failure, starting from 0 and null.
        activity.runOnUiThread(new HizbLabelUpdater(this));
    }
}
