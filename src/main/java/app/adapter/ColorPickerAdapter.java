/*
 * Shows one selectable colour circle for each entry of the video_text_select integer array and
 * reports taps to an ActionListener. A tap scrolls the attached RecyclerView to the row, passes
 * its position to the listener, records it as selectedIndex and rebinds every row so the ring
 * marks the new choice. The RecyclerView reference comes from onAttachedToRecyclerView, so click
 * handling relies on the adapter being attached first.
 */
package app.adapter;

import ae.soldavik.quraan.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import listener.ActionListener;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {


    private RecyclerView recyclerView;
    private Activity activity;
    /**
     * Replaced by the resource array in the constructor. Only its length is used, to set the item
     * count; the colours drawn come from the switch in onBindViewHolder.
     */
    int[] colors = new int[7];
    /**
     * Starts at 0, so the first colour shows as selected before any tap.
     */
    private int selectedIndex = 0;
    private ActionListener listener;

    public ColorPickerAdapter(Activity activity, ActionListener listener) {
        this.activity = activity;
        colors = activity.getResources().getIntArray(R.array.video_text_select);
        this.listener = listener;
    }

    class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        RingProgressBar ringProgress ;
        private CircleImageView colorCircle;

        public ColorViewHolder(View view) {
            super(view);
            ringProgress = view.findViewById(R.id.progress_bar_Ring);
            colorCircle = (CircleImageView) view.findViewById(R.id.circleImage);
            view.findViewById(R.id.rvContainer).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position at the moment of the tap, which can differ from the position used when the
            // row was bound.
            int curPos = getAdapterPosition();
            recyclerView.smoothScrollToPosition(curPos);
            listener.onAction(curPos);
            selectedIndex = curPos;
            // Rebinds every row so the previously selected ring is redrawn in the unselected
            // state.
            notifyDataSetChanged();
        }
    }

        @Override
        public void onBindViewHolder(@NonNull ColorPickerAdapter.ColorViewHolder holder, int position) {

            // Only positions 0 to 6 have a case. Each maps to a fixed colour resource, applied as
            // a colour filter over the circle image.
            switch (position){
                case 0:
                    holder.colorCircle.setColorFilter(ContextCompat.getColor(activity,R.color.white));
                    break;
                case 1:
                    holder.colorCircle.setColorFilter(ContextCompat.getColor(activity,R.color.black));
                    break;
                case 2:
                    holder.colorCircle.setColorFilter(ContextCompat.getColor(activity,R.color.blue_text_select));
                    break;
                case 3:
                    holder.colorCircle.setColorFilter(ContextCompat.getColor(activity,R.color.red_text_select));
                    break;
                case 4:
                    holder.colorCircle.setColorFilter(ContextCompat.getColor(activity,R.color.yellow_text_select));
                    break;
                case 5:
                    holder.colorCircle.setColorFilter(ContextCompat.getColor(activity,R.color.pink_text_select));
                    break;
                case 6:
                    holder.colorCircle.setColorFilter(ContextCompat.getColor(activity,R.color.green_text_select));
                    break;
            }

            // The selected row gets progress 0 and every other row gets 100, so the ring is empty
            // on the chosen colour and full on the rest.
            if (position == selectedIndex) {
                holder.ringProgress.setProgress(0);
            } else {
                holder.ringProgress.setProgress(100);
            }

        }

        @NonNull
        @Override
        public ColorPickerAdapter.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_color_picker_layout_video, parent, false);
            return new ColorPickerAdapter.ColorViewHolder(view);
        }


    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView so that click handlers can scroll it.
        this.recyclerView = recyclerView;
    }
}
