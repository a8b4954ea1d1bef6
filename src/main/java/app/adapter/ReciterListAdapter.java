/*
 * Backs a ListView of reciters whose first row also carries a header title and a search field that
 * filters the list as the user types. applyFilter rebuilds filteredReciters from reciters, and the
 * count, item and bind methods read only the filtered list. Each bind marks the reciter whose ID
 * matches the stored reciter preference, shows a time icon for IDs listed in hiddenReciterIds and
 * loads the thumbnail with Picasso. Taps on a row or on its profile image pass the filtered
 * position to the ReciterSelectListener.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.QuranDataManager;
import prefs.AppPreferences;
import app.callback.ReciterSelectListener;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import util.ArrayUtils;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ReciterListAdapter extends BaseAdapter {

    private List<ReciteritemObject> reciters;
    /**
     * Public, and replaced by a new list on each applyFilter call, so an outside holder of an old
     * reference does not see later filtering.
     */
    public List<ReciteritemObject> filteredReciters = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater = null;
    Typeface headerTypeface = QuranDataManager.getInstance(activity).getArabicMediumFont();
    Typeface bodyTypeface = QuranDataManager.getInstance(activity).getMediumFont();
    /**
     * Read from preferences at construction and again on every bind, so the radio state follows
     * the stored preference rather than the value set by the last tap.
     */
    String selectedReciterId;
    /**
     * Stored lower-cased once a filter pass has run; null or empty means no filter.
     */
    String searchQuery;
    /**
     * Reciters whose ID string appears in this array show timeFileIcon; all others hide it.
     */
    String[] hiddenReciterIds = new String[]{"1","32", "31","16","38","37","30","41"};


    private ReciterSelectListener listener;

    public ReciterListAdapter(Activity a, List<ReciteritemObject> items, ReciterSelectListener listener) {
        activity = a;
        this.reciters = items;
        // Runs while searchQuery is still null, so filteredReciters starts as a full copy of
        // items.
        applyFilter();
        this.listener = listener;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedReciterId = AppPreferences.getInstance().getReciterId();
    }

    /**
     * Matching is a case-insensitive substring test on both the Arabic and English titles. For
     * example, the query "Al" becomes "al" and keeps any reciter whose either title contains "al".
     */
    private void applyFilter() {
        filteredReciters = new ArrayList<>();
        filteredReciters.clear();
        if (searchQuery!=null && searchQuery.length()>0) {
            searchQuery = searchQuery.toLowerCase();
            for (ReciteritemObject reciter : reciters) {
                if (reciter.getReciterTitle().toLowerCase().contains(searchQuery) || reciter.getReciterTitleEn().toLowerCase().contains(searchQuery)){
                        filteredReciters.add(reciter);
                }
            }
        }else{
            filteredReciters.addAll(reciters);
        }
    }

    /**
     * An empty or null result still reports one row, so position 0 keeps showing the header and
     * the search field.
     */
    public int getCount() {
        if(filteredReciters==null || filteredReciters.size()==0)
            return 1;
        else
            return filteredReciters.size();
    }

    public Object getItem(int position) {
        return filteredReciters.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ReciterViewHolder holder;
        try {


            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.row_reciterlist_item, null);

                holder = new ReciterViewHolder(vi);
                vi.setTag(holder);
            } else {
                holder = (ReciterViewHolder) vi.getTag();
            }

            // Only position 0 shows the header title and the search box; every other row hides
            // them.
            if(position>0) {
                holder.title.setVisibility(View.GONE);
                holder.searchLayout.setVisibility(View.GONE);
            }else{
                holder.title.setVisibility(View.VISIBLE);
                holder.searchLayout.setVisibility(View.VISIBLE);
                holder.title.setText(activity.getResources().getString(R.string.sReciters));
                holder.title.setTypeface(bodyTypeface);

                holder.searchView.setTypeface(QuranDataManager.getInstance(activity).getMediumFont());
                // Each text change refilters from the full list and rebinds the rows.
                holder.searchView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        searchQuery = s.toString();
                        applyFilter();
                        notifyDataSetChanged();
                    }
                });


                // With no matches, the content area of the single header row is hidden, leaving
                // only the title and the search field.
                if(filteredReciters!=null && filteredReciters.size()>0){
                    holder.contentLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.contentLayout.setVisibility(View.GONE);
                }
            }

            if(filteredReciters!=null && filteredReciters.size()>0 ) {

                // A non-empty Arabic title is the condition for setting the text in either
                // language.
                if (!filteredReciters.get(position).getReciterTitle().isEmpty()) {
                    if (AppPreferences.getInstance().isArabic()) {
                        holder.reciterTitle.setText("" + filteredReciters.get(position).getReciterTitle());
                    } else {
                        holder.reciterTitle.setText("" + filteredReciters.get(position).getReciterTitleEn());
                    }
                }

                // Picasso loads only non-empty URLs and shows the placeholder drawable while
                // loading.
                if(filteredReciters.get(position).getThumbURL()!=null && !filteredReciters.get(position).getThumbURL().isEmpty() )
                Picasso.get().load(filteredReciters.get(position).getThumbURL()).placeholder(R.drawable.circle_blue_payal).into(holder.avatar);


                selectedReciterId = AppPreferences.getInstance().getReciterId();

                holder.progressBar.setVisibility(View.GONE);
                // IDs are compared as strings, so the numeric ID is joined to "" before equals.
                if(selectedReciterId.equals(""+filteredReciters.get(position).getId())) {
                    holder.progressRing.setProgress(100);
                    holder.downloadStatus.setImageResource(R.mipmap.radio_select);
                }else{
                    holder.progressRing.setProgress(0);
                    holder.downloadStatus.setImageResource(R.mipmap.radio_unselcet);
                }
                if(ArrayUtils.contains(hiddenReciterIds,"" + filteredReciters.get(position).getId())){
                    holder.timeFileIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.timeFileIcon.setVisibility(View.INVISIBLE);
                }
                // Both handlers record the tapped reciter's ID and report its filtered position.
                // They differ only in the third flag passed to onReciterSelected.
                holder.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedReciterId = ""+filteredReciters.get(position).getId();
                        listener.onReciterSelected(position,true,true);
                    }
                });
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedReciterId = ""+filteredReciters.get(position).getId();
                        listener.onReciterSelected(position,true,false);
                    }
                });

            }
        } catch (Exception e) {
            // Any exception during binding is printed, and the view as built so far is returned.
            e.printStackTrace();
        }
        return vi;
    }
    /**
     * Looks up every child view once and applies the heavy and medium fonts when the holder is
     * created.
     */
    private class  ReciterViewHolder{
        CircleImageView avatar;
        private TextView title;
        private RelativeLayout itemLayout;
        private TextView reciterTitle;
        private ImageView downloadStatus;
        private ImageView profileImage;
        private ImageView timeFileIcon;
        private RingProgressBar progressRing;
        private ProgressBar progressBar;
        private EditText searchView;
        private RelativeLayout searchLayout;
        private RelativeLayout contentLayout;
        private ReciterViewHolder(View view){
            title = (TextView) view.findViewById(R.id.tvHeader);
            itemLayout = (RelativeLayout) view.findViewById(R.id.reciterLayout);
            reciterTitle = (TextView) view.findViewById(R.id.listTV);
            downloadStatus = (ImageView) view.findViewById(R.id.imgDownloadStatus);
            profileImage = (ImageView) view.findViewById(R.id.img_profile);
            timeFileIcon = (ImageView) view.findViewById(R.id.img_time_file);
            progressRing = (RingProgressBar) view.findViewById(R.id.progress_bar_2);
            progressBar = (ProgressBar) view.findViewById(R.id.pbDownloading);
            searchView = (EditText) view.findViewById(R.id.et_searchView);
            searchLayout = (RelativeLayout) view.findViewById(R.id.searchTopReciter);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rv_reciterContent);
            title.setTypeface(QuranDataManager.getInstance(activity).getHeavyFont());
            reciterTitle.setTypeface(QuranDataManager.getInstance(activity).getMediumFont());
            avatar = (CircleImageView) view.findViewById(R.id.profile_image);
        }
    }
}
