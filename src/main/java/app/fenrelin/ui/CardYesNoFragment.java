/*
 * Shows a yes/no card in the pager hosted by FenreLinActivity, with an image loaded through
 * Picasso and two answer buttons. newInstance stores the CardInfo and its position as JSON in the
 * arguments. onCreateView shows the summary and image, then loadCard fetches the full
 * CardResponse, which bindData uses to label the buttons. Yes sends answer 0 and No sends answer 1
 * through submitAnswer; a reply of "1" removes the card from the shared FenreLinActivity.cards
 * list and refreshes the pager. Unseen cards start transparent and are revealed once, either in
 * onCreateView or in setUserVisibleHint.
 */
package app.fenrelin.ui;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import ae.soldavik.quraan.model.RequestObject;
import model.CardAnswer;
import model.CardInfo;
import model.CardResponse;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import api.ApiCallback;
import prefs.AppPreferences;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;

public class CardYesNoFragment extends Fragment {

    /**
     * Set in onCreateView; adjustScrollHeight and the reply handlers check it for null.
     */
    private FenreLinActivity activity;


    private TextView titleView, descriptionView;
    private Button yesButton, noButton;
    private ProgressBar progressBar;

    /**
     * Null until loadCard parses a reply; submitAnswer refuses to post while it is null.
     */
    private CardResponse cardData; // Holds details fetched
    String jsonData;

    View rootView;
    /**
     * Bundle key shared by newInstance and readBundle for the CardInfo JSON.
     */
    static String ARG_DATA = "OBJECT";

    private ImageView iconView;
    private LinearLayout iconsParentLayout, iconsLayout;
    Typeface titleTypeface, descriptionTypeface;

    /**
     * This card's index in FenreLinActivity.cards, stamped by newInstance and read back from the
     * arguments.
     */
    private int position;
    private ScrollView scrollView;
    /**
     * Unlike the text card, this is loaded inside the try in onCreateView, so it stays null if
     * anything before that line throws.
     */
    private Animation slideUpAnimation;


