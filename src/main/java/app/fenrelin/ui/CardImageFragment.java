/*
 * Shows one image card with a single answer button and posts that answer to the server.
 * newInstance stores the card's CardInfo and its index as JSON in the arguments. onCreateView
 * restores that JSON, shows its image and question at once, then requests the full CardResponse by
 * id and rebinds the image and button to its first answer. Whether the card fades in with a bounce
 * depends on its index, the activity's previousItem and the seen flag in the shared
 * FenreLinActivity.cards list; each path that starts the reveal first marks the card seen. On a
 * result of "1" the card is removed from that list and the activity is asked to refresh at a
 * nearby index.
 */
package app.fenrelin.ui;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import ae.soldavik.quraan.model.RequestObject;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.core.ApiUrls;
import app.core.NotificationHelper;
import model.CardAnswer;
import model.CardInfo;
import model.CardResponse;
import api.ApiCallback;
import prefs.AppPreferences;

public class CardImageFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the card JSON under and readBundle reads it back from, so
     * both must use the same value.
     */
    static String ARGUMENT_KEY = "OBJECT";
    View rootView;
    private LinearLayout iconsParent, iconsLayout;
    private ImageView iconImage;
    private Button submitButton;
    private ProgressBar progressBar;

    /**
     * slideUpAnimation is loaded once in onCreateView and reused by both reveal paths; its
     * listener starts slideDownElements when it ends.
     */
    private Animation slideUpAnimation, fadeInAnimation;
    /**
     * Host activity cast in onCreateView; the submit callback checks it for null before asking it
     * to refresh.
     */
    private FenreLinActivity promoActivity;
    String cardJson;
    Typeface primaryTypeface, secondaryTypeface;
    // Gets slided down after the slide up animation is over
    private void slideDownElements() {

        // One instance is loaded per call and started on both the image and the button, so they
        // move together.
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_elements);

        iconImage.startAnimation(slideDownAnimation);
        submitButton.startAnimation(slideDownAnimation);
    }

    /**
     * Full card from loadCardData; it stays null until that request parses, so submitAnswer
     * refuses to send before then.
     */
    private CardResponse cardData;
    /**
     * Position of this card in FenreLinActivity.cards as read from the arguments; used to look up
     * the seen flag and to remove the card after a successful submit.
     */
    private int cardIndex;

    private void bindCardData()
    {
        // The URL is siteUrl with the card's relative imagePath appended; fit and centerCrop scale
        // it into the view whose height onCreateView set to the screen width.
        Picasso.get()
                .load(ApiUrls.siteUrl+ cardData.getImagePath())
                .placeholder(R.drawable.circle_blue_payal)
                .fit()
                .centerCrop()
                .into(iconImage);
        // With no answers the button keeps the question text set in onCreateView.
        if(cardData.getAnswers()==null || cardData.getAnswers().size()<=0)
            return;
        // Only the first answer is shown, and submitAnswer sends the id of that same entry.
        CardAnswer cardAnswer = cardData.getAnswers().get(0);
        if(AppPreferences.getInstance().isArabic())
            submitButton.setText(cardAnswer.getArabicText());
        else
            submitButton.setText(cardAnswer.getEnglishText());
    }

    /**
     * The index is written into the caller's CardInfo before serializing, so that object is
     * changed too; the fragment later reads the index back from this JSON.
     */
    public static CardImageFragment newInstance(int index, CardInfo cardInfo) {
        Bundle args = new Bundle();
        Gson gson=new Gson();
        cardInfo.setIndex(index);
        String data=  gson.toJson(cardInfo);
        args.putString(ARGUMENT_KEY, data);
        CardImageFragment fragment = new CardImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitAnswer()
    {
        // A tap before loadCardData has returned, or after it failed to parse, ends here with a
        // toast.
        if(cardData==null)
        {
            Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            return ;
        }
        if(cardData.getAnswers()==null || cardData.getAnswers().size()<=0)
        {
            Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            return ;
        }
        CardAnswer cardAnswer = cardData.getAnswers().get(0);
        // The spinner shows and the button is disabled while the request runs; the non-"1" result
        // and the error callback re-enable the button.
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        RequestObject reqObject=new RequestObject();
        reqObject.setCardId(cardData.getCardId());
        reqObject.setDeviceId(AppPreferences.getInstance().getDeviceId());
        // Coordinates are sent as strings by concatenation, so 25.2 becomes "25.2".
        reqObject.setLatitude(AppPreferences.getInstance().getLatitude() + "");
        reqObject.setLongitude(AppPreferences.getInstance().getLongitude() + "");
        reqObject.setSubmittedAnswerId(cardAnswer.getId());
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
                        // card; if the removed card was last, the index falls back to the new last
                        // one. Example: with 5 cards and cardIndex 4, the size becomes 4, 4 is not
                        // below 4, so current is 3; an emptied list gives -1.
                        FenreLinActivity.cards.remove(cardIndex);
                        int current = FenreLinActivity.cards.size()>cardIndex?cardIndex:FenreLinActivity.cards.size()-1;
                        if(promoActivity!=null)
                            promoActivity.refreshCards(current);                    }
                    else
                    {
                        submitButton.setEnabled(true);
                        Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressUpdate(String... values) {

            }

            @Override
            public void onError(String errMessage, String code) {
                // Skips all UI work once the fragment is detached, since getResources needs an
                // attached context.
                if (!isAdded()) return;
                Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            }
        };
        // Posts reqObject to the save-answer endpoint; the outcome is handled only through
        // apiCallback.
        NotificationHelper.getInstance(getActivity()).postRequestObject(apiCallback,ApiUrls.saveCardAnswerUrl,reqObject);
    }
    private void playBounceAnimation()
    {
        // Reveals the card elements with a bounce
        // together with the slide up animation
        iconsParent.post(new Runnable() {
            @Override
            public void run() {

                // The true flag makes the reveal also raise iconsParent's alpha, which
                // onCreateView set to 0 before calling this.
                Animation imageRevealAnimation = new ImageRevealAnimation(0, 1, true);
                imageRevealAnimation.setDuration(1500);

                // The 1500 ms reveal runs together with slideUpAnimation, whose end triggers
                // slideDownElements through the listener set in onCreateView.
                AnimationSet set = new AnimationSet(false);
                set.setFillEnabled(true);
                set.setInterpolator(new BounceInterpolator());
                set.addAnimation(imageRevealAnimation);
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
     * Fetches the full card by id; on success it replaces cardData and rebinds the image and
     * answer, while a parse error or an empty body leaves cardData null and shows a toast.
     */
    public void loadCardData(int id)
    {
        RequestObject reqObject=new RequestObject();
        reqObject.setCardId(id);
        reqObject.setDeviceId(AppPreferences.getInstance().getDeviceId());
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isAdded()) return;
                Gson gson=new Gson();
                try {
                    // TypeToken gives Gson the target type; a malformed body throws
                    // JsonParseException, caught below.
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
        rootView   = inflater.inflate(R.layout.fragment_card_image, container, false);
        iconsParent=rootView.findViewById(R.id.lvIconsParent);
        iconsLayout=rootView.findViewById(R.id.lvIcons);
        iconImage = rootView.findViewById(R.id.imgMsgIcon);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        progressBar=rootView.findViewById(R.id.progressBar);

        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_animation);
        // The host has to be a FenreLinActivity, or the cast throws.
        promoActivity = (FenreLinActivity)getActivity();
        // The image height is set to the screen width in pixels, so on a 1080-pixel-wide screen it
        // is 1080 pixels tall.
        ViewGroup.LayoutParams params = iconImage.getLayoutParams();
        params.height = promoActivity.displayMetrics.widthPixels;
        iconImage.setLayoutParams(params);
        primaryTypeface = promoActivity.getBoldTypeface();
        secondaryTypeface = promoActivity.getRegularTypeface();

        submitButton.setTypeface(primaryTypeface);

        readBundle(getArguments());
        Gson gson=new Gson();
        CardInfo cardInfo=gson.fromJson(cardJson,CardInfo.class);
        cardIndex=cardInfo.getIndex();

        // setLast is the position given the first bounce branch: 0 normally, the last index in
        // Arabic. Example: 6 cards in Arabic give setLast 5.
        int setLast =0;
        if(AppPreferences.getInstance().isArabic()){
            setLast=FenreLinActivity.cards.size()-1;
        }
        // An unseen card at setLast, or one equal to the activity's previousItem, is marked seen,
        // previousItem is reset to -1, its views are hidden and the bounce reveal is queued. Any
        // other unseen card is only hidden so setUserVisibleHint can reveal it; a seen card, or an
        // index past the end of the list, is shown at full parent alpha.
        if(cardIndex==setLast && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen()){
            FenreLinActivity.cards.get(cardIndex).setSeen(true);
            promoActivity.previousItem=-1;
            // Every animated view starts transparent so the reveal can fade it up from 0.
            iconsParent.setAlpha(0.0f);
            iconsLayout.setAlpha(0f);
            iconImage.setAlpha(0f);
            submitButton.setAlpha(0f);
            playBounceAnimation();
        }else
        if(promoActivity.previousItem==cardIndex && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen()){
            FenreLinActivity.cards.get(cardIndex).setSeen(true);
            promoActivity.previousItem=-1;
            iconsParent.setAlpha(0.0f);
            iconsLayout.setAlpha(0f);
            iconImage.setAlpha(0f);
            submitButton.setAlpha(0f);
            playBounceAnimation();
        }else if(FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen()){
            iconsParent.setAlpha(0.0f);
            iconsLayout.setAlpha(0f);
            iconImage.setAlpha(0f);
            submitButton.setAlpha(0f);
        }else{
            iconsParent.setAlpha(1.0f);
        }

        {
            // The CardInfo from the arguments fills the image and button straight away;
            // loadCardData later replaces the image and the button text with the full card's data.
            Picasso.get()
                    .load(ApiUrls.siteUrl+cardInfo.getImagePath())
                    .placeholder(R.mipmap.question_ph)
                    .fit()
                    .centerCrop()
                    .into(iconImage);
            submitButton.setText(cardInfo.getQuestion());
            loadCardData(cardInfo.getId());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitAnswer();
            }

        });
        // Chains the slide-down of the image and button after every run of slideUpAnimation, from
        // either reveal path.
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


        // Reveals an unseen card when it becomes visible; unlike the onCreateView path,
        // iconsParent is set fully opaque at once and only the children fade, over 900 ms.
        if(isVisibleToUser && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isSeen())
        {
            if(iconsParent == null) {
                // It is not yet instantiated
                return;
            }
            if(promoActivity!=null && isVisibleToUser)
                promoActivity.previousItem=-1;
            iconsParent.setAlpha(1.0f);
            // Marking the card seen keeps later visibility changes and recreated views from
            // replaying the reveal.
            FenreLinActivity.cards.get(cardIndex).setSeen(true);
            Animation imageRevealAnimation = new ImageRevealAnimation(0, 1, false);
            imageRevealAnimation.setDuration(900);

            AnimationSet set = new AnimationSet(false);
            set.setFillEnabled(true);
            set.setInterpolator(new BounceInterpolator());
            set.addAnimation(imageRevealAnimation);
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
     * Fades the card's child views linearly from fromAlpha to toAlpha by setting each view's alpha
     * on every frame, rather than through the Transformation. With animatesParent it also raises
     * iconsParent six times as fast, stopping once that value reaches 1.
     */
    public class ImageRevealAnimation extends Animation {

        private float fromAlpha, toAlpha, parentAlpha;
        private boolean animatesParent;

        public ImageRevealAnimation(float fromAlpha, float toAlpha, boolean animatesParent) {
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
            this.animatesParent = animatesParent;
            this.parentAlpha = 0f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear blend: from 0 to 1 at interpolatedTime 0.25 gives 0.25.
            float alpha = fromAlpha + ((toAlpha - fromAlpha) * interpolatedTime);

            // set alpha for all child elements
            iconsLayout.setAlpha(alpha);
            iconImage.setAlpha(alpha);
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
