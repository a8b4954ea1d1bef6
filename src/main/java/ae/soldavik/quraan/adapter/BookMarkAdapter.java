/*
 * Lists bookmarked verses. Each row shows a "Surah" label with the chapter title, an "Ayah" label
 * with the verse number, and the row's running number. When the button status passed in is 1, a
 * chapter heading appears above the first row and above each row whose chapter differs from the
 * row before it, so the list should be grouped by chapter. The session language picks the Arabic
 * or the additional chapter title on every bind. Numbers go through Utility's
 * ConvertToArabicAccLng before display.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class BookMarkAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	public List<VersaWRTPage> mVerselist;
	Typeface tfBold;
	Typeface tfQuraan;
	Typeface tfRegular,tfCPD;
	private boolean isArabic;
	/**
	 * Only the value 1 turns on chapter headings. Any other value hides them on every row.
	 */
	private int mBtnStatus=0;
	public BookMarkAdapter(Context context, List<VersaWRTPage> reminders,int btnStatus) {
		mContext = context;
		mVerselist = reminders;
		inflater = LayoutInflater.from(mContext);
		mBtnStatus=btnStatus;
		tfCPD = Utility.getInstance(mContext).getTypefaceCPD();
		tfRegular = Utility.getInstance(mContext).getTypefaceOfficial();
		tfBold = Typeface.DEFAULT_BOLD;
		tfQuraan = Utility.getInstance(mContext).getArabicTypeFace();
		isArabic = SessionContext.getInstance().isArabic();
	}

	/**
	 * Holds the row's views, looked up once when the row is inflated and then reused through the
	 * view's tag.
	 */
	public class ViewHolder {
		ImageView icon;
		TextView chapter, verse, tvPageNo,tvSectionSurah;
		LinearLayout lvgoBookMark, title;
	}

	@Override
	public int getCount() {
  		// A null or empty list gives zero rows instead of failing.
  		return (mVerselist != null && mVerselist.size() > 0) ? mVerselist.size() : 0;
	}

	@Override
	public VersaWRTPage getItem(int position) {
		return mVerselist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bookmark_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.itemBackImage);
			holder.chapter = (TextView) convertView.findViewById(R.id.chapter);
			holder.verse = (TextView) convertView.findViewById(R.id.verse);
			holder.tvPageNo = (TextView) convertView.findViewById(R.id.tvPageNo);
			holder.lvgoBookMark = (LinearLayout) convertView.findViewById(R.id.lvgoBookMark);
			holder.title = (LinearLayout) convertView.findViewById(R.id.title);
			holder.tvSectionSurah = (TextView) convertView.findViewById(R.id.tvSectionSurah);
			holder.tvSectionSurah.setTypeface(tfCPD);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The rotation uses the language captured in the constructor, while the titles below read
		// the session on each bind. On older platform versions the icon is left as is.
		if (!isArabic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			holder.icon.setRotation(180);
		}

		// The tag is set again on every bind, so a reused view carries its current position and
		// not the one it was inflated for.
		holder.lvgoBookMark.setTag(position);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		VersaWRTPage lclVers = mVerselist.get(position);

		// Example with chapters [2, 2, 5]: row 0 gets a heading for chapter 2, row 1 hides it, and
		// row 2 shows chapter 5.
		if(mBtnStatus==1){
			if(position == 0){
				holder.tvSectionSurah.setVisibility(View.VISIBLE);
				if(SessionContext.getInstance().isArabic()) {
					holder.tvSectionSurah.setText(lclVers.getChapterTitle());
				}
				else{
					holder.tvSectionSurah.setText(lclVers.getAdditionalChapterTitle());
				}

			}
			else{
				// Only the previous row is compared. If a chapter appears again after another
				// chapter, it gets a second heading.
				if(lclVers.getChapterNumber() != mVerselist.get(position-1).getChapterNumber()){
					holder.tvSectionSurah.setVisibility(View.VISIBLE);
					if(SessionContext.getInstance().isArabic()) {
						holder.tvSectionSurah.setText(lclVers.getChapterTitle());
					}
					else{
						holder.tvSectionSurah.setText(lclVers.getAdditionalChapterTitle());
					}

				}
				else{
					// Hidden explicitly because a reused view may still show the heading of an
					// earlier row.
					holder.tvSectionSurah.setVisibility(View.GONE);
				}
			}
		}
		else{
			holder.tvSectionSurah.setVisibility(View.GONE);
		}




			// The chapter line joins the label from R.string.Surah and ": " with the chapter
			// title, tinted gray_extra_dark.
			SpannableString spTitle = new SpannableString(mContext.getResources().getString(R.string.Surah)+": ");
			SpannableString spContent;
			if(SessionContext.getInstance().isArabic()) {
				spContent = new SpannableString(lclVers.getChapterTitle());
			}
			else{
				spContent = new SpannableString(lclVers.getAdditionalChapterTitle());
			}

			spTitle.setSpan(tfBold, 0, spTitle.length(),
					0);
			spContent.setSpan(tfRegular, 0, spContent.length(),
					0);
			spContent.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(
							R.color.gray_extra_dark)), 0, spContent.length(),
					0);
			builder.append(spTitle);
			builder.append(spContent);
			holder.chapter.setText(builder, TextView.BufferType.SPANNABLE);
			holder.chapter.setTypeface(tfRegular);


			SpannableStringBuilder builder3 = new SpannableStringBuilder();
			SpannableString spTitle1 = new SpannableString(mContext.getResources().getString(R.string.Ayah)+": ");
			// The verse number is turned into a string before conversion: verse 255 is passed as
			// "255".
			SpannableString spContent1 = new SpannableString(Utility.getInstance(mContext).ConvertToArabicAccLng(lclVers.getVerseNumber()+""));
			spTitle1.setSpan(tfRegular, 0, spTitle1.length(),
					0);
			spContent1.setSpan(tfRegular, 0, spContent1.length(),
					0);
			spContent1.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(
							R.color.gray_dark)), 0, spContent1.length(),
					0);
			builder3.append(spTitle1);
			builder3.append(spContent1);

			holder.verse.setText(builder3,TextView.BufferType.SPANNABLE);
			holder.verse.setTypeface(tfRegular);

			holder.tvPageNo.setTypeface(tfRegular);
			// Shows the row's 1-based place in the list, so row 0 shows 1. It is not a value read
			// from the bookmark.
			holder.tvPageNo.setText(Utility.getInstance(mContext).ConvertToArabicAccLng((position + 1)+""));


		return convertView;
	}
}