    /**
     * Caps the scroll area at a third of the screen height, leaving room for the image and two
     * buttons. With heightPixels 1920, the limit is 640.
     */
    private void adjustScrollHeight() {
        if (activity == null) return;
        // Deferred until after layout so getHeight reports the measured size.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView.getHeight() > (activity.displayMetrics.heightPixels / 3)) {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = activity.displayMetrics.heightPixels / 3;
                    scrollView.setLayoutParams(params);
                }
            }
        });
    }


    private void playSlideDownAnimation() {
        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_elements);
        // The icon image slides with the texts and buttons, all sharing one animation instance.
        iconView.startAnimation(slideDown);
        descriptionView.startAnimation(slideDown);
        titleView.startAnimation(slideDown);
        noButton.startAnimation(slideDown);
        yesButton.startAnimation(slideDown);
    }

    /**
     * Replaces the summary texts with the fetched ones. The first answer labels the yes button and
     * the second labels the no button, in the preferred language, and the scroll height is capped
     * again afterwards.
     */
    private void bindData() {
        // Now displaying data from server
        QuranDataManager.setHtmlText(descriptionView, cardData.getDescription());
        QuranDataManager.setHtmlText(titleView, cardData.getTitle());

        // Get current answer
        if (cardData.getAnswers() != null && cardData.getAnswers().size() > 0) {
            CardAnswer answer = cardData.getAnswers().get(0);

            CardAnswer answerNo = cardData.getAnswers().get(1); // Read second option

            if (AppPreferences.getInstance().isArabic()) {
                yesButton.setText(answer.getArabicText());
                noButton.setText(answerNo.getArabicText());
            } else {
                yesButton.setText(answer.getEnglishText());
                noButton.setText(answerNo.getEnglishText());
            }
        }

        adjustScrollHeight();
    }

    public static CardYesNoFragment newInstance(int position, CardInfo cardInfo) {
        CardYesNoFragment f = new CardYesNoFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        // Writes position into the caller's cardInfo before serialising it, so a recreated
        // fragment knows its slot.
        cardInfo.setPosition(position);
        String json = gson.toJson(cardInfo);
        args.putString(CardYesNoFragment.ARG_DATA, json);
        f.setArguments(args);

        return f;
    }


    /**
     * answerIndex is 0 from the yes button and 1 from the no button. Each index is checked against
     * the answer count before use: more than 0 answers are needed for index 0 and more than 1 for
     * index 1.
     */
    private void submitAnswer(int answerIndex) {
        if (cardData == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
            return;
        }
        if (answerIndex == 0) {
            if (cardData.getAnswers() == null || cardData.getAnswers().size() <= 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (answerIndex == 1) {
            if (cardData.getAnswers() == null || cardData.getAnswers().size() <= 1) {
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Submitted answer
        CardAnswer answer = cardData.getAnswers().get(answerIndex);

        progressBar.setVisibility(View.VISIBLE);
        // Both buttons are disabled so no answer can be sent while one is pending.
        yesButton.setEnabled(false);
        noButton.setEnabled(false);

        RequestObject request = new RequestObject();
        request.setCardId(cardData.getCardId());
        request.setDeviceId(AppPreferences.getInstance().getDeviceId());
        // The coordinates are sent as text, made by concatenating with the empty string.
        request.setLatitude("" + AppPreferences.getInstance().getLatitude());
        request.setLongitude("" + AppPreferences.getInstance().getLongitude());
        request.setSubmittedAnswerId(answer.getAnswerId());
        request.setDeviceTypecode("Android");
        request.setAudibleBookId(1);


        ApiCallback callback = new ApiCallback() {
            @Override
            public void onError(String cause, String detailedCause) {
                // Errors after detach are dropped, since the toast needs resources.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                yesButton.setEnabled(true);
                noButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Only the exact reply "1" means accepted; other replies re-enable both
                    // buttons.
                    if (response.equals("1")) {
                        // Later cards in the shared list each shift down one index.
                        FenreLinActivity.cards.remove(position);

                        int currentItem = 0; // go to default item


                        // Chooses the next page: the card now at this index, or else the new last
                        // card. With 4 cards and position 1, the removal leaves 3, so item 1 is
                        // chosen. With position 3, item 2 is chosen.
                        if (FenreLinActivity.cards.size() > position)
                            currentItem = position;
                        else
                            currentItem = FenreLinActivity.cards.size() - 1;

                        // Now refresh pager
                        if (activity != null)
                            activity.refreshCards(currentItem);

                    } else {
                        yesButton.setEnabled(true);
                        noButton.setEnabled(true);
                        Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressUpdate(String... values) {

            }
        };

        NotificationHelper.getInstance(getActivity()).postRequestObject(callback, ApiUrls.saveCardAnswerUrl, request);
    }


    private void playBounceAnimation() {


        // Deferred with post until layout. It runs a 1.5 s alpha reveal and the slide-up together
        // under a bounce interpolator, and true also fades the parent container in.
        iconsParentLayout.post(new Runnable() {
            @Override
            public void run() {

                Animation animation = new YesNoRevealAnimation(0, 1, true);
                animation.setDuration(1500);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setFillEnabled(true);
                animationSet.setInterpolator(new BounceInterpolator());
                animationSet.addAnimation(animation);
                animationSet.addAnimation(slideUpAnimation);
                iconsParentLayout.startAnimation(animationSet);
            }
        });
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            jsonData = bundle.getString(ARG_DATA);
        }
    }

    /**
     * Fades the icon row, image, texts and both buttons together by setting each view's alpha
     * directly. It can also fade the parent container six times faster.
     */
    public class YesNoRevealAnimation extends Animation {

        private float fromAlpha;
        private float toAlpha;
        private boolean animateParent;
        private float parentAlpha;


        public YesNoRevealAnimation(float fromAlpha, float toAlpha, boolean animateParent) {
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
            this.animateParent = animateParent;
            this.parentAlpha = 0f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Linear blend: from 0 to 1 at interpolatedTime 0.25 gives 0.25.
            float alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
            iconsLayout.setAlpha(alpha);
            iconView.setAlpha(alpha);
            descriptionView.setAlpha(alpha);
            titleView.setAlpha(alpha);
            noButton.setAlpha(alpha);
            yesButton.setAlpha(alpha);

            // The parent alpha is six times the child alpha, and updates stop once a value of at
            // least 1 is stored. Child alpha 0.15 gives 0.9; 0.2 gives 1.2 and ends the updates.
            if (animateParent) {
                if (parentAlpha < 1f) {
                    parentAlpha = alpha * 6f;
                    iconsParentLayout.setAlpha(parentAlpha);
                }
            }
        }
    }

    /**
     * Fetches the full card by id and shows the no-data toast when the reply parses to null. A
     * parse failure or any exception thrown from bindData is swallowed, and cardData then keeps
     * its earlier value.
     */
    public void loadCard(int cardId) {

        RequestObject requestObject = new RequestObject();
        requestObject.setCardId(cardId);
        requestObject.setDeviceId(AppPreferences.getInstance().getDeviceId());

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onError(String cause, String detailedCause) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    Gson gsonResponse = new Gson();

                    Type type = new TypeToken<CardResponse>() {
                    }.getType();
                    cardData = gsonResponse.fromJson(response, type);

                    if (cardData != null)
                        bindData();
                    else
                        Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                }
            }

            @Override
            public void onProgressUpdate(String... values) {

            }
        };

        // Only the card id and device id are sent for a fetch.
        NotificationHelper.getInstance(getActivity()).postRequestObject(callback, ApiUrls.cardByIdUrl, requestObject);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Passing false leaves attaching the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_card_yes_no, container, false);

        iconsParentLayout = (LinearLayout) rootView.findViewById(R.id.lvIconsReal);
        iconsLayout = (LinearLayout) rootView.findViewById(R.id.lvIcons);

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        descriptionView = (TextView) rootView.findViewById(R.id.tvDescription);

        yesButton = (Button) rootView.findViewById(R.id.btnYes);
        noButton = (Button) rootView.findViewById(R.id.btnNo);
        iconView = (ImageView) rootView.findViewById(R.id.imgMsgIcon);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scrollView = (ScrollView)rootView.findViewById(R.id.scrv);

        // The host must be a FenreLinActivity, used for typefaces, displayMetrics and
        // previousItem.
        activity = (FenreLinActivity) getActivity();

        // All setup from here on, including the typefaces and the listeners, is skipped if any
        // step throws, because the exception is swallowed.
        try {
            slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            titleTypeface = activity.getBoldTypeface();
            descriptionTypeface = activity.getRegularTypeface();

            readBundle(getArguments()); // Read arguments

            Gson gson = new Gson();

            // Gson returns null for null JSON, and getPosition then throws into the catch.
            CardInfo cardInfo = gson.fromJson(jsonData, CardInfo.class);
            position = cardInfo.getPosition();


            // The pager's starting item is 0, or the last index under the Arabic preference.
            int currentItem = 0; // default item
            if (AppPreferences.getInstance().isArabic()) {
                currentItem = FenreLinActivity.cards.size() - 1;
            }


            // An unseen card that is the first one or the last selected one is revealed with an animation
            if ((position == currentItem || activity.previousItem == position)
                    && FenreLinActivity.cards.size() > position && FenreLinActivity.cards.get(position).isShown() == false) {
                // Marking the card shown and clearing previousItem keeps setUserVisibleHint from
                // replaying the reveal.
                FenreLinActivity.cards.get(position).setShown(true);
                activity.previousItem = -1;
                iconsParentLayout.setAlpha(0f);
                iconsLayout.setAlpha(0f);
                iconView.setAlpha(0f);
                descriptionView.setAlpha(0f);
                titleView.setAlpha(0f);
                noButton.setAlpha(0f);
                yesButton.setAlpha(0f);

                playBounceAnimation();
            } else if (FenreLinActivity.cards.size() > position && FenreLinActivity.cards.get(position).isShown() == false) {
                iconsParentLayout.setAlpha(0f);
                iconsLayout.setAlpha(0f);
                iconView.setAlpha(0f);
                descriptionView.setAlpha(0f);
                titleView.setAlpha(0f);
                noButton.setAlpha(0f);
                yesButton.setAlpha(0f);
            } else {
                // Only the container is made opaque; its children keep their existing alpha.
                iconsParentLayout.setAlpha(1f);
            }

            titleView.setTypeface(titleTypeface);
            descriptionView.setTypeface(descriptionTypeface);
            yesButton.setTypeface(titleTypeface);
            noButton.setTypeface(titleTypeface);

            // The image URL is siteUrl followed by the card's image path, and the placeholder
            // shows until the image loads.
            Picasso.get().load(ApiUrls.siteUrl + cardInfo.getImagePath())
                    .placeholder(R.mipmap.question_ph)
                    .into(iconView);

            QuranDataManager.setHtmlText(descriptionView, cardInfo.getDescription());
            QuranDataManager.setHtmlText(titleView, cardInfo.getTitle());

            // Runs on every view creation, so a recreated view fetches the card again.
            loadCard(cardInfo.getCardId());

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAnswer(0);
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAnswer(1);
                }
            });



            // When the slide-up part of either reveal ends, the image, texts and buttons slide
            // down.
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    playSlideDownAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            adjustScrollHeight();

        } catch (Exception exp) {

        }

        return rootView;
    }

    /**
     * The pager calls this on selection changes, possibly before the view exists. For an unseen
     * card it runs a 0.9 s reveal without fading the container; otherwise it only clears
     * previousItem.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (!visible)
        {
            return;
        }
        // The card is already shown or position is out of range, so only previousItem is cleared.
        if (visible && !(FenreLinActivity.cards.size() > position && FenreLinActivity.cards.get(position).isShown() == false)) {
            if (activity != null && visible)
                activity.previousItem = -1;
            return;
        }

        // The view is not created yet. Returning before previousItem is cleared and before the
        // card is marked shown lets onCreateView still reveal it.
        if (iconsParentLayout == null)
            return;

        if (activity != null && visible)
            activity.previousItem = -1;

        iconsParentLayout.setAlpha(1f);
        // Set before the animation starts so later visibility changes skip this card.
        FenreLinActivity.cards.get(position).setShown(true);
        Animation animation = new YesNoRevealAnimation(0, 1, false);
        animation.setDuration(900);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillEnabled(true);
        animationSet.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(animation);
        animationSet.addAnimation(slideUpAnimation);
        iconsParentLayout.startAnimation(animationSet);
    }

}
