/*
 * Filters a list of verses against a query with diacritics and case ignored, and shows the matches
 * in a pinned-section list where consecutive verses of one chapter share a header. filter rebuilds
 * lclVers from the unfiltered copy in arraylist. While it does so it stores a per-chapter match
 * count on the first verse of each chapter run and counts the runs in surahOccurance. getView
 * reads those values to draw chapter headers and, on row 0, a summary of verses and chapters. A
 * row click returns the chapter and verse numbers to the hosting activity as its result and closes
 * that screen.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.Utility.arabicfont.ABHArabicDiacritics;
import ae.soldavik.quraan.customwidgetactions.CustomTypefaceSpan;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.TreeSet;

@SuppressLint("DefaultLocale")
public class SearchAdapterAuto extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Unfiltered copy taken in the constructor; filter always scans this list, so narrowing and
     * widening a query both work.
     */
    private ArrayList<VersaWRTPage> arraylist;
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    private LayoutInflater mInflater;
    /**
     * The caller's own list is stored, not copied: filter clears and refills it in place, so the
     * caller's list changes too.
     */
    ArrayList<VersaWRTPage> lclVers;
    Context mContext;
    Activity activity;
    Typeface fontQuran, meQuraanFont, cpdFont, regularFont;
    String searchtext;
    private ArrayList<VersaWRTPage> mData = new ArrayList<VersaWRTPage>();
    /**
     * filterPos is the lclVers index of the first verse in the current chapter run, ayaOccurance
     * counts matches in that run, and surahOccurance counts runs; filter resets all three at the
     * first match of each call.
     */
    private int filterPos = 0, ayaOccurance = 0, surahOccurance = 0;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_SEPARATOR = 1;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; arraylist is filled
     * here because filter later empties lclVers.
     */
    public SearchAdapterAuto(Context context, ArrayList<VersaWRTPage> LcLVers) {

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lclVers = LcLVers;
        mContext = context;
        activity = (Activity) context;
        fontQuran = Utility.getInstance(mContext).getArabicTypeFace();
        meQuraanFont = Utility.getInstance(mContext).getQuraanTypeFace();
        cpdFont = Utility.getInstance(mContext).getTypefaceCPD();
        regularFont = Utility.getInstance(mContext).getTypefaceOfficial();
        arraylist = new ArrayList<VersaWRTPage>();
        arraylist.addAll(lclVers);
    }

    /**
     * Stores a diacritic- and case-insensitive form of each title, which filter compares against,
     * and appends every verse to arraylist; entries already in arraylist stay, so a second call
     * adds them again.
     */
    private void addArrayListWithDirectrics() {

        for (VersaWRTPage objVers : lclVers) {
            objVers.setDiacriticTitle(Utility.getInstance(mContext).CaseAndDiacriticinsensitive(objVers.getVerseTitle()));
            arraylist.add(objVers);
        }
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
        // A null or empty list gives zero rows.
        return lclVers != null && lclVers.size() > 0 ? lclVers.size() : 0;
    }

    @Override
    public VersaWRTPage getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.row_search_child, null);
            holder.chaptername = (TextView) convertView.findViewById(R.id.chaptername);
            holder.totalAya = (TextView) convertView.findViewById(R.id.totalAya);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.lvSection = (LinearLayout) convertView.findViewById(R.id.lvSection);
            holder.lvAutosearchCell = (LinearLayout) convertView.findViewById(R.id.lvAutosearchCell);
            holder.tvOccurance = (TextView) convertView.findViewById(R.id.tvOccurance);
            holder.textView.setTypeface(fontQuran);
            holder.chaptername.setTypeface(regularFont);
            holder.totalAya.setTypeface(regularFont);
            holder.tvOccurance.setTypeface(Utility.getInstance(mContext).getTypefaceOfficial());


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Rows are recycled, so the current position is put on the cell's tag and the click
        // listener reads it from there at click time.
        holder.lvAutosearchCell.setTag(position);


        // show search text

        if (searchtext != null && searchtext.length() > 0) {

            // With a non-empty query the verse is drawn with the matched text highlighted;
            // otherwise it is drawn plain below.
            showVersaWithHighLighedValue(lclVers, position, searchtext, holder.textView);

        } else {


            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString("");

            // The verse-number glyph is padded with spaces and tabs on both sides; the Quran
            // typeface span covers all but the last padding character, so the appended title keeps
            // the view's own typeface.
            String lclTale = "   \t    " + Utility.getInstance(mContext).getArabicNumberBall(lclVers.get(position).getVerseNumber()) + "   \t    ";

            SpannableString spTale = new SpannableString(lclTale);
            spTale
                    .setSpan(
                            new CustomTypefaceSpan("",
                                    meQuraanFont), 0,
                            spTale.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(spTale);


            builder.append(lclVers.get(position).getVerseTitle());
            holder.textView.setText(builder, TextView.BufferType.SPANNABLE);
        }


        // Row 0 always shows a header plus the summary; a later row shows a header only when its
        // chapter differs from the row above. For example, chapters [2, 2, 3] give headers at rows
        // 0 and 2.
        if (position == 0) {
            holder.lvSection.setVisibility(View.VISIBLE);
            holder.tvOccurance.setVisibility(View.VISIBLE);

            // Arabic mode turns numbers into Arabic digits and uses the chapter title; the other
            // branch keeps Western digits and uses the additional chapter title.
            if (SessionContext.getInstance().isArabic()) {
                holder.tvOccurance.setText(Utility.getInstance(mContext).convertToArabic(lclVers.size()) + " " + mContext.getResources().getString(R.string.Ayah) + "/" + Utility.getInstance(mContext).convertToArabic(surahOccurance) + " " + mContext.getResources().getString(R.string.Surah));


                holder.chaptername.setText(Utility.getInstance(mContext).convertToArabic(lclVers.get(position).getChapterNumber()) + " -" + lclVers.get(position).getChapterTitle());
                // filter sets the occurrence count only on the first verse of each chapter run,
                // which is exactly the row that shows a header.
                holder.totalAya.setText(Utility.getInstance(mContext).convertToArabic(lclVers.get(position).getNoofOccurance()));
            } else {
                holder.tvOccurance.setText(lclVers.size() + " " + mContext.getResources().getString(R.string.Ayah) + "/" + surahOccurance + " " + mContext.getResources().getString(R.string.Surah));

                holder.chaptername.setText(lclVers.get(position).getChapterNumber() + " -" + lclVers.get(position).getAdditionalChapterTitle());
                holder.totalAya.setText(lclVers.get(position).getNoofOccurance() + "");
            }

        } else if (position > 0 && lclVers.get(position).getChapterNumber() != lclVers.get(position - 1).getChapterNumber()) {

            holder.lvSection.setVisibility(View.VISIBLE);
            holder.tvOccurance.setVisibility(View.GONE);
            if (SessionContext.getInstance().isArabic()) {
                holder.chaptername.setText(Utility.getInstance(mContext).convertToArabic(lclVers.get(position).getChapterNumber()) + " -"
                        + lclVers.get(position).getChapterTitle());
                holder.totalAya.setText(Utility.getInstance(mContext).convertToArabic(lclVers.get(position).getNoofOccurance()));
            } else {
                holder.chaptername.setText(lclVers.get(position).getChapterNumber() + " -" + lclVers.get(position).getAdditionalChapterTitle());
                holder.totalAya.setText(lclVers.get(position).getNoofOccurance() + "");
            }

        } else {
            // Header views must be hidden explicitly, because a recycled view may still have them
            // visible from an earlier row.
            holder.lvSection.setVisibility(View.GONE);
            holder.tvOccurance.setVisibility(View.GONE);
        }


        holder.lvAutosearchCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The index comes from the tag rather than the captured position, so it matches
                // whatever row this recycled cell shows now.
                final int pos = (Integer) view.getTag();

                int chapterNumber = lclVers.get(pos).getChapterNumber();
                Intent dataIntent = new Intent();
                dataIntent.putExtra("surahNumber", chapterNumber);
                dataIntent.putExtra("versaNo", lclVers.get(pos).getVerseNumber());
                dataIntent.putExtra("JuzNo", -1);
                dataIntent.putExtra("pageNumber", -1);
                // The chapter is saved in the session and the result carries -1 for juz and page;
                // onBackPressed then closes the activity so the result reaches its caller.
                SessionContext.getInstance().setIndexSurahPos(chapterNumber);
                activity.setResult(Activity.RESULT_OK, dataIntent);
                activity.onBackPressed();


            }
        });

        return convertView;
    }

    /**
     * Builds the same padded verse-number prefix as the plain path, then appends the span from
     * ABHArabicDiacritics, made from the title, the query and the verse's exact-match flag.
     * getView passes lclVers as verse, so both lists refer to the same data here.
     */
    private void showVersaWithHighLighedValue(final
                                              ArrayList<VersaWRTPage> verse, final int position, String searchtext, final TextView textView) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        ABHArabicDiacritics objSearch = new ABHArabicDiacritics(verse.get(position).getVerseTitle(), searchtext, lclVers.get(position).isExact());
        SpannableString str1 = new SpannableString("");
        String lclTale = "   \t    " + Utility.getInstance(mContext).getArabicNumberBall(lclVers.get(position).getVerseNumber()) + "   \t    ";
        SpannableString spTale = new SpannableString(lclTale);
        spTale
                .setSpan(
                        new CustomTypefaceSpan("",
                                meQuraanFont), 0,
                        spTale.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.append(spTale);


        builder.append(objSearch.getSearchHighlightedSpan());
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        new Thread() {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            @Override
            public void run() {
                try {
                    ABHArabicDiacritics objSearch = new ABHArabicDiacritics(verse.get(position).getVerseTitle(), searchtext, lclVers.get(position).isExact());
                    SpannableString str1 = new SpannableString("");
                    String lclTale = "   \t    " + Utility.getInstance(mContext).getArabicNumberBall(lclVers.get(position).getVerseNumber()) + "   \t    ";
                    SpannableString spTale = new SpannableString(lclTale);
                    spTale
                            .setSpan(
                                    new CustomTypefaceSpan("",
                                            meQuraanFont), 0,
                                    spTale.length() - 1,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.append(spTale);

                    builder.append(objSearch.getSearchHighlightedSpan());
                } catch (Exception ex) {
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        textView.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                });
            }
        };


    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only separator rows are pinned at the top while the list scrolls.
        return viewType == TYPE_SEPARATOR;
    }

    // Filter Class
    public void filter(String charText) {

        // The query is normalised with the same insensitive transform and trimmed, then kept in
        // searchtext so getView switches to highlighted rendering. An empty query matches every
        // verse, because String.contains("") is always true.
        lclVers.clear();
        searchtext = Utility.getInstance(mContext).getDiacriticinsensitive(charText).trim();

        for (VersaWRTPage wp : arraylist) {
            if (wp.getDiacriticTitle().contains(searchtext)) {
                // A new run starts at the first match or when the chapter differs from the last
                // added verse. For example, matches in chapters 2, 2, 5 leave lclVers[0] with
                // count 2, lclVers[2] with count 1 and surahOccurance at 2. Runs depend on
                // arraylist order, so a chapter that appears in two separate stretches counts
                // twice.
                if (lclVers.size() == 0) {
                    filterPos = 0;
                    ayaOccurance = 0;
                    surahOccurance = 1;
                } else if (lclVers.get(lclVers.size() - 1).getChapterNumber() != wp.getChapterNumber()) {

                    filterPos = lclVers.size();
                    ayaOccurance = 0;
                    surahOccurance++;
                }
                lclVers.add(wp);
                ayaOccurance++;
                // Only the first verse of the run has its exact flag cleared and its count
                // updated; the count is rewritten on every match, so it ends as the run's total.
                lclVers.get(filterPos).setExact(false);
                lclVers.get(filterPos).setNoofOccurance(ayaOccurance);

            } else if (searchtext.contains("ا") && wp.getDiacriticTitle().contains("ٱ")) {
                // Fallback when the direct match fails: each alef-wasla in the title becomes a
                // plain alef, and the check is repeated so a query typed with plain alef still
                // matches.
                String input = wp.getDiacriticTitle().replaceAll("ٱ", "ا");
                if (input.contains(searchtext)) {
                    // Same run bookkeeping as the direct-match branch, so both kinds of match
                    // group and count together.
                    if (lclVers.size() == 0) {
                        filterPos = 0;
                        ayaOccurance = 0;
                        surahOccurance = 1;
                    } else if (lclVers.get(lclVers.size() - 1).getChapterNumber() != wp.getChapterNumber()) {

                        filterPos = lclVers.size();
                        ayaOccurance = 0;
                        surahOccurance++;
                    }
                    lclVers.add(wp);
                    ayaOccurance++;
                    lclVers.get(filterPos).setExact(false);
                    lclVers.get(filterPos).setNoofOccurance(ayaOccurance);

                }
            }
        }


        // Redraws the list from the rebuilt lclVers and the counters.
        notifyDataSetChanged();
    }


}
