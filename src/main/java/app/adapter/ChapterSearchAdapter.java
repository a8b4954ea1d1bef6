/*
 * Keeps a chapter list filtered by a case-insensitive substring search over both chapter titles
 * and draws each row with its name, the match marked in red, and its chapter number. Tapping a row
 * sends that chapter back to the calling activity. The constructor copies the caller's list into
 * originalChapters so that filter can rebuild the shared chapters list in place. After each
 * change, filter asks the host IndexActivty to refresh rather than notifying the adapter itself.
 * Rows are recycled through ChapterHolder, and the position tag on the clickable row tells the
 * click handler which chapter was tapped.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.IndexActivty;
import ae.soldavik.quraan.model.SurahDtl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class ChapterSearchAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private final ArrayList<SurahDtl> chapterCache = new ArrayList<SurahDtl>();
	private final TreeSet<Integer> sectionHeaders = new TreeSet<Integer>();
	ArrayList<SurahDtl> chapters;
	private final ArrayList<SurahDtl> originalChapters;
	private final LayoutInflater inflater;
	Context context;
	IndexActivty activity;
	Typeface defaultTypeface,titleTypeface;
	String query = "";

	public ChapterSearchAdapter(Context context,
			List<SurahDtl> chapters) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The cast needs the passed List to be an ArrayList, or it throws ClassCastException. The
		// adapter keeps the caller's list itself, not a copy, and filter clears and refills it.
		this.chapters = (ArrayList<SurahDtl>) chapters;
		this.context = context;
		// The context must be an IndexActivty; the cast fails otherwise. It is used for
		// refreshChapterList and for returning a result.
		this.activity = (IndexActivty) context;
		this.defaultTypeface = QuranDataManager.getInstance(context).getQuranFont();
		this.titleTypeface = QuranDataManager.getInstance(this.context).getArabicMediumFont();

		this.originalChapters = new ArrayList<SurahDtl>();
		// This is a snapshot of the full list, taken before any filter clears chapters, so every
		// search starts from all chapters.
		this.originalChapters.addAll(chapters);
	}

	public void filter(String query) {

		// A query equal to the last one, ignoring case, returns without a refresh. Because query
		// starts as "", calling filter("") on a fresh adapter does nothing.
		if (this.query.equalsIgnoreCase(query)) {
			return;
		}
		chapters.clear();
		if (query.length() == 0) {			
			chapters.addAll(originalChapters);
			this.query = "";
		} else {
			for (final SurahDtl vInfo : originalChapters) {
				query = query.toLowerCase(Locale.getDefault());

				// The two titles are joined with no separator, so a query can match across the
				// join. For example, "Al-Fatiha" + "The Opening" becomes "al-fatihathe opening",
				// which contains "hathe".
				if ((vInfo.getChapterTitle() + vInfo.getAdditionalChapterTitle()).toLowerCase(Locale.getDefault()).contains(
						query)) {
					chapters.add(vInfo);
				}
			}
			// The lowercased query is stored here, and getView uses it for highlighting.
			this.query = query;
		}
		activity.refreshChapterList();
	}

	@Override
	public SurahDtl getItem(final int position) {
		return chapters.get(position);
	}

	@Override
	public boolean isItemViewTypePinned(final int viewType) {
		// Only view type 1 stays pinned at the top while scrolling.
		return viewType == 1 ? true : false;
	}
	public static class ChapterHolder {
		public TextView ayaCount;
		public TextView chapterName;
		public TextView occurrenceCount;
		public LinearLayout sectionRow;
		public LinearLayout clickRow;
	}

	@Override
	public int getCount() {

		return this.chapters.size();
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getItemViewType(final int position) {
		// Positions in sectionHeaders get type 1 and all others get 0, matching the two types
		// reported by getViewTypeCount.
		return sectionHeaders.contains(position) ? 1 : 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		View rowView = convertView;
		final ChapterHolder holder;

		if (convertView == null) {

			holder = new ChapterHolder();

			rowView = this.inflater.inflate(R.layout.row_search_chapter_child, null);

			holder.chapterName = (TextView) rowView
					.findViewById(R.id.chaptername);
			holder.occurrenceCount = (TextView) rowView
					.findViewById(R.id.tvOccurance);
			holder.ayaCount = (TextView) rowView
					.findViewById(R.id.totalAya);

			holder.sectionRow = (LinearLayout) rowView.findViewById(R.id.lvSection);
			holder.clickRow = (LinearLayout) rowView.findViewById(R.id.lvSection);
			holder.chapterName.setTypeface(this.titleTypeface);
			holder.occurrenceCount.setTypeface(QuranDataManager.getInstance(context).getMediumFont());
			holder.ayaCount.setTypeface(QuranDataManager.getInstance(context).getMediumFont());

			rowView.setTag(holder);
		} else {
			holder = (ChapterHolder) convertView.getTag();
		}
		// The tag is updated on every bind, so a recycled row's listener reads the position it now
		// shows, not the one it was built for.
		holder.clickRow.setTag(position);
		// Only the first row shows the total, which is the size of the current filtered list in
		// Arabic digits followed by the Surah label. The view is hidden again on recycled rows.
		if (position == 0) {
			holder.occurrenceCount.setVisibility(View.VISIBLE);
			holder.occurrenceCount.setText(QuranDataManager.getInstance(context).toArabicDigits(""+chapters.size())+" "+context.getResources().getString(R.string.Surah));
		}else{
			holder.occurrenceCount.setVisibility(View.GONE);
		}
		// With an active query, the display string is lowercased and each match is wrapped in a
		// red font tag. replaceAll reads the query as a regular expression. isArabic decides which
		// title comes first.
		if (this.query != null && this.query.length() > 0) {
			String in = "";
			if(!AppPreferences.getInstance().isArabic())
				in = (this.chapters.get(position).getAdditionalChapterTitle()+" ("+this.chapters.get(position).getChapterTitle()+")").toLowerCase(Locale.getDefault()).replaceAll(this.query,
					"<font color='red'>" + this.query + "</font>");
			else
				in = (this.chapters.get(position).getChapterTitle()+" ("+this.chapters.get(position).getAdditionalChapterTitle()+")").toLowerCase(Locale.getDefault()).replaceAll(this.query,
					"<font color='red'>" + this.query + "</font>");
				// Html.fromHtml turns the font tags into coloured spans, and the text is padded
				// with spaces and tabs on both sides.
				holder.chapterName.setText(Html.fromHtml("  \t  "+in+"  \t  "),BufferType.SPANNABLE);			

		} else {
			if(!AppPreferences.getInstance().isArabic())
				holder.chapterName.setText(this.chapters.get(position).getAdditionalChapterTitle() + " ("+this.chapters.get(position).getChapterTitle()+")");
			else
				holder.chapterName.setText(this.chapters.get(position).getChapterTitle() + " ("+this.chapters.get(position).getAdditionalChapterTitle()+")");			
		}
		// This view shows the chapter number.
		holder.ayaCount.setText(""+this.chapters.get(position).getChapterNumber());

		holder.clickRow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            	// The result carries the chapter, verse 1, and -1 for JuzNo and pageNumber. The
            	// chapter is also saved through setCounter. setResult must run before
            	// onBackPressed so the result reaches the caller when the activity closes.
            	int pos = (Integer) v.getTag();
                int chapterNumber = chapters.get(pos).getChapterNumber();
        		Intent returnIntent = new Intent();
        		returnIntent.putExtra("surahNumber", chapterNumber);
        		returnIntent.putExtra("versaNo", 1);
        		returnIntent.putExtra("JuzNo", -1);
        		returnIntent.putExtra("pageNumber", -1);
        		AppPreferences.getInstance().setCounter(chapterNumber);
        		activity.setResult(Activity.RESULT_OK,returnIntent);
        		activity.onBackPressed();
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
}
