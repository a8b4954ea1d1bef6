/*
 * Lists the translations of one ayah, one row per TranslationWRTPage showing its language title,
 * translator name and translation text. A tap on a row is forwarded to the ReciterInterface with
 * that row's position. Rows are recycled through a view holder kept in the view's tag, which
 * applies the typefaces once, when the row is inflated.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.handler.ReciterInterface;
import ae.soldavik.quraan.model.TranslationWRTPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TranslationPopupAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<TranslationWRTPage> mList;
	Typeface cpdFont;
	Typeface cpdBoldFont;
	private LayoutInflater mLayoutInflater = null;
	private ReciterInterface reciterInterface;


	public TranslationPopupAdapter(Activity context,
								   ArrayList<TranslationWRTPage> list, ReciterInterface lReciterInterface) {
		cpdFont = Utility.getInstance(mContext).getcpdFont();
		cpdBoldFont = Utility.getInstance(mContext).getTypefaceBold();
		this.mContext = context;
		this.mList = list;
		this.reciterInterface = lReciterInterface;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int pos) {
		return mList.get(pos);
	}

	public long getItemId(int position) {
		// The row position doubles as its id, so ids follow list order rather than identifying a
		// translation.
		return position;
	}

	/**
	 * Any exception while inflating or binding is caught and ignored, and the method returns
	 * whatever v held at that point.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			TranslatorPopupViewHolder viewHolder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
				v = inflater
						.inflate(R.layout.row_translator_popup,
								null);

				viewHolder = new TranslatorPopupViewHolder(
						v);

				v.setTag(viewHolder);

			} else {
				viewHolder = (TranslatorPopupViewHolder) v
						.getTag();
			}

			// The language title gets a " : " suffix so it reads as a label before the translator
			// name.
			viewHolder.tvTPReciterLanguage.setText(mList.get(position).getLanguagesTitle()+" : ");
			viewHolder.tvTPReciterName.setText(mList.get(position).getTranslatorsName());
			viewHolder.tvTPAyahTranslation.setText(mList.get(position).getTranslationText());
			// The listener is replaced on each bind so that a recycled row reports its current
			// position.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reciterInterface.onSuccess(position, true);
				}
			});
		} catch (Exception e) {

		}
		return v;
	}


	/**
	 * Declared as an inner class so it can reach mContext for the fonts; typefaces are set here
	 * once per inflated row instead of on every bind.
	 */
	class TranslatorPopupViewHolder {

		public TextView tvTPReciterLanguage;
		public TextView tvTPReciterName;
		public TextView tvTPAyahTranslation;

		public TranslatorPopupViewHolder(View base) {

			tvTPReciterLanguage = (TextView) base
					.findViewById(R.id.tvTPReciterLanguage);
			tvTPReciterName = (TextView) base
					.findViewById(R.id.tvTPReciterName);
			tvTPAyahTranslation = (TextView) base
					.findViewById(R.id.tvTPAyahTranslation);


			tvTPReciterLanguage.setTypeface(Utility.getInstance(mContext).getGothamBold());
			tvTPReciterName.setTypeface(Utility.getInstance(mContext).getGothamBold());
			tvTPAyahTranslation.setTypeface(Utility.getInstance(mContext).getGothamLight());


		}
	}

}
