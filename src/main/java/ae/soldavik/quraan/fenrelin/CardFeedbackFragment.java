/*
 * Shows one feedback card from a paged set. It shows the card's thumbnail and texts, collects a
 * typed note and posts it as the card's answer. The card model arrives as JSON in the fragment
 * arguments and fills the layout right away. A background request then loads the card's details,
 * which replace the header, description and button label, and which must arrive before a submit is
 * sent. Entry animation starts either in onCreateView, for the start page or the activity's
 * requested page, or later in setUserVisibleHint. The animated flag on each entry of the shared
 * static FenreLinActivity.lstFenreLinModel makes each card animate once. When the server accepts
 * the answer, the card is removed from that list and the activity refreshes to a neighbouring
 * card.
 */
package ae.soldavik.quraan.fenrelin;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.FTConstants;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.Utility.Utility;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

public class CardFeedbackFragment extends Fragment {
    View rootview;
    /**
     * Bundle key under which newInstance stores the serialized card and readBundle reads it back.
     */
    static String tagname = "OBJECT";
    /**
     * JSON text of the card model taken from the arguments; stays null when the fragment has no
     * arguments.
     */
    String cardlist;
    Typeface tfBold, tfLight;
    private Animation animSlideUp, alfaanim;
    private TextView tvHeaderTxt, tvDescription;
    private ImageView imgMsgIcon;
    private EditText etNotes;
    private Button btnSubmit;
    private LinearLayout lcllvIcons, lvIconsChild;
    private FenreLinActivity mActivity;
    /**
     * Index of this card in FenreLinActivity.lstFenreLinModel, restored from the JSON in
     * onCreateView and used for the animated flag and for removal after a successful submit.
     */
    private int pagePos;
    private ProgressBar progressBar;
    private FenreLinDetailsModel mFenreLinDetailsModel;


