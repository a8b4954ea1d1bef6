/*
 * Shows a list of media entries, each a row with a type icon and a caption, and reports the tapped
 * item to an ActionListener. Rows are recycled through a holder kept in the view tag. Each bind
 * sets the layout's alignment from the current Arabic preference, picks the icon from the media
 * type, and falls back to the type text when there is no caption.
 */
package app.adapter;

import ae.soldavik.quraan.R;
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

import app.core.QuranDataManager;
import listener.ActionListener;
import prefs.AppPreferences;

import java.util.List;

public class MediaListAdapter extends BaseAdapter {
    Context context;
    private List<MediaItem> items;
    LayoutInflater inflater;
    Typeface typeface;
    private boolean isRtl;
    ActionListener listener;

    public MediaListAdapter(Context context, List<MediaItem> mediaList, ActionListener actionListener) {
        this.context = context;
        this.items = mediaList;

        inflater = LayoutInflater.from(context);
        typeface = QuranDataManager.getInstance(context).getHelveticaLightFont();
        isRtl = AppPreferences.getInstance().isArabic();
        this.listener = actionListener;
    }

    @Override
    public MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MediaViewHolder holder;
        if (convertView == null) {
            holder = new MediaViewHolder();
            // Inflated with a null parent, so layout parameters from the row's root element are
            // not applied.
            convertView = inflater.inflate(R.layout.tafseer_media_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.medianame);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.lvMediaLayout);
            holder.icon = (TextView) convertView.findViewById(R.id.tvIcon);
            convertView.setTag(holder);
        } else {
            holder = (MediaViewHolder) convertView.getTag();
        }
        // The language preference is read on every bind, not once, so a change shows on the next
        // redraw.
        if (AppPreferences.getInstance().isArabic()) {
            holder.layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            holder.layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        String type = items.get(position).getMediaType();
        // Only the exact strings "Video" and "Audio" set an icon background; the comparison is
        // case-sensitive and other types set none.
        if (type.equals("Video")) {
            holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.video_file_icon));
        } else if (type.equals("Audio")) {
            holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.audio_file_icon));
        }
        if (items.get(position).getCaption() != null) {
            holder.name.setText(items.get(position).getCaption());
        } else {
            holder.name.setText("" + type);
        }
        holder.name.setTypeface(typeface);

        // A new listener is made on each bind and captures this position, replacing the one left
        // from the recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(items.get(position));
            }
        });
        return convertView;
    }

    public class MediaViewHolder {
        TextView name;
        LinearLayout layout;
        TextView icon;
    }

}
