/*
 * Shows one card from the shared list FenreLinActivity.lstFenreLinModel. The card's model arrives
 * as JSON in the fragment arguments and is displayed at once, then replaced by details fetched
 * from a card-by-id request. A fade-and-slide entrance animation runs once per card, gated by the
 * list entry's isAnimated flag and the activity's requestedPage; it is started from onCreateView
 * or from setUserVisibleHint, whichever qualifies first. Pressing the button posts the first
 * answer of the fetched details; on a "1" reply the card is removed from the shared list and the
 * activity is refreshed at a neighbouring index.
 */
package ae.soldavik.quraan.fenrelin;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A simple {@link Fragment} subclass.
 */
public class CardTextFragment extends Fragment {


    /**
     * Argument key shared by newInstance, which stores the JSON model under it, and readBundle,
     * which reads it back.
     */
    static String tagname = "OBJECT";
    /**
     * Index of this card in the shared list; it stays 0 until onCreateView reads it from the
     * deserialized model.
     */
    private int pagePos;
    /**
     * Parent container that every AnimationSet runs on; its alpha is handled apart from the four
     * child views.
     */
    private LinearLayout lcllvIcons;
    private LinearLayout lvIconsChild;
    private TextView tvTextDescription,tvTextTitle;
    Typeface tfBold, tfLight;
    private Button btnSubmit;
    private ProgressBar progressBar;
    /**
     * Null until getCardDetails parses a reply, and reset to null on a parse failure;
     * saveCardAnswer refuses to submit while it is null.
     */
    private FenreLinDetailsModel mFenreLinDetailsModel;
    private ScrollView mScrv;
    View rootview;
    /**
     * Set by casting getActivity() in onCreateView, so the cast throws ClassCastException if the
     * host is any other activity type.
     */
    private FenreLinActivity mActivity;

    /**
     * Raw JSON of the card model; stays null when the fragment has no arguments bundle.
     */
    String cardlist;

    /**
     * Serializing the whole model into the arguments lets the fragment rebuild its content from
     * the bundle alone.
     */
    public static CardTextFragment newInstance(int positions, FenreLinModel cardModel) {

        Bundle bundle=new Bundle();
        Gson gson=new Gson();
        // The page position travels inside the serialized model. onCreateView reads it back into
        // pagePos, which indexes FenreLinActivity.lstFenreLinModel.
        cardModel.setPage_position(positions);
        String jsonCards=gson.toJson(cardModel);
        bundle.putString(tagname,jsonCards);
        CardTextFragment fragmentParameters = new CardTextFragment();
        fragmentParameters.setArguments(bundle);
        return fragmentParameters;
    }

    /**
     * One instance is loaded per view and added to every AnimationSet; the listener set in
     * onCreateView calls animateWidgets when it ends.
     */
    private Animation animSlideUp;


    /**
     * Fades the four child views from `from` to `to` on each frame. With animateBase it also fades
     * the parent six times faster and stops touching it once baseAlpha has reached 1: at value 0.1
     * the parent is at 0.6, and by about 0.17 it is fully shown.
     */
    public class ProgressBarAnimation extends Animation {
        private float from,to;
        private boolean isAnimateBase;
        private float baseAlpha=0f;