    /**
     * Writes the position into the caller's model before serializing, so the index travels inside
     * the JSON rather than as a separate argument.
     */
    public static CardFeedbackFragment newInstance(int positions, FenreLinModel cardModel) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        cardModel.setPage_position(positions);
        String jsonCards = gson.toJson(cardModel);
        bundle.putString(tagname, jsonCards);
        CardFeedbackFragment fragment = new CardFeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the entry fade when the page becomes visible, but only if the card is still in the
     * shared list and not yet animated. If this runs before onCreateView, lcllvIcons is null and
     * the flag stays unset, so onCreateView decides instead. The fade is built with animateBase
     * false, so the parent is shown at full alpha at once and only the child widgets fade in. Each
     * time the page becomes visible with an attached activity, requestedPage is reset to -1 in
     * both branches.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The size check guards against an index left past the end after cards were removed
            // from the shared list.
            if (isVisibleToUser && FenreLinActivity.lstFenreLinModel.size() > pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) {
                if (lcllvIcons != null) {
                    if (mActivity != null && isVisibleToUser)
                        mActivity.requestedPage = -1;
                    lcllvIcons.setAlpha(1);
                    FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                    ProgressBarAnimation anim = new ProgressBarAnimation(0, 1, false);
                    anim.setDuration(900);
                    AnimationSet as = new AnimationSet(false);
                    as.setFillEnabled(true);
                    as.setInterpolator(new BounceInterpolator());
                    as.addAnimation(anim);
                    as.addAnimation(animSlideUp);
                    lcllvIcons.startAnimation(as);
                }

            } else {
                if (mActivity != null && isVisibleToUser)
                    mActivity.requestedPage = -1;
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_card_feedback, container, false);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        alfaanim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_animation);
        lcllvIcons = (LinearLayout) rootview.findViewById(R.id.lvIconsParent);
        lvIconsChild = (LinearLayout) rootview.findViewById(R.id.lvIcons);
        imgMsgIcon = (ImageView) rootview.findViewById(R.id.imgMsgIcon);
        tvHeaderTxt = (TextView) rootview.findViewById(R.id.tvHeaderTxt);
        tvDescription = (TextView) rootview.findViewById(R.id.tvDescription);
        etNotes = (EditText) rootview.findViewById(R.id.etNotes);
        btnSubmit = (Button) rootview.findViewById(R.id.btnSubmit);
        progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);
        // The host must be FenreLinActivity; this cast sits outside the try, so any other host
        // throws here.
        mActivity = (FenreLinActivity) getActivity();

        // Any exception below is swallowed, and the view is returned with whatever setup finished
        // before the failure.
        try {
            tfBold = mActivity.getRateFaceBold();
            tfLight = mActivity.getRateFaceLight();
            tvHeaderTxt.setTypeface(tfBold);
            tvDescription.setTypeface(tfLight);
            etNotes.setTypeface(tfLight);
            btnSubmit.setTypeface(tfBold);


            readBundle(getArguments());
            Gson gson = new Gson();
            final FenreLinModel obj = gson.fromJson(cardlist, FenreLinModel.class);
            pagePos = obj.getPage_position();
            // The starting page is index 0, or the last index in Arabic mode; with 5 cards in
            // Arabic, strtPos is 4.
            int strtPos = 0;
            if (SessionContext.getInstance().isArabic())
                strtPos = FenreLinActivity.lstFenreLinModel.size() - 1;

            // Animate now when this is the starting or requested page and it has not animated yet.
            // The card is marked first so setUserVisibleHint won't fade it a second time, and
            // every widget is hidden so startAnimAfterLoad can fade it in.
            if ((pagePos == strtPos && FenreLinActivity.lstFenreLinModel.size() > pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) || (mActivity.requestedPage == pagePos && FenreLinActivity.lstFenreLinModel.size() > pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated())) {
                FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                mActivity.requestedPage = -1;
                lcllvIcons.setAlpha(0);
                lvIconsChild.setAlpha(0);
                lvIconsChild.setAlpha(0);
                imgMsgIcon.setAlpha(0);
                tvHeaderTxt.setAlpha(0);
                tvDescription.setAlpha(0);
                etNotes.setAlpha(0);
                btnSubmit.setAlpha(0);
                startAnimAfterLoad();
            } else if (FenreLinActivity.lstFenreLinModel.size() > pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) {
                lcllvIcons.setAlpha(0);
                lvIconsChild.setAlpha(0);
                imgMsgIcon.setAlpha(0);
                tvHeaderTxt.setAlpha(0);
                tvDescription.setAlpha(0);
                etNotes.setAlpha(0);
                btnSubmit.setAlpha(0);
            } else
                lcllvIcons.setAlpha(1);


            // The image URL is the FTConstants.md prefix followed by the card's thumbnail path;
            // the placeholder shows until Picasso loads it.
            Picasso.with(getActivity())
                    .load(FTConstants.md + obj.getThumbURL())
                    .placeholder(R.mipmap.feedback_ph)
                    .into(imgMsgIcon);
            Utility.populateHtmlData(tvDescription, obj.getDescription());
            Utility.populateHtmlData(tvHeaderTxt, obj.getHeaderText());

            // Initial label from the list model; loadWidgetsFromDetails overwrites it with the
            // first answer's text once details arrive.
            btnSubmit.setText(obj.getButtonName());

            // The card details load in the background; until they arrive, mFenreLinDetailsModel
            // is null and submitting only shows a toast.
            getCardDetails(obj.getId());

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an empty field is rejected here; text made only of spaces is still
                    // sent.
                    if (etNotes.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), R.string.ShareFeedBack,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        saveCardAnswer(etNotes.getText().toString());
                    }
                }
            });

            // Once the slide-up of the parent ends, the child widgets slide down in turn.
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
        } catch (Exception ex) {
        }
        return rootview;

    }

    private void animateWidgets() {
        // A single loaded animation instance is started on all five widgets, so they move
        // together.
        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_elements);

        imgMsgIcon.startAnimation(slideDown);
        tvHeaderTxt.startAnimation(slideDown);
        tvDescription.startAnimation(slideDown);
        etNotes.startAnimation(slideDown);
        btnSubmit.startAnimation(slideDown);

    }

    /**
     * Sends the note as this card's answer. The progress bar is shown and the button disabled to
     * block repeat taps; the button is re-enabled only when the server reply is not "1" or the
     * request fails.
     */
    private void saveCardAnswer(String fdback) {
        if (mFenreLinDetailsModel == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),
                    Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(false);
            RequestObject requestObject = new RequestObject();
            requestObject.setCardId(mFenreLinDetailsModel.getId());
            requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
            // Latitude and longitude are sent as strings by concatenating with an empty string.
            requestObject.setLatitude(SessionContext.getInstance().getLatitude() + "");
            requestObject.setLongitude(SessionContext.getInstance().getLongitude() + "");
            requestObject.setAnswerText(fdback);
            requestObject.setDeviceTypecode("Android");

            ApiCallback serviceResponse = new ApiCallback() {
                @Override
                public void onSuccess(String responseBody) {
                    try {
                        // Only the exact body "1" counts as success; any other reply keeps the
                        // card and shows a toast.
                        if (responseBody.equals("1")) {

                            // After removing this card, the next index stays at pagePos when a
                            // later card has shifted into it, or else moves to the new last index.
                            // With 3 cards and pagePos 2, size becomes 2, so nextCard is 1; with
                            // pagePos 0, nextCard stays 0. If the list becomes empty, nextCard is
                            // -1.
                            FenreLinActivity.lstFenreLinModel.remove(pagePos);
                            int nextCard = 0;
                            if (FenreLinActivity.lstFenreLinModel.size() > pagePos)
                                nextCard = pagePos;
                            else
                                nextCard = FenreLinActivity.lstFenreLinModel.size() - 1;
                            if (mActivity != null)
                                mActivity.refreshActivity(nextCard);

                        } else {
                            btnSubmit.setEnabled(true);
                            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),
                                    Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        progressBar.setVisibility(View.GONE);
                    }
                }


                public void onProgressUpdate(String... values) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // The reply can arrive after the fragment has left its activity, and
                    // getResources would then fail, so late errors are ignored.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),
                            Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    btnSubmit.setEnabled(true);
                }
            };
            String server = "https://audiblebooks.example/api/AudibleBook/SaveCardAnswer";
            FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse,server, requestObject);
        }
    }

    /**
     * Fetches full details for the card id along with the device id and stores them in
     * mFenreLinDetailsModel. saveCardAnswer needs that model, and loadWidgetsFromDetails reads it.
     */
    public void getCardDetails(int cardid) {
        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(cardid);
        requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());

        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                // Drops replies that come back after the fragment is detached, before any view or
                // resource is touched.
                if (!isAdded()) return;
                Gson gson = new Gson();
                try {
                    // A body that is not valid JSON leaves the model null, so later submits show
                    // the no-data toast instead of sending.
                    mFenreLinDetailsModel = gson.fromJson(responseBody, new TypeToken<FenreLinDetailsModel>() {
                    }.getType());
                } catch (JsonParseException e) {
                    mFenreLinDetailsModel = null;
                }

                if (mFenreLinDetailsModel != null) {
                    loadWidgetsFromDetails();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onProgressUpdate(String... values) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),
                        Toast.LENGTH_SHORT).show();
            }
        };
        String server = "https://audiblebooks.example/api/AudibleBook/GetcardById";
        FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse,server, requestObject);
    }

    /**
     * With no arguments, cardlist stays null; the Gson parse then gives null and the failing call
     * is caught by onCreateView's try.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null)
            cardlist = bundle.getString(tagname);

    }

    /**
     * Replaces the texts with the server's versions. The button takes the first answer's label,
     * Arabic or English according to the session, and keeps its old text when the answer list is
     * null or empty.
     */
    private void loadWidgetsFromDetails() {
        Utility.populateHtmlData(tvDescription, mFenreLinDetailsModel.getDescription());
        Utility.populateHtmlData(tvHeaderTxt, mFenreLinDetailsModel.getHeaderText());
        if (mFenreLinDetailsModel.getAnswerList() != null && mFenreLinDetailsModel.getAnswerList().size() > 0) {
            AnswerModel objAnswerModel = mFenreLinDetailsModel.getAnswerList().get(0);
            if (SessionContext.getInstance().isArabic()) {
                btnSubmit.setText(objAnswerModel.getAnswerAr());
            } else {
                btnSubmit.setText(objAnswerModel.getAnswerEng());
            }
        }
    }

    /**
     * Posting onto lcllvIcons delays the start until the view's message queue runs, after the
     * fresh layout is attached. animateBase is true here, so the parent fades in too, over a
     * longer 1500 ms than the 900 ms used on becoming visible.
     */
    private void startAnimAfterLoad() {
        lcllvIcons.post(new Runnable() {
            @Override
            public void run() {
                ProgressBarAnimation anim = new ProgressBarAnimation(0, 1, true);
                anim.setDuration(1500);
                AnimationSet as = new AnimationSet(false);
                as.setFillEnabled(true);
                as.setInterpolator(new BounceInterpolator());
                as.addAnimation(anim);
                as.addAnimation(animSlideUp);
                lcllvIcons.startAnimation(as);

            }
        });

    }

    /**
     * An Animation that does no transform of its own. On each frame it sets the alpha of the card
     * widgets directly, so the values stay on the views after it ends.
     */
    public class ProgressBarAnimation extends Animation {
        private float from;
        private float to;
        /**
         * When true, the parent lcllvIcons is also faded; when false, the caller has already set
         * it to full alpha.
         */
        private boolean isAnimateBase;
        /**
         * Per-instance progress of the parent fade; once it reaches 1 the parent is no longer
         * updated by this instance.
         */
        private float baseAlpha = 0;

        public ProgressBarAnimation(float from, float to, boolean animateBase) {
            super();
            this.from = from;
            this.to = to;
            isAnimateBase = animateBase;
            baseAlpha = 0;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear step from from to to; with 0 and 1, an interpolatedTime of 0.25 gives alpha
            // 0.25 on every child widget.
            float value = from + (to - from) * interpolatedTime;

            lvIconsChild.setAlpha(value);
            imgMsgIcon.setAlpha(value);
            tvHeaderTxt.setAlpha(value);
            tvDescription.setAlpha(value);
            etNotes.setAlpha(value);
            btnSubmit.setAlpha(value);

            // the parent layout fades in faster than its children
            if (isAnimateBase && baseAlpha < 1) {
                // Six times the child alpha, so value 0.1 gives 0.6. The first frame where value
                // is at least about 0.167 reaches 1 or more, and later frames skip this branch.
                baseAlpha = (float) (6 * value);
                lcllvIcons.setAlpha(baseAlpha);
            }

        }
    }
}
