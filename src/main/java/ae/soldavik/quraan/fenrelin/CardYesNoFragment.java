/*
 * Renders one card inside FenreLinActivity's pager. newInstance stores the card model as JSON in
 * the arguments, and onCreateView reads it back to get the page index, fill the text and
 * thumbnail, and request the full card details. The intro animation starts from onCreateView for
 * the start page or the activity's requestedPage, and otherwise from setUserVisibleHint when the
 * page comes into view; both paths set the card's animated flag and reset requestedPage to -1.
 * Once getCardDetails has stored the answer list, the two buttons post the chosen answer. A reply
 * of "1" removes the card from the shared list and asks the activity to refresh.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

/**
 * Shows one yes/no promo card. The card's position and animation flag live in the shared
 * FenreLinActivity.lstFenreLinModel, so each card animates in at most once per list.
 */
public class CardYesNoFragment extends Fragment {
    /**
     * Bundle key under which newInstance writes the card JSON and readBundle reads it back.
     */
    static String tagname = "OBJECT";
    String cardlist;
    View rootview;
    private ImageView imgMsgIcon;
    private TextView tvTitle, tvDescription;
    private Button btnYes, btnNo;
    Typeface tfBold, tfLight;
    private Animation animSlideUp;
    /**
     * Index of this card in FenreLinActivity.lstFenreLinModel, read from the deserialised model;
     * the animation checks compare it against the list size before calling get.
     */
    private int pagePos;
    private LinearLayout lvIconsChild;
    /**
     * Outer container (lvIconsReal) that plays the combined fade and slide set; its alpha is set
     * separately from the child widgets below it.
     */
    private LinearLayout lcllvIcons;
    private FenreLinActivity mActivity;
    private FenreLinDetailsModel mFenreLinDetailsModel;
    private ProgressBar progressBar;
    private ScrollView mScrv;

