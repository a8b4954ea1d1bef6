/*
 * Shows one text card with a single answer button inside the card pager hosted by
 * FenreLinActivity. newInstance stores the CardInfo, with its pager position, as JSON in the
 * arguments. onCreateView decodes it, shows the summary text at once, and calls loadCard to fetch
 * the full CardResponse, which bindData then renders. Pressing the button sends the first answer
 * through submitAnswer; a reply of "1" removes the card from the shared static
 * FenreLinActivity.cards list and asks the activity to refresh the pager. A card not yet marked
 * shown starts transparent and is revealed either in onCreateView or later in setUserVisibleHint,
 * and its shown flag stops the reveal from replaying.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CardTextFragment extends Fragment {

    /**
     * Set in onCreateView and null before that; adjustScrollHeight and the reply handlers check it
     * before use.
     */
    private FenreLinActivity activity;

    /**
     * Loaded once per view and added to both reveal animation sets; its end listener starts the
     * slide-down of the text and button.
     */
    private Animation slideUpAnimation;

    private TextView titleView, descriptionView;
    private LinearLayout iconsParentLayout, iconsLayout;
    Typeface titleTypeface, descriptionTypeface;

    private Button submitButton;
    private ProgressBar progressBar;

    /**
     * Null until loadCard parses a reply, and submitAnswer posts nothing while it is null.
     */
    private CardResponse cardData; // Holds details fetched

    /**
     * CardInfo JSON copied out of the arguments by readBundle.
     */
    String jsonData;

    View rootView;
    /**
     * Bundle key under which newInstance stores the CardInfo JSON and readBundle reads it back.
     */
    static String ARG_DATA = "OBJECT";

    /**
     * This card's index in FenreLinActivity.cards, taken from the CardInfo that newInstance
     * stamped; used for the shown flag and for removal after an accepted answer.
     */
    private int position;
    private ScrollView scrollView;

    /**
     * Caps the scroll area at half the screen height. With heightPixels 1920, a 1200 px scroll
     * view is cut to 960, and a 700 px one is left as it is.
     */
    private void adjustScrollHeight() {
        if (activity == null) return;
        // Posting defers the check until after layout, when getHeight returns the measured size
        // instead of 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView.getHeight() > (activity.displayMetrics.heightPixels / 2)) {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = activity.displayMetrics.heightPixels / 2;
                    scrollView.setLayoutParams(params);
                }
            }
        });
    }

    private void playSlideDownAnimation() {
        // The same animation instance is started on all three views so they move together.
        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_elements);
        titleView.startAnimation(slideDown);
        descriptionView.startAnimation(slideDown);
        submitButton.startAnimation(slideDown);
    }


    /**
     * Replaces the summary texts from the arguments with the fetched card. Only the first answer
     * labels the button, in Arabic or English per the preference, and the scroll height is capped
     * again because the new text can change it.
     */
    private void bindData() {
        // Now displaying data from server
        QuranDataManager.setHtmlText(descriptionView, cardData.getDescription());
        QuranDataManager.setHtmlText(titleView, cardData.getTitle());


        // Get current answer
        if (cardData.getAnswers() != null && cardData.getAnswers().size() > 0) {
            CardAnswer answer = cardData.getAnswers().get(0);
            if (AppPreferences.getInstance().isArabic())
                submitButton.setText(answer.getArabicText());
            else
                submitButton.setText(answer.getEnglishText());
        }

        adjustScrollHeight();
    }

    public static CardTextFragment newInstance(int position, CardInfo cardInfo) {
        CardTextFragment f = new CardTextFragment();
        Bundle args = new Bundle();

        Gson gson = new Gson();
        // Writes position into the caller's cardInfo before serialising it, so a fragment
        // recreated from its arguments still knows its slot.
        cardInfo.setPosition(position);
        String json = gson.toJson(cardInfo);
        args.putString(CardTextFragment.ARG_DATA, json);
        f.setArguments(args);

        return f;
    }


    /**
     * Sends the first answer of the fetched card together with the device id and stored
     * coordinates. It shows the no-data toast and sends nothing when the card has not loaded or
     * has no answers.
     */
    private void submitAnswer() {
        if (cardData == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
            return;
        }

        if (cardData.getAnswers() == null || cardData.getAnswers().size() <= 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
            return;
        }

        CardAnswer answer = cardData.getAnswers().get(0);

        // Hidden again on an error while the card is attached, on any reply, and when the success
        // handler throws.
        progressBar.setVisibility(View.VISIBLE);
        // Stops a second tap from sending the same answer again while the request is pending.
        submitButton.setEnabled(false);

        RequestObject request = new RequestObject();
        request.setCardId(cardData.getCardId());
        request.setDeviceId(AppPreferences.getInstance().getDeviceId());
        // Concatenating with the empty string turns the stored coordinate into the text form the
        // request takes.
        request.setLatitude("" + AppPreferences.getInstance().getLatitude());
        request.setLongitude("" + AppPreferences.getInstance().getLongitude());
        request.setSubmittedAnswerId(answer.getAnswerId());
        request.setDeviceTypecode("Android");
        request.setAudibleBookId(1);


        ApiCallback callback = new ApiCallback() {
            @Override
            public void onError(String cause, String detailedCause) {
                // Once the fragment is detached, getResources would throw, so late errors are
                // dropped.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Only the exact reply "1" counts as accepted; any other text re-enables the
                    // button so the user can retry.
                    if (response.equals("1")) {
                        // Success
                        FenreLinActivity.cards.remove(position);

                        int currentItem = 0; // go to default item


                        // Picks the page to show next: the card that moved into this index, or
                        // else the new last card. With 3 cards and position 2, the removal leaves
                        // size 2, which is not greater than 2, so item 1 is chosen. An emptied
                        // list gives -1.
                        if (FenreLinActivity.cards.size() > position)
                            currentItem = position;
                        else
                            currentItem = FenreLinActivity.cards.size() - 1;

                        // Now refresh pager
                        if (activity != null)
                            activity.refreshCards(currentItem);

                    } else {
                        submitButton.setEnabled(true);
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


    /**
     * Deferred with post until the container is laid out. It runs a 1.5 s alpha reveal and the
     * slide-up together under a bounce interpolator, and true also fades in the parent container.
     */
    private void playBounceAnimation() {
        iconsParentLayout.post(new Runnable() {
            @Override
            public void run() {
                Animation animation = new TextRevealAnimation(0, 1, true);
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
     * Fades the icon row, title, description and button together by setting each view's alpha
     * directly instead of through the Transformation. It can also fade the parent container six
     * times faster.
     */
    public class TextRevealAnimation extends Animation {
        private float fromAlpha;
        private float toAlpha;
        private boolean animateParent;
        private float parentAlpha;

        public TextRevealAnimation(float fromAlpha, float toAlpha, boolean animateParent) {
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
            this.animateParent = animateParent;
            this.parentAlpha = 0f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Linear blend of the two ends: from 0 to 1 at interpolatedTime 0.5 gives 0.5.
            float alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
            iconsLayout.setAlpha(alpha);
            titleView.setAlpha(alpha);
            descriptionView.setAlpha(alpha);
            submitButton.setAlpha(alpha);


            // The parent alpha is six times the child alpha, so it reaches 1 once the child alpha
            // passes about 0.17. Once a value of 1 or more is stored, later frames leave the
            // parent alone. Child alpha 0.1 gives a parent alpha of 0.6, and 0.2 gives 1.2, which
            // ends the updates.
            if (animateParent) {
                if (parentAlpha < 1f) {
                    parentAlpha = alpha * 6f;
                    iconsParentLayout.setAlpha(parentAlpha);
                }
            }
        }
    }


    /**
     * Fetches the full card by id. A null or unparsable result shows the no-data toast.
     */
    public void loadCard(int cardId) {

        // A fetch sends only the card id and the device id.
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
                // Replies after detach are ignored, because bindData and the toast need the
                // attached views and context.
                if (!isAdded()) return;

                Gson gsonResponse = new Gson();

                Type type = new TypeToken<CardResponse>() {
                }.getType();
                try {
                    // A parse failure resets cardData, so submitAnswer again refuses to post.
                    cardData = gsonResponse.fromJson(response, type);
                } catch (JsonParseException e) {
                    cardData = null;
                }

                if (cardData != null)
                    bindData();
                else
                    Toast.makeText(getActivity(), getResources().getString(R.string.NoDataAvailable), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onProgressUpdate(String... values) {

            }
        };

        NotificationHelper.getInstance(getActivity()).postRequestObject(callback, ApiUrls.cardByIdUrl, requestObject);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Passing false leaves attaching the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_card_text, container, false);

        // Loaded before the reveal sets use it and before its listener is set below.
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        iconsParentLayout = (LinearLayout) rootView.findViewById(R.id.lvIconsParent);
        iconsLayout = (LinearLayout) rootView.findViewById(R.id.lvIcons);

        descriptionView = (TextView) rootView.findViewById(R.id.tvTextDescription);
        titleView = (TextView) rootView.findViewById(R.id.tvTextTitle);

        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrv);

        // The host must be a FenreLinActivity. The typefaces, displayMetrics and previousItem are
        // read from it.
        activity = (FenreLinActivity) getActivity();

        titleTypeface = activity.getBoldTypeface();
        descriptionTypeface = activity.getRegularTypeface();

        descriptionView.setTypeface(descriptionTypeface);
        titleView.setTypeface(titleTypeface);
        submitButton.setTypeface(titleTypeface);

        // Any exception from here to the end of setup is swallowed, and the view is returned with
        // whatever state was already set.
        try {
            readBundle(getArguments()); // Read arguments

            Gson gson = new Gson();

            // Gson returns null for null JSON, and the getPosition call below then throws into the
            // catch.
            CardInfo cardInfo = gson.fromJson(jsonData, CardInfo.class);
            position = cardInfo.getPosition();

            // The pager's starting item is index 0, or the last index when the Arabic preference
            // is set; with 5 cards that is 4.
            int currentItem = 0; // default item
            if (AppPreferences.getInstance().isArabic()) {
                currentItem = FenreLinActivity.cards.size() - 1;
            }


            // An unseen card that is the first one or the last selected one is revealed with an animation
            if ((position == currentItem || activity.previousItem == position)
                    && FenreLinActivity.cards.size() > position && FenreLinActivity.cards.get(position).isShown() == false) {
                // Marking the card shown and clearing previousItem here keeps setUserVisibleHint
                // from replaying the reveal for this card.
                FenreLinActivity.cards.get(position).setShown(true);
                activity.previousItem = -1;
                iconsParentLayout.setAlpha(0f);
                iconsLayout.setAlpha(0f);
                titleView.setAlpha(0f);
                descriptionView.setAlpha(0f);
                submitButton.setAlpha(0f);
                playBounceAnimation();
            } else if (FenreLinActivity.cards.size() > position && FenreLinActivity.cards.get(position).isShown() == false) {
                iconsParentLayout.setAlpha(0f);
                iconsLayout.setAlpha(0f);
                titleView.setAlpha(0f);
                descriptionView.setAlpha(0f);
                submitButton.setAlpha(0f);
            } else {
                // Only the container is made opaque; its children keep the alpha they already
                // have.
                iconsParentLayout.setAlpha(1f);
            }

            // Placeholder label from the summary, which bindData replaces with the fetched answer
            // text.
            submitButton.setText(cardInfo.getButtonText());


            QuranDataManager.setHtmlText(descriptionView, cardInfo.getDescription());
            QuranDataManager.setHtmlText(titleView, cardInfo.getTitle());

            // Runs on every view creation, so the card is fetched again whenever the pager
            // recreates the view.
            loadCard(cardInfo.getCardId());


            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAnswer();
                }
            });

            // When the slide-up part of either reveal ends, the text and button slide down.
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
     * The pager calls this on selection changes, possibly before onCreateView has run. For an
     * unseen card it runs a 0.9 s reveal with the container already opaque; otherwise it only
     * clears previousItem.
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

        // The views do not exist yet. Returning before previousItem is cleared and before the
        // shown flag is set lets onCreateView still match and reveal this card.
        if (iconsParentLayout == null)
            return;

        if (activity != null && visible)
            activity.previousItem = -1;

        iconsParentLayout.setAlpha(1f);

        // Set before the animation starts so later visibility changes skip this card.
        FenreLinActivity.cards.get(position).setShown(true);
        Animation animation = new TextRevealAnimation(0, 1, false);
        animation.setDuration(900);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillEnabled(true);
        animationSet.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(animation);
        animationSet.addAnimation(slideUpAnimation);
        iconsParentLayout.startAnimation(animationSet);
    }

}
