/*
 * Binds a list of SurahDtl entries to rows that show the chapter title, rendered from HTML, and a
 * seek bar whose progress is the entry's total ayah count.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.SurahDtl;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

public class TempReciterListAdapter extends RecyclerView.Adapter<TempReciterListAdapter.CustomViewHolder> {

    private Context mContext;

    private List<SurahDtl> surahList;

    public TempReciterListAdapter(Context context, List<SurahDtl> feedItemList) {
        this.surahList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_reciter_list, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        //Setting text view title
        customViewHolder.textView.setText(Html.fromHtml(surahList.get(i).getChapterTitle()));
        // The total ayah count is used directly as progress, and SeekBar clamps it to its range.
        int ayahDownloaded = surahList.get(i).getTotalAyah();
        Log.d("Downloaded aya", ""+ayahDownloaded);
        customViewHolder.sbProgress.setProgress(ayahDownloaded);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so binding is never asked for an
        // entry of a missing list.
        return (null != surahList && surahList.size() > 0 ? surahList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        protected TextView textView;
        protected SeekBar sbProgress;

        /**
         * Only the title and the seek bar are looked up here; the holder keeps them so rebinding
         * needs no further lookups.
         */
        public CustomViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.title);
            this.sbProgress = (SeekBar) view.findViewById(R.id.sbProgress);
        }
    }
}
