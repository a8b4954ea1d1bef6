/*
 * Provides a wheel-style picker: a vertical RecyclerView of strings, five rows tall, that snaps so
 * one row rests in the middle under a highlight view. When scrolling stops, the first item fully
 * inside the padded area becomes the selection, the adapter redraws it in black, and the listener
 * receives the old and new positions. While scrolling, each row fades by its distance from the
 * centre. setSelectedPosition moves the list in code and marks the selection without calling the
 * listener. Items come from setValues.
 */
package ae.soldavik.quraan.widget;

import ae.soldavik.quraan.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.core.QuranDataManager;

import java.util.ArrayList;
import java.util.List;

import decoration.PickerItemDecoration;

public class IOSPickerView extends FrameLayout {
    private RecyclerView recyclerView;
    private PickerAdapter adapter;
    /**
     * Adapter position of the current row, starting at 0. It is kept in step with the adapter's
     * selectedIndex on scroll end and in scrollToPosition, but setValue changes only this field.
     */
    private int selectedPosition;
    private int itemHeight;
    private OnValueChangeListener valueChangeListener;
    boolean boldText = false;

    public interface OnValueChangeListener {
        void onValueChanged(int oldValue, int newValue);
    }


    public IOSPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    private void setup(Context context) {
        // Converts 40dp to pixels for this screen; for example, 80 px at a density of 2.0. The
        // view height, padding and highlight are all multiples of this value.
        itemHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40,
                getResources().getDisplayMetrics()
        );

        recyclerView = new RecyclerView(context);
        adapter = new PickerAdapter();
        // boldText is still false here, because setup runs from the constructor; enableBoldText
        // updates the adapter afterwards.
        adapter.setBoldText(boldText);
        LinearLayoutManager layoutManager = new LinearLayoutManagerWithSnap(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new PickerItemDecoration());

        // Enable snap to position
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper settles a fling with the nearest item centred in the RecyclerView. With
        // equal top and bottom padding, that is the highlighted middle row.
        snapHelper.attachToRecyclerView(recyclerView);

        // Add scroll listener to handle selection changes
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With two rows of padding at each end of a five-row view, the area inside the
                // padding is exactly the middle row, so the first item completely inside it is the
                // centred one. A value of -1 means no item fits.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int position = lm.findFirstCompletelyVisibleItemPosition();

