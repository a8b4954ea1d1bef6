/*
 * Fragment whose only member is one static RelativeLayout shared across instances.
 */
package ui.versedetail;

import android.app.Fragment;
import android.widget.RelativeLayout;

public class LayoutFragment extends Fragment {
    public static RelativeLayout layout;
}
