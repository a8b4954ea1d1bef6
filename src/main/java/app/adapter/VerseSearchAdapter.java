/*
 * Searches a list of verses by substring against each verse's diacritic text, after normalizing
 * the query, and groups consecutive results by chapter. Each row shows a verse-number prefix and
 * the verse text, with matches highlighted by ArabicHighlighter. The first row of each chapter
 * group shows a header with that chapter's match count, and the first row overall also shows
 * totals. search rebuilds the caller's items list in place from the originalItems snapshot. While
 * it scans, it keeps running group state and writes each group's count onto the group's first
 * verse, which getView then reads. Tapping a row returns its chapter and verse to the calling
 * activity.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import de.halfbit.pinnedsection.PinnedSectionListView;

import app.core.QuranDataManager;

import prefs.AppPreferences;

import app.text.arabic.ArabicHighlighter;

import ae.soldavik.quraan.customwidgetactions.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.TreeSet;

public class VerseSearchAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private final ArrayList<VersaWRTPage> items;
	private final TreeSet<Integer> sectionHeaders = new TreeSet<Integer>();
	private final ArrayList<VersaWRTPage> resultCache = new ArrayList<VersaWRTPage>();
	private final ArrayList<VersaWRTPage> originalItems;
	private final LayoutInflater inflater;
	Context context;
	Activity activity;
	Typeface verseTypeface,ayaTypeface,spanTypeface,chapterNameTypeface;
	String query = "";

	/**
	 * This is the index in items of the first verse of the chapter group being filled during
	 * search.
	 */
	private int groupStart = 0;
	/**
	 * This counts the verses added so far to the current chapter group.
	 */
	private int groupVerseCount = 0;
	/**
	 * This is the number of chapter groups in the last search, shown in the totals on the first
	 * row.
	 */
	private int chapterGroups = 0;

	public VerseSearchAdapter(Context context,
			ArrayList<VersaWRTPage> items) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;
		this.context = context;
		// The context must be an Activity, which is needed for setResult and runOnUiThread.
		this.activity = (Activity) context;
		this.verseTypeface = QuranDataManager.getInstance(context).getQuranFontAsset();
		this.spanTypeface = QuranDataManager.getInstance(this.context).getQuranFont();
		this.ayaTypeface = QuranDataManager.getInstance(this.context).getArabicMediumFont();
		this.chapterNameTypeface = QuranDataManager.getInstance(this.context).getMediumFont();

		this.originalItems = new ArrayList<VersaWRTPage>();
		// This is a snapshot of the unfiltered verses, and every search scans it.
		this.originalItems.addAll(this.items);
	}

	/**
	 * This builds the verse-number prefix in spanTypeface and appends the highlighter's spans for
	 * the verse title, the query and the item's exact flag. The text view is set right away, on
	 * the calling thread.
	 */
	private void highlightVerse(ArrayList<VersaWRTPage> items,final int position,String query,final TextView tv){
		final SpannableStringBuilder spanned = new SpannableStringBuilder();
		ArabicHighlighter keyWordHighlighter = new ArabicHighlighter(items.get(position).getVerseTitle(), query, this.items.get(position).isExact());

		SpannableString spannedChapterNumber = null;
		SpannableString spVerseText = new SpannableString("");

		String verseNumber = "   \t    "+QuranDataManager.getInstance(context).wrapArabicNumber(this.items.get(position).getVerseNumber())+"   \t    ";

		spannedChapterNumber = new SpannableString(verseNumber);
		// The span ends at length()-1, so the last padding character keeps the default typeface.
		spannedChapterNumber.setSpan(new CustomTypefaceSpan("", this.spanTypeface), 0, spannedChapterNumber.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanned.append(spannedChapterNumber);
		spanned.append(keyWordHighlighter.getSpannable());
		tv.setText(spanned, BufferType.SPANNABLE);

		new SpanThread(this, items,position,query,tv);
	}

	public void search(String query) {

		// The query is normalized and then trimmed before the comparison, so input that differs
		// only in what normalization or trim removes counts as the same query.
		query = QuranDataManager.getInstance(context).normalizeArabicText(query).trim();

		// An unchanged query returns without notifying. For an empty query after an earlier
		// search, the scan runs, and every title contains "", so all verses come back, grouped
		// again.
		if (this.query.equalsIgnoreCase(query)) {
			return;
		}

		// this.query is set before the scan, and getView reads it to decide whether to highlight.
		this.items.clear();
		this.query = query;

		for (final VersaWRTPage vInfo : this.originalItems) {

			if (vInfo.getDiacriticTitle().contains(query)) {

				// The first match opens group 1 at index 0.
				if(this.items.size() == 0){
					groupStart = 0;
					groupVerseCount = 0;
					chapterGroups = 1;
				}else if(this.items.get(this.items.size()-1).getChapterNumber() != vInfo.getChapterNumber()){
					groupStart = this.items.size();
					groupVerseCount = 0;
					chapterGroups = chapterGroups + 1;
				}

				this.items.add(vInfo);
				groupVerseCount = groupVerseCount + 1;
				// These setters change the shared VersaWRTPage objects that originalItems also
				// holds. The group's first verse ends the search holding the group's final count,
				// and that value stays on the object until a later search overwrites it.
				this.items.get(groupStart).setExact(false);
				this.items.get(groupStart).setNoofOccurance(groupVerseCount);

			}else if(query.contains("ا") && vInfo.getDiacriticTitle().contains("ٱ") && vInfo.getDiacriticTitle().replaceAll("ٱ","ا").contains(query)){
				// the verse matches once alef wasla is read as a plain alef
				
				if(this.items.size() == 0){
					// This uses the same group bookkeeping as the direct-match branch, so both
					// kinds of match count toward one group.
					groupStart = 0;
					groupVerseCount = 0;
					chapterGroups = 1;
				}else if(this.items.get(this.items.size()-1).getChapterNumber() != vInfo.getChapterNumber()){
					groupStart = this.items.size();
					groupVerseCount = 0;
					chapterGroups = chapterGroups + 1;
				}

				this.items.add(vInfo);
				groupVerseCount = groupVerseCount + 1;
				this.items.get(groupStart).setExact(false);
				this.items.get(groupStart).setNoofOccurance(groupVerseCount);
			}
		}
		// This adapter notifies itself after a search.
		this.notifyDataSetChanged();
	}


	public VersaWRTPage getItem(final int position) {
		return items.get(position);
	}

	@Override
	public boolean isItemViewTypePinned(final int viewType) {
		if(viewType == 1)
			return true;
		else
			return false;
	}
	public static class VerseHolder {
		public TextView ayaCount;
		public TextView chapterName;
		public TextView occurrenceCount;
		public TextView text;
		public LinearLayout sectionRow;
		public LinearLayout autoSearchCell;
	}

	@Override
	public int getCount() {

		// A null or empty list gives zero rows.
		if (this.items != null && this.items.size() > 0) {
			return this.items.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getItemViewType(final int position) {
		if(sectionHeaders.contains(position))
			return 1;
		else
			return 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		View rowView = convertView;
		final VerseHolder holder;

		if (convertView == null) {

			holder = new VerseHolder();

			rowView = this.inflater.inflate(R.layout.row_search_child, null);

			holder.chapterName = (TextView) rowView
					.findViewById(R.id.chaptername);
			holder.ayaCount = (TextView) rowView
					.findViewById(R.id.totalAya);

			holder.text = (TextView) rowView.findViewById(R.id.text);

			holder.sectionRow = (LinearLayout) rowView.findViewById(R.id.lvSection);
			holder.autoSearchCell = (LinearLayout) rowView.findViewById(R.id.lvAutosearchCell);
			holder.occurrenceCount = (TextView) rowView.findViewById(R.id.tvOccurance);
			
			holder.text.setTypeface(this.verseTypeface);
			holder.chapterName.setTypeface(this.chapterNameTypeface);
			holder.ayaCount.setTypeface(this.chapterNameTypeface);
			holder.occurrenceCount.setTypeface(QuranDataManager.getInstance(context).getMediumFont());

			rowView.setTag(holder);
		} else {
			holder = (VerseHolder) convertView.getTag();
		}
		// The tag is updated on every bind, so the click handler reads this row's current
		// position.
		holder.autoSearchCell.setTag(position);
		// With a non-empty query, the text is highlighted. Otherwise, the plain verse title gets
		// the same number prefix.
		if (query != null && query.length() > 0) {
			highlightVerse(items,position,query,holder.text);
		} else {
			final SpannableStringBuilder spanned = new SpannableStringBuilder();
			SpannableString spannedChapterNumber = null;
			SpannableString spVerseText = new SpannableString("");

			String verseNumber = "   \t    "+QuranDataManager.getInstance(context).wrapArabicNumber(this.items.get(position).getVerseNumber())+"   \t    ";

			spannedChapterNumber = new SpannableString(verseNumber);
			spannedChapterNumber.setSpan(new CustomTypefaceSpan("", this.spanTypeface), 0, spannedChapterNumber.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanned.append(spannedChapterNumber);
			spanned.append(this.items.get(position).getVerseTitle());
			holder.text.setText(spanned, BufferType.SPANNABLE);
		}
		
		// The first row always opens a group and also shows totals such as "12 Ayah/3 Surah",
		// built from items.size() and chapterGroups. Arabic mode uses Arabic numerals and
		// getChapterTitle, and other modes use getAdditionalChapterTitle.
		if (position == 0) {
			holder.sectionRow.setVisibility(View.VISIBLE);
			holder.occurrenceCount.setVisibility(View.VISIBLE);
			if(AppPreferences.getInstance().isArabic()){
				holder.occurrenceCount.setText(QuranDataManager.getInstance(context).toArabicNumerals(items.size())+" "+context.getResources().getString(R.string.Ayah)+"/"+QuranDataManager.getInstance(context).toArabicNumerals(chapterGroups)+" "+context.getResources().getString(R.string.Surah));

				holder.chapterName.setText(QuranDataManager.getInstance(context).toArabicNumerals(this.items.get(position).getChapterNumber())
						+ " -" + this.items.get(position).getChapterTitle());

				// This is the group's match count that search stored on the first verse of the
				// group.
				holder.ayaCount.setText(QuranDataManager.getInstance(context).toArabicNumerals(this.items.get(position).getNoofOccurance()));

			}else{
				holder.occurrenceCount.setText(items.size()+" "+context.getResources().getString(R.string.Ayah)+"/"+chapterGroups+" "+context.getResources().getString(R.string.Surah));
				holder.chapterName.setText(this.items.get(position).getChapterNumber()
						+ " -" + this.items.get(position).getAdditionalChapterTitle());

				holder.ayaCount.setText(""+this.items.get(position).getNoofOccurance());
			}
		}else if (position > 0 && this.items.get(position).getChapterNumber() != this.items.get(position-1).getChapterNumber()) {
			
			// This row starts a new chapter group, so it shows the chapter header without the
			// overall totals.
			holder.sectionRow.setVisibility(View.VISIBLE);
			holder.occurrenceCount.setVisibility(View.GONE);
			if(AppPreferences.getInstance().isArabic()){
				holder.chapterName.setText(QuranDataManager.getInstance(context).toArabicNumerals(this.items.get(position).getChapterNumber())
						+ " -" + this.items.get(position).getChapterTitle());
				holder.ayaCount.setText(QuranDataManager.getInstance(context).toArabicNumerals(this.items.get(position).getNoofOccurance()));

			}else{
				holder.chapterName.setText(this.items.get(position).getChapterNumber()
						+ " -" + this.items.get(position).getAdditionalChapterTitle());

				holder.ayaCount.setText(""+this.items.get(position).getNoofOccurance());
			}
		}else{
			// Both views are hidden explicitly because a recycled row may have shown a header
			// before.
			holder.sectionRow.setVisibility(View.GONE);
			holder.occurrenceCount.setVisibility(View.GONE);
		}

		holder.autoSearchCell.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            	// Unlike the chapter list, the result carries this verse's own number in versaNo.
            	// setResult comes before onBackPressed so the caller receives it.
            	int pos = (Integer) v.getTag();
                int chapterNumber = items.get(pos).getChapterNumber();
        		Intent returnIntent = new Intent();
        		returnIntent.putExtra("surahNumber", chapterNumber);
        		returnIntent.putExtra("versaNo", items.get(pos).getVerseNumber());
        		returnIntent.putExtra("JuzNo", -1);
        		returnIntent.putExtra("pageNumber", -1);
        		AppPreferences.getInstance().setCounter(chapterNumber);
        		((Activity) activity).setResult(Activity.RESULT_OK,returnIntent);
        		((Activity) activity).onBackPressed();
            }
        });
		return rowView;
	}

	@Override
	public int getViewTypeCount() {
		// There are two view types, 0 for normal rows and 1 for pinned rows, matching
		// getItemViewType.
		return 2;
	}
	/**
	 * This builds the same number-prefix and highlighted spannable as highlightVerse, but in run
	 * on its own thread, and then posts the result to the captured TextView through the adapter's
	 * activity. It keeps the position and the view it was given when created, and spanned is
	 * filled in run before SetTextRunnable reads it. Any exception thrown while building is
	 * caught, and the text is still posted with whatever spanned holds.
	 */
	class SpanThread extends Thread
	{
		VerseSearchAdapter adapter;
		ArrayList<VersaWRTPage> items;
		int position ;
		String query;
		TextView textView;
		final SpannableStringBuilder spanned = new SpannableStringBuilder();

		SpanThread(VerseSearchAdapter adapter,ArrayList<VersaWRTPage> items,final int position,String query,final TextView tv)
		{
			this.adapter  =adapter;
			this.items = items;
			this.position = position;
			this.query = query;
			this.textView = tv;
		}

		@Override
		public void run()
		{
			try
			{
					 
						ArabicHighlighter keyWordHighlighter = new ArabicHighlighter(items.get(position).getVerseTitle(), query, this.adapter.items.get(position).isExact());

						SpannableString spannedChapterNumber = null;
						SpannableString spVerseText = new SpannableString("");

						String verseNumber = "   \t    "+QuranDataManager.getInstance(adapter.context).wrapArabicNumber(this.adapter.items.get(position).getVerseNumber())+"   \t    ";

						spannedChapterNumber = new SpannableString(verseNumber);
						spannedChapterNumber.setSpan(new CustomTypefaceSpan("", this.adapter.spanTypeface), 0, spannedChapterNumber.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						 spanned.append(spannedChapterNumber);
						spanned.append(keyWordHighlighter.getSpannable());

			}
			catch (Exception e) {
			}

			// The view is set from the UI thread, because Android views may only be changed there.
			adapter.activity.runOnUiThread(new SetTextRunnable());

		}
		/**
		 * This runs on the UI thread and puts the enclosing thread's spanned into textView.
		 */
		class SetTextRunnable implements Runnable
		{


			public void run()
	    	{

				textView.setText(spanned, BufferType.SPANNABLE);

	    	}
		 }
	}
}
