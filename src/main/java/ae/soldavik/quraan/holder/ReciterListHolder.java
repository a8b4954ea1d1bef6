/*
 * View holder for a reciter list row, keeping its title TextView so binding doesn't look it up
 * again.
 */
package ae.soldavik.quraan.holder;

import ae.soldavik.quraan.R;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ReciterListHolder extends RecyclerView.ViewHolder {

    protected TextView textView;

    public ReciterListHolder(View view) {
        super(view);

        this.textView = (TextView) view.findViewById(R.id.title);
    }
}
