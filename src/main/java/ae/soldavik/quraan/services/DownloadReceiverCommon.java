/*
 * Receives progress results from DownloadService. For each UPDATE_PROGRESS result, it records the
 * reported chapter and verse in the data manager. Unless that is chapter 115 verse 6, it also
 * starts DownloadService again with a fresh receiver of this class, so downloads chain one result
 * at a time. Other result codes are ignored.
 */
package ae.soldavik.quraan.services;

import app.core.QuranDataManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

public class DownloadReceiverCommon extends ResultReceiver {
    private Context mContext;
    private static final String TAG = "DownloadReceiverCommon";
    /**
     * Reciter id sent with every chained request. Nothing in this class changes it from 7.
     */
    private int reciterId = 7;

    public DownloadReceiverCommon(Handler handler, Context context) {
        super(handler);
        mContext = context;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (resultCode == DownloadService.UPDATE_PROGRESS) {
            try {
                Log.v(TAG, "Still calling Download service!!");
                // the last aya (115:6) ends the chain; otherwise the next download is started
                if (resultData.getInt("chapterId") == 115 && resultData.getInt("verseNo") == 6) {
                    QuranDataManager.getInstance(mContext.getApplicationContext()).updateSurahDownloadedAyahs(resultData.getInt("chapterId"), resultData.getInt("verseNo"));
                } else {
                    QuranDataManager.getInstance(mContext.getApplicationContext()).updateSurahDownloadedAyahs(resultData.getInt("chapterId"), resultData.getInt("verseNo"));
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra("reciterId", reciterId);
                    // new Handler() takes the current thread's Looper, so the next result is
                    // delivered on the same thread as this one.
                    DownloadReceiverCommon receiver = new DownloadReceiverCommon(new Handler(), mContext);
                    intent.putExtra("receiver", receiver);
                    mContext.startService(intent);
                }
            } catch (Exception e) {
                // Exceptions, such as a null resultData, are printed and swallowed, which ends the
                // chain.
                e.printStackTrace();
            }
        }
    }
}
