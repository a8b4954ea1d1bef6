/*
 * Shows a scrolling list of 50 rows inside the rvQuraanLyout container and reacts to taps and
 * scrolls on them. onCreateView adds the list and a scroll listener, and LoadListView attaches
 * SurahAdapter, which gives each row a touch listener. A short tap on a row's text finds the
 * touched character and re-renders that row through createSpannableAya. It also re-renders the
 * previously tapped row if it is still on screen, shows the host's toolbar and records the tapped
 * position in highlightePage. A change in the first visible row hides the toolbar, and the host
 * activity must be a FullscreenActivity.
 */
package ae.soldavik.quraan.fragments;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.activity.FullscreenActivity;
import api.ApiCallback;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class FagmentMain extends Fragment {
    private ListView mlvSurahList;
    /**
     * Adapter position of the last tapped row, or -1 when none has been tapped; used to find that
     * row's view again on the next tap.
     */
    private int highlightePage = -1;
    private SurahAdapter mSurrahAdapter;
    /**
     * Static, so the container inflated by the most recent onCreateView can be reached from
     * outside this fragment.
     */
    public static RelativeLayout grvQuraanLyout;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        grvQuraanLyout = (RelativeLayout) view.findViewById(R.id.rvQuraanLyout);

        // fragment_main holds no list, so mlvSurahList is made here and added to the layout before
        // the listener is set.
        mlvSurahList = new ListView(getActivity());
        grvQuraanLyout.addView(mlvSurahList, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mlvSurahList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at 0, so the first report from a list already scrolled past row 0 counts as a
            // change.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {

                // Any move of the first visible row, up or down, hides the toolbar; a callback
                // with the same first row leaves it as it is.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                   getFullScreenActivity().hideToolbar(true);
                }

                if (mLastFirstVisibleItem > firstVisibleItem) {
                    getFullScreenActivity().hideToolbar(true);
                }

                mLastFirstVisibleItem = firstVisibleItem;
            }
        });

        LoadListView();
        return view;
    }

    private FullscreenActivity getFullScreenActivity()
    {
        // A host of any other type throws ClassCastException here, on the first scroll or tap that
        // needs the toolbar.
        FullscreenActivity lclActivity =  (FullscreenActivity) getActivity();
        return lclActivity;
    }

    private void fetchSurah() {

        ApiCallback serviceResponse = new ApiCallback() {

            @Override
            public void onSuccess(String responseBody) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Any error from the fetch is reported to the user as the no-connection message.
                Toast.makeText(FagmentMain.this.getActivity().getApplicationContext(), R.string.nointernetConnection,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };

        FactoryClass.getInstance(getActivity().getApplicationContext()).fetchSurahLst(
                serviceResponse);
    }

    private void LoadListView()
    {
        mSurrahAdapter = new SurahAdapter();
        mlvSurahList.setAdapter(mSurrahAdapter);
    }

    private void createSpannableAya(TextView lclexpedText, int touchPosition) {

    }

    private class SurahAdapter  extends BaseAdapter {

        private LayoutInflater mInflater;

        public SurahAdapter()
        {
            mInflater = (LayoutInflater) getActivity().getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // The row count is fixed at 50 and does not depend on any data; getItem and getItemId
            // give nothing useful, so rows are told apart only by position.
            return 50;
        }

        @Override
        public Object getItem(int arg) {
            return null;
        }

        @Override
        public long getItemId(int arg) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // Rows are recycled: a view is inflated only when the list has none to reuse, and the
            // holder kept in its tag saves repeating findViewById.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.row_ayah_list, null);
                holder.tvAyahContent = (TextView) convertView.findViewById(R.id.tvAyath);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position is stored on the TextView itself because the view is reused for other
            // positions; the tap handler reads it back to know which row was hit.
            holder.tvAyahContent.setTag(position);

            // Every bind renders the row with offset 0, so a recycled view does not carry another
            // row's tapped state.
            createSpannableAya(holder.tvAyahContent, 0);

            holder.tvAyahContent.setOnTouchListener(new View.OnTouchListener() {

                private static final int MAX_CLICK_DURATION = 200;

                private long startClickTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Down and up times both come from the wall clock, and only their
                            // difference is used.
                            startClickTime = Calendar.getInstance().getTimeInMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            {

                            long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                            // A press shorter than 200 ms counts as a tap; longer presses do
                            // nothing, and other actions such as moves or cancels fall through the
                            // switch.
                            if(clickDuration < MAX_CLICK_DURATION) {
                                //click event has occurred
                                TextView widget = (TextView) v;
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                Layout layout = widget.getLayout();
                                if (layout != null) {
                                    // Maps the touch point to a line and then to a character
                                    // offset in the laid-out text; the layout is null until the
                                    // TextView has been laid out, and the tap is then ignored.
                                    int line = layout.getLineForVertical(y);
                                    int characterOffset = layout.getOffsetForHorizontal(line, x);

                                    createSpannableAya((TextView) v, characterOffset);

                                    int currentTouchPos = (int) v.getTag();

                                    if (highlightePage >= 0 && (highlightePage != currentTouchPos)) {
                                        // getChildAt takes an index among the visible children, so
                                        // the first visible position is subtracted: position 12
                                        // with row 9 first on screen is child 3. A row scrolled
                                        // out of view gives null and is skipped.
                                        View ve = mlvSurahList.getChildAt(highlightePage - mlvSurahList.getFirstVisiblePosition());
                                        if (ve != null) {
                                            final TextView lcltv = ((TextView) ve.findViewById(R.id.tvAyath));
                                            createSpannableAya(lcltv, 0);
                                        }
                                    }

                                    getFullScreenActivity().showToolbar();
                                    highlightePage = currentTouchPos;
                                    Log.i("index", "" + characterOffset);
                                }
                            }
                            }

                    }
                    // Returning true consumes every touch event, so the TextView's own click and
                    // long-click handling never runs.
                    return true;
                }
            });

            return convertView;
        }

        public class ViewHolder {
            TextView tvAyahContent;
        }
    }

    private ArrayList<String> fetchAyaList() {

        ArrayList<String> lclAyaList = new ArrayList<String>();
        lclAyaList.add("First Ayath df hgh jsd gfhg df");
        lclAyaList.add("Second Ayath jgs dt fuyt uyt sdf");
        lclAyaList.add("Third Ayath hsd fsj dyft ysdt fy");
        lclAyaList.add("Five Ayath hsd fsj dy gf fb t ysdt fy");

        lclAyaList.add("First Ayath df hgh jsd gfhg df");
        lclAyaList.add("Second Ayath jgs dt fuyt uyt sdf");
        lclAyaList.add("Third Ayath hsd fsj dyft ysdt fy");
        lclAyaList.add("Five Ayath hsd fsj dy gf fb t ysdt fy");

        lclAyaList.add("First Ayath df hgh jsd gfhg df");
        lclAyaList.add("Second Ayath jgs dt fuyt uyt sdf");
        lclAyaList.add("Third Ayath hsd fsj dyft ysdt fy");
        lclAyaList.add("Five Ayath hsd fsj dy gf fb t ysdt fy");

        return lclAyaList;
    }
}
