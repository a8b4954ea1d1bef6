/*
 * Binds each verse to a row that shows its chapter and verse numbers, with a ring progress bar
 * visible only on the selected row. A click scrolls the attached RecyclerView to that row, reports
 * its position to the action listener, stores it as selected, and rebinds every row so the ring
 * moves. The RecyclerView reference is captured in onAttachedToRecyclerView, so the adapter must
 * be attached before any click.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.AutoResizeTextView;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.QuranDataManager;
import de.hdodenhof.circleimageview.CircleImageView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import listener.ActionListener;

import java.util.ArrayList;

public class VersesAdapter  extends RecyclerView.Adapter<VersesAdapter.VerseViewHolder> {
    private ArrayList<VersaWRTPage> verses;
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Position of the row that shows the ring. It starts at the first row.
     */
    private int selectedPosition=0;
    ActionListener listener;
    public VersesAdapter(ArrayList<VersaWRTPage> verses, Activity activity, ActionListener listener) {
        this.verses = verses;
        this.activity= activity;
        this.listener = listener;
    }
    class VerseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView profileImage;
        private RingProgressBar progressBar;
        private AutoResizeTextView verseText;

        public VerseViewHolder(View view) {
            super(view);
            profileImage = (CircleImageView)view.findViewById(R.id.profile_image);
            progressBar = (RingProgressBar) view.findViewById(R.id.progress_bar_whiteRound);
            verseText = (AutoResizeTextView) view.findViewById(R.id.tvAyaDtl);
            verseText.setVisibility(View.VISIBLE);
            // Only the container view inside the item takes clicks.
            view.findViewById(R.id.container).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
         // The position is read at click time, so it stays correct after items shift.
         int position=   getAdapterPosition();
             recyclerView.scrollToPosition(position);
            listener.onAction(position);
            selectedPosition = position;
            // A full rebind is needed because both the old and the new selected rows must update
            // their ring visibility.
            notifyDataSetChanged();
        }
    }

    @Override
    public VerseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bg_img_video, parent, false);
        return new VerseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VersesAdapter.VerseViewHolder holder, int position) {
        // For example, chapter 2 and verse 255 show "2:255". The leading empty string makes this
        // string concatenation rather than integer addition.
        holder.verseText.setText(""+verses.get(position).getChapterNumber() +":"+verses.get(position).getVerseNumber());
        holder. verseText.setTypeface(QuranDataManager.getInstance(activity).getMediumFont());
        // Both branches are needed because a recycled holder keeps its previous visibility.
        if(selectedPosition==position)
        {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the click handler can scroll to the tapped row.
        this.recyclerView  =recyclerView;
    }


}
