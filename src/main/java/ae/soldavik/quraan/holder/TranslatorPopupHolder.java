package ae.soldavik.quraan.holder;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.DataBaseHelper;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.Utility.arabicfont.ArabicUtilities;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.adapter.TranslationPopupAdapter;
import ae.soldavik.quraan.adapter.TranslatorListPopupAdapter;
import ae.soldavik.quraan.customwidgetactions.CustomTypefaceSpan;
import ae.soldavik.quraan.handler.ReciterInterface;
import api.ApiCallback;
import ae.soldavik.quraan.model.TranslationObject;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TranslatorPopupHolder {

    private static TranslatorPopupHolder mNavigationDrawer;
    private final String TAG = getClass().getSimpleName();
    public ProgressBar mpbProgress;
    public TranslatorListPopupAdapter mTranslatorListPopupAdapter;
    Context mContext;
    DataBaseHelper dataBaseHelper;

    ArrayList<String> translatorDowloaded;

    private FullscreenActivity mActivity;
    private View mLayout;
    private LinearLayout lvTranslatorPopUp;
    private LinearLayout lvTPPrevious;
    private LinearLayout lvTPNext;
    private TextView tvTPPreviousAyah;
    private TextView tvTPNextAyah;
    private TextView tvTPAyah;
    private TextView mtvNoTransAva;
    private ImageView imgSettings;
    Typeface arbicfont;
    ArrayList<TranslationWRTPage> lstTranslation;
    private TranslationPopupAdapter mTranslationPopupAdapter;
    private ListView lstTranslatorDetails;
    private PopupWindow mPopupWindow;
    private VersaWRTPage mVersaWRTPage;
    private LinearLayout mlvTranslatorList;
    private ImageView mtranslatorClose;
    private TextView mtvTranslatorHeader;
    private ListView mlstTranslator;
    private ArrayList<TranslatorObject> mlstTranslatorList;
    private LinearLayout mrvTranslateContent;

    private TranslatorPopupHolder(Context context) {
        this.mContext = context;
    }

    public static TranslatorPopupHolder getInstance(Context context) {
        if (mNavigationDrawer == null) {
            mNavigationDrawer = new TranslatorPopupHolder(context);
        }
        return mNavigationDrawer;
    }

    public void setUpTranslatorPopuP(FullscreenActivity activity, View layout, PopupWindow pwindo) {
        try {
            dataBaseHelper = Utility.getInstance(mContext).getDBHelper();
            dataBaseHelper.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mActivity = activity;
        mLayout = layout;
        mPopupWindow = pwindo;

        lvTranslatorPopUp = (LinearLayout) layout.findViewById(R.id.lvTranslatorPopUp);
        lvTPPrevious = (LinearLayout) layout.findViewById(R.id.lvTPPrevious);
        lvTPNext = (LinearLayout) layout.findViewById(R.id.lvTPNext);
        tvTPPreviousAyah = (TextView) layout.findViewById(R.id.tvTPPreviousAyah);
        tvTPNextAyah = (TextView) layout.findViewById(R.id.tvTPNextAyah);
        tvTPAyah = (TextView) layout.findViewById(R.id.tvTPAyah);
        mtvNoTransAva = (TextView) layout.findViewById(R.id.tvNoTransAva);

        imgSettings = (ImageView) layout.findViewById(R.id.imgSettings);
        lstTranslatorDetails = (ListView) layout.findViewById(R.id.rcvtranslatorDetails);
        mpbProgress = (ProgressBar) layout.findViewById(R.id.pbProgress);

        mpbProgress.setVisibility(View.GONE);

        mlvTranslatorList = (LinearLayout) layout.findViewById(R.id.lvTranslatorList);
        mtranslatorClose = (ImageView) layout.findViewById(R.id.translatorClose);
        mtvTranslatorHeader = (TextView) layout.findViewById(R.id.tvTranslatorHeader);
        mlstTranslator = (ListView) layout.findViewById(R.id.lstTranslator);

        mrvTranslateContent = (LinearLayout) layout.findViewById(R.id.rvTranslateContent);
        int half = mActivity.displaymetrics.heightPixels / 2;
        ViewGroup.LayoutParams paramsPreview = mrvTranslateContent.getLayoutParams();
        paramsPreview.height = half;
        mrvTranslateContent.setLayoutParams(paramsPreview);

        paramsPreview = mlvTranslatorList.getLayoutParams();
        paramsPreview.height = half;
        mlvTranslatorList.setLayoutParams(paramsPreview);

        //Popup Window slide up
        pwindo.dismiss();

        pwindo.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        mlvTranslatorList.setVisibility(View.GONE);
        mrvTranslateContent.setVisibility(View.VISIBLE);
        arbicfont = Utility.getInstance(mContext).getQuraanTypeFace();
        tvTPPreviousAyah.setTypeface(arbicfont);
        tvTPNextAyah.setTypeface(arbicfont);
        tvTPAyah.setTypeface(arbicfont);
        mtvTranslatorHeader.setTypeface(Utility.getInstance(mContext).getTypefaceOfficial());
        mtvNoTransAva.setTypeface(Utility.getInstance(mContext).getTypefaceOfficial());
        mtvNoTransAva.setVisibility(View.GONE);
        showTranslatePopup();
        updateTabData();
        //Next Ayah
        lvTPPrevious.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadNextAya();
            }
        });
        //Previous Ayah
        lvTPNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadPreviousAya();
            }
        });
        //Open Translator list
        imgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlvTranslatorList.setVisibility(View.VISIBLE);
                mrvTranslateContent.setVisibility(View.GONE);
                loadTranslatorList(true);
            }
        });
        //Close Translator list
        mtranslatorClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlvTranslatorList.setVisibility(View.GONE);
                mrvTranslateContent.setVisibility(View.VISIBLE);
                updateTabData();
            }
        });
    }

    ReciterInterface reciterInterface = new ReciterInterface() {
        @Override
        public void onSuccess(int which_file, boolean performAction) {

        }

        @Override
        public void onError() {

        }
    };

    //Load Translators list
    private void loadTranslatorList(boolean isFrmSettingClick) {
        try {
            mlstTranslatorList = Utility.getInstance(mContext).getTranslatorList();
            mTranslatorListPopupAdapter = new TranslatorListPopupAdapter(mActivity, mlstTranslatorList, reciterInterfaceTranslator, mVersaWRTPage);
            mlstTranslator.setAdapter(mTranslatorListPopupAdapter);
            if (isFrmSettingClick) {
                fetchTranslation();
            }
        } catch (Exception e) {

        }
    }

    ReciterInterface reciterInterfaceTranslator = new ReciterInterface() {
        @Override
        public void onSuccess(int which_file, boolean performAction) {
            mTranslatorListPopupAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError() {

        }
    };


    public void hideProgressBar() {
        if (mpbProgress != null) {
            mpbProgress.setVisibility(View.GONE);
        }
    }

    public void showProgressBar() {
        if (mpbProgress != null) {
            mpbProgress.setVisibility(View.VISIBLE);
        }
    }

    public void notifyTranslatorListChanged() {
        if (mTranslatorListPopupAdapter != null) {
            mTranslatorListPopupAdapter.notifyDataSetChanged();
        }
    }

    public void showTranslatePopup() {
        if (lvTranslatorPopUp != null) {
            lvTranslatorPopUp.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.trans_bottom_visible);
            lvTranslatorPopUp.startAnimation(anim);
            loadDataToWidgets();
        }
    }

    private void loadDataToWidgets() {
        mVersaWRTPage = getVersaPage();
        tvTPPreviousAyah.setText(Utility.getInstance(mContext).getArabicNumberBall(mVersaWRTPage.getVerseNumber() - 1));
        tvTPNextAyah.setText(Utility.getInstance(mContext).getArabicNumberBall(mVersaWRTPage.getVerseNumber() + 1));
        tvTPAyah.setText(mVersaWRTPage.getVerseTitle() + Utility.getInstance(mContext).getArabicNumberBall(mVersaWRTPage.getVerseNumber()));
    }

    public void hideTranslatePopup() {
        if (lvTranslatorPopUp != null) {
            lvTranslatorPopUp.setVisibility(View.GONE);
        }
    }

    //Previous Aya
    private void loadPreviousAya() {
        try {
            if (mVersaWRTPage.getChapterNumber() != 1 || mVersaWRTPage.getVerseNumber() != 1) {
                Animation RightSwipe = AnimationUtils.loadAnimation(mContext, R.anim.right_slide);
                tvTPAyah.startAnimation(RightSwipe);
                Utility.getInstance(mContext).savePreviousToPref();
                updateTabData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTabData() {
        mVersaWRTPage = getVersaPage();
        tvTPAyah.setText(getSpannedAya(), TextView.BufferType.SPANNABLE);
        tvTranslationfunction();
    }

    private void tvTranslationfunction() {
        try {
            showTranslationFromDb(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTranslation() {
        mpbProgress.setVisibility(View.VISIBLE);
        ApiCallback serviceResponse;
        serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    mpbProgress.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    List<TranslationObject> translationObjectArrayList = gson.fromJson(responseBody, new TypeToken<List<TranslationObject>>() {
                    }.getType());
                    if (translationObjectArrayList != null && translationObjectArrayList.size() > 0) {
                        mlstTranslatorList = new ArrayList<>();
                        for (int i = 0; i < translationObjectArrayList.size(); i++) {
                            for (int j = 0; j < translationObjectArrayList.get(i).getTranslator().size(); j++) {
                                TranslatorObject to = new TranslatorObject();
                                to.setId(translationObjectArrayList.get(i).getTranslator().get(j).getId());
                                to.setLanguagesTitle(translationObjectArrayList.get(i).getLanguagesTitle());
                                to.setTranslatorsName(translationObjectArrayList.get(i).getTranslator().get(j).getTranslatorsName());
                                mlstTranslatorList.add(to);
                            }
                        }
                        if (mlstTranslatorList != null && mlstTranslatorList.size() > 0) {
                            Utility.getInstance(mContext).insertTranslator(mlstTranslatorList);
                        }
                        loadTranslatorList(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onProgressUpdate(String... progress) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mpbProgress.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }
        };
        FactoryClass.getInstance(mContext).fetchData(serviceResponse, "https://translations.example/api/Language/GetTranslator");
    }

    //Get Translation List from Database
    private void showTranslationFromDb(boolean translation_done) {
        try {

            translatorDowloaded = new ArrayList<>();
            Log.e(TAG, "###" + mVersaWRTPage.getId() + "##" + mVersaWRTPage.getChapterId() + "###");
            lstTranslation = Utility.getInstance(mContext).getTranslationListOfAllReciter(mVersaWRTPage.getVerseNumber(), mVersaWRTPage.getChapterId());
            if (lstTranslation != null && lstTranslation.size() > 0) {
                mtvNoTransAva.setVisibility(View.GONE);
                mTranslationPopupAdapter = new TranslationPopupAdapter(mActivity, lstTranslation, reciterInterface);
                lstTranslatorDetails.setAdapter(mTranslationPopupAdapter);
            } else {
                mtvNoTransAva.setVisibility(View.VISIBLE);
                mtvNoTransAva.setText("No Translation available, download the translators from the settings above.");
            }
            if (!translation_done) {
                fetchTranslationDromServer(mVersaWRTPage.getVerseNumber(), mVersaWRTPage.getId(), mVersaWRTPage.getChapterId(), Utility.getInstance(mContext).getTranslatorList().get(0).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void fetchTranslationDromServer(int verseNumber, int verseid, int chapterId, int translatorId) {
        mpbProgress.setVisibility(View.VISIBLE);
        ApiCallback lclServiceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    showTranslationFromDb(true);
                } catch (Exception e) {
                }
                mpbProgress.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(String... progress) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mpbProgress.setVisibility(View.GONE);
                showTranslationFromDb(true);
            }
        };
        FactoryClass.getInstance(mContext).fetchTranslationperAyaForAll(lclServiceResponse, verseNumber, chapterId);
    }

    private SpannableStringBuilder getSpannedAya() {
        SpannableStringBuilder spannedStringBuilder = new SpannableStringBuilder();
        String blueString;
        SpannableString redSpannable = new SpannableString("");
        String lclTale = " " + Utility.getInstance(mContext).getEmijoByUnicode(64831) + Utility.getInstance(mContext).convertToArabic(mVersaWRTPage.getVerseNumber()) + Utility.getInstance(mContext).getEmijoByUnicode(64830) + " ";
        SpannableString spTale = new SpannableString(lclTale);
        spTale.setSpan(new CustomTypefaceSpan("", arbicfont), 0, spTale.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        String bismiStr = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650";
        String bismi2 = "\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650";
        String lclVersaTitle = mVersaWRTPage.getVerseTitle();

        if (mVersaWRTPage.getVerseNumber() == 1 && mVersaWRTPage.getPageNumber() > 1) {
            if (Utility.stripAccents(lclVersaTitle).contains(Utility.stripAccents(bismiStr))) {
                lclVersaTitle = Utility.stripAccents(lclVersaTitle).replace(Utility.stripAccents(bismiStr), Utility.stripAccents(bismiStr) + "\n");
            } else if (Utility.stripAccents(lclVersaTitle).contains(Utility.stripAccents(bismi2))) {
                lclVersaTitle = Utility.stripAccents(lclVersaTitle).replace(Utility.stripAccents(bismi2), Utility.stripAccents(bismi2) + "\n");
            }
        }

        lclVersaTitle = ArabicUtilities.reshape(lclVersaTitle);
        lclVersaTitle = lclVersaTitle.replaceAll("\\u000b\\f", " ").replaceAll("\\u000b", " ");
        blueString = lclVersaTitle;


        redSpannable = new SpannableString(blueString);
        redSpannable.setSpan(new CustomTypefaceSpan("", arbicfont), 0, redSpannable.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannedStringBuilder.append(redSpannable);
        spannedStringBuilder.append(spTale);

        return spannedStringBuilder;
    }

    //Get Next Aya
    private void loadNextAya() {
        try {
            if (mVersaWRTPage.getChapterNumber() < 114 || mVersaWRTPage.getVerseNumber() < 6) {
                Animation leftSwipe = AnimationUtils.loadAnimation(mContext, R.anim.left_slide);
                tvTPAyah.startAnimation(leftSwipe);
                Utility.getInstance(mContext).saveNextAyaToPref();
                updateTabData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Get Current Aya
    private VersaWRTPage getVersaPage() {
        VersaWRTPage lclVersaWRTPage = null;
        try {
            lclVersaWRTPage = Utility.getInstance(mContext).getLatestAyaFrmDb(Utility.getInstance(mContext).getHighlightedVerse(), Utility.getInstance(mContext).getHighlightedChapter());
        } catch (Exception e) {

        }
        return lclVersaWRTPage;
    }


}
