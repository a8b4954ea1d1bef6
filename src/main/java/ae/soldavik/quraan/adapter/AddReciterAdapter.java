/*
 * Shows a list of reciters as rows, each with a title, a round thumbnail, and a radio image
 * marking the one whose id matches the session's reciter id. getView binds each row through a view
 * holder kept as the view's tag. It re-reads the session's reciter id on every bind, so the
 * selection shown follows the session. A row click passes the row's position to the
 * ReciterInterface. Two private helpers run a download-completion check on a background thread and
 * post the matching icon back to the UI thread through the Activity.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.handler.ReciterInterface;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.List;

/**
 * The list passed in is used as is, so its size and order decide the rows and their positions.
 */
public class AddReciterAdapter extends BaseAdapter {


    private LayoutInflater mLayoutInflater = null;
    private List<ReciteritemObject> mList;

    private Activity mContext;
    private ReciterInterface reciterInterface;

    Typeface cpdFont;
    Typeface cpdBoldFont;

    String mSelectedReciter;

    public AddReciterAdapter(Activity context, List<ReciteritemObject> list, ReciterInterface reciterinterface) {
        cpdFont = Utility.getInstance(mContext).getcpdFont();
        cpdBoldFont = Utility.getInstance(mContext).getTypefaceOfficial();
        mContext = context;
        mList = list;
        reciterInterface = reciterinterface;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedReciter = SessionContext.getInstance().getReciterId();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a reciter's
        // own id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        try {
            CompleteListViewHolder viewHolder;
            // A new row is inflated only when there is no view to reuse. Otherwise the holder
            // stored as the tag is taken back, so every field below must be set again for the
            // current position.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_reciterlist_item, null);
                viewHolder = new CompleteListViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (CompleteListViewHolder) v.getTag();
            }
            // When the Arabic title is empty, neither title is set, and a reused row keeps the
            // text it already had. Otherwise the session language picks the Arabic title or the
            // English one.
            if(!mList.get(position).getReciterTitle().isEmpty()){
                if (SessionContext.getInstance().isArabic()) {
                    viewHolder.mTVItem.setText("" + mList.get(position).getReciterTitle());
                } else {
                    viewHolder.mTVItem.setText("" + mList.get(position).getReciterTitleEn());
                }             }
            // A null or empty thumbnail URL skips loading entirely. Otherwise Picasso shows the
            // placeholder until the image arrives.
            if (mList.get(position).getThumbURL()!=null&&!mList.get(position).getThumbURL().isEmpty()) {
                Picasso.with(mContext)
                        .load(mList.get(position).getThumbURL())
                        .placeholder(R.drawable.circle_blue_payal).into(viewHolder.profile_image);
            }
            // The session value replaces whatever the click listener stored in mSelectedReciter. A
            // row shows as selected only once the session reports its id.
            mSelectedReciter = SessionContext.getInstance().getReciterId();
            viewHolder.pbDownloading.setVisibility(View.GONE);
            // The header text appears only above the first row. Every other row hides it, so a
            // reused first-row view does not carry the header down the list.
            if (position > 0) {
                viewHolder.mtvHeader.setVisibility(View.GONE);
            } else {
                viewHolder.mtvHeader.setVisibility(View.VISIBLE);
                viewHolder.mtvHeader.setText(mContext.getResources().getString(R.string.sReciters));
                viewHolder.mtvHeader.setTypeface(cpdBoldFont);
            }

            // Ids are compared as strings: an id of 7 becomes "7". A selected row gets a full ring
            // and the selected radio image. Every other row gets an empty ring and the unselected
            // image.
            if (mSelectedReciter.equals("" + mList.get(position).getId())) {
                viewHolder.progress_bar_2.setProgress(100);
                viewHolder.mimgDownloadStatus.setImageResource(R.mipmap.radio_select);
            } else {
                viewHolder.progress_bar_2.setProgress(0);
                viewHolder.mimgDownloadStatus.setImageResource(R.mipmap.radio_unselcet);
            }

            // A fresh listener is attached on each bind and captures this bind's position, so a
            // reused view reports the row it now shows.
            viewHolder.reciterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedReciter = "" + mList.get(position).getId();
                    reciterInterface.onSuccess(position, true);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed, and the view is returned as far as it was set
            // up.
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Checks on a background thread whether the download for this id is complete, passing the id
     * as a string. Only the status icon is then set on the UI thread. If the check throws, result
     * stays false and the download icon is shown.
     */
    private void updateWidgetStatusOfSelected(final int id, final ImageView mimgDownloadStatus, final ProgressBar pbDownloading) {
        Thread thread = new Thread() {
            boolean result = false;

            @Override
            public void run() {
                try {
                    result = Utility.getInstance(mContext).checkDownloadComplete("" + id);
                } catch (Exception e) {
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            mimgDownloadStatus.setImageResource(R.mipmap.downloadedicon);
                        } else {
                            mimgDownloadStatus.setImageResource(R.mipmap.downloadicon);
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Works like the method above, but in both outcomes it also makes the status icon visible and
     * hides the spinner before or after setting the icon.
     */
    private void updateWidgetStatusOfNonSelected(final int id, final ImageView mimgDownloadStatus, final ProgressBar pbDownloading) {
        Thread thread = new Thread() {
            boolean result = false;

            @Override
            public void run() {
                try {
                    result = Utility.getInstance(mContext).checkDownloadComplete("" + id);
                } catch (Exception e) {
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            mimgDownloadStatus.setVisibility(View.VISIBLE);
                            pbDownloading.setVisibility(View.GONE);
                            mimgDownloadStatus.setImageResource(R.mipmap.downloadedicon);
                        } else {
                            mimgDownloadStatus.setImageResource(R.mipmap.downloadicon);
                            mimgDownloadStatus.setVisibility(View.VISIBLE);
                            pbDownloading.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Finds the row's widgets once per inflated view, so later binds skip findViewById.
     */
    private class CompleteListViewHolder {
        private TextView mTVItem;
        private TextView mtvHeader;
        private CircleImageView profile_image;
        private ImageView mimgDownloadStatus;
        private RingProgressBar progress_bar_2;
        private ProgressBar pbDownloading;
        private RelativeLayout reciterLayout;

        private CompleteListViewHolder(View base) {
            mtvHeader = (TextView) base.findViewById(R.id.tvHeader);
            reciterLayout = (RelativeLayout) base.findViewById(R.id.reciterLayout);
            mTVItem = (TextView) base.findViewById(R.id.listTV);
            mimgDownloadStatus = (ImageView) base.findViewById(R.id.imgDownloadStatus);
            progress_bar_2 = (RingProgressBar) base.findViewById(R.id.progress_bar_2);
            pbDownloading = (ProgressBar) base.findViewById(R.id.pbDownloading);
            profile_image = (CircleImageView) base.findViewById(R.id.profile_image);
            // Fonts are set here only, when the row is created, because every row uses the same
            // header and title typefaces.
            mtvHeader.setTypeface(Utility.getInstance(mContext).getTypefaceOfficialBold());
            mTVItem.setTypeface(Utility.getInstance(mContext).getTypefaceOfficial());
        }
    }
}
