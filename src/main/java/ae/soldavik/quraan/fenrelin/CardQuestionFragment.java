/*
 * Shows one quiz card inside a pager: the card arrives as JSON in the fragment arguments, its
 * details and multiple-choice options are fetched from a service, and the chosen option is posted
 * back. Entry animations run once per card, tracked by the animated flag on the shared
 * FenreLinActivity.lstFenreLinModel list at index pagePos. onCreateView starts them for the start
 * page or the activity's requested page, and setUserVisibleHint starts them when a page becomes
 * visible later. The adapter publishes the option list into mcqList, and its row clicks set
 * selectedQPos, which the submit button reads. After a successful save the card is removed from
 * the shared list and the activity is refreshed at a neighbouring page.
 */
package ae.soldavik.quraan.fenrelin;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.FTConstants;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.fenrelin.model.FenreLinDetailsModel;
import ae.soldavik.quraan.fenrelin.model.FenreLinModel;
import ae.soldavik.quraan.fenrelin.model.MCQModel;
import api.ApiCallback;
import ae.soldavik.quraan.model.RequestObject;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CardQuestionFragment extends Fragment {

    private LinearLayout lcllvIcons,lvIconsChild;
    /**
     * Key under which newInstance stores the card JSON and readBundle reads it back.
     */
    static String tagname = "OBJECT";
    /**
     * Raw FenreLinModel JSON from the arguments, parsed in onCreateView to get the page position,
     * id and button label.
     */
    String cardlist;
    private FenreLinActivity mActivity;

    View rootview;
    private RecyclerView recycler_view_Questions;

    private ImageView imgMsgIcon;
    private TextView tvQuestions;
    private Button btnSubmit;
    private Animation animSlideUp;
    private QuestionListAdapter mQuestionListAdapter;
    /**
     * Assigned by the QuestionListAdapter constructor, so it stays null until details arrive with
     * a non-empty option list.
     */
    private List<MCQModel> mcqList;
    private FenreLinDetailsModel mFenreLinDetailsModel;
    private ProgressBar progressBar;
    /**
     * Index of this card in FenreLinActivity.lstFenreLinModel; it keys the animated flag and the
     * removal after a successful save.
     */
    private int pagePos;
    /**
     * A value of -1 means no option is chosen, so submit only shows a toast until a row is tapped.
     */
    private int selectedQPos=-1;
    Typeface tfBold;
    Typeface tfLight;


    /**
     * The position is written into the model itself before serialising, so the fragment can
     * recover its index from the arguments alone.
     */
    public static CardQuestionFragment newInstance(int positions, FenreLinModel val) {
        Bundle bundle=new Bundle();
        Gson gson = new Gson();
        val.setPage_position(positions);
        String json = gson.toJson(val);
        bundle.putString(tagname,json);
        CardQuestionFragment fragment=new CardQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // The size check guards get(pagePos) after cards have been removed, and the animated
            // flag keeps the fade from replaying when the user swipes back.
            if(isVisibleToUser && FenreLinActivity.lstFenreLinModel.size()> pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated())
            {
                // A null container means the view isn't created yet; onCreateView then decides the
                // initial state instead.
                if(lcllvIcons !=null) {
                    if(mActivity!=null && isVisibleToUser){
                        // Clearing requestedPage keeps a page created later from also treating
                        // itself as the requested one in onCreateView.
                        mActivity.requestedPage=-1;
                    }
                    lcllvIcons.setAlpha(1);
                    FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                    // The container is made opaque just above, so animateBase is false and only
                    // the children fade from 0 to 1 over 900 ms alongside the slide-up, whose end
                    // triggers animateWidgets.
                    ProgressBarAnimation anim = new ProgressBarAnimation(0.0f, 1f,false);
                    anim.setDuration(900);
                    AnimationSet as = new AnimationSet(false);
                    as.setFillEnabled(true);
                    as.setInterpolator(new BounceInterpolator());
                    as.addAnimation(anim);
                    as.addAnimation(animSlideUp);
                    lcllvIcons.startAnimation(as);
                }
            }else {
                // An already animated page still clears any pending request.
                if(mActivity!=null && isVisibleToUser){
                    mActivity.requestedPage=-1;
                }
            }



        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_card_question, container, false);


        lcllvIcons =  rootview.findViewById(R.id.lvIconsParent);
        lvIconsChild =  rootview.findViewById(R.id.lvIcons);

        recycler_view_Questions = rootview.findViewById(R.id.recycler_view_Questions);

        imgMsgIcon = rootview.findViewById(R.id.imgMsgIcon);
        tvQuestions =  rootview.findViewById(R.id.tvQuestions);
        btnSubmit=rootview.findViewById(R.id.btnSubmit);
        progressBar=rootview.findViewById(R.id. progressBar);

        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        // The cast requires the host to be FenreLinActivity; the typefaces, requestedPage and
        // display metrics all come from it.
        mActivity=(FenreLinActivity) getActivity();
        try{
            tfBold=mActivity.getRateFaceBold();
            tfLight=mActivity.getRateFaceLight();

            btnSubmit.setTypeface(tfBold);
            tvQuestions.setTypeface(tfBold);



            readBundle(getArguments());
            Gson gSon=new Gson();
            FenreLinModel obj=gSon.fromJson(cardlist,FenreLinModel.class);
            pagePos=obj.getPage_position();

            // In Arabic the pager starts from the last card
            int strtPos=0;
            // With 5 cards the start page is index 4 in Arabic and 0 otherwise.
            if (SessionContext.getInstance().isArabic())
                strtPos=FenreLinActivity.lstFenreLinModel.size()-1;

            // Animates now if this is the first shown page or the page the activity asked for, and
            // the card hasn't animated yet; setUserVisibleHint skips its animation when it runs
            // before the view exists.
            if ((pagePos==strtPos && FenreLinActivity.lstFenreLinModel.size()>pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()) ||(mActivity.requestedPage==pagePos && FenreLinActivity.lstFenreLinModel.size()>pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated()))
            {
                FenreLinActivity.lstFenreLinModel.get(pagePos).setAnimated(true);
                mActivity.requestedPage=-1;
                // Every widget starts transparent so the animation fades it in from zero.
                lcllvIcons.setAlpha(0);
                lvIconsChild.setAlpha(0);
                imgMsgIcon.setAlpha(0);
                tvQuestions.setAlpha(0);
                recycler_view_Questions.setAlpha(0);
                btnSubmit.setAlpha(0);
                startAnimAfterLoad();
            }
            else {
                if(FenreLinActivity.lstFenreLinModel.size()> pagePos && !FenreLinActivity.lstFenreLinModel.get(pagePos).isAnimated())
                {
                    // Unanimated pages stay hidden until setUserVisibleHint fades them in on
                    // becoming visible.
                    lcllvIcons.setAlpha(0);
                    lvIconsChild.setAlpha(0);
                    imgMsgIcon.setAlpha(0);
                    tvQuestions.setAlpha(0);
                    recycler_view_Questions.setAlpha(0);
                    btnSubmit.setAlpha(0);
                }
                else{
                    // An already animated card shows its container at once with no animation.
                    lcllvIcons.setAlpha(1);
                }
            }

            btnSubmit.setText(obj.getButtonName());
            // The details request runs while the entry animation plays; widgets are filled
            // whenever the response arrives.
            getCardDetails(obj.getId());

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    if (selectedQPos>=0)
                    {
                        // selectedQPos indexes mcqList, so the list must exist and cover that
                        // index before saving.
                        if(mcqList!=null && selectedQPos <mcqList.size())
                            saveCardAnswer();
                    }
                    else{
                        Toast.makeText(getActivity(), R.string.SelectAnOption,Toast.LENGTH_SHORT).show();
                    } } });



            // Registered after startAnimAfterLoad, which only posts its start, so the listener is
            // in place before the slide-up can end.
            animSlideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    animateWidgets();
                }
                @Override public void onAnimationRepeat(Animation animation) {}
            });

        }catch (Exception ex){

        }

        return rootview;
    }

    private  void animateWidgets(){
        // One Animation instance drives all four widgets so they slide together.
        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_elements);
        imgMsgIcon.startAnimation(slideDown);
        tvQuestions.startAnimation(slideDown);
        recycler_view_Questions.startAnimation(slideDown);
        btnSubmit.startAnimation(slideDown);
    }

    private void saveCardAnswer() {

        // Without loaded details there is no card id to send, so no request is made.
        if(mFenreLinDetailsModel==null){
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Submit stays disabled while the request is in flight to avoid duplicate answers; failure
        // paths re-enable it.
        btnSubmit.setEnabled(false);
        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(mFenreLinDetailsModel.getId());
        requestObject.setDeviceId( SessionContext.getInstance().getDeviceId());
        requestObject.setLatitude(""+SessionContext.getInstance().getLatitude());
        requestObject.setLongitude(""+SessionContext.getInstance().getLongitude());
        requestObject.setSubmittedAnswerId(mcqList.get(selectedQPos).getId());
        requestObject.setDeviceTypecode("Android");

        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {

                try {
                // Only a body of exactly "1" counts as a saved answer; any other body re-enables
                // submit and shows a toast.
                if(responseBody.equals("1")){
                    FenreLinActivity.lstFenreLinModel.remove(pagePos);
                    // With 5 cards, removing index 2 leaves size 4 > 2, so nextCard is 2, the card
                    // that shifted into this slot; removing index 4 leaves size 4, so nextCard is
                    // 3. An emptied list gives -1.
                    int nextCard=FenreLinActivity.lstFenreLinModel.size()>pagePos?pagePos:FenreLinActivity.lstFenreLinModel.size()-1;
                    if (mActivity!=null){
                        mActivity.refreshActivity(nextCard);
                    }
                }else{
                    btnSubmit.setEnabled(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                }
                    progressBar.setVisibility(View.GONE);
                }catch (Exception ex){
                    // Hides the progress bar on any exception so it doesn't stay spinning.
                    progressBar.setVisibility(View.GONE);
                }


            }

            @Override
            public void onProgressUpdate(String... values) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The response can arrive after the fragment is detached, when getResources would
                // throw.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
            }
        };
        FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse, "https://service.example/api/AudibleBook/SaveCardAnswer", requestObject);
    }

    public void getCardDetails(int cardid) {
        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(cardid);
        requestObject.setDeviceId(SessionContext.getInstance().getDeviceId());
        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (!isAdded()) return;

                try {
                    // A body that isn't valid JSON leaves the model null, which leads to the
                    // no-data toast below.
                    mFenreLinDetailsModel = new Gson().fromJson(responseBody, new TypeToken < FenreLinDetailsModel > () {}.getType());
                } catch (com.google.gson.JsonParseException e) {
                    mFenreLinDetailsModel = null;
                }
                if(mFenreLinDetailsModel!=null){
                    loadWidgetsFromDetails();
                }
                else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onProgressUpdate(String... values) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            }
        };
        FactoryClass.getInstance(getActivity()).sendRequest(serviceResponse, "https://service.example/api/AudibleBook/GetcardById", requestObject);
    }

    private void loadWidgetsFromDetails() {

        Utility.populateHtmlData(tvQuestions,mFenreLinDetailsModel.getHeaderText());


        // The thumbnail path is appended to the FTConstants.md prefix, with a placeholder shown
        // until Picasso loads it.
        Picasso.with(getActivity()).load(FTConstants.md+mFenreLinDetailsModel.getThumbURL()).placeholder(R.mipmap.question_ph).into(imgMsgIcon);

        // With a missing or empty list no adapter is set and mcqList stays null, so submit never
        // saves.
        if (null!=mFenreLinDetailsModel.getMCQList()&& mFenreLinDetailsModel.getMCQList().size()>0){
            mQuestionListAdapter= new QuestionListAdapter(getActivity(), mFenreLinDetailsModel.getMCQList());
            recycler_view_Questions.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycler_view_Questions.setAdapter(mQuestionListAdapter);
        }
        // Runs even without options, since the header and image also change the layout.
        resizeRecycleView();
    }

    private void resizeRecycleView() {
        if (mActivity!=null){
            // Posting waits for layout so getHeight returns the measured list height; on a 1920 px
            // tall display a taller list is capped at 640 px.
            recycler_view_Questions.post(new Runnable() {
                @Override
                public void run() {
                    int scrollHeight=recycler_view_Questions.getHeight();
                    if(scrollHeight> (mActivity.displaymetrics.heightPixels/3) ) {
                        ViewGroup.LayoutParams paramsPreview = recycler_view_Questions.getLayoutParams();
                        paramsPreview.height = mActivity.displaymetrics.heightPixels/3;
                        recycler_view_Questions.setLayoutParams(paramsPreview);
                    }
                }
            });
        }
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            cardlist=bundle.getString(tagname);
        }
    }

    /**
     * Drives alpha fades of the card's widgets rather than any progress bar; it returns no
     * transformation of its own.
     */
    public class ProgressBarAnimation extends Animation {
        private float from;
        private float to;
        private float baseAlpha=0;
        private boolean isAnimateBase;

        public ProgressBarAnimation(float from, float to,boolean animateBase) {
            this.from=from;
            this.to=to;
            isAnimateBase=animateBase;
            baseAlpha=0;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear blend between from and to; with 0 and 1 at interpolatedTime 0.25 every child
            // gets alpha 0.25.
            float value = from + (to - from) * interpolatedTime;

            lvIconsChild.setAlpha(value);
            imgMsgIcon.setAlpha(value);
            tvQuestions.setAlpha(value);
            recycler_view_Questions.setAlpha(value);
            btnSubmit.setAlpha(value);

            // The container fades in faster than its children
            if (isAnimateBase && baseAlpha<1){
                // The container fades six times faster, reaching full opacity when the children
                // are only a sixth visible; for example value 0.1 gives container alpha 0.6.
                baseAlpha=value*6;
                lcllvIcons.setAlpha(baseAlpha);
            }

        }
    }

    private void startAnimAfterLoad()
    {
        // Posting defers the start until the container is attached and laid out, so the animation
        // has a measured view to run on.
        lcllvIcons.post(new Runnable() {
            @Override
            public void run() {
                ProgressBarAnimation anim = new ProgressBarAnimation(0.0f, 1f,true);
                // Longer than the 900 ms used in setUserVisibleHint, and it also fades the
                // container itself.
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

    public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        /**
         * Writes the fragment's mcqList field, so the adapter, the submit check and saveCardAnswer
         * all read one list.
         */
        public QuestionListAdapter(Context context, List<MCQModel> lclmcqList) {
            mContext = context;
            mcqList = lclmcqList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated without a parent, so explicit layout params are set to make each row span
            // the full width.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_card_questions, null, false);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new JuzViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            try{
                JuzViewHolder holder = (JuzViewHolder) viewHolder;
                // Check state comes only from selectedQPos, so rebinding every row leaves exactly
                // the chosen one checked.
                if (selectedQPos== position){
                    holder.rbButton.setChecked(true);
                }else{
                    holder.rbButton.setChecked(false);
                }

                if (SessionContext.getInstance().isArabic())
                    Utility.populateHtmlData(holder.tvTitle,mcqList.get(position).getOptionAr());
                else
                    Utility.populateHtmlData(holder.tvTitle,mcqList.get(position).getOptionEng());


                // The tag carries the row position into the click handler; notifyDataSetChanged
                // then rebinds all rows so the previous choice unchecks.
                holder.rootLayout.setTag(position);
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedQPos= (int) view.getTag();
                        mQuestionListAdapter.notifyDataSetChanged();

                    }
                });

            }catch (Exception ex) {

            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows.
            return mcqList!=null && mcqList.size()>0?mcqList.size():0;
        }

        private class JuzViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private RadioButton rbButton;
            LinearLayout rootLayout;

            private JuzViewHolder(View view) {
                super(view);
                rootLayout=view.findViewById(R.id.quetionListRootLayout);
                tvTitle = view.findViewById(R.id.tvTitle);
                rbButton=view.findViewById(R.id.rbButton);
                // tfLight is set in onCreateView before any adapter exists, so rows get the light
                // typeface.
                tvTitle.setTypeface(tfLight);
            }
        }
    }
}
