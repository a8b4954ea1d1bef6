/*
 * Draws two one-pixel lines across a RecyclerView that frame the middle row. It uses the first
 * child's height as the row height for every row.
 */
package decoration;

import ae.soldavik.quraan.R;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration of IOSPickerView's list: a thin line above and below the centre row, where the
 * selected item settles.
 */
public class PickerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no children there is no row height to measure, so nothing is drawn.
        if (parent.getChildCount() == 0) {
            return;
        }
        paint.setColor(parent.getContext().getResources().getColor(R.color.ios_picker_selection));
        int rowHeight = parent.getChildAt(0).getHeight();
        // For a 300 px list with 100 px rows, top is 100. The lines cover 100–101 and 199–200.
        float top = (parent.getHeight() - rowHeight) / 2f;
        c.drawRect(0, top, parent.getWidth(), top + 1, paint);
        c.drawRect(0, top + rowHeight - 1, parent.getWidth(), top + rowHeight, paint);
    }
}