        public  ProgressBarAnimation(float from, float to, boolean animateBase) {
            super();
            this.from = from;
            this.to = to;
            this.isAnimateBase=animateBase;
            baseAlpha=0f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear blend; from 0 to 1 at interpolatedTime 0.5 gives 0.5.
            float value = from + (to - from) * interpolatedTime;
            lvIconsChild.setAlpha(value);
            tvTextTitle.setAlpha(value);
            tvTextDescription.setAlpha(value);
            btnSubmit.setAlpha(value);
            if(isAnimateBase&&baseAlpha<1) {
                baseAlpha=value*6;
                lcllvIcons.setAlpha(baseAlpha);
            }
        }

    }
    /**
     * Acts only when the page becomes visible. The animation needs an existing list entry at
     * pagePos that is not yet animated and a created view; if the view isn't created yet nothing
     * changes, leaving requestedPage for onCreateView to match.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if(isVisibleToUser && FenreLinActivity.lstFenreLinModel.size() >pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) {
                if (lcllvIcons != null) {
                    if (mActivity != null && isVisibleToUser)
                        mActivity.requestedPage = -1;
                    // This animation is built with animateBase false, so only the children fade;
                    // the parent is made opaque here because onCreateView may have left it at 0.
                    lcllvIcons.setAlpha(1);
                    // Marking the entry before starting keeps later visibility calls from
                    // replaying the animation.
                    FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                    ProgressBarAnimation anim = new ProgressBarAnimation(0f, 1f, false);
                    anim.setDuration(900);
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.setFillEnabled(true);
                    animationSet.setInterpolator(new BounceInterpolator());
                    animationSet.addAnimation(anim);
                    animationSet.addAnimation(animSlideUp);
                    lcllvIcons.startAnimation(animationSet);
                }
            }else
            {
                // The card is already animated or out of range, but the pending request is still
                // cleared.
                if (mActivity != null && isVisibleToUser)
                    mActivity.requestedPage = -1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_card_text, container, false);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        lcllvIcons = rootview.findViewById(R.id.lvIconsParent);
        lvIconsChild = rootview.findViewById(R.id.lvIcons);
        tvTextDescription = rootview.findViewById(R.id.tvTextDescription);
        tvTextTitle = rootview.findViewById(R.id.tvTextTitle);
        btnSubmit = rootview.findViewById(R.id.btnSubmit);
        progressBar = rootview.findViewById(R.id.progressBar);
        mScrv = rootview.findViewById(R.id.scrv);
        mActivity = (FenreLinActivity) getActivity();
        tfBold = mActivity.getRateFaceBold();
        tfLight = mActivity.getRateFaceLight();
        tvTextDescription.setTypeface(tfLight);
        tvTextTitle.setTypeface(tfBold);
        btnSubmit.setTypeface(tfBold);
        try {
            readBundle(getArguments());
            Gson gson=new Gson();
            FenreLinModel obj=gson.fromJson(cardlist,FenreLinModel.class);
            pagePos=obj.getPage_position();


            // strtPos is 0, or the last index of the shared list when the session is Arabic; with
            // five cards in Arabic it is 4.
            int strtPos = 0;

            if(SessionContext.getInstance().isArabic())
            {
                strtPos = FenreLinActivity.lstFenreLinModel.size()-1;
            }
            // Three cases. A not-yet-animated card at strtPos or at the activity's requestedPage
            // hides everything and animates now. Any other not-yet-animated card is hidden so
            // setUserVisibleHint can fade it in later. An already animated card just gets an
            // opaque parent.
            if((pagePos==strtPos && FenreLinActivity.lstFenreLinModel.size() >pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated())||(mActivity.requestedPage == pagePos && FenreLinActivity.lstFenreLinModel.size()>pagePos&&!FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()))
            {
                FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                // Clearing requestedPage means a request is consumed by only one fragment.
                mActivity.requestedPage = -1;
                lcllvIcons.setAlpha(0.0f);
                lvIconsChild.setAlpha(0.0f);
                tvTextTitle.setAlpha(0.0f);
                tvTextDescription.setAlpha(0.0f);
                btnSubmit.setAlpha(0.0f);
                startAnimAfterLoad();
            }
            else if(FenreLinActivity.lstFenreLinModel.size() >pagePos&&!FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated())
            {
                lcllvIcons.setAlpha(0.0f);
                lvIconsChild.setAlpha(0.0f);
                tvTextTitle.setAlpha(0.0f);
                tvTextDescription.setAlpha(0.0f);
                btnSubmit.setAlpha(0.0f);
            }else
            {
                lcllvIcons.setAlpha(1f);
            }

            // Initial content comes from the passed model and is overwritten by
            // loadWidgetsFromDetails if the fetch succeeds.
            btnSubmit.setText(obj.getButtonName());

            Utility.populateHtmlData(tvTextDescription,obj.getDescription());
            Utility.populateHtmlData(tvTextTitle,obj.getHeaderText());

            // Asynchronous; until it returns, mFenreLinDetailsModel is null and pressing the
            // button only shows a toast.
            getCardDetails(obj.getId());

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCardAnswer();
                }
            });
            // startAnimAfterLoad above only posts its work, so this listener is attached before
            // the slide-up animation actually starts.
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
            // Called here and again after details load, because new text can change the scroll
            // view's height.
            adjustScrollView();
        } catch (Exception e) {

        }

        return rootview;
    }

    /**
     * One loaded Animation instance is started on all three views.
     */
    private void animateWidgets()
    {
        Animation slideDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_elements);
        tvTextTitle.startAnimation(slideDownAnim);
        tvTextDescription.startAnimation(slideDownAnim);
        btnSubmit.startAnimation(slideDownAnim);
    }

    /**
     * Submits the first entry of the answer list as the chosen answer; the progress bar shows and
     * the button stays disabled until the request reports back.
     */
    private void saveCardAnswer()
    {
        if (mFenreLinDetailsModel == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mFenreLinDetailsModel.getAnswerList() != null && mFenreLinDetailsModel.getAnswerList().size() > 0) {
            AnswerModel objAnswerModel = mFenreLinDetailsModel.getAnswerList().get(0);
            progressBar.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(false);
            RequestObject requestObject = new RequestObject();
            requestObject.setCardId(mFenreLinDetailsModel.getId());
            requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
            // Coordinates are sent as strings built by concatenation.
            requestObject.setLatitude(SessionContext.getInstance().getLatitude() + "");
            requestObject.setLongitude(SessionContext.getInstance().getLongitude() + "");
            requestObject.setSubmittedAnswerId(objAnswerModel.getId());
            requestObject.setDeviceTypecode("Android");
            ApiCallback serviceResponse = new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {

                        // After removal the same index holds the following card; if the removed
                        // card was last, the new last index is used instead. With 3 cards,
                        // removing index 2 leaves size 2, so nextCard is 1; removing the only card
                        // gives -1.
                        if (response.equals("1")) {
                            FenreLinActivity.lstFenreLinModel.remove(pagePos);
                            int nextCard=pagePos;
                            if(FenreLinActivity.lstFenreLinModel.size()<=pagePos)
                            {
                                nextCard=FenreLinActivity.lstFenreLinModel.size()-1;
                            }
                            if(mActivity != null) {
                                mActivity.refreshActivity(nextCard);
                            }
                        } else {
                            // Any reply other than "1" lets the user try again.
                            btnSubmit.setEnabled(true);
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
                public void onError(String errorCode, String errorMsg) {
                    // A detached fragment has no resources or activity to show the toast with, so
                    // the callback stops here.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    btnSubmit.setEnabled(true);
                }
            };
            FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse, "https://service.example/api/AudibleBook/SaveCardAnswer", requestObject);
        }else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests the card by id and device, parses the reply with Gson, and refreshes the widgets on
     * success; a failed parse or an error reply shows a toast instead.
     */
    public void getCardDetails(int cardid) {
        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(cardid);
        requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (!isAdded()) return;
                Gson gson = new Gson();
                Type type = new TypeToken<FenreLinDetailsModel>() {
                }.getType();
                try {
                    mFenreLinDetailsModel = gson.fromJson(response, type);
                } catch (JsonParseException e) {
                    // A malformed reply is treated the same as an empty one.
                    mFenreLinDetailsModel = null;
                }
                if (mFenreLinDetailsModel != null) {
                    loadWidgetsFromDetails();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onProgressUpdate(String... strings) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();

            }
        };
        FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse, "https://service.example/api/AudibleBook/GetcardById", requestObject);
    }

    /**
     * Replaces the title and description with the fetched versions. The button shows the first
     * answer in Arabic or English per the session; with no answers it keeps the button name set in
     * onCreateView.
     */
    private void loadWidgetsFromDetails() {
        Utility.populateHtmlData(tvTextDescription, mFenreLinDetailsModel.getDescription());
        Utility.populateHtmlData(tvTextTitle, mFenreLinDetailsModel.getHeaderText());

        if (mFenreLinDetailsModel.getAnswerList() != null && mFenreLinDetailsModel.getAnswerList().size() > 0) {
            AnswerModel objAnswerModel = mFenreLinDetailsModel.getAnswerList().get(0);
            if(SessionContext.getInstance().isArabic()) {

                btnSubmit.setText(objAnswerModel.getAnswerAr());
            }else
            {
                btnSubmit.setText(objAnswerModel.getAnswerEng());
            }
        }
        adjustScrollView();
    }

    /**
     * Posted so getHeight reflects a finished layout. With heightPixels 1920, a scroll view 1200
     * px high is set to 960, while one 700 px high is left alone.
     */
    private void adjustScrollView()
    {
        if(mActivity!=null) {
            mScrv.post(new Runnable() {
                @Override
                public void run() {
                    int nHt = mScrv.getHeight();
                    // Limit the scroll area to half the screen height
                    if (nHt > mActivity.displaymetrics.heightPixels / 2) {
                        ViewGroup.LayoutParams paramsPreview = mScrv.getLayoutParams();
                        paramsPreview.height = mActivity.displaymetrics.heightPixels/2;
                        mScrv.setLayoutParams(paramsPreview);
                    }
                }
            });
        }
    }

    /**
     * A null bundle leaves cardlist null.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            cardlist = bundle.getString(tagname);

        }
    }

    /**
     * Posted so it starts after the view is attached. It runs 1500 ms with animateBase true, so
     * the parent, set to 0 in onCreateView, fades in along with the children.
     */
    private void startAnimAfterLoad() {
        lcllvIcons.post(new Runnable() {
            public void run() {
                ProgressBarAnimation anim = new ProgressBarAnimation(0f, 1f, true);
                anim.setDuration(1500);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setFillEnabled(true);
                animationSet.setInterpolator(new BounceInterpolator());
                animationSet.addAnimation(anim);
                animationSet.addAnimation(animSlideUp);
                lcllvIcons.startAnimation(animationSet);
            }
        });
    }
}