    /**
     * The page index is written into the passed model before it is serialised, so the index
     * travels inside the JSON rather than as a separate argument, and the caller's model is
     * changed as well.
     */
    public static CardYesNoFragment newInstance(int positions, FenreLinModel cardModel) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        cardModel.setPage_position(positions);
        String jsonCards = gson.toJson(cardModel);
        bundle.putString(tagname, jsonCards);
        CardYesNoFragment fragment = new CardYesNoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles cards that onCreateView left at alpha 0 because they were built off-screen. When
     * such a card becomes visible and is not yet animated, it is marked animated and plays a 900
     * ms fade with the slide-up. Before onCreateView has run, lcllvIcons is null, so nothing plays
     * and the flag stays unset for onCreateView to handle.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // fragment is visible
            if (isVisibleToUser && FenreLinActivity.lstFenreLinModel.size() > pagePos &&
                    !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) {
                if (lcllvIcons != null) {
                    if (mActivity != null && isVisibleToUser) {
                        // requestedPage is cleared whenever the page becomes visible, in this
                        // branch and in the else branch below.
                        mActivity.requestedPage = -1;
                    }
                    lcllvIcons.setAlpha(1F);
                    FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                    // animateBase is false, so only the child widgets fade from 0 to 1; the
                    // container was set to full alpha just above.
                    ProgressBarAnimation anim = new ProgressBarAnimation(0f, 1f, false);
                    anim.setDuration(900);
                    AnimationSet as = new AnimationSet(false); //false means don't share interpolator
                    as.setFillEnabled(true);
                    as.setInterpolator(new BounceInterpolator());
                    as.addAnimation(anim);
                    // animSlideUp carries the listener set in onCreateView, so when it ends
                    // animateWidgets runs.
                    as.addAnimation(animSlideUp);
                    lcllvIcons.startAnimation(as);
                }
            } else {
                if (mActivity != null && isVisibleToUser) {
                    mActivity.requestedPage = -1;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_card_yes_no, container, false);
        lcllvIcons = (LinearLayout) rootview.findViewById(R.id.lvIconsReal);
        lvIconsChild = (LinearLayout) rootview.findViewById(R.id.lvIcons);
        tvTitle = (TextView) rootview.findViewById(R.id.tvTitle);
        tvDescription = (TextView) rootview.findViewById(R.id.tvDescription);
        btnYes = (Button) rootview.findViewById(R.id.btnYes);
        btnNo = (Button) rootview.findViewById(R.id.btnNo);
        imgMsgIcon = (ImageView) rootview.findViewById(R.id.imgMsgIcon);
        progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);
        mScrv = (ScrollView) rootview.findViewById(R.id.scrv);
        // The host is cast to FenreLinActivity, whose typefaces, requestedPage and display metrics
        // are used below.
        mActivity = (FenreLinActivity) getActivity();
        try {
            animSlideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            tfBold = mActivity.getRateFaceBold();
            tfLight = mActivity.getRateFaceLight();
            readBundle(getArguments());
            Gson gson = new Gson();
            FenreLinModel obj = gson.fromJson(cardlist, FenreLinModel.class);
            pagePos = obj.getPage_position();
            // The start page is index 0, or the last index when the session is Arabic; for
            // example, with 4 cards in Arabic strtPos is 3.
            int strtPos=0;
            if (SessionContext.getInstance().isArabic()) {
                strtPos = FenreLinActivity.lstFenreLinModel.size() - 1;
            }
            // Animate right away when this is the start page or the page the activity asked for,
            // and the card has not animated yet. All alphas are zeroed first so the widgets fade
            // in from invisible.
            if ((pagePos == strtPos && FenreLinActivity.lstFenreLinModel.size() > pagePos &&
                    !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) || (mActivity.requestedPage == pagePos && FenreLinActivity.lstFenreLinModel.size() > pagePos &&
                    !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated())) {
                FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                mActivity.requestedPage = -1;
                lcllvIcons.setAlpha(0f);
                lvIconsChild.setAlpha(0f);
                imgMsgIcon.setAlpha(0f);
                tvDescription.setAlpha(0f);
                tvTitle.setAlpha(0f);
                btnNo.setAlpha(0f);
                btnYes.setAlpha(0f);
                startAnimAfterLoad();
            } else if (FenreLinActivity.lstFenreLinModel.size() > pagePos &&
                    !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) {
                lcllvIcons.setAlpha(0f);
                lvIconsChild.setAlpha(0f);
                imgMsgIcon.setAlpha(0f);
                tvDescription.setAlpha(0f);
                tvTitle.setAlpha(0f);
                btnNo.setAlpha(0f);
                btnYes.setAlpha(0f);
            } else {
                lcllvIcons.setAlpha(1F);
            }
            tvTitle.setTypeface(tfBold);
            tvDescription.setTypeface(tfLight);
            btnYes.setTypeface(tfBold);
            btnNo.setTypeface(tfBold);
            Picasso.with(getActivity()).load(FTConstants.md + obj.getThumbURL()).placeholder(R.mipmap.question_ph).into(imgMsgIcon);
            // The list model's texts are shown at once; loadWidgetsFromDetails overwrites them
            // when the detail response arrives.
            Utility.populateHtmlData(tvDescription, obj.getDescription());
            Utility.populateHtmlData(tvTitle, obj.getHeaderText());
            getCardDetails(obj.getId());
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes selects answer index 0 and No selects index 1 of the details answer
                    // list.
                    saveCardAnswer(0);
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCardAnswer(1);
                }
            });
            // The listener is attached after startAnimAfterLoad is called. That method only posts
            // the animation to the view's queue, so the listener is in place before the animation
            // starts.
            animSlideUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animateWidgets();
                }
            });
            adjustScrollView();
        } catch (Exception e) {

        }
        return rootview;
    }

    /**
     * Runs when the slide-up ends. One slide_down_elements instance is shared by the five widgets,
     * so they move together.
     */
    private void animateWidgets() {

        Animation slideDown = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_down_elements);
        imgMsgIcon.startAnimation(slideDown);
        tvDescription.startAnimation(slideDown);
        tvTitle.startAnimation(slideDown);
        btnNo.startAnimation(slideDown);
        btnYes.startAnimation(slideDown);
    }

    /**
     * The int parameter is the answer index (0 yes, 1 no) and shadows the button field named
     * btnNo, hence this.btnNo below.
     */
    private void saveCardAnswer(int btnNo) {
        if (mFenreLinDetailsModel == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
        } else {
            if (btnNo == 0) {
                // Index 0 needs at least one answer and index 1 needs at least two, so the get
                // below stays within the list.
                if (mFenreLinDetailsModel.getAnswerList()==null || mFenreLinDetailsModel.getAnswerList().size() <= 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (btnNo == 1) {
                if (mFenreLinDetailsModel.getAnswerList()==null || mFenreLinDetailsModel.getAnswerList().size() <= 1) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            AnswerModel objAnswerModel = mFenreLinDetailsModel.getAnswerList().get(btnNo);
            // Both buttons are disabled while the request runs, so one tap sends one answer; the
            // failure paths enable them again.
            progressBar.setVisibility(View.VISIBLE);
            btnYes.setEnabled(false);
            this.btnNo.setEnabled(false);
            RequestObject requestObject = new RequestObject();
            requestObject.setCardId(mFenreLinDetailsModel.getId());
            requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
            // Coordinates are sent as strings, built by concatenating the numbers with an empty
            // string.
            requestObject.setLatitude(SessionContext.getInstance().getLatitude() + "");
            requestObject.setLongitude(SessionContext.getInstance().getLongitude() + "");
            requestObject.setSubmittedAnswerId(objAnswerModel.getId());
            requestObject.setDeviceTypecode("Android");


            ApiCallback serviceResponse = new ApiCallback() {
                @Override
                public void onSuccess(String responseBody) {
                    try {
                        // Only the exact body "1" counts as saved; any other body re-enables the
                        // buttons and shows the no-data toast.
                        if (responseBody.equals("1")) {
                            // Removing shifts later cards down one place, so the next card takes
                            // this index. If this was the last card, the new last index is used
                            // instead: removing index 2 of 3 gives nextCard 1, and removing the
                            // only card gives -1.
                            FenreLinActivity.lstFenreLinModel.remove(pagePos);
                            int nextCard;
                            if (FenreLinActivity.lstFenreLinModel.size() > pagePos) {
                                nextCard = pagePos;
                            } else {
                                nextCard = FenreLinActivity.lstFenreLinModel.size() - 1;
                            }
                            if (mActivity != null) {
                                mActivity.refreshActivity(nextCard);
                            }
                        } else {
                            btnYes.setEnabled(true);
                            // The qualified name reaches the button field, because the enclosing
                            // method's int parameter shadows it.
                            CardYesNoFragment.this.btnNo.setEnabled(true);
                            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onProgressUpdate(String... strings) {

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Once the fragment is detached, getResources would throw, so the UI updates
                    // are skipped.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    btnYes.setEnabled(true);
                    CardYesNoFragment.this.btnNo.setEnabled(true);
                }
            };
            FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse, "https://api.cards.example/api/AudibleBook/SaveCardAnswer", requestObject);
        }
    }

    /**
     * Loads the full card, including the answer options. Until it arrives, saveCardAnswer refuses
     * to send because mFenreLinDetailsModel is null.
     */
    public void getCardDetails(int cardid) {
        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(cardid);
        requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<FenreLinDetailsModel>() {
                    }.getType();
                    // Gson returns null for an empty body, and that case takes the toast branch
                    // below.
                    mFenreLinDetailsModel = gson.fromJson(responseBody, type);
                    if (mFenreLinDetailsModel != null) {
                        loadWidgetsFromDetails();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onProgressUpdate(String... strings) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
            }
        };
        FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse, "https://api.cards.example/api/AudibleBook/GetcardById", requestObject);
    }

    /**
     * Replaces the list texts with the detail texts and labels the buttons with the first two
     * answers in the session language: answerAr in Arabic, answerEng otherwise. The scroll height
     * is then checked again, because the new text may be longer.
     */
    private void loadWidgetsFromDetails() {
        Utility.populateHtmlData(tvDescription, mFenreLinDetailsModel.getDescription());
        Utility.populateHtmlData(tvTitle, mFenreLinDetailsModel.getHeaderText());
        if (mFenreLinDetailsModel.getAnswerList() != null && mFenreLinDetailsModel.getAnswerList().size() > 0) {
            AnswerModel objAnswerYEs = mFenreLinDetailsModel.getAnswerList().get(0);
            AnswerModel objAnswerNo = mFenreLinDetailsModel.getAnswerList().get(1);
            if (SessionContext.getInstance().isArabic()) {
                btnYes.setText(objAnswerYEs.getAnswerAr());
                btnNo.setText(objAnswerNo.getAnswerAr());
            } else {
                btnYes.setText(objAnswerYEs.getAnswerEng());
                btnNo.setText(objAnswerNo.getAnswerEng());
            }
        }
        adjustScrollView();
    }

    /**
     * With no arguments, cardlist stays null.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            cardlist = bundle.getString(tagname);
        }
    }

    /**
     * Posted so the height is read after layout. A scroll view taller than a third of the screen
     * is pinned to that third; on a 1920 px tall screen, for example, the cap is 640 px.
     */
    private void adjustScrollView() {
        if (mActivity != null)
            mScrv.post(new Runnable() {
                @Override
                public void run() {
                    int scrollHeight = mScrv.getHeight();
                    if (scrollHeight > (mActivity.displaymetrics.heightPixels / 3)) {
                        ViewGroup.LayoutParams paramsPreview = mScrv.getLayoutParams();
                        paramsPreview.height = mActivity.displaymetrics.heightPixels / 3;
                        mScrv.setLayoutParams(paramsPreview);
                    }
                }
            });
    }

    /**
     * Posted so the set starts after the container is laid out. It runs for 1500 ms, and
     * animateBase is true, so the container fades in along with its children.
     */
    private void startAnimAfterLoad() {
        lcllvIcons.post(new Runnable() {
            @Override
            public void run() {
                ProgressBarAnimation anim = new ProgressBarAnimation(0f, 1f, true);
                anim.setDuration(1500);
                AnimationSet as = new AnimationSet(false); //false means don't share interpolator
                as.setFillEnabled(true);
                as.setInterpolator(new BounceInterpolator());
                as.addAnimation(anim);
                as.addAnimation(animSlideUp);
                lcllvIcons.startAnimation(as);
            }
        });
    }

    /**
     * Drives no progress bar. Each frame it sets one alpha, linear from from to to, on the icons
     * child and the five card widgets, and optionally on the outer container. Every construction
     * here passes 0 to 1.
     */
    public class ProgressBarAnimation extends Animation {
        private float from;
        private float to;
        private boolean isAnimateBase;
        private float baseAlpha = 0f;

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
            float value = from + (to - from) * interpolatedTime;
            lvIconsChild.setAlpha(value);
            imgMsgIcon.setAlpha(value);
            tvDescription.setAlpha(value);
            tvTitle.setAlpha(value);
            btnNo.setAlpha(value);
            btnYes.setAlpha(value);
            // The container fades six times faster. At value 0.1 baseAlpha is 0.6, and once value
            // reaches about 1/6 baseAlpha is 1 or more, so the condition fails and the container
            // is no longer updated.
            if (isAnimateBase && baseAlpha < 1f) {
                baseAlpha = value * 6f;
                lcllvIcons.setAlpha(baseAlpha);
            }
        }
    }
}
