/*
 * Lists translators for one verse and marks each row as downloaded or not. A row counts as
 * downloaded when the data manager already has translation pages for that verse number, chapter id
 * and translator id. Tapping a row records the translator as selected if no pages are stored yet,
 * then shows the popup's progress and starts a request through the notification helper. On success
 * the listener is told item 0 was selected. On error the popup's list is refreshed. The verse,
 * translator list and listener come from the constructor and are shared by every row.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.controller.TranslationPopup;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import api.ApiCallback;
import app.listener.DataListener;

import java.util.ArrayList;

public class TranslatorAdapter2 extends BaseAdapter {
    private Activity activity;
    private ArrayList<TranslatorObject> translators;
    private LayoutInflater inflater = null;
    /**
     * The verse whose chapter id and verse number key every download-status lookup and every
     * download request.
     */
    private VersaWRTPage verse;
    /**
     * Notified with item 0 when a download succeeds.
     */
    private DataListener callback;
    Typeface primaryTypeface;

    Typeface secondaryTypeface;

    public TranslatorAdapter2(Activity activity, ArrayList<TranslatorObject> translators, DataListener listener,
                              VersaWRTPage verse) {
        this.activity = activity;
        primaryTypeface = QuranDataManager.getInstance(activity).loadArabicMediumFont();
        secondaryTypeface = QuranDataManager.getInstance(activity).getBoldFont();
        this.translators = translators;
        this.verse = verse;
        this.callback = listener;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows empty instead of throwing.
        if (translators != null && translators != null) return translators.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so position must be below getCount().
        return translators.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids change if the list is reordered.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TranslatorViewHolder holder;
        try {
            // Only a new row is inflated and given a holder. A recycled row reuses the holder kept
            // in its tag, which saves repeated view lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.row_translator_item, null);
                holder = new TranslatorViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TranslatorViewHolder) convertView.getTag();
            }
            holder.titleView.setText(translators.get(position).getTranslatorsName() + " ");

            // A non-null, non-empty result means this translator's pages for the verse are already
            // stored.
            ArrayList<TranslationWRTPage> verseInfo = QuranDataManager.getInstance(activity).getTranslationPages(verse.getVerseNumber(),
                    verse.getChapterId(), translators.get(position).getId());

            if (verseInfo != null && verseInfo.size() > 0) {
                holder.statusIcon.setImageResource(R.mipmap.downloadedicon);
                holder.titleView.setTextColor(QuranDataManager.getInstance(activity).getColor2(R.color.black));
                // The icon's tag records the status as 1 for downloaded and 0 for not downloaded.
                holder.statusIcon.setTag(1);
            } else {
                holder.statusIcon.setImageResource(R.mipmap.downloadicon);
                holder.titleView.setTextColor(QuranDataManager.getInstance(activity).getColor2(R.color.gray_dark));
                holder.statusIcon.setTag(0);
            }


            // This adapter never shows the header.
            holder.headerView.setVisibility(View.GONE);

            // A new listener is set on every bind, so a recycled row acts for its current position
            // and not the one it was built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Status is checked again at click time because it may have changed since
                        // the row was bound.
                        ArrayList<TranslationWRTPage> verseInfo = QuranDataManager.getInstance(activity).getTranslationPages(verse.getVerseNumber(), verse.getChapterId(), translators.get(position).getId());
                        if (verseInfo == null || verseInfo.size() <= 0) {
                            // The translator is recorded only when no pages are stored for it yet.
                            QuranDataManager.getInstance(activity).insertSelectedTranslator(translators.get(position));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // This runs even if the lookup or insert threw, because that exception is
                    // caught above.
                    downloadTranslation(translators.get(position));
                }
            });


        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Caches the row's three views and sets their fonts once, when the row is first inflated.
     */
    class TranslatorViewHolder {
        public TextView titleView;
        public ImageView statusIcon;
        public TextView headerView;

        public TranslatorViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.listTV);
            statusIcon = (ImageView) convertView.findViewById(R.id.imgDownloadStatus);
            headerView = (TextView) convertView.findViewById(R.id.tvHeader);
            titleView.setTypeface(QuranDataManager.getInstance(activity).getGothamMediumFont());
            headerView.setTypeface(QuranDataManager.getInstance(activity).getMediumFont());
        }
    }

    /* called after onclick on translator, init's download for that translator */
    private void downloadTranslation(TranslatorObject info) {
        // Progress is shown before the request and hidden again in both onSuccess and onError.
        TranslationPopup.getInstance(activity).showProgress();
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Exceptions from the listener are swallowed, so the progress still hides.
                    callback.onItemSelected(0, true);
                } catch (Exception e) {
                }
                TranslationPopup.getInstance(activity).hideProgress();

            }

            @Override
            public void onError(String ErrorType, String message) {
                TranslationPopup.getInstance(activity).hideProgress();
                // Also makes the popup refresh its list, through hideProgress below.
                TranslatorAdapter2.this.hideProgress();
            }

            @Override
            public void onProgressUpdate(String... values) {

            }

        };

        // Sends the adapter's verse with the chosen translator; the callback above handles the
        // outcome.
        NotificationHelper.getInstance(activity).postVersesWithTranslator(
                apiCallback, verse, info);
    }

    /**
     * Only asks the popup to refresh its adapter. The progress itself is hidden by the error
     * callback just before this call.
     */
    public void hideProgress() {
        TranslationPopup.getInstance(activity).refreshAdapter();
    }
}