                    View c =  layoutManager.findViewByPosition(position);
                    if (c != null && position!=-1) {
                        // Only a real change updates the adapter and fires the listener, so
                        // settling on the same row reports nothing.
                        if (position != selectedPosition) {
                            int oldValue = selectedPosition;
                            selectedPosition = position;
                            adapter.setSelectedIndex(selectedPosition);
                            if (valueChangeListener != null) {
                                valueChangeListener.onValueChanged(oldValue, selectedPosition);
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();

                // Fade items by their distance from the center
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    int adapterPosition = recyclerView.getChildAdapterPosition(child);

                    // Calculate how close this item is to the center
                    float itemCenterY = child.getTop() + child.getHeight() / 2f;
                    float recyclerCenterY = recyclerView.getHeight() / 2f;
                    float distanceFromCenter = Math.abs(itemCenterY - recyclerCenterY);
                    float maxDistance = child.getHeight();

                    // visibilityFactor falls linearly from 1 at the centre to 0 one row height
                    // away, and alpha then spans 0.3 to 1.0. For example, a row half its height
                    // off centre gets 0.5, hence alpha 0.65.
                    float visibilityFactor = Math.max(0, 1 - (distanceFromCenter / maxDistance));

                    // This sets the alpha of the TextView itself, the same view that
                    // onBindViewHolder sets to 1 or 0.7, so whichever runs last decides.
                    child.setAlpha(0.3f + (visibilityFactor * 0.7f));
                }
            }
        });

        // Create selection indicator views
        View topIndicator = new View(context);
        topIndicator.setBackgroundColor(context.getResources().getColor(R.color.ios_picker_selection));
        View bottomIndicator = new View(context);
        bottomIndicator.setBackgroundColor(context.getResources().getColor(R.color.ios_picker_selection));


        // Set background and add views
        setBackgroundColor(Color.WHITE);

        // Five rows tall and centred in the frame; for example, 400 px when a row is 80 px.
        LayoutParams recyclerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                itemHeight * 5
        );
        recyclerParams.gravity = Gravity.CENTER;

        LayoutParams topParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                1
        );
        topParams.gravity = Gravity.CENTER;

        // Add padding for smooth scrolling start/end
        int padding = itemHeight * 4 / 2;
        recyclerView.setPadding(0, padding, 0, padding);
        // Without this, rows inside the padding would be clipped, and the two rows above and below
        // the centre would stay blank.
        recyclerView.setClipToPadding(false);

        addView(recyclerView, recyclerParams);

        View big_bg_hover = new View(context);
        big_bg_hover.setBackgroundResource(R.drawable.picker_item_highlight);

        LayoutParams lobBigBg = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        lobBigBg.gravity = Gravity.CENTER;

        // Added after the RecyclerView so it draws on top, one row high and centred over the
        // middle row.
        addView(big_bg_hover, lobBigBg);
    }

    /**
     * Jumps without animation so the selected row sits in the middle row. The offset is measured
     * from the padded top: with height 5h and padding 2h it is (5h - h)/2 - 2h = 0.
     */
    private void centerSelectedItem() {
        // Calculate the padding to center the item
        int padding = (recyclerView.getHeight()  -  itemHeight) / 2 - recyclerView.getPaddingTop();

        // Jump to the selected position with the correct padding
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                selectedPosition,
                padding
        );
    }

    /**
     * Scrolls to a specific position in the picker
     * @param position The target position to scroll to
     * @param offset The offset, only logged
     */
    private void smoothScrollToPosition(int position,int offset) {
        Log.d("smoothScrollToPosition", "smoothScrollToPosition- "+position+" "+offset);
        // First starts the layout manager's smooth scroll. If the target is already laid out, it
        // then jumps so that view's centre meets the RecyclerView's centre, using the view's
        // measured height rather than itemHeight.
        recyclerView.smoothScrollToPosition(position);
        View c =  recyclerView.getLayoutManager().findViewByPosition(position);
        if (c != null) {
            int scrollTo = recyclerView.getHeight() / 2 - c.getHeight() / 2 - recyclerView.getPaddingTop();
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, scrollTo);
        }
    }

    /**
     * The parameter shadows the field. Jumps to the row, records it as selected and highlights it,
     * then after 100 ms runs smoothScrollToPosition to settle it in the centre.
     */
    private void scrollToPosition(int selectedPosition,int padding) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(selectedPosition, padding);
        this.selectedPosition = selectedPosition;
        adapter.setSelectedIndex(selectedPosition);

        postDelayed(() -> this.smoothScrollToPosition(selectedPosition,padding), 100);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void enableBoldText() {
        boldText = true;
        if (adapter != null) {
            adapter.setBoldText(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // selectedPosition starts at 0, so the first layout recentres too. Posting defers the
        // scroll until this layout pass ends.
        if (changed && selectedPosition >= 0) {
            post(() -> centerSelectedItem());
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions, including any position while the list is empty, are ignored.
        if (position < 0 || adapter == null || position >= adapter.getItemCount()) {
            return;
        }

        // The offset uses the height at call time, and the scroll itself is posted to the message
        // queue.
        int padding = (recyclerView.getHeight() - itemHeight) / 2 - recyclerView.getPaddingTop();

        post(() -> this.scrollToPosition(position,padding));
    }

    /**
     * Scrolls only far enough to make the row visible, and updates neither the adapter highlight
     * nor the listener.
     */
    public void setValue(int position) {
        recyclerView.scrollToPosition( position);
        this.selectedPosition = position;
    }

    public void setValues(List<String> values) {
       // The adapter keeps the given list itself and redraws every row; the selection index is
       // left unchanged.
       adapter.setItems(values);
    }

    private class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerViewHolder> {
        private List<String> items = new ArrayList<>();

        private int selectedIndex = -1;
        Typeface typeface;
        boolean boldText = false;

        /**
         * Rebinds both the previous and the new row so their colours swap. -1 means no row was
         * selected, so only the new one is refreshed.
         */
        public void setSelectedIndex(int selectedIndex) {
            int oldSelected = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            if (oldSelected != -1) {
                notifyItemChanged(oldSelected);
            }
            notifyItemChanged(selectedIndex);
        }



        @NonNull
        @Override
        public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The typeface is chosen once, when the first view is created, and then reused;
            // afterwards only setBoldText(true) replaces it.
            if(typeface == null) {
                typeface = boldText ? QuranDataManager.getInstance(IOSPickerView.this.getContext()).getArabicMediumFont() : QuranDataManager.getInstance(IOSPickerView.this.getContext()).getMediumFont();
            }
            TextView textView = new TextView(IOSPickerView.this.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight
            ));
            textView.setGravity(Gravity.CENTER);


            // Only bold rows get an explicit 16sp size; other rows keep the TextView default. Size
            // is applied at creation, so existing holders keep their size.
            if (boldText) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            return new PickerViewHolder(textView);
        }


        @Override
        public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
            holder.label.setText(items.get(position));
            // Both branches apply the same typeface; the selected row differs only by black text
            // at full alpha instead of grey at 0.7.
            if (position == selectedIndex) {
                holder.label.setTextColor(Color.BLACK);
                holder.label.setAlpha(1f);
                holder.label.setTypeface(typeface);
            } else {
                holder.label.setTextColor(Color.GRAY);
                holder.label.setAlpha(0.7f);
                holder.label.setTypeface(typeface);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setBoldText(boolean weight) {
            this.boldText = weight;
            // Passing false leaves the current typeface in place, so the bold font stays once set.
            if (weight) {
                typeface = QuranDataManager.getInstance(IOSPickerView.this.getContext()).getArabicMediumFont();
            }
        }

        class PickerViewHolder extends RecyclerView.ViewHolder {
            TextView label;

            PickerViewHolder(@NonNull TextView itemView) {
                super(itemView);
                this.label = itemView;
            }
        }
    }


}
