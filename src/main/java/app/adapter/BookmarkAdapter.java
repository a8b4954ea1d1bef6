/*
 * Supplies bookmark rows to a ListView from a list of VersaWRTPage entries in one of two layouts,
 * chosen by mode. With mode 1, a row whose chapter number differs from the row above gets a
 * chapter heading, and every row shows its timestamp. With any other mode the timestamp is hidden
 * and rows are grouped under date headers. buildDateModel compares each page with the one before
 * it and gets its label from formatDateLabel and formatRelativeDate. Fonts and the Arabic flag are
 * read once in the constructor, but the title text reads the Arabic preference again on each bind.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.DateModel;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.QuranDataManager;
import prefs.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookmarkAdapter extends BaseAdapter {

	LayoutInflater inflater;
	public List<VersaWRTPage> pages;
	Context context;
	Typeface chapterTypeface;
	Typeface bodyTypeface;
	Typeface boldTypeface;
	Typeface dateTypeface;
	/**
	 * Read once at construction, so the background rotation and the timestamp locale keep the
	 * value from when the adapter was made.
	 */
	private boolean arabic;

	/**
	 * A value of 1 selects chapter grouping; every other value selects date grouping.
	 */
	private int mode = 0;
	
	/**
	 * The pages list is kept by reference, so changes made to it show after notifyDataSetChanged.
	 * The typefaces come from the QuranDataManager singleton for this context.
	 */
	public BookmarkAdapter(Context context, List<VersaWRTPage> pages, int mode) {
		this.context = context;
		this.pages = pages;
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
		chapterTypeface = QuranDataManager.getInstance(this.context).getSectionTitleFont();
		bodyTypeface = QuranDataManager.getInstance(this.context).getMediumFont();
		boldTypeface = Typeface.DEFAULT_BOLD;
		dateTypeface = QuranDataManager.getInstance(this.context).getQuranFontAsset();
		arabic = AppPreferences.getInstance().isArabic();
	}

	@Override
	public VersaWRTPage getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report 0 rows, so getView is not asked for any
		// position.
		if(pages != null && pages.size() > 0) return pages.size();
		else return 0;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		BookmarkViewHolder holder;
		// Views and the holder are built only for a fresh row. A recycled row reuses the holder
		// stored in its tag, so each bind below must set every visibility and text it depends on.
		if(convertView == null) {
			holder = new BookmarkViewHolder();
			view = inflater.inflate(R.layout.bookmark_item, null);
			holder.background = (ImageView)view.findViewById(R.id.itemBackImage);
			holder.chapterText = (TextView)view.findViewById(R.id.chapter);
			holder.verseText = (TextView)view.findViewById(R.id.verse);
			holder.pageNumber = (TextView)view.findViewById(R.id.tvPageNo);
			holder.timestamp = (TextView)view.findViewById(R.id.timestamp);
			holder.bookmarkLayout = (LinearLayout)view.findViewById(R.id.lvgoBookMark);
			holder.titleLayout = (LinearLayout)view.findViewById(R.id.title);
			holder.sectionSurah = (TextView)view.findViewById(R.id.tvSectionSurah);
			holder.dateHeader = view.findViewById(R.id.date_header);
			
			holder.sectionSurah.setTypeface(chapterTypeface);
			holder.dateHeader.setTypeface(chapterTypeface);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (BookmarkViewHolder)view.getTag();
		}
		// The flag is fixed for the adapter's lifetime, so either every row is rotated or none is,
		// and no recycled view needs its rotation reset.
		if(!arabic) {
			holder.background.setRotation(180);
		}
		// Stores the row index on the layout so that code reading this tag can find the matching
		// entry in pages.
		holder.bookmarkLayout.setTag(position);
		
		SpannableStringBuilder sb = new SpannableStringBuilder();
		
		VersaWRTPage page = pages.get(position);
		
		if(mode == 1) {
			// The first row always opens a chapter section.
			if(position == 0) {
				holder.sectionSurah.setVisibility(View.VISIBLE);
				
				if(AppPreferences.getInstance().isArabic()){
					holder.sectionSurah.setText(page.getChapterTitle());

				} else {
					holder.sectionSurah.setText(page.getAdditionalChapterTitle());

				}

					
			} else {
				// A heading appears only where the chapter number changes from the row above. For
				// example, chapter numbers 2, 2, 3 give headings on rows 0 and 2, so only
				// consecutive rows with the same chapter share a heading.
				if(page.getChapterNumber() != pages.get(position-1).getChapterNumber()) {
					holder.sectionSurah.setVisibility(View.VISIBLE);

					if(AppPreferences.getInstance().isArabic()){
						holder.sectionSurah.setText(page.getChapterTitle());
					} else {
						holder.sectionSurah.setText(page.getAdditionalChapterTitle());
					}
						
				} else {
					holder.sectionSurah.setVisibility(View.GONE);
				}
			}
			holder.timestamp.setVisibility(View.VISIBLE);
			
		} else {
			holder.sectionSurah.setVisibility(View.GONE);
			holder.timestamp.setVisibility(View.GONE);

			// Passing the same page twice gives a label for that page's own date. The header is
			// forced visible here, because isHeader is false when both dates are equal.
			if(position == 0) {
				holder.dateHeader.setVisibility(View.VISIBLE);
				DateModel dateModel = buildDateModel(page, page);
				holder.dateHeader.setText(dateModel.date);

			} else {

				// Compares this row with the row above, so a header appears each time the date
				// moves forward.
				DateModel dateModel = buildDateModel(page, pages.get(position-1));
				if(dateModel.isHeader){
					holder.dateHeader.setVisibility(View.VISIBLE);
					holder.dateHeader.setText(dateModel.date);
				} else {
					holder.dateHeader.setVisibility(View.GONE);
				}
			}
			
		}
		
			// Chapter line: the localized Surah label, then the chapter title (Arabic title or the
			// additional title), drawn in a darker gray.
			SpannableString s1;
				s1 = new SpannableString(context.getResources().getString(R.string.Surah) + ": ");
			
			SpannableString s2;
			if (AppPreferences.getInstance().isArabic()){
				s2 = new SpannableString(page.getChapterTitle());
			}else{
				s2 = new SpannableString(page.getAdditionalChapterTitle());
			}

			s1.setSpan(boldTypeface, 0, s1.length(), 0);
			s2.setSpan(bodyTypeface, 0, s2.length(), 0);
			s2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_extra_dark)), 0, s2.length(), 0);
			
			sb.append(s1);
			sb.append(s2);
			
			holder.chapterText.setText(sb, TextView.BufferType.SPANNABLE);
			holder.chapterText.setTypeface(bodyTypeface);
			
			sb = new SpannableStringBuilder();
			 s1 = new SpannableString(context.getResources().getString(R.string.Ayah) +": ");
				
					// The verse number is made into a string and passed through toArabicDigits
					// before display.
					s2 = new SpannableString(QuranDataManager.getInstance(context).toArabicDigits("" + page.getVerseNumber()));

					s1.setSpan(bodyTypeface, 0, s1.length(), 0);
					s2.setSpan(bodyTypeface, 0, s2.length(), 0);
					s2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_dark)), 0, s2.length(), 0);
			sb.append(s1);
			sb.append(s2);
			
			holder.verseText.setText(sb, TextView.BufferType.SPANNABLE);
			holder.verseText.setTypeface(bodyTypeface);
			holder.pageNumber.setTypeface(bodyTypeface);
			// Shows the 1-based row position, not a page value: position 0 shows as 1.
			holder.pageNumber.setText(QuranDataManager.getInstance(context).toArabicDigits(""+(position+1)));

		try {
			String bookmarkdate= page.bookmarkdate;
			// The stored bookmarkdate is parsed, then reformatted as day, short month, year and
			// 12-hour time in English or Arabic according to the flag. On a ParseException the
			// stack trace is printed and the timestamp text is not set in this bind.
			Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss").parse(bookmarkdate);
			Locale locale = new Locale("en");
			if (arabic)
				locale = new Locale("ar");
			String newDate = new SimpleDateFormat("dd MMM yyyy-hh:mm a", locale).format(date);
			holder.timestamp.setText(newDate);
			holder.timestamp.setTypeface(bodyTypeface);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return view;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	public class BookmarkViewHolder {
		ImageView background;
		TextView chapterText;
		TextView verseText;
		TextView pageNumber;
		TextView timestamp;
		LinearLayout titleLayout;
		LinearLayout bookmarkLayout;
		TextView sectionSurah;
		TextView dateHeader;
	}



	/**
	 * Both bookmarks go through QuranDataManager.convertDateFormat with the given patterns. If
	 * parsing throws, any date not yet assigned keeps the current time from new Date(). isHeader
	 * is true only when second (the row above) is strictly before first, and the label comes from
	 * the later date. For example, row above on the 3rd and this row on the 5th gives a header
	 * labelled with the 5th.
	 */
	private DateModel buildDateModel(VersaWRTPage first, VersaWRTPage second)  {
		Date date1 = new Date();
		Date date2 = new Date();
		try {
			date1 = QuranDataManager.convertDateFormat(first.getBookmark(), "dd-MM-yyyy hh:mm a", "yyyy-MM-dd");
			date2 = QuranDataManager.convertDateFormat(second.getBookmark(), "dd-MM-yyyy hh:mm a", "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		DateModel model = new DateModel();
		model.date = date2.before(date1)?formatDateLabel(date1):formatDateLabel(date2);
		model.isHeader = date2.before(date1);
		return model;
	}

	/**
	 * Returns "Today" when the date falls on the current day, and otherwise delegates to
	 * formatRelativeDate. If anything throws, it falls back to a plain yyyy-MM-dd string in the US
	 * locale.
	 */
	private String formatDateLabel(Date date){
		try {
			if (DateUtils.isToday(date.getTime())) {
				return "Today";
			} else {
				return formatRelativeDate(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
			String formattedDate = sdf.format(date);
			return formattedDate;
		}
	}

	/**
	 * Builds midnight of yesterday by formatting yesterday as yyyy-MM-dd and parsing the text
	 * back. equals compares milliseconds, so "Yesterday" is returned only for a date at exactly
	 * that midnight. Any other date, or a parse failure, yields yyyy-MM-dd in the US locale.
	 */
	private String formatRelativeDate(Date date) {
		try {
			final Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			final Date dateYesterday = calendar.getTime();
			String strToday = new SimpleDateFormat("yyyy-MM-dd").format(dateYesterday);
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			if (date.equals(sdf.parse(strToday))) {
				return "Yesterday";
			}
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
			String formattedDate = sdf2.format(date);
			return formattedDate;
		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
		String formattedDate = sdf2.format(date);
		return formattedDate;
	}
}
