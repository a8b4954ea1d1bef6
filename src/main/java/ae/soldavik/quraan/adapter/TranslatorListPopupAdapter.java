/*
 * Shows the translators available for one verse, marking each one by whether a translation for
 * that verse, chapter and translator is already held locally through Utility. Tapping a row
 * records the translator if no translation is held yet, then asks FactoryClass to fetch that
 * verse's translation while TranslatorPopupHolder shows a progress bar. On success the result is
 * reported through ReciterInterface with index 0. On error the progress bar is hidden and
 * TranslatorPopupHolder is asked to refresh the translator list. The VersaWRTPage passed in fixes
 * the verse used by every lookup and fetch.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.handler.ReciterInterface;
import api.ApiCallback;
import ae.soldavik.quraan.holder.TranslatorPopupHolder;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TranslatorListPopupAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<TranslatorObject> mList;
	/**
	 * Verse whose number and chapter id key every local lookup and every server fetch in this
	 * adapter.
	 */
	private VersaWRTPage mVersaWRTPage;
	Typeface cpdFont;
	Typeface cpdBoldFont;
	private LayoutInflater mLayoutInflater = null;
	private ReciterInterface reciterInterface;



	public TranslatorListPopupAdapter(Activity context,
									  ArrayList<TranslatorObject> list, ReciterInterface lReciterInterface, VersaWRTPage argVersaWRTPage) {
		cpdFont = Utility.getInstance(mContext).getcpdFont();
		cpdBoldFont = Utility.getInstance(mContext).getTypefaceBold();
		this.mContext = context;
		this.mList = list;
		this.mVersaWRTPage = argVersaWRTPage;
		this.reciterInterface = lReciterInterface;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * The refresh goes through the shared TranslatorPopupHolder rather than through
	 * notifyDataSetChanged on this adapter.
	 */
	public void updateResults() {
		TranslatorPopupHolder.getInstance(mContext).notifyTranslatorListChanged();
	}
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int pos) {
		return mList.get(pos);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			TranslatorListPopupViewHolder viewHolder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
				v = inflater
						.inflate(R.layout.row_translator_item,
								null);

				viewHolder = new TranslatorListPopupViewHolder(
						v);

				v.setTag(viewHolder);

			} else {
				viewHolder = (TranslatorListPopupViewHolder) v
						.getTag();
			}

			viewHolder.listTV.setText(mList.get(position).getTranslatorsName()+" ");
			// Local storage is queried on each bind, so the icon and text color reflect the
			// current state whenever the row is redrawn.
			ArrayList<TranslationWRTPage> lclTranslatn = Utility.getInstance(mContext).getTranslationList(mVersaWRTPage.getVerseNumber(),mVersaWRTPage.getChapterId(),mList.get(position).getId());
			if(lclTranslatn!=null && lclTranslatn.size() > 0){
				viewHolder.imgDownloadStatus.setImageResource(R.mipmap.downloadedicon);
				viewHolder.listTV.setTextColor( Utility.getInstance(mContext).getColor(R.color.black));
				// The tag mirrors the icon: 1 when a translation is held locally, 0 when it is
				// not.
				viewHolder.imgDownloadStatus.setTag(1);
			}else{
				viewHolder.imgDownloadStatus.setImageResource(R.mipmap.downloadicon);
				viewHolder.listTV.setTextColor( Utility.getInstance(mContext).getColor(R.color.gray_dark));
				viewHolder.imgDownloadStatus.setTag(0);
			}

			// The header is hidden on every bind, including recycled rows.
			viewHolder.tvHeader.setVisibility(View.GONE);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Storage is queried again at click time instead of reading the icon tag,
						// because the data may have changed since the row was bound.
						ArrayList<TranslationWRTPage> lclTranslatn = Utility.getInstance(mContext).getTranslationList(mVersaWRTPage.getVerseNumber(),mVersaWRTPage.getChapterId(),mList.get(position).getId());
						if(lclTranslatn==null || lclTranslatn.size() <= 0)
						{
							// The translator is recorded only when nothing is held yet for this
							// verse; the fetch below runs in both cases.
							Utility.getInstance(mContext).insertSelectedTranslatorObject(mList.get(position));
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					fetchTranslationDromServer(mList.get(position));
				}
			});
		} catch (Exception e) {

		}
		return v;
	}


	/**
	 * Shows the progress bar before the request; both onSuccess and onError hide it, so it stays
	 * visible until the request finishes.
	 */
	private void fetchTranslationDromServer(TranslatorObject translatorObject){

		TranslatorPopupHolder.getInstance(mContext).showProgressBar();
		ApiCallback lclServiceResponse = new ApiCallback() {
			@Override
			public void onSuccess(String responseBody) {
				try {
					// Index 0 is passed no matter which row was tapped; an exception from the
					// callback is ignored so that the progress bar is still hidden.
					reciterInterface.onSuccess(0, true);
				}catch (Exception e){

				}
				TranslatorPopupHolder.getInstance(mContext).hideProgressBar();
			}

			@Override
			public void onProgressUpdate(String... progress) {

			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				TranslatorPopupHolder.getInstance(mContext).hideProgressBar();
				// After a failure the list is refreshed so that rows are rebound from the current
				// local state.
				updateResults();
			}
		};
		FactoryClass.getInstance(mContext).fetchTranslationperAyaForTranslatorl(lclServiceResponse,mVersaWRTPage,translatorObject);
	}


	/**
	 * Declared as an inner class so it can read mContext for the fonts; typefaces are applied
	 * once, when the row is inflated.
	 */
	class TranslatorListPopupViewHolder {

		public TextView listTV;
		public ImageView imgDownloadStatus;
		public TextView tvHeader;

		public TranslatorListPopupViewHolder(View base) {

			listTV = (TextView) base
					.findViewById(R.id.listTV);
			imgDownloadStatus = (ImageView) base
					.findViewById(R.id.imgDownloadStatus);
			tvHeader = (TextView) base
					.findViewById(R.id.tvHeader);

			listTV.setTypeface(Utility.getInstance(mContext).getGothamMedium());
			tvHeader.setTypeface(Utility.getInstance(mContext).getTypefaceOfficial());

		}
	}
}
