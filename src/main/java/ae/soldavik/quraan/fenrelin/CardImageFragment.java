/*
 * Shows one card from the shared static list FenreLinActivity.lstFenreLinModel and lets the user
 * submit its answer. newInstance stores the card, with its page position, as JSON in the
 * arguments. onCreateView reads it back, decides whether to play the entrance fade and slide,
 * loads the thumbnail, and requests the card details. When the details arrive, the button text is
 * set from the first answer. Clicking the button posts that answer; on a "1" reply the card is
 * removed from the list and the activity is refreshed. The list's animated flag and the activity's
 * requestedPage are read and reset here, so each card plays its entrance animation only once.
 */
package ae.soldavik.quraan.fenrelin;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.FTConstants;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.fenrelin.model.AnswerModel;
import ae.soldavik.quraan.fenrelin.model.FenreLinDetailsModel;
import ae.soldavik.quraan.fenrelin.model.FenreLinModel;
import api.ApiCallback;
import ae.soldavik.quraan.model.RequestObject;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

public class CardImageFragment extends Fragment {
	/**
	 * Bundle key under which newInstance writes the card JSON and readBundle reads it back.
	 */
	static String tagname = "OBJECT";
	private LinearLayout lvIconsChild, lcllvIcons;
	private ImageView imgMsgIcon;
	View rootview;
	String cardlist;
	Typeface tfBold, tfLight;
	private FenreLinActivity mActivity;
	private Button btnSubmit;
	/**
	 * Index of this card in lstFenreLinModel, recovered from the JSON; every list lookup first
	 * checks size() > pagePos.
	 */
	private int pagePos;
	private Animation animSlideUp, alfaanim;
	/**
	 * Null until GetcardById succeeds, and set back to null when the reply fails to parse;
	 * saveCardAnswer refuses to submit while it is null.
	 */
	private FenreLinDetailsModel mFenreLinDetailsModel;
	private ProgressBar progressBar;

	public CardImageFragment() {
		// Empty constructor is required for fragment subclasses
	}

