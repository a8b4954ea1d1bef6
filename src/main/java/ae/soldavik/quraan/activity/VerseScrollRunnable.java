/*
 * Scrolls FullscreenActivity's list so the current verse sits about a third of the way down the
 * screen, or a fifth in landscape. It runs on the UI thread and reads the laid-out item at
 * thread.chapterIndex. From the share of that item's text before the verse it estimates the
 * verse's pixel height, then passes an offset to scrollToPositionWithOffset; some positions get
 * extra offsets built from bitmapSize.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

class VerseScrollRunnable implements Runnable {
    final VerseScrollThread thread;

    VerseScrollRunnable(VerseScrollThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // If the item is not laid out, the run does nothing.
        View view = thread.activity.recyclerView.getLayoutManager().findViewByPosition(thread.chapterIndex);
        if (view != null) {
            TextView areaVersePage = (TextView) view.findViewById(R.id.tvAyath);
            thread.activity.locateCurrentVerse(thread.chapterIndex);
            if (thread.chapterIndex <= 2) {
                areaVersePage = (TextView) view.findViewById(R.id.tvAyathFirst);
            }
            // For the first three positions with a bitmapSize below 20, the list just jumps to the
            // item with no offset.
            if (thread.chapterIndex <= 2 && thread.activity.bitmapSize < 20) {
                thread.activity.layoutManager.scrollToPosition(thread.chapterIndex);
                return;
            }
            float screenQuarter;
            float pageHeight = (float) view.getHeight();
            Log.d("Offset ", "viewLength of page" + pageHeight);
            Log.d("Offset ", "hight of  of TextView" + areaVersePage.getHeight());
            float charStart = (float) thread.activity.selectedVerseOffset + thread.activity.selectedVerseStart;
            Log.d("Offset ", "Aya Mid" + charStart);
            Log.d("Offset ", "hight of  of disply" + thread.activity.displayMetrics.heightPixels);
            float textSize = (float) areaVersePage.getText().length();
            // The fraction of the item's text that comes before the verse: a verse at character
            // 300 of 1200 gives 0.25, so on a 4000 px item its top is estimated at 1000 px.
            float charPerLine = charStart / textSize;
            Display display = ((WindowManager) thread.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The activity's currentPageIndex receives the display rotation, 0 to 3; rotations 1
            // and 3 are the landscape ones checked next.
            thread.activity.currentPageIndex = display.getRotation();
            // Target a third of the screen height, a fifth when the display is rotated to landscape
            int displayHeight = thread.activity.displayMetrics.heightPixels / 3;
            if (thread.activity.currentPageIndex == 1 || thread.activity.currentPageIndex == 3) {
                displayHeight = thread.activity.displayMetrics.heightPixels / 5;
            }
            Log.d("Offset ", "Aya Mid" + charStart);
            Log.d("Offset ", "Display Height /3" + displayHeight);
            screenQuarter = charPerLine * pageHeight;
            Log.d("Offset ", "aya size" + screenQuarter);
            Log.d("Offset ", "screenQuarter scroll" + displayHeight);
            // Offset of the item top from the list top: on an 1800 px screen, 600 - 1000 = -400
            // places the item 400 px above the top and the verse near a third down.
            int scroll = displayHeight - ((int) screenQuarter);
            Log.d("Offset ", "screenQuarter normal scroll" + scroll);
            // A character count of the page's verse title, used with integer division below, so 45
            // / 20 gives 2.
            int versesPerPage = thread.activity.currentPage.getVerseTitle().length();
            if (thread.chapterIndex < 2) {
                // Position 1 always enters this block, position 0 only for verse numbers up to 4.
                // Position 1 with verse 3, 4 or 5 adds a bitmapSize multiple plus 20, and every
                // other case uses the plain offset.
                if (thread.activity.currentPage.getVerseNumber() <= 4 || thread.chapterIndex != 0) {
                    if (thread.chapterIndex == 1 && thread.activity.currentPage.getVerseNumber() > 2 && thread.activity.currentPage.getVerseNumber() < 5) {
                        thread.activity.layoutManager.scrollToPositionWithOffset(thread.chapterIndex, (thread.activity.bitmapSize * (versesPerPage / 10) + 20) + scroll);
                        return;
                    } else if (thread.chapterIndex != 1 || thread.activity.currentPage.getVerseNumber() != 5) {
                        thread.activity.layoutManager.scrollToPositionWithOffset(thread.chapterIndex, scroll);
                        return;
                    } else {
                        thread.activity.layoutManager.scrollToPositionWithOffset(thread.chapterIndex, (thread.activity.bitmapSize * (versesPerPage / 5) + 20) + scroll);
                        return;
                    }
                }
                // Reached only for position 0 with a verse number above 4.
                thread.activity.layoutManager.scrollToPositionWithOffset(thread.chapterIndex, (thread.activity.bitmapSize + scroll) + (thread.activity.bitmapSize * ((versesPerPage / 20) + 20)));
            } else if (thread.chapterIndex > 508) {
                // Past position 508, the estimated verse height is weighted by 1.25.
                thread.activity.layoutManager.scrollToPositionWithOffset(thread.chapterIndex, displayHeight - (int) (screenQuarter * 1.25) + thread.activity.bitmapSize * (versesPerPage / 20));
                Log.d("Offset ", "screenQuarter scroll last chapters" + displayHeight + "-" + ((int) screenQuarter) + thread.activity.bitmapSize * (versesPerPage / 20));
            } else {
                thread.activity.layoutManager.scrollToPositionWithOffset(thread.chapterIndex, scroll + (thread.activity.bitmapSize * (versesPerPage / 20)));
            }
        }
    }
}
