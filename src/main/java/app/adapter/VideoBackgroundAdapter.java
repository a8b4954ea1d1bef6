/*
 * Lists background thumbnails for selection, drawn from a list of bundled resource IDs followed by
 * a list of image URLs, all loaded through Glide. A tap scrolls the attached RecyclerView to the
 * row, reports its position to the ActionListener, records it as selectedPosition and rebinds
 * every row. The selected row is drawn at the larger size with its ring visible; every other row
 * is drawn small without the ring.
 */
package app.adapter;

import ae.soldavik.quraan.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.QuranDataManager;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;

import listener.ActionListener;

public class VideoBackgroundAdapter extends RecyclerView.Adapter<VideoBackgroundAdapter.BackgroundViewHolder> {

    private ArrayList<Integer> imageResIds;
    private ArrayList<String> imageUrls;
    private RecyclerView recyclerView;
    private int selectedPosition = 0;
    private ActionListener listener;
    /**
     * These are defaults in raw units; the constructor replaces them with 50 and 65 scaled through
     * QuranDataManager.scaleFloatToDensity.
     */
    float smallSize=50.0f;
    float largeSize = 60.0f;

    // Constructor
    public VideoBackgroundAdapter(ArrayList<Integer> imageResIds, ArrayList<String> imageUrls, Activity activity, ActionListener listener) {
        this.imageResIds = imageResIds;
        this.imageUrls = imageUrls;
        smallSize = QuranDataManager.getInstance(activity).scaleFloatToDensity(50);
        largeSize = QuranDataManager.getInstance(activity).scaleFloatToDensity(65);
        this.listener = listener;
    }

    // ViewHolder for a background thumbnail
    class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CircleImageView thumb;
        private RingProgressBar selectionRing;

        public BackgroundViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.profile_image);
            selectionRing = view.findViewById(R.id.progress_bar_whiteRound);
            view.findViewById(R.id.container).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position at tap time; it drives the scroll, the listener call and the new selection
            // together.
            int curPos = getAdapterPosition();
            recyclerView.smoothScrollToPosition(curPos);
            listener.onAction(curPos);
            selectedPosition = curPos;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {

        // Positions 0 to 9 read imageResIds, and later positions read imageUrls offset by 10, so
        // position 12 loads imageUrls.get(2). Precondition: imageResIds holds ten entries, because
        // getItemCount adds the sizes of both lists.
        if(position < 10) {
            Glide.with(holder.itemView.getContext())
                    .load(imageResIds.get(position))
                    .into(holder.thumb);
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(imageUrls.get(position - 10))
                    .into(holder.thumb);
        }
        if (selectedPosition == position) {
            holder.selectionRing.setVisibility(View.VISIBLE);
            // Sizes are written into the existing layout params and truncated to whole pixels by
            // the int cast.
            holder.thumb.getLayoutParams().height = (int) largeSize;
            holder.thumb.getLayoutParams().width = (int) largeSize;

        } else {
            // Every unselected bind also resets the size, because a recycled view may still carry
            // the large size.
            holder.thumb.getLayoutParams().height = (int) smallSize;
            holder.thumb.getLayoutParams().width = (int) smallSize;

            holder.selectionRing.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public VideoBackgroundAdapter.BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bg_img_video, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The sum of both list sizes forms the position range that onBindViewHolder splits at 10.
        return imageResIds.size()+imageUrls.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that click handlers can scroll to the tapped row.
        this.recyclerView = recyclerView;
    }
}