	public static CardImageFragment newInstance(int positions,
			FenreLinModel cardModel) {
		Bundle bundle = new Bundle();
		Gson gson = new Gson();
		// The position is written into the caller's model before serializing, so the fragment can
		// later get pagePos from the JSON alone.
		cardModel.setPage_position(positions);
		String jsonCards = gson.toJson(cardModel);
		bundle.putString(tagname, jsonCards);
		CardImageFragment fragment = new CardImageFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// If lcllvIcons is still null because the view is not yet created, nothing happens and the
		// card stays unanimated, leaving the choice to onCreateView.
		if (isVisibleToUser) {
			if (isVisibleToUser
					&& FenreLinActivity.lstFenreLinModel.size() > pagePos // pagePos
																// =
																// current
																// fragment
																// position
					&& !FenreLinActivity.lstFenreLinModel.get(pagePos)
							.isAnimated()) {// only animate a card once
				if (lcllvIcons != null) {
					if (mActivity != null && isVisibleToUser)
						mActivity.requestedPage = -1;
					// The base layer is shown at once; the animation below is built with
					// animateBase false, so only the inner views fade from 0 to 1 over 900 ms.
					lcllvIcons.setAlpha(1f);
					// The flag is set before starting, so returning to this page later does not
					// replay the animation.
					FenreLinActivity.lstFenreLinModel.get(pagePos)
							.setAnimated(true);
					ProgressBarAnimation anim = new ProgressBarAnimation(0.0f,
							1f, false);
					anim.setDuration(900);
					AnimationSet as = new AnimationSet(false); // true=
																// shared
																// interpolator
					as.setFillEnabled(true);
					as.setInterpolator(new BounceInterpolator());
					as.addAnimation(anim);
					as.addAnimation(animSlideUp);
					lcllvIcons.startAnimation(as);// set used to deal
													// with base layer
				}
			} else if (mActivity != null && isVisibleToUser)
				mActivity.requestedPage = -1;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.fragment_card_image, container,
				false);

		lcllvIcons = (LinearLayout) rootview.findViewById(R.id.lvIconsParent);
		lvIconsChild = (LinearLayout) rootview.findViewById(R.id.lvIcons);
		imgMsgIcon = (ImageView) rootview.findViewById(R.id.imgMsgIcon);
		btnSubmit = (Button) rootview.findViewById(R.id.btnSubmit);
		progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);
		animSlideUp = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		alfaanim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in_animation);
		// This fragment works only inside a FenreLinActivity; any other host throws
		// ClassCastException here.
		mActivity = (FenreLinActivity) getActivity();
		android.view.ViewGroup.LayoutParams paramsPreview = imgMsgIcon
				.getLayoutParams();
		// The height is set to the screen width to make the image square, e.g. a 1080 px wide
		// screen gives a 1080 px tall image.
		paramsPreview.height = mActivity.displaymetrics.widthPixels;
		imgMsgIcon.setLayoutParams(paramsPreview);
		tfBold = mActivity.getRateFaceBold();
		tfLight = mActivity.getRateFaceLight();
		btnSubmit.setTypeface(tfBold);
		readBundle(getArguments());
		Gson gson = new Gson();
		FenreLinModel obj = gson
				.fromJson(cardlist, FenreLinModel.class);
		pagePos = obj.getPage_position();
		// The start page is index 0, or the last index in Arabic mode; with 5 cards that is 4.
		int strtPos = 0;// firstpage
		if (SessionContext.getInstance().isArabic())
			strtPos = FenreLinActivity.lstFenreLinModel.size() - 1;// last
																		// page
		if ((pagePos == strtPos
				&& FenreLinActivity.lstFenreLinModel.size() > pagePos && !FenreLinActivity.lstFenreLinModel
				.get(pagePos).isAnimated()) ||
		// page position selected in top category list
				(mActivity.requestedPage == pagePos
						&& FenreLinActivity.lstFenreLinModel.size() > pagePos && !FenreLinActivity.lstFenreLinModel
							.get(pagePos).isAnimated())) {
			FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
			mActivity.requestedPage = -1;
			lcllvIcons.setAlpha(0f);
			lvIconsChild.setAlpha(0f);
			imgMsgIcon.setAlpha(0f);
			btnSubmit.setAlpha(0f);
			startAnimAfterLoad();
		} else if (FenreLinActivity.lstFenreLinModel.size() > pagePos
				&& !FenreLinActivity.lstFenreLinModel.get(pagePos)
						.isAnimated()) {
			// Not yet animated and not the current page: stay hidden until setUserVisibleHint
			// animates it.
			lcllvIcons.setAlpha(0f);
			lvIconsChild.setAlpha(0f);
			imgMsgIcon.setAlpha(0f);
			btnSubmit.setAlpha(0f);
		} else// previous loaded fragments
			lcllvIcons.setAlpha(1f);

		// This thumbnail comes from the list model; loadWidgetsFromDetails later reloads it from
		// the details reply.
		Picasso.with(getActivity()).load(FTConstants.md + obj.getThumbURL()).placeholder(R.mipmap.question_ph).fit().centerCrop()
				.into(imgMsgIcon);
		btnSubmit.setText(obj.getButtonName());

		// The request is asynchronous, so the button shows the list's button name until the
		// details arrive.
		getCardDetails(obj.getId());

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				saveCardAnswer();

			}
		});
		// This listener sits on the shared animSlideUp, so it fires after both the
		// setUserVisibleHint set and the startAnimAfterLoad set.
		animSlideUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animateWidgets();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		return rootview;
	}

	private void saveCardAnswer() {

		// Submitting needs loaded details with at least one answer; otherwise a toast is shown and
		// nothing is sent.
		if (mFenreLinDetailsModel == null) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.NoDataAvailable),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (mFenreLinDetailsModel == null
				|| mFenreLinDetailsModel.getAnswerList() == null
				|| mFenreLinDetailsModel.getAnswerList().size() <= 0) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.NoDataAvailable),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			AnswerModel objAnswerModel = mFenreLinDetailsModel
					.getAnswerList().get(0);
			// The button stays disabled while the request runs; only a non-"1" reply or an error
			// enables it again.
			progressBar.setVisibility(View.VISIBLE);
			btnSubmit.setEnabled(false);

			RequestObject requestObject = new RequestObject();
			requestObject.setCardId(mFenreLinDetailsModel.getId());
			requestObject.setDeviceId(SessionContext.getInstance()
					.getDeviceId());
			requestObject.setLatitude(""
					+ SessionContext.getInstance().getLatitude());
			requestObject.setLongitude(""
					+ SessionContext.getInstance().getLongitude());
			requestObject.setSubmittedAnswerId(objAnswerModel.getId());
			requestObject.setDeviceTypecode("Android");

			ApiCallback serviceResponse = new ApiCallback() {

				@Override
				public void onSuccess(String responseBody) {
					try {
						// A reply of "1" means the answer was saved. The same index then holds the
						// following card, or the next card steps back one if this was the last.
						// E.g. with 5 cards, removing index 2 keeps 2; removing index 4 gives 3.
						if (responseBody.equals("1")) {
							FenreLinActivity.lstFenreLinModel
							.remove(pagePos);
							int nextCard;
							if(FenreLinActivity.lstFenreLinModel.size()>pagePos)
								nextCard=pagePos;
							else nextCard=FenreLinActivity.lstFenreLinModel.size()-1;
							if(mActivity!=null)
							mActivity.refreshActivity(nextCard);
						} else {
							btnSubmit.setEnabled(true);
							Toast.makeText(
									getActivity(),
									getResources()
											.getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT)
									.show();

						}
					} catch (Exception e) {
					}
					// Runs whether the reply was accepted or not, including after an exception was
					// swallowed above.
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onProgressUpdate(String... progress) {

				}

				@Override
				public void onError(String errorCode, String errorMessage) {
					// The reply can arrive after the fragment is detached; returning early avoids
					// calling getResources on a detached fragment, which throws
					// IllegalStateException.
					if (!isAdded()) return;
					Toast.makeText(getActivity(),
							getResources()
									.getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT)
							.show();
					progressBar.setVisibility(View.GONE);
					btnSubmit.setEnabled(true);
				}
			};

			FactoryClass.getInstance(getActivity()).sendRequest(
					serviceResponse, "https://api.service.example/api/AudibleBook/SaveCardAnswer",
					requestObject);

		}
	}

	private void readBundle(Bundle bundle) {
		if (bundle != null) {
			cardlist = bundle.getString(tagname);
		}
	}

	/**
	 * Posts the card id and device id; a successful reply fills mFenreLinDetailsModel and updates
	 * the widgets.
	 */
	public void getCardDetails(int cardid) {

		RequestObject requestObject = new RequestObject();
		requestObject.setCardId(cardid);
		requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
		ApiCallback serviceResponse = new ApiCallback() {

			@Override
			public void onSuccess(String responseBody) {
				if (!isAdded()) return;

				try {
					mFenreLinDetailsModel = new Gson().fromJson(responseBody,
							new TypeToken<FenreLinDetailsModel>() {
							}.getType());
				} catch (com.google.gson.JsonParseException e) {
					mFenreLinDetailsModel = null;
				}
				if (mFenreLinDetailsModel != null) {
					loadWidgetsFromDetails();
				} else
					Toast.makeText(getActivity(),
							getResources().getString(R.string.NoDataAvailable),
							Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onProgressUpdate(String... progress) {
			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				if (!isAdded()) return;
				Toast.makeText(getActivity(),
						getResources().getString(R.string.NoDataAvailable),
						Toast.LENGTH_SHORT).show();
			}
		};

		FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse,
				"https://api.service.example/api/AudibleBook/GetcardById",
				requestObject);

	}

	/**
	 * Called only with non-null details; the button text comes from the first answer in the
	 * session's language.
	 */
	private void loadWidgetsFromDetails() {
		Picasso.with(getActivity())
				.load(FTConstants.md + mFenreLinDetailsModel.getThumbURL())
				.placeholder(R.drawable.circle_blue_payal).fit().centerCrop()
				.into(imgMsgIcon);

		if (mFenreLinDetailsModel.getAnswerList() != null
				&& mFenreLinDetailsModel.getAnswerList().size() > 0) {
			AnswerModel objAnswerModel = mFenreLinDetailsModel
					.getAnswerList().get(0);
			if (SessionContext.getInstance().isArabic())
				btnSubmit.setText(objAnswerModel.getAnswerAr());
			else
				btnSubmit.setText(objAnswerModel.getAnswerEng());
		}
	}

	/**
	 * Runs when the slide-up ends; one Animation instance is shared by both views, so they move
	 * together.
	 */
	private void animateWidgets() {
		Animation slideDown = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down_elements);
		imgMsgIcon.startAnimation(slideDown);
		btnSubmit.startAnimation(slideDown);
	}

	private void startAnimAfterLoad() {
		// post defers the start until the view has been attached and laid out after onCreateView.
		lcllvIcons.post(new Runnable() {
			@Override
			public void run() {
				// Unlike the visibility path, this set also fades the base layer, over 1500 ms.
				ProgressBarAnimation anim = new ProgressBarAnimation(0.0f, 1f,
						true);
				anim.setDuration(1500);
				AnimationSet as = new AnimationSet(false); // true= shared
															// interpolator
				as.setFillEnabled(true);
				as.setInterpolator(new BounceInterpolator());
				as.addAnimation(anim);
				as.addAnimation(animSlideUp);
				lcllvIcons.startAnimation(as);// set used to deal
												// with base layer
			}
		});
	}

	/**
	 * Performs no geometric change; it only sets the alpha of the three inner views, moving
	 * linearly from "from" to "to" over the interpolated time.
	 */
	public class ProgressBarAnimation extends Animation {
		private float from;
		private float to, baseAlpha = 0f;
		private boolean isAnimateBase;

		public ProgressBarAnimation(float from, float to, boolean animateBase) {
			super();
			this.from = from;
			this.to = to;
			isAnimateBase = animateBase;
			baseAlpha = 0f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// E.g. from 0 and to 1 at interpolatedTime 0.25 gives 0.25.
			float value = from + (to - from) * interpolatedTime;
			lvIconsChild.setAlpha(value);
			imgMsgIcon.setAlpha(value);
			btnSubmit.setAlpha(value);
			// The base layer fades six times faster: at value 0.1 baseAlpha is 0.6. Once baseAlpha
			// reaches 1 or more (value ≥ about 0.17), it is no longer updated.
			if (isAnimateBase && baseAlpha < 1f) {
				baseAlpha = value * 6;// 6x faster
				lcllvIcons.setAlpha(baseAlpha);
			}

		}
	}
}
