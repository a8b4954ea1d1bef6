package versedetail;

import android.view.View;

/** The verse view that is marked as active (bordered) in the reader; null when none is. */
public class ActiveViewHolder {
    /**
     * This is one static slot: marking another view replaces the one held here.
     */
    public static View activeView;
}
