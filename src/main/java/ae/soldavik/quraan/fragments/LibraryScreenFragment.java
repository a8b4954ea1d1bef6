package ae.soldavik.quraan.fragments;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.DataBaseHelper;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.Utility.TinyDB;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.Utility.arabicfont.ArabicUtilities;
import ae.soldavik.quraan.adapter.TafseerMediaAdapter;
import ae.soldavik.quraan.customwidgetactions.CustomTypefaceSpan;
import ae.soldavik.quraan.customwidgetactions.OnSwipeTouchListener;
import ae.soldavik.quraan.handler.AppInterface;
import api.ApiCallback;
import ae.soldavik.quraan.model.GrammeritemObject;
import ae.soldavik.quraan.model.MediaItem;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.RevelationitemObject;
import ae.soldavik.quraan.model.TafseerItemObject;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;
import ae.soldavik.quraan.services.BackgroundPlayer;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LibraryScreenFragment extends Fragment {

    private VersaWRTPage versaWRTPage;
    private List<VersaWRTPage> lclAyaList;
    private List<PageWRT> mLstPageWRT;
    private int translatorId = 1, mufassirId = 1;
    private final String TAG = getClass().getSimpleName();
    private DataBaseHelper mDbHelper;
    int k = 0;
    private boolean isArabic = false;

    private Context mContext;

    private TextView detailwindow, tafseertext, tafseerdescription, tvAyabkmrk;
    private ImageView tvPrevious, tvNext;
    private ProgressBar progressBar;
    private RadioButton tvGrammer, tvrevelation, tvTranslation, tvTafseer, tvMeanings;
    private RadioGroup radioGroup1;
    private ListView listview;
    private LinearLayout tafseerlayout;
    private ScrollView scrollView;
    private HorizontalScrollView hsvTab;
    private RelativeLayout rvSwipeListener;
    private boolean showTafseer = false;

    Typeface font = Utility.getInstance(mContext).getArabicTypeFace();
    Typeface font2 = Utility.getInstance(mContext).getQuraanTypeFace();


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_library_screen, container, false);
        tvAyabkmrk = (TextView) view.findViewById(R.id.tvAyabkmrk);
        tvAyabkmrk.setTypeface(Utility.getInstance(mContext).getArabicTypeFace());
        detailwindow = (TextView) view.findViewById(R.id.detailwindow);
        tvNext = (ImageView) view.findViewById(R.id.tvNext);
        tvPrevious = (ImageView) view.findViewById(R.id.tvPrevious);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvGrammer = (RadioButton) view.findViewById(R.id.tvGrammer);
        tvrevelation = (RadioButton) view.findViewById(R.id.tvrevelation);
        tvTranslation = (RadioButton) view.findViewById(R.id.tvTranslation);
        tvTafseer = (RadioButton) view.findViewById(R.id.tvTafseer);
        tvMeanings = (RadioButton) view.findViewById(R.id.tvMeanings);
        radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
        listview = (ListView) view.findViewById(R.id.listview);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        hsvTab = (HorizontalScrollView) view.findViewById(R.id.hsvTab);

        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater1.inflate(R.layout.headertafeerlayout, listview, false);

        tafseertext = (TextView) header.findViewById(R.id.tafseertext);
        tafseerdescription = (TextView) header.findViewById(R.id.tafseerdescription);
        listview.addHeaderView(header);
        tafseerlayout = (LinearLayout) view.findViewById(R.id.tafseerlayout);
        rvSwipeListener = (RelativeLayout) view.findViewById(R.id.rvSwipeListener);
        mContext = getActivity().getApplicationContext();
        versaWRTPage = getVersaPage();


        tvAyabkmrk.setText(getSpannedAya(), TextView.BufferType.SPANNABLE);

        progressBar.setVisibility(View.GONE);

        getTranslatorId();
        getMufassirId();
        showTafseer = getArguments().getBoolean("tafseer");

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPreviousAya();
            }
        });

        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextAya();
            }
        });
        tvAyabkmrk.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            public void onSwipeRight() {
                loadPreviousAya();
            }

            public void onSwipeLeft() {
                loadNextAya();
            }

        });
        rvSwipeListener.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            public void onSwipeRight() {
                loadPreviousAya();
            }

            public void onSwipeLeft() {
                loadNextAya();
            }

        });
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tvrevelation:
                        scrollView.setVisibility(View.VISIBLE);
                        tafseerlayout.setVisibility(View.GONE);
                        detailwindow.setGravity(Gravity.CENTER);
                        tvRevelationfunction();
                        break;
                    case R.id.tvGrammer:
                        scrollView.setVisibility(View.VISIBLE);
                        tafseerlayout.setVisibility(View.GONE);
                        tvGrammerfunction();
                        break;

                    case R.id.tvTranslation:
                        scrollView.setVisibility(View.VISIBLE);
                        tafseerlayout.setVisibility(View.GONE);
                        detailwindow.setGravity(Gravity.CENTER);
                        tvTranslationfunction();
                        break;
                    case R.id.tvTafseer:
                        scrollView.setVisibility(View.GONE);
                        tafseerlayout.setVisibility(View.VISIBLE);
                        tvTafseerfunction();
                        break;

                    case R.id.tvMeanings:
                        scrollView.setVisibility(View.VISIBLE);
                        tafseerlayout.setVisibility(View.GONE);
                        detailwindow.setGravity(Gravity.CENTER);
                        detailwindow.setText(getResources().getString(R.string.NoDataAvailable));
                        break;

                    default:

                        break;
                }
            }
        });

        return view;
    }


    private SpannableStringBuilder getSpannedAya() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String lclTale;
        String lclVersaTitle;

        SpannableString spRed = new SpannableString("");
        lclTale = " " + Utility.getInstance(mContext).getEmijoByUnicode(0xFD3F) + Utility.getInstance(mContext).convertToArabic(versaWRTPage.getVerseNumber()) + Utility.getInstance(mContext).getEmijoByUnicode(0xFD3E) + " ";
        SpannableString spTale = new SpannableString(lclTale);
        spTale.setSpan(new CustomTypefaceSpan("", font2), 0, spTale.length() - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String bismiStr = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650";

        String bismi2 = "\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650";
        lclVersaTitle = versaWRTPage.getVerseTitle();

        // On the first verse of a chapter, put the basmala on its own line
        if (versaWRTPage.getVerseNumber() == 1 && versaWRTPage.getPageNumber() > 1) {
            if (Utility.stripAccents(lclVersaTitle).contains(Utility.stripAccents(bismiStr))) {
                lclVersaTitle = Utility.stripAccents(lclVersaTitle).replace(Utility.stripAccents(bismiStr), Utility.stripAccents(bismiStr) + "\n");

            } else if (Utility.stripAccents(lclVersaTitle).contains(Utility.stripAccents(bismi2))) {

                lclVersaTitle = Utility.stripAccents(lclVersaTitle).replace(Utility.stripAccents(bismi2), Utility.stripAccents(bismi2) + "\n");

            }
        }
        lclVersaTitle = ArabicUtilities.reshape(lclVersaTitle);
        lclVersaTitle = lclVersaTitle.replaceAll("\\u000b\\f", " ");
        lclVersaTitle = lclVersaTitle.replaceAll("\\u000b", " ");

        SpannableString redSpannable = new SpannableString(lclVersaTitle);
        redSpannable.setSpan(new CustomTypefaceSpan("", font), 0, redSpannable.length() - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.append(redSpannable);
        builder.append(spRed);
        builder.append(spTale);

        return builder;
    }


    private void loadPreviousAya() {
        try {
            Log.e(TAG + " modaaa ", "versaWRTPage.getChapterNumber()" + versaWRTPage.getChapterNumber()
                    + "versaWRTPage.getVerseNumber()" + versaWRTPage.getVerseNumber());
            if (versaWRTPage.getChapterNumber() == 1 && versaWRTPage.getVerseNumber() == 1) {
            } else {
                Log.e(TAG + " modaaa ", "Entered");
                Animation RightSwipe = AnimationUtils.loadAnimation(mContext, R.anim.right_slide);
                tvAyabkmrk.startAnimation(RightSwipe);
                Utility.getInstance(mContext).savePreviousToPref();
                updateTabData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNextAya() {
        try {

            if (versaWRTPage.getChapterNumber() < 114 || versaWRTPage.getVerseNumber() < 6) {
                Animation leftSwipe = AnimationUtils.loadAnimation(mContext, R.anim.left_slide);
                tvAyabkmrk.startAnimation(leftSwipe);
                Utility.getInstance(mContext).saveNextAyaToPref();
                updateTabData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTabData() {
        versaWRTPage = getVersaPage();
        tvAyabkmrk.setText(getSpannedAya(), TextView.BufferType.SPANNABLE);
        int checkedRadioButtonId = radioGroup1.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.tvrevelation:
                tvRevelationfunction();
                break;
            case R.id.tvGrammer:
                tvGrammerfunction();
                break;
            case R.id.tvTranslation:
                tvTranslationfunction();
                break;
            case R.id.tvTafseer:
                tvTafseerfunction();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTypeFace();
        isArabic = SessionContext.getInstance().isArabic();

        if (showTafseer) {
            tvTafseer.setChecked(true);
            scrollView.setVisibility(View.GONE);
            tafseerlayout.setVisibility(View.VISIBLE);
            hsvTab.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hsvTab.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 1L);
            tvTafseerfunction();
        } else {
            updateTabData();
        }

    }

    private void loadTypeFace() {
        Typeface lclTypeFace = Utility.getInstance(mContext).getTypefaceRegular();
        Typeface lclTypeFaceCPD = Utility.getInstance(mContext).getTypefaceCPD();

        detailwindow.setTypeface(lclTypeFaceCPD);

        tvGrammer.setTypeface(lclTypeFace);
        tvrevelation.setTypeface(lclTypeFace);
        tvTranslation.setTypeface(lclTypeFace);
        tvTafseer.setTypeface(lclTypeFace);
        tvMeanings.setTypeface(lclTypeFace);

        tvGrammer.setText(getResources().getString(R.string.Grammer));
        tvrevelation.setText(getResources().getString(R.string.Revelation));
        tvTranslation.setText(getResources().getString(R.string.Translation));
        tvTafseer.setText(getResources().getString(R.string.Tafseer));
        tvMeanings.setText(getResources().getString(R.string.Meanings));


        tafseerdescription.setTypeface(Utility.getInstance(mContext).getTypefaceRegular());
        tafseertext.setTypeface(Utility.getInstance(mContext).getTypefaceCpdBold());

    }

    private void tvGrammerfunction() {
        try {
            detailwindow.setGravity(Gravity.RIGHT);

            List<GrammeritemObject> lstGrammer;
            Log.e("Grammer", versaWRTPage.getVerseNumber() + "####" + versaWRTPage.getChapterNumber());
            lstGrammer = Utility.getInstance(mContext).getGrammerList(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber());
            if (lstGrammer != null && lstGrammer.size() > 0) {
                String grammerText = "";
                String lclTitle;

                for (int i = 0; i < lstGrammer.size(); i++) {
                    lclTitle = "";
                    if (lstGrammer.get(i).geteDictionaryTitle().length() > 0) {
                        lclTitle = "(" + lstGrammer.get(i).geteDictionaryTitle() + ") ";
                    }
                    if (SessionContext.getInstance().isArabic()) {
                        if (lstGrammer.get(i).getMeaning() != null && lstGrammer.get(i).getMeaning().length() > 0) {

                            grammerText = grammerText + lclTitle + lstGrammer.get(i).getMeaning() + "\n";
                        }
                    } else {
                        if (lstGrammer.get(i).getAlternateLanguageMeaning() != null && lstGrammer.get(i).getAlternateLanguageMeaning().length() > 0) {
                            grammerText = grammerText + "(" + lclTitle + lstGrammer.get(i).getAlternateLanguageMeaning() + "\n";
                        }
                    }
                }
                grammerText = grammerText.replaceAll("(null)", "");
                grammerText = grammerText.replaceAll("null", "");
                if (grammerText.length() == 0) {
                    grammerText = getResources().getString(R.string.NoDataAvailable);
                }
                detailwindow.setText(grammerText);

            } else {
                progressBar.setVisibility(View.VISIBLE);
                fetchGrammerFromServer(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tvRevelationfunction() {
        try {
            List<RevelationitemObject> lstRevln = Utility.getInstance(mContext).getRevelationList(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber());
            if (lstRevln != null && lstRevln.size() > 0) {
                String revelationText = "";
                for (int i = 0; i < lstRevln.size(); i++) {
                    if (lstRevln.get(i).getExplanation() != null && lstRevln.get(i).getExplanation().length() > 0) {
                        revelationText = revelationText + lstRevln.get(i).getExplanation() + "\n";
                    }
                }
                if (revelationText.length() > 0 && !revelationText.equals("null") && !revelationText.equals("null\n")) {
                    detailwindow.setText(revelationText);
                } else {
                    detailwindow.setText(getResources().getString(R.string.NoDataAvailable));
                }

            } else {
                progressBar.setVisibility(View.VISIBLE);
                fetchRevelationFromServer(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void tvTranslationfunction() {
        try {
            Log.e(TAG, "###" + versaWRTPage.getId() + "##" + versaWRTPage.getChapterId() + "###" + translatorId);
            ArrayList<TranslationWRTPage> lstTranslation = Utility.getInstance(mContext).getTranslationList(versaWRTPage.getId(), versaWRTPage.getChapterId(), translatorId);
            if (lstTranslation != null && lstTranslation.size() > 0) {

                String translationText = "";
                for (int i = 0; i < lstTranslation.size(); i++) {
                    if (lstTranslation.get(i).getTranslationText() != null && lstTranslation.get(i).getTranslationText().length() > 0) {
                        translationText = translationText + lstTranslation.get(i).getTranslationText() + "\n";
                    }
                }
                if (translationText.length() > 0 && !translationText.equals("null") && !translationText.equals("null\n")) {
                    detailwindow.setText(translationText);
                } else {
                    detailwindow.setText(getResources().getString(R.string.NoDataAvailable));
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                fetchTranslationDromServer(versaWRTPage.getVerseNumber(), versaWRTPage.getId(), versaWRTPage.getChapterId(), translatorId);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tvTafseerfunction() {
        try {
            getMufassirId();
            List<TafseerItemObject> lstTafseer = Utility.getInstance(mContext).getTafseerList(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber(), mufassirId);
            if (lstTafseer != null && lstTafseer.size() > 0) {
                Log.e("cha", "" + versaWRTPage.getChapterNumber());
                loadTafseerListView(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber(), mufassirId);
                fetchTafseerDromServer(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber(), mufassirId);
            } else {
                fetchTafseerDromServer(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber(), mufassirId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchRevelationFromServer(int verseNumber, int chapterNo) {
        ApiCallback lclServiceResponse = new ApiCallback() {

            @Override
            public void onSuccess(String responseBody) {
                try {
                    List<RevelationitemObject> lstRevelatn;
                    lstRevelatn = new Gson().fromJson(responseBody, new TypeToken<List<RevelationitemObject>>() {
                    }.getType());
                    if (lstRevelatn != null && lstRevelatn.size() > 0) {
                        Utility.getInstance(mContext).insertRevelation(lstRevelatn);
                    }
                    loadRevelationData();
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onProgressUpdate(String... responseBody) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.d("erroemsg", errorMessage);
                loadRevelationData();
                progressBar.setVisibility(View.GONE);
            }
        };

        FactoryClass.getInstance(mContext).fetchRevelationItems(lclServiceResponse, verseNumber, chapterNo);
    }

    private void loadRevelationData() {
        try {
            List<RevelationitemObject> lstRevln = Utility.getInstance(mContext).getRevelationList(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber());
            if (lstRevln != null && lstRevln.size() > 0) {
                String revelationText = "";
                for (int i = 0; i < lstRevln.size(); i++) {
                    if (lstRevln.get(i).getExplanation() != null && lstRevln.get(i).getExplanation().length() > 0) {
                        revelationText = revelationText + lstRevln.get(i).getExplanation() + "\n";
                    }
                }
                if (revelationText.length() > 0 && !revelationText.equals("null") && !revelationText.equals("null\n")) {
                    detailwindow.setText(revelationText);
                } else {
                    detailwindow.setText(getResources().getString(R.string.NoDataAvailable));
                }
            } else {
                detailwindow.setText(getResources().getString(R.string.NoDataAvailable));
            }
        } catch (Exception e) {
        }


    }

    private void fetchGrammerFromServer(int verseNumber, int chapterNo) {
        ApiCallback lclServiceResponse = new ApiCallback() {

            @Override
            public void onSuccess(String responseBody) {
                try {
                    List<GrammeritemObject> lstGrammer;
                    lstGrammer = new Gson().fromJson(responseBody, new TypeToken<List<GrammeritemObject>>() {
                    }.getType());
                    Utility.getInstance(mContext).insertGrammer(lstGrammer);
                    loadGrammerDetails();
                    progressBar.setVisibility(View.GONE);
                    Log.e(TAG, lstGrammer.size() + "###" + lstGrammer.get(0).getAlternateLanguageMeaning());
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);

                }
            }

            @Override
            public void onProgressUpdate(String... responseBody) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                loadGrammerDetails();
                progressBar.setVisibility(View.GONE);
            }
        };

        FactoryClass.getInstance(mContext).fetchGrammerItems(lclServiceResponse, verseNumber, chapterNo);
    }

    private void loadGrammerDetails() {
        try {
            String out = "";
            List<GrammeritemObject> lstGrammer = Utility.getInstance(mContext).getGrammerList(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber());

            String lclTitle;
            for (int i = 0; i < lstGrammer.size(); i++) {
                lclTitle = "";
                if (lstGrammer.get(i).geteDictionaryTitle().length() > 0) {
                    lclTitle = "(" + lstGrammer.get(i).geteDictionaryTitle() + ") ";
                }
                if (SessionContext.getInstance().isArabic()) {
                    if (lstGrammer.get(i).getMeaning() != null && lstGrammer.get(i).getMeaning().length() > 0) {
                        out = out + lclTitle + lstGrammer.get(i).getMeaning() + "\n";
                    }
                } else {
                    if (lstGrammer.get(i).getAlternateLanguageMeaning() != null && lstGrammer.get(i).getAlternateLanguageMeaning().length() > 0) {

                        out = out + "(" + lclTitle + lstGrammer.get(i).getAlternateLanguageMeaning() + "\n";
                    }
                }
            }
            out = out.replaceAll("(null)", "");
            out = out.replaceAll("null", "");
            out = out.replaceAll("()", "");
            if (out.length() > 0) {
                detailwindow.setText(out);
            } else {
                detailwindow.setText(getResources().getString(R.string.NoDataAvailable));
            }

        } catch (Exception e) {
        }
    }

    private void fetchTranslationDromServer(int verseNumber, final int verseid, final int chapterId, final int translatorId) {
        ApiCallback lclServiceResponse = new ApiCallback() {

            @Override
            public void onSuccess(String responseBody) {
                try {
                    List<VersaWRTPage> verseList;
                    verseList = new Gson().fromJson(responseBody, new TypeToken<List<VersaWRTPage>>() {
                    }.getType());

                    if (verseList != null && verseList.size() > 0) {
                        Utility.getInstance(mContext).insertOrupdateTranslation(verseList, "", "");
                    }
                    showTranslationFromDb(verseid, chapterId);
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onProgressUpdate(String... responseBody) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                progressBar.setVisibility(View.GONE);
                showTranslationFromDb(verseid, chapterId);
            }
        };

        FactoryClass.getInstance(mContext).fetchTranslationPerAya(lclServiceResponse, verseNumber, chapterId, translatorId);
    }

    private void showTranslationFromDb(int verseid, int chapterId) {
        try {

            ArrayList<TranslationWRTPage> lstTranslation = Utility.getInstance(mContext).getTranslationList(verseid, chapterId, translatorId);
            String out = "";
            for (int i = 0; i < lstTranslation.size(); i++) {
                if (lstTranslation.get(i).getTranslationText() != null && lstTranslation.get(i).getTranslationText().length() > 0) {
                    out = out + lstTranslation.get(i).getTranslationText() + "\n";
                }
            }
            if (out.length() > 0 && !out.equals("null") && !out.equals("null\n")) {
                detailwindow.setText(out);
            } else {
                detailwindow.setText(getResources().getString(R.string.NoDataAvailable));
            }
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }


    }

    private void fetchTafseerDromServer(int verseNumber, int chapterNo, final int mufassirId) {
        ApiCallback lclServiceResponse = new ApiCallback() {

            @Override
            public void onSuccess(String responseBody) {
                try {
                    List<TafseerItemObject> tafseerLst;
                    tafseerLst = new Gson().fromJson(responseBody, new TypeToken<List<TafseerItemObject>>() {
                    }.getType());
                    if (tafseerLst != null && tafseerLst.size() >= 0) {
                        Utility.getInstance(mContext).insertTafseer(tafseerLst);
                    }
                    loadTafseerListView(verseNumber, chapterNo, mufassirId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(String... responseBody) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                loadTafseerListView(verseNumber, chapterNo, mufassirId);
                progressBar.setVisibility(View.GONE);
            }
        };

        FactoryClass.getInstance(mContext).fetchTafseer(lclServiceResponse, verseNumber, chapterNo, mufassirId);
    }

    private void loadTafseerListView(int verseNumber, int chapterNo, int mufassirId) {
        try {

            List<TafseerItemObject> lstTafseer = Utility.getInstance(mContext).getTafseerList(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber(), mufassirId);
            if (lstTafseer != null && lstTafseer.size() > 0) {

                if (SessionContext.getInstance().isArabic()) {
                    tafseerdescription.setText(lstTafseer.get(0).getTafseerText());
                    tafseertext.setText(lstTafseer.get(0).getTafseerTitle());
                    tafseerdescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tafseertext.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    tafseerdescription.setText(lstTafseer.get(0).getTafseerTextAlternateLanguage());
                    tafseertext.setText(lstTafseer.get(0).getTafseerTitleAlternateLanguage());
                    tafseerdescription.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tafseertext.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                }


                if (lstTafseer.get(0).getMedia() != null && lstTafseer.get(0).getMedia().size() > 0) {
                    listview.setVisibility(View.VISIBLE);
                    TafseerMediaAdapter tafseerMediaAdapter;
                    tafseerMediaAdapter = new TafseerMediaAdapter(getActivity(), lstTafseer.get(0).getMedia(), appInterface);
                    listview.setAdapter(tafseerMediaAdapter);
                } else {
                    listview.setVisibility(View.VISIBLE);
                    listview.setAdapter(null);
                    tafseertext.setText(getResources().getString(R.string.NoDataAvailable));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AppInterface appInterface = new AppInterface() {
        @Override
        public void onSuccess(Object object) {
            MediaItem mediaItem = (MediaItem) object;
            Log.e(TAG, mediaItem.getURL());
            Intent intent = new Intent(getActivity().getApplicationContext(), BackgroundPlayer.class);
            if (mediaItem.getMediaType().equalsIgnoreCase("Audio")) {
                intent.putExtra("web_url", mediaItem.getURL());
                intent.putExtra("repeatcount", 0);
                getActivity().getApplicationContext().startService(intent);
            } else {
                getActivity().getApplicationContext().stopService(intent);

                Utility.getInstance(mContext).openVideoActivity(mediaItem);
            }
        }

        @Override
        public void onError(String objectMessage) {

        }
    };


    private void getTranslatorId() {
        try {
            TinyDB tinydb = new TinyDB(mContext);
            TranslatorObject translatorObject = (TranslatorObject) tinydb.getObject("translatorarray", TranslatorObject.class);
            if (translatorObject != null) {
                translatorId = translatorObject.getId();
            }
        } catch (Exception e) {
        }
    }

    private void getMufassirId() {
        try {
            TinyDB tinydb = new TinyDB(mContext);
            TafsirObject tafsirObject = (TafsirObject) tinydb.getObject("TAFSIRARRAY", TafsirObject.class);
            if (tafsirObject != null) {
                mufassirId = tafsirObject.getId();
            }
        } catch (Exception e) {
        }
    }

    private VersaWRTPage getVersaPage() {
        VersaWRTPage lclVersaWRTPage = null;
        try {

            lclVersaWRTPage = Utility.getInstance(mContext).getLatestAyaFrmDb(Utility.getInstance(mContext).getHighlightedVerse(), Utility.getInstance(mContext).getHighlightedChapter());
        } catch (Exception ex) {
        }
        return lclVersaWRTPage;
    }


}
