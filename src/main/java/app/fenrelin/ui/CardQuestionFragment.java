/*
 * Shows a multiple-choice card made of an image, HTML question text, a list of options with radio
 * buttons and a submit button, and posts the chosen option to the server. newInstance stores the
 * card's CardInfo and index as JSON. onCreateView restores it, decides whether the card fades in
 * with a bounce, and requests the full CardResponse, whose options fill a RecyclerView through
 * OptionsAdapter. Tapping a row sets selectedOption and redraws the list so that only that row is
 * checked; submit sends that option's id. The seen flags in FenreLinActivity.cards and the
 * activity's previousItem are shared with the host, and a result of "1" removes the card and asks
 * the activity to refresh.
 */
package app.fenrelin.ui;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import ae.soldavik.quraan.model.RequestObject;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import model.CardInfo;
import model.CardOption;
import model.CardResponse;
import api.ApiCallback;
import prefs.AppPreferences;

import java.util.List;

public class CardQuestionFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and readBundle for the card JSON.
     */
    static String ARGUMENT_KEY = "OBJECT";
    View rootView;
    private LinearLayout iconsParent, iconsLayout;

    /**
     * Option rows; its height is capped by resizeOptionsList once data is bound.
     */
    private RecyclerView optionsList;
    private ImageView iconImage;
    private Button submitButton;
    private TextView questionText;
    private ProgressBar progressBar;
    /**
     * Loaded once in onCreateView and reused by both reveal paths; its listener starts
     * slideDownElements when it ends.
     */
    private Animation slideUpAnimation;
    private FenreLinActivity promoActivity;
    String cardJson;
    Typeface primaryTypeface, secondaryTypeface;

    // Gets slided down after the slide up animation is over
    private void slideDownElements() {

        // One slide-down instance is started on all four content views so they move in step.
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_elements);

        iconImage.startAnimation(slideDownAnimation);
        questionText.startAnimation(slideDownAnimation);
        optionsList.startAnimation(slideDownAnimation);
        submitButton.startAnimation(slideDownAnimation);
    }
    /**
     * Full card from loadCardData; null until that request parses, so submitAnswer refuses to send
     * before then.
     */
    private CardResponse cardData;
    /**
     * Adapter position of the chosen option, -1 until a row is tapped; it indexes into options and
     * is not reset when options are rebound.
     */
    private int selectedOption = -1;

    private void bindCardData()
    {
        // The question is rendered as HTML through QuranDataManager, replacing any text set
        // earlier.
        QuranDataManager.setHtmlText(questionText,cardData.getQuestion());
        Picasso.get()
                .load(ApiUrls.siteUrl+cardData.getImagePath())
                .placeholder(R.mipmap.question_ph)
                .into(iconImage);
        // With no options the list keeps whatever adapter it had; resizeOptionsList still runs.
        if(cardData.getOptions()!=null && cardData.getOptions().size()>0) {
            // Building the adapter also stores the options in the fragment's options field, which
            // submitAnswer and the click listener read.
            adapter = new OptionsAdapter(getActivity(), cardData.getOptions());
            optionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            optionsList.setAdapter(adapter);
        }
        resizeOptionsList();
    }

    /**
     * The index is written into the caller's CardInfo before serializing; onCreateView reads it
     * back from this JSON as cardIndex.
     */
    public static CardQuestionFragment newInstance(int index, CardInfo cardInfo) {
        Bundle args = new Bundle();
        Gson gson=new Gson();
        cardInfo.setIndex(index);
        String data= gson.toJson(cardInfo);
        args.putString(ARGUMENT_KEY, data);
        CardQuestionFragment fragment = new CardQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Kept on the fragment so row click handlers can call notifyDataSetChanged on it.
     */
    private OptionsAdapter adapter;
    /**
     * Caps the option list at a third of the screen height. Example: on a 1920-pixel-tall screen a
     * list measuring 900 pixels is set to 640, while one of 500 keeps its height.
     */
    private void resizeOptionsList() {
        if(promoActivity == null)
            return;
        // Posted so getHeight reflects the laid-out list rather than 0 before layout.
        optionsList.post(new Runnable() {
            @Override
            public void run() {
                int height = optionsList.getHeight();
                if(height > promoActivity.displayMetrics.heightPixels/3) {
                    ViewGroup.LayoutParams params = optionsList.getLayoutParams();
                    params.height = promoActivity.displayMetrics.heightPixels/3;
                    optionsList.setLayoutParams(params);
                }
            }
        });

    }
    /**
     * Position of this card in FenreLinActivity.cards from the arguments; used for the seen flag
     * and for removal after a successful submit.
     */
    private int cardIndex;
    private void submitAnswer()
    {
        // A tap before loadCardData has parsed a card ends here with a toast.
        if(cardData==null)
        {
            Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            return ;
        }
        // The spinner shows and the button is disabled during the request; the non-"1" result and
        // the error callback re-enable the button.
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        RequestObject reqObject=new RequestObject();
        reqObject.setCardId(cardData.getCardId());
        reqObject.setDeviceId(AppPreferences.getInstance().getDeviceId());
        reqObject.setLatitude(AppPreferences.getInstance().getLatitude() + "");
        reqObject.setLongitude(AppPreferences.getInstance().getLongitude() + "");
        // selectedOption has already been checked against options.size() by the submit button's
        // listener.
        reqObject.setSubmittedAnswerId(options.get(selectedOption).getId());
        reqObject.setDeviceTypecode("Android");
        reqObject.setAudibleBookId(1);
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the exact body "1" counts as success; any other body re-enables the
                    // button so the user can retry.
                    if(result.equals("1"))
                    {
                        // remove(int) shifts later cards down, so cardIndex now holds the next
                        // card; if it was the last, current falls back to the new last index.
                        // Example: 3 cards with cardIndex 2 leave size 2, so current is 1; an
                        // emptied list gives -1.
                        FenreLinActivity.cards.remove(cardIndex);
                        int current = FenreLinActivity.cards.size()>cardIndex?cardIndex:FenreLinActivity.cards.size()-1;
                        if(promoActivity!=null)
                            promoActivity.refreshCards(current);
                    }

                    else
                    {
                        submitButton.setEnabled(true);
                        Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    // Any exception here, such as a null result, only hides the spinner; the
                    // button stays disabled.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressUpdate(String... values) {

            }

            @Override
            public void onError(String errMessage, String code) {
                // Skips UI work once detached, since getResources needs an attached context.
                if (!isAdded()) return;
                Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            }
        };
        // Posts reqObject to the save-answer endpoint; the outcome is handled only in apiCallback.
        NotificationHelper.getInstance(getActivity()).postRequestObject(apiCallback,ApiUrls.saveCardAnswerUrl,reqObject);
    }

    /**
     * Assigned by OptionsAdapter's constructor, not by bindCardData directly.
     */
    private List<CardOption> options;

    /**
     * Binds each CardOption to a row holding a radio button and the option text in the app's
     * language. The checked state comes from selectedOption at bind time rather than from the
     * rows, so a redraw after a tap leaves only one row checked.
     */
    public class OptionsAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        public OptionsAdapter(Context context, List<CardOption> data) {
            super();
            this.context=context;
            options=data;
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports 0 rows.
            return (options!=null && options.size()>0) ? options.size() : 0;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try
            {
                // Any exception while binding a row is caught and ignored.
                OptionViewHolder vw = (OptionViewHolder)holder;
                if(selectedOption == position)
                {
                    vw.radioButton.setChecked(true);
                }
                else
                {
                    vw.radioButton.setChecked(false);
                }
                if(AppPreferences.getInstance().isArabic())
                    QuranDataManager.setHtmlText(vw.questionText,options.get(position).getArabicText());
                else
                    QuranDataManager.setHtmlText(vw.questionText,options.get(position).getEnglishText());
                // The row's position goes in the tag so the click handler knows which option was
                // tapped; notifyDataSetChanged then rebinds all rows so the previous choice is
                // unchecked.
                vw.container.setTag(position);
                vw.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedOption = (int)v.getTag();
                        adapter.notifyDataSetChanged();
                    }
                });


            }
            catch (Exception ex){}
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the explicit params make each row full width and as
            // tall as its content.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_questions,null,false);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));

            return new OptionViewHolder(view);
        }
        /**
         * Holds the row's container, option text and radio button, looked up once per inflated
         * row.
         */
        private class OptionViewHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            private TextView questionText;
            private RadioButton radioButton;
            private OptionViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.quetionListRootLayout);
                questionText = itemView.findViewById(R.id.tvTitle);
                radioButton = itemView.findViewById(R.id.rbButton);
                // Uses the fragment's secondaryTypeface, which onCreateView sets before
                // loadCardData can create any rows.
                questionText.setTypeface(secondaryTypeface);
            }
        }

    }


    /**
     * Posted so the animation starts once the view is attached; the reveal's true flag also fades
     * iconsParent, which onCreateView left at alpha 0.
     */
    private void playBounceAnimation()
    {
        // Reveals the card elements with a bounce
        // together with the slide up animation
        iconsParent.post(new Runnable() {
            @Override
            public void run() {

                // Runs for 1500 ms alongside slideUpAnimation, whose end triggers
                // slideDownElements through its listener.
                Animation questionRevealAnimation = new QuestionRevealAnimation(0, 1, true);
                questionRevealAnimation.setDuration(1500);

                AnimationSet set = new AnimationSet(false);
                set.setFillEnabled(true);
                set.setInterpolator(new BounceInterpolator());
                set.addAnimation(questionRevealAnimation);
                set.addAnimation(slideUpAnimation);

                iconsParent.startAnimation(set);

            }
        });
    }
    /**
     * cardJson stays null when there are no arguments.
     */
    private void   readBundle(Bundle bundle){
        if(bundle!=null){
            cardJson=bundle.getString(ARGUMENT_KEY);
        }
    }

    /**
     * Fetches the full card by id; on success it replaces cardData and rebinds question, image and
     * options, while a parse error or empty body leaves cardData null and shows a toast.
     */
    public void loadCardData(int id)
    {
        RequestObject reqObject=new RequestObject();
        reqObject.setCardId(id);
        reqObject.setDeviceId(AppPreferences.getInstance().getDeviceId());
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // Ignores late results once the fragment is detached, since binding and toasts
                // need an attached context.
                if (!isAdded()) return;
                Gson gson=new Gson();
                try {
                    cardData=gson.fromJson(result,new com.google.gson.reflect.TypeToken<CardResponse>(){}.getType());
                } catch (com.google.gson.JsonParseException e) {
                    cardData=null;
                }
                if(cardData!=null)
                {
                    bindCardData();
                }
                else
                    Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... values) {

            }

            @Override
            public void onError(String errMessage, String code) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            }
        };
        NotificationHelper.getInstance(getActivity()).postRequestObject(apiCallback,ApiUrls.cardByIdUrl,reqObject);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false so the fragment manager attaches the view; container only supplies
        // layout parameters.
        rootView   = inflater.inflate(R.layout.fragment_card_question, container, false);

        iconsParent=rootView.findViewById(R.id.lvIconsParent);
        iconsLayout=rootView.findViewById(R.id.lvIcons);
        optionsList = rootView.findViewById(R.id.recycler_view_Questions);
        iconImage = rootView.findViewById(R.id.imgMsgIcon);
        questionText = rootView.findViewById(R.id.tvQuestions);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        progressBar=rootView.findViewById(R.id.progressBar);

        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        // The cast sits outside the try, so a host that is not a FenreLinActivity throws here.
        promoActivity = (FenreLinActivity)getActivity();

        // If any step in this block throws, the rest is skipped and the inflated view is returned
        // without a click listener or data request.
        try{

             primaryTypeface = promoActivity.getBoldTypeface();
             secondaryTypeface = promoActivity.getRegularTypeface();

            submitButton.setTypeface(primaryTypeface);
            questionText.setTypeface(primaryTypeface);

            readBundle(getArguments());
            Gson gson=new Gson();
            CardInfo cardInfo=gson.fromJson(cardJson,CardInfo.class);
            cardIndex=cardInfo.getIndex();
            // setLast is 0 normally and the last index in Arabic; 4 cards in Arabic give 3.
            int setLast =0;
            if(AppPreferences.getInstance().isArabic()){
                setLast=FenreLinActivity.cards.size()-1;
            }
            // An unseen card at setLast or equal to previousItem is marked seen, previousItem is
            // reset, its views are hidden and the bounce is queued; any other unseen card is only
            // hidden for setUserVisibleHint to reveal, and a seen card or an index past the end is
            // shown fully.
            if(cardIndex==setLast && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen()){
                FenreLinActivity.cards.get(cardIndex).setSeen(true);
                promoActivity.previousItem=-1;
                iconsParent.setAlpha(0.0f);
                iconsLayout.setAlpha(0f);
                iconImage.setAlpha(0f);
                questionText.setAlpha(0f);
                optionsList.setAlpha(0f);
                submitButton.setAlpha(0f);
                playBounceAnimation();
            }else if(promoActivity.previousItem==cardIndex && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen()){
                FenreLinActivity.cards.get(cardIndex).setSeen(true);
                promoActivity.previousItem=-1;
                iconsParent.setAlpha(0.0f);
                iconsLayout.setAlpha(0f);
                iconImage.setAlpha(0f);
                questionText.setAlpha(0f);
                optionsList.setAlpha(0f);
                submitButton.setAlpha(0f);
                playBounceAnimation();
            }else if(FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen()) {
                iconsParent.setAlpha(0.0f);
                iconsLayout.setAlpha(0f);
                iconImage.setAlpha(0f);
                questionText.setAlpha(0f);
                optionsList.setAlpha(0f);
                submitButton.setAlpha(0f);
            }else{
                iconsParent.setAlpha(1.0f);
            }
            // The button shows the question field from the arguments; bindCardData never changes
            // the button text.
            submitButton.setText(cardInfo.getQuestion());
            loadCardData(cardInfo.getId());
            // Submits only when an option is chosen and still falls inside options; -1 shows the
            // select-an-option toast and an out-of-range choice does nothing.
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(selectedOption>=0)
                    {
                        if(options!=null && selectedOption <options.size())
                            submitAnswer();
                    }
                    else
                        Toast.makeText(getActivity(), R.string.SelectAnOption,Toast.LENGTH_SHORT).show();
                }
            });
            // Chains the slide-down of the content views after every run of slideUpAnimation.
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // In this method call the elements slided down animation
                    slideDownElements();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        catch (Exception ex)
        {

        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can change before onCreateView has run, which is why iconsParent is checked for
        // null below.
        super.setUserVisibleHint(isVisibleToUser);

        if(!isVisibleToUser)
        {
            return;
        }


        // Reveals an unseen card on becoming visible; iconsParent is made opaque at once and only
        // the children fade, over 900 ms, then the card is marked seen so it does not replay.
        if(isVisibleToUser && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen())
        {
            if(iconsParent == null) {
                // It is not yet instantiated
                return;
            }
            if(promoActivity!=null && isVisibleToUser)
                promoActivity.previousItem=-1;
            iconsParent.setAlpha(1.0f);
            FenreLinActivity.cards.get(cardIndex).setSeen(true);
            Animation questionRevealAnimation = new QuestionRevealAnimation(0, 1, false);
            questionRevealAnimation.setDuration(900);

            AnimationSet set = new AnimationSet(false);
            set.setFillEnabled(true);
            set.setInterpolator(new BounceInterpolator());
            set.addAnimation(questionRevealAnimation);
            set.addAnimation(slideUpAnimation);

            iconsParent.startAnimation(set);
        }
        else
        {
            // An already seen card that becomes visible still clears previousItem.
            if(promoActivity!=null && isVisibleToUser)
                promoActivity.previousItem=-1;
        }


    }

    /**
     * Fades the five child views linearly from fromAlpha to toAlpha by setting view alpha on each
     * frame; with animatesParent it also raises iconsParent six times as fast until that value
     * reaches 1.
     */
    public class QuestionRevealAnimation extends Animation {

        private float fromAlpha, toAlpha, parentAlpha;
        private boolean animatesParent;

        public QuestionRevealAnimation(float fromAlpha, float toAlpha, boolean animatesParent) {
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
            this.animatesParent = animatesParent;
            this.parentAlpha = 0;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear blend: from 0 to 1 at interpolatedTime 0.5 gives 0.5.
            float alpha = fromAlpha + ((toAlpha - fromAlpha) * interpolatedTime);

            // set alpha for all child elements
            iconsLayout.setAlpha(alpha);
            iconImage.setAlpha(alpha);
            questionText.setAlpha(alpha);
            optionsList.setAlpha(alpha);
            submitButton.setAlpha(alpha);

            // Example: alpha 0.1 sets the parent to 0.6; alpha 0.2 gives 1.2, after which the
            // check stops further parent updates.
            if(animatesParent && parentAlpha<1f)
            {
                parentAlpha = alpha*6;
                iconsParent.setAlpha(parentAlpha);
            }

        }
    }
}
