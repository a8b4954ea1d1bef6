/*
 * Filters the list of chapters by title and shows the matches with the matched text marked in red.
 * filter rebuilds the caller's list from an unfiltered copy and records the query in searchtext.
 * getView uses searchtext to build an HTML string that marks each occurrence, and row 0 carries
 * the match count. A click returns the chapter with verse 1 to the hosting IndexActivty and closes
 * it. filter refreshes the list through an IndexActivty method rather than notifyDataSetChanged.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.activity.IndexActivty;
import ae.soldavik.quraan.model.SurahDtl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

@SuppressLint("DefaultLocale")
public class SearchAdapterAutoChapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private ArrayList<SurahDtl> arraylist;
    private ArrayList<SurahDtl> surahDtls = new ArrayList<SurahDtl>();
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    private LayoutInflater mInflater;
    /**
     * The caller's list is cast to ArrayList, so another List type throws here; filter then clears
     * and refills it in place.
     */
    ArrayList<SurahDtl> lclVers;
    Context mContext;
    IndexActivty activity;
    Typeface fontQuran, cpdFont;
    String searchtext;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_SEPARATOR = 1;

    /**
     * The context must be an IndexActivty; the unfiltered copy is taken before any filter call
     * empties lclVers.
     */
    public SearchAdapterAutoChapter(Context context, List<SurahDtl> LcLVers) {

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lclVers = (ArrayList<SurahDtl>) LcLVers;
        mContext = context;
        activity = (IndexActivty) context;
        fontQuran = Utility.getInstance(mContext).getQuraanTypeFace();
        cpdFont = Utility.getInstance(mContext).getTypefaceCPD();
        arraylist = new ArrayList<SurahDtl>();
        arraylist.addAll(LcLVers);

    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return lclVers.size();
    }

    @Override
    public SurahDtl getItem(int position) {
        return lclVers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView chaptername, totalAya, textView, tvOccurance;
        public LinearLayout lvSection;
        public LinearLayout lvAutosearchCell;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.row_search_chapter_child, null);
            holder.chaptername = (TextView) convertView
                    .findViewById(R.id.chaptername);
            holder.tvOccurance = (TextView) convertView
                    .findViewById(R.id.tvOccurance);
            holder.totalAya = (TextView) convertView
                    .findViewById(R.id.totalAya);
            holder.lvSection = (LinearLayout) convertView
                    .findViewById(R.id.lvSection);
            holder.lvAutosearchCell = (LinearLayout) convertView
                    .findViewById(R.id.lvSection);
            holder.chaptername.setTypeface(cpdFont);
            holder.tvOccurance.setTypeface(Utility.getInstance(mContext).getTypefaceOfficial());
            holder.totalAya.setTypeface(Utility.getInstance(mContext).getTypefaceOfficial());
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The position is stored on the cell's tag so the shared click listener finds the right
        // entry in recycled views.
        holder.lvAutosearchCell.setTag(position);

        // Only the first row shows the count of listed chapters, with digits converted for the
        // current language; other rows hide it because views are recycled.
        if (position == 0) {

            holder.tvOccurance.setVisibility(View.VISIBLE);
            holder.tvOccurance.setText(Utility.getInstance(mContext).ConvertToArabicAccLng(lclVers.size() + "") + " " + mContext.getResources().getString(R.string.Surah));

        } else {
            holder.tvOccurance.setVisibility(View.GONE);
        }


        // searchtext is set only when a filter call finds a match and keeps its last value after
        // that.
        if (searchtext != null) {

            String detailtitle;
            if (!SessionContext.getInstance().isArabic()) {
                detailtitle = lclVers.get(position).getAdditionalChapterTitle() + " (" + lclVers.get(position).getChapterTitle() + ")";
                // The title is lowercased because filter lowercased the query; replace is literal
                // and marks every occurrence. For example, "Al-Baqarah" with query "baq" becomes
                // "al- <font color='red'>baq</font>arah".
                detailtitle = detailtitle.toLowerCase(Locale.getDefault());
                detailtitle = detailtitle.replace(searchtext, " <font color='red'>" + searchtext + "</font>");
            } else {
                // In Arabic mode only the chapter title is searched and shown, with no case
                // change.
                detailtitle = lclVers.get(position).getChapterTitle().replace(searchtext, " <font color='red'>" + searchtext + "</font>");
            }
            // Html.fromHtml turns the font tag into a colour span, and the tab padding spaces the
            // title inside the cell.
            holder.chaptername.setText(Html.fromHtml("  \t  " + detailtitle + "  \t  "), TextView.BufferType.SPANNABLE);

        } else {

            String chapterName = lclVers.get(position).getAdditionalChapterTitle() + " (" + lclVers.get(position).getChapterTitle() + ")";
            holder.chaptername.setText(chapterName);
        }


        // The totalAya view shows the chapter number here.
        holder.totalAya.setText(lclVers.get(position).getChapterNumber() + "");
        holder.lvAutosearchCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final int pos = (Integer) view.getTag();

                int chapterNumber = lclVers.get(pos).getChapterNumber();
                Intent dataIntent = new Intent();
                dataIntent.putExtra("surahNumber", chapterNumber);
                // Chapter results always open at verse 1, with no juz or page.
                dataIntent.putExtra("versaNo", 1);
                dataIntent.putExtra("JuzNo", -1);
                dataIntent.putExtra("pageNumber", -1);

                SessionContext.getInstance().setIndexSurahPos(chapterNumber);
                activity.setResult(Activity.RESULT_OK, dataIntent);
                activity.onBackPressed();


            }
        });


        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_SEPARATOR;
    }

    // Filter Class
    public void filter(String charText) {

        lclVers.clear();
        // An empty query restores the full list.
        if (charText.length() == 0) {
            lclVers.addAll(arraylist);
        } else {
            for (SurahDtl wp : arraylist) {


                if (!SessionContext.getInstance().isArabic()) {

                    // Non-Arabic matching is case-insensitive on the chapter title and additional
                    // title joined with no separator, so a query can match text that runs across
                    // the join.
                    charText = charText.toLowerCase(Locale.getDefault());
                    String wrd = wp.getChapterTitle() + wp.getAdditionalChapterTitle();
                    wrd = wrd.toLowerCase(Locale.getDefault());
                    if (wrd.contains(charText)) {
                        searchtext = charText;
                        lclVers.add(wp);
                    }
                } else {
                    // Arabic matching is case-sensitive and looks at the chapter title only.
                    if (wp.getChapterTitle().contains(charText)) {
                        searchtext = charText;
                        lclVers.add(wp);
                    }
                }
            }
        }
        // The activity handles the refresh after lclVers has been rebuilt.
        activity.notifysearchAdapterAutoChapterDataChane();
    }


}
