/*
 * Shows one card from the card pager. newInstance writes the card as JSON into the fragment's
 * arguments, and onCreateView reads it back to fill the header, the HTML body and the button, with
 * fonts and line spacing picked by the Arabic preference. Tapping the card background runs the
 * activity's back handling. The button either opens the store page and closes the cards, or asks
 * CardUpdateActivity to show the neighbouring page. The fragment must be created through
 * newInstance and hosted by CardUpdateActivity, since onCreateView parses the arguments and the
 * button casts the activity.
 */
package ae.soldavik.quraan.card;

import ae.soldavik.quraan.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import prefs.AppPreferences;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CardFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the card JSON and readBundle reads it back, so
     * both must use this same key.
     */
    static String tagname = "OBJECT";
    private Activity mActivity;
    TextView newsupdate;
    HtmlTextView  html_text;
    Button update;
    /**
     * Index of this card in CardUpdateActivity.lstCardModel, taken from the deserialized model and
     * used to compute the neighbour page for the button.
     */
    private int pagePos;
    private Bitmap bmpThumpUrl;
    /**
     * Copied from the model in onCreateView; decides whether the button leaves the cards or moves
     * the pager.
     */
    private boolean isLastPage;
    private SeqAnimator objSqAnim;
    String cardlist;
    View rootview;
    Typeface tfBold,tfLight;
    ImageView imgAnim;
    private int[] IMAGE_RESOURCES = new int[90];
    private int animateIndex = 0;
    private int intlPage = 0;
    private boolean isAnimationDone = false;

    /**
     * @return the isAnimationShown
     */
    public boolean isAnimationShown() {
        return isAnimationShown;
    }

    /**
     * @param isAnimationShown
     *            the isAnimationShown to set
     */
    public void setAnimationShown(boolean isAnimationShown) {
        this.isAnimationShown = isAnimationShown;
    }

    private boolean isAnimationShown = false;


    /**
     * Builds a new bold typeface from assets on every call, choosing the Arabic or Latin font by
     * preference; mActivity must already be set, which onCreateView does before calling this.
     */
    private Typeface getRateFaceBold(){
        if(AppPreferences.getInstance().isArabic()) {
            return Typeface.createFromAsset(mActivity.getAssets(), "fonts/rateasset/Dubai Font AM_0.otf");
        }else{
            return Typeface.createFromAsset(mActivity.getAssets(), "fonts/rateasset/Poppins-SemiBold.ttf");

        }
    }
    /**
     * Light counterpart of getRateFaceBold, with the same need for mActivity to be set first.
     */
    private Typeface getRateFaceLight(){
        if(AppPreferences.getInstance().isArabic()) {
            return Typeface.createFromAsset(mActivity.getAssets(),"fonts/rateasset/Dubai Font AL_0.otf");
        }else{  
            return Typeface.createFromAsset(mActivity.getAssets(), "fonts/rateasset/Poppins-Light.ttf");
        }
    }
    public CardFragment() {

    }

    /**
     * Stamps the position into the given model, which changes the caller's list entry, then stores
     * the model as JSON in the arguments. The fragment therefore works on a snapshot, so later
     * edits to the list entry do not reach a fragment already created. The transient bitmap field
     * is left out of the JSON.
     */
    public static CardFragment newInstance(int position, CardModel obj) {

        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        obj.setPage_position(position);
        String myJson = gson.toJson(obj);
        bundle.putString(tagname, myJson);
        CardFragment objfrag = new CardFragment();
        objfrag.setArguments(bundle);
        return objfrag;
    }

    /**
     * Leaves cardlist unchanged when there are no arguments.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            cardlist = bundle.getString(tagname);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater
                .inflate(R.layout.fragment_card, container, false);
        newsupdate =  rootview.findViewById(R.id.newsupdate);
        html_text =  rootview.findViewById(R.id.html_text);
        update =  rootview.findViewById(R.id.update);
        // mActivity is taken here because the display metrics and the font loading below both need
        // it.
        mActivity = getActivity();
        LinearLayout lvFragment =  rootview.findViewById(R.id.lvFragment);
        RelativeLayout rvSubCont =  rootview.findViewById(R.id.rvSubCont);
        imgAnim = (ImageView) rootview.findViewById(R.id.imgAnim);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Image height is 60 percent of the screen width, multiplied before dividing so the
        // integer division happens once; for example, a 1080 px wide screen gives 648 px.
        int height = width * 6 / 10;
        ViewGroup.LayoutParams layoutParams = imgAnim.getLayoutParams();
        layoutParams.height = height;

        Picasso.get().load( R.mipmap.domp3__10000).into(imgAnim);
        tfBold=getRateFaceBold();
        tfLight=getRateFaceLight();

        readBundle(getArguments());
        // Relies on arguments set by newInstance; the parsed model brings back page_position and
        // the lastPage flag.
        CardModel objCardModel = new Gson().fromJson(cardlist, CardModel.class);
        pagePos = objCardModel.getPage_position();
        Log.d("CardUpdateActivity","CardUpdateActivity Fragment called  "+pagePos);
        intlPage = 0;
        if(AppPreferences.getInstance().isArabic()) {
            html_text.setLineSpacing(1f, 1.0f);
            // Reads the static list, so CardUpdateActivity.lstCardModel must already be filled
            // before an Arabic card is created.
            intlPage = CardUpdateActivity.lstCardModel.size() - 1;
        }else{
            html_text.setLineSpacing(1f, 1.3f);
        }
        html_text.setHtml(objCardModel.getDescription()+"");
        update.setText(objCardModel.getButtonName());
        newsupdate.setText(objCardModel.getHeaderText());
        // The pager adapter writes lastPage into the model before the model is serialized, so the
        // flag is already fixed when this fragment starts.
        this.isLastPage = objCardModel.isLastPage();

        update.setTypeface(tfBold);
        newsupdate.setTypeface( tfBold);


        // A tap on the card background goes through the activity's back handling, which in
        // CardUpdateActivity plays the slide-out animation before finishing.
        lvFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // On the last card the button opens the store page and then closes the cards;
                    // on any other card it moves the pager on by one (back by one in the reversed
                    // Arabic list).
                    if (isLastPage) {
                        mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=ae.soldavik.quraan")));
                        getActivity().onBackPressed();
                    } else {
                        ((CardUpdateActivity) mActivity).showFragment(pagePos+(AppPreferences.getInstance().isArabic()?-1:1));
                    }
                } catch (Exception e) {
                    // Any failure inside the click, such as the cast to CardUpdateActivity or no
                    // activity to handle the view intent, is only printed and the screen stays as
                    // it is.
                    e.printStackTrace();
                }
            }
        });
        return rootview;
    }

    @Override
    public void onPause() {
        // System.gc only asks the runtime to collect and gives no guarantee that it will.
        System.gc();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
