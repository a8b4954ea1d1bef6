/*
 * Shows a list of media items, each row with a video or audio icon and a caption, and passes the
 * tapped item to the AppInterface given at construction.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.handler.AppInterface;
import ae.soldavik.quraan.model.MediaItem;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TafseerMediaAdapter extends BaseAdapter {

    Context mContext;
    private List<MediaItem> mediaItemList;
    LayoutInflater inflater;
    Typeface tf;

    private boolean isArabic;

    AppInterface appInterface;


    public TafseerMediaAdapter(Context context, List<MediaItem> list, AppInterface appInterface) {

        mContext = context;
        mediaItemList = list;
        inflater = LayoutInflater.from(mContext);
        tf = Utility.getInstance(context).getTypefaceforsettings();
        isArabic = SessionContext.getInstance().isArabic();
        this.appInterface = appInterface;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the list given at construction, which is held by
        // reference.
        return mediaItemList.size();
    }

    @Override
    public MediaItem getItem(int position) {
        return mediaItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are inflated with no parent and reuse a ViewHolder kept in the view's tag.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.tafseer_media_item, null);

            holder.medianame = (TextView) view.findViewById(R.id.medianame);
            holder.lvMediaLayout = (LinearLayout) view.findViewById(R.id.lvMediaLayout);

            holder.tvIcon = (TextView) view.findViewById(R.id.tvIcon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }


        // Alignment is read from the session on every bind rather than from the isArabic field
        // captured in the constructor.
        if (SessionContext.getInstance().isArabic()) {
            holder.lvMediaLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            holder.lvMediaLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }


        String mediaType = mediaItemList.get(position).getMediaType();

        // Only the exact strings "Video" and "Audio" pick an icon; any other type sets no
        // background here.
        if (mediaType.equals("Video")) {
            holder.tvIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.video_file_icon));
        } else if (mediaType.equals("Audio")) {
            holder.tvIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.audio_file_icon));
        }


        // A null caption falls back to the media type text.
        if(mediaItemList.get(position).getCaption()!=null){
            holder.medianame.setText(mediaItemList.get(position).getCaption());
        }else {
            holder.medianame.setText(""+mediaType);
        }
        holder.medianame.setTypeface(tf);

        // The click listener is replaced on every bind, so it reports the item at this row's
        // current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appInterface.onSuccess(mediaItemList.get(position));


            }
        });

        return view;
    }

    public class ViewHolder {
        TextView medianame;
        LinearLayout lvMediaLayout;
        TextView tvIcon;
    }

}
