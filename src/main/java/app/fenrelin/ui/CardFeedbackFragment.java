/*
 * Shows one feedback card from the card list held statically in FenreLinActivity.cards, with a
 * note field the user fills in and submits. newInstance stores the card's CardInfo as JSON in the
 * arguments. onCreateView decodes it, shows its image and texts at once, then loadFeedback fetches
 * the server's version of the card and rebinds it. On submit, the note is posted; a reply of "1"
 * removes the card from the shared list and asks the host to refresh. The entrance animation plays
 * when a card that is not yet completed is first shown, either from onCreateView or from
 * setUserVisibleHint; the card is then marked completed so the animation does not repeat.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import model.CardAnswer;
import model.CardInfo;
import model.CardResponse;

import prefs.AppPreferences;

import api.ApiCallback;

public class CardFeedbackFragment extends Fragment {

    View rootView;
    /**
     * Bundle key that newInstance writes the JSON under and readBundle reads it from, so both
     * sides must use the same key.
     */
    static String ARG_KEY = "OBJECT";
    String argsJson;
    Typeface titleTypeface, bodyTypeface;

    private TextView headerView;
    private TextView descriptionView;
    private Button submitButton;
    private ImageView iconView;
    private EditText notesField;

    /**
     * Stays null until loadFeedback parses a response, and submitAnswer refuses to send while it
     * is null.
     */
    private CardResponse feedback;
    private LinearLayout iconsParent, iconsLayout;
    private Animation fadeInAnimation,slideUpAnimation;
    /**
     * The host activity, cast in onCreateView; it supplies the typefaces, the shared previousItem
     * marker and refreshCards.
     */
    private FenreLinActivity promoActivity;
    private ProgressBar progressBar;
    /**
     * Position of this card in FenreLinActivity.cards, read from the arguments; it is also the
     * element removed after a successful submit.
     */
    private int cardIndex;

    public CardFeedbackFragment() {

    }

    /**
     * Runs when slideUpAnimation ends (see the listener set in onCreateView); one shared animation
     * instance is started on all five views so they move together.
     */
    private void slideDownElements(){

        Animation animDown = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_down_elements);

        iconView.startAnimation(animDown);
        headerView.startAnimation(animDown);
        descriptionView.startAnimation(animDown);
        notesField.startAnimation(animDown);
        submitButton.startAnimation(animDown);

    }

    /**
     * Replaces the CardInfo title and description with the server's text. The button label is
     * taken from the first answer in Arabic or English, depending on the preference; with no
     * answers the label set from CardInfo stays.
     */
    private void bindFeedback(){

        QuranDataManager.setHtmlText(descriptionView,feedback.getDescription());
        QuranDataManager.setHtmlText(headerView,feedback.getHeader());

        if(feedback.getAnswers()!=null
                && feedback.getAnswers().size()>0) {

            CardAnswer ans = feedback.getAnswers().get(0);
            if(AppPreferences.getInstance().isArabic())
                submitButton.setText(ans.getArabicText());
            else
                submitButton.setText(ans.getEnglishText());
        }
    }

    /**
     * Writes the index into the caller's CardInfo before serialising it, so the index travels
     * inside the JSON rather than as a separate argument.
     */
    public static CardFeedbackFragment newInstance(int index, CardInfo info) {

        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        info.setCardIndex(index);
        String jsonString = gson.toJson(info);

        bundle.putString(ARG_KEY, jsonString);
        CardFeedbackFragment fragment = new CardFeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs feedback to be loaded. The progress bar is shown and the button disabled until a
     * callback answers. Latitude and longitude are sent as strings built by concatenation.
     */
    private void submitAnswer(String notes){


        if(feedback==null){
            Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);

        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(feedback.getCardId());
        requestObject.setDeviceId(AppPreferences.getInstance().getDeviceId());
        requestObject.setLatitude(AppPreferences.getInstance().getLatitude()+"");
        requestObject.setLongitude(AppPreferences.getInstance().getLongitude()+"");
        requestObject.setAnswerText(notes);
        requestObject.setDeviceTypecode("Android");
        requestObject.setAudibleBookId(1);

        ApiCallback apicallback = new ApiCallback() {
            @Override
            public void onSuccess(String data) {

                try{

                    // Only a body of exactly "1" counts as success; any other reply re-enables the
                    // button so the user can retry.
                    if (data.equals("1")) {

                        FenreLinActivity.cards.remove(cardIndex);
                        // Keeps the same position when a card still exists there, otherwise moves
                        // to the new last card: removing index 2 of 3 gives size 2 and index 1;
                        // removing index 0 of 3 gives index 0; removing the only card gives -1.
                        int index = FenreLinActivity.cards.size() > cardIndex ? cardIndex : FenreLinActivity.cards.size() - 1;

                        if (promoActivity != null) {
                            promoActivity.refreshCards(index);
                        }

                    } else {
                        submitButton.setEnabled(true);
                        Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                    }

                    progressBar.setVisibility(View.GONE);

                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(String ex, String message) {
                // getResources needs an attached fragment, so a reply that arrives after detaching
                // is dropped.
                if (!isAdded()) return;

                Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            }
            @Override
            public void onProgressUpdate(String... messages) {}
        };

        NotificationHelper.getInstance(getActivity()).postRequestObject(apicallback, ApiUrls.saveCardAnswerUrl, requestObject);
    }

    /**
     * Posting to iconsParent defers the start until the view's message queue runs, after the
     * current layout pass. The set combines a 1500 ms fade that also fades the parent with the
     * shared slide-up, both under a bounce interpolator.
     */
    private void playBounceAnimation(){

        iconsParent.post(new Runnable() {

            @Override
            public void run() {

                Animation fade =
                        new FadeAnimation(0.0f, 1.0f,true);
                fade.setDuration(1500);

                AnimationSet animation = new AnimationSet(false);
                animation.setFillEnabled(true);
                animation.setInterpolator(new BounceInterpolator());
                animation.addAnimation(fade);
                animation.addAnimation(slideUpAnimation);
                iconsParent.startAnimation(animation);
            }
        });
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            argsJson = bundle.getString(ARG_KEY);
        }
    }

    /**
     * Does not use the Transformation; each frame it sets alpha directly on the fragment's views,
     * interpolated linearly from from to to.
     */
    public class FadeAnimation extends Animation {

        private float from,to,parentAlpha;
        private boolean fadeParent;

        public FadeAnimation(float from, float to, boolean fadeParent) {
            this.from = from;
            this.to = to;
            this.fadeParent = fadeParent;
            parentAlpha = 0f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            super.applyTransformation(interpolatedTime, t);
            float alpha = from + (to - from) * interpolatedTime;

            iconsLayout.setAlpha(alpha);
            iconView.setAlpha(alpha);
            headerView.setAlpha(alpha);
            descriptionView.setAlpha(alpha);
            notesField.setAlpha(alpha);
            submitButton.setAlpha(alpha);

            // The parent fades six times faster: at alpha 0.1 it is already 0.6. Once it has
            // reached at least 1 (alpha of about 0.17 or more), it is no longer updated.
            if(fadeParent && parentAlpha < 1f) {
                parentAlpha = alpha * 6f;
                iconsParent.setAlpha(parentAlpha);
            }
        }
    }

    /**
     * Asynchronous; the callback swaps in the parsed CardResponse and rebinds, so the CardInfo
     * texts show until then.
     */
    public void loadFeedback(int feedbackId){

        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(feedbackId);
        requestObject.setDeviceId(AppPreferences.getInstance().getDeviceId());

        ApiCallback apicallback = new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (!isAdded()) return;

                Gson gson = new Gson();
                // A null or unparsable result leads to a toast instead of a bind.
                try {
                    feedback = gson.fromJson(data, new TypeToken<CardResponse>() {}.getType());
                } catch (JsonParseException e) {
                    feedback = null;
                }

                if(feedback!=null) {
                    bindFeedback();
                }else{
                    Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(String ex, String message) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(),getResources().getString(R.string.NoDataAvailable),Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onProgressUpdate(String... messages) {}
        };

        NotificationHelper.getInstance(getActivity()).postRequestObject(apicallback, ApiUrls.cardByIdUrl, requestObject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(
                R.layout.fragment_card_feedback, container, false);

        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_animation);

        iconsParent = rootView.findViewById(R.id.lvIconsParent);
        iconsLayout = rootView.findViewById(R.id.lvIcons);
        iconView = rootView.findViewById(R.id.imgMsgIcon);
        headerView = rootView.findViewById(R.id.tvHeaderTxt);
        descriptionView = rootView.findViewById(R.id.tvDescription);
        notesField = rootView.findViewById(R.id.etNotes);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The host must be a FenreLinActivity for this cast.
        promoActivity = (FenreLinActivity)getActivity();

        // Any exception during setup skips the rest of it, and the inflated view is still
        // returned.
        try {

            titleTypeface = promoActivity.getBoldTypeface();
            bodyTypeface = promoActivity.getRegularTypeface();

            headerView.setTypeface(titleTypeface);
            descriptionView.setTypeface(bodyTypeface);
            notesField.setTypeface(bodyTypeface);
            submitButton.setTypeface(titleTypeface);

            readBundle(getArguments());
            Gson gson = new Gson();
            // Decodes the JSON that newInstance wrote, which gives the index, image path, texts
            // and feedbackId.
            CardInfo info = gson.fromJson(argsJson, CardInfo.class);
            cardIndex = info.getCardIndex();

            boolean animationFinished = false;
            // The card shown first: the last index when the Arabic preference is set, otherwise 0.
            // For example, with 5 cards in Arabic it is 4.
            int selectedTab = AppPreferences.getInstance().isArabic() ? FenreLinActivity.cards.size() - 1 : 0;
            // Plays the entrance here when this is the first card shown or the one the host
            // recorded in previousItem. The index must be in range and the card not yet completed.
            // Marking it completed and clearing previousItem stops setUserVisibleHint from playing
            // it again.
            if((cardIndex == selectedTab || promoActivity.previousItem == cardIndex) && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isCompleted()){
                FenreLinActivity.cards.get(cardIndex).setCompleted(true);
                promoActivity.previousItem =-1;
                iconsParent.setAlpha(0f);
                iconsLayout.setAlpha(0f);
                iconsLayout.setAlpha(0f);
                iconView.setAlpha(0f);
                headerView.setAlpha(0f);
                descriptionView.setAlpha(0f);
                notesField.setAlpha(0f);
                submitButton.setAlpha(0f);
                playBounceAnimation();
                animationFinished =true;
            }

            // Other cards that are not completed start hidden so setUserVisibleHint can reveal
            // them. For completed cards only the parent is forced opaque.
            if(!animationFinished){
                if(FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isCompleted()){
                    iconsParent.setAlpha(0f);
                    iconsLayout.setAlpha(0f);
                    iconView.setAlpha(0f);
                    headerView.setAlpha(0f);
                    descriptionView.setAlpha(0f);
                    notesField.setAlpha(0f);
                    submitButton.setAlpha(0f);
                }else {
                    iconsParent.setAlpha(1f);
                }
            }

            // The image path is relative and is appended to the site URL; the placeholder shows
            // until the image loads.
            Picasso.get().load(ApiUrls.siteUrl + info.getImagePath()).placeholder(R.mipmap.feedback_ph).into(iconView);
            QuranDataManager.setHtmlText(descriptionView,info.getDescription());
            QuranDataManager.setHtmlText(headerView,info.getTitle());
            submitButton.setText(info.getButtonText());

            loadFeedback(info.getFeedbackId());

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // isEmpty does not trim, so a note of only spaces is still submitted.
                    if(notesField.getText().toString().isEmpty()){

                        Toast.makeText(getActivity(),R.string.ShareFeedBack,Toast.LENGTH_SHORT).show();
                    }else{

                        submitAnswer(notesField.getText().toString());
                    }
                }
            });

            // Both entrance paths add this shared animation to their sets, so either one ends with
            // the slide-down.
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    slideDownElements();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }catch(Exception e){

        }

        return rootView;
    }

    /**
     * Runs the entrance once for a card that becomes visible and is not yet completed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(!isVisibleToUser) {
            return;
        }

        if(isVisibleToUser && FenreLinActivity.cards.size()>cardIndex && !FenreLinActivity.cards.get(cardIndex).isCompleted()){

            // Before onCreateView the views do not exist, so the card is left uncompleted rather
            // than marked without being animated.
            if(iconsParent==null){
                return;
            }

             if(promoActivity!=null && isVisibleToUser){
            promoActivity.previousItem =-1;
        }

        iconsParent.setAlpha(1f);
        FenreLinActivity.cards.get(cardIndex).setCompleted(true);

        // Shorter than the onCreateView fade and does not fade the parent, because the parent was
        // just made fully opaque.
        Animation fade =
                new FadeAnimation(0.0f, 1.0f,false);
        fade.setDuration(900);

        AnimationSet animation = new AnimationSet(false);
        animation.setFillEnabled(true);
        animation.setInterpolator(new BounceInterpolator());
        animation.addAnimation(fade);
        animation.addAnimation(slideUpAnimation);

        iconsParent.startAnimation(animation);
        }else {
            if(promoActivity!=null && isVisibleToUser){
                promoActivity.previousItem =-1;
            }
        }
    }
}
