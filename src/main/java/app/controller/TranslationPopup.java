package app.controller;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.TranslationObject;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import app.adapter.TranslationPopupAdapter;
import app.adapter.TranslatorAdapter2;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import app.core.QuranDbHelper;

import api.ApiCallback;
import app.listener.DataListener;

import ae.soldavik.quraan.customwidgetactions.CustomTypefaceSpan;

import util.ArabicTextUtils;

import java.util.ArrayList;
import java.util.List;

public class TranslationPopup {

    Context context;
    private final String tag = getClass().getSimpleName();
    Typeface typeface;
    private VersaWRTPage currentVerse;
    private FullscreenActivity activity;
    ArrayList<TranslationWRTPage> translationPages;
    private PopupWindow popupWindow;
    ArrayList<String> translationTexts;
    private ArrayList<TranslatorObject> translators;

    private View popupView;
    private LinearLayout popupLayout;
    private LinearLayout previousLayout;
    private LinearLayout nextLayout;
    private TextView previousAyahText;
    private TextView nextAyahText;
    private TextView ayahText;
    private ImageView settingsButton;
    private TextView noTranslationText;
    private ListView translationDetailsList;
    public ProgressBar progressBar;
    private LinearLayout translatorListLayout;
    private ImageView closeButton;
    private TextView headerText;
    private ListView translatorList;
    private LinearLayout contentLayout;


    private TranslationPopupAdapter translationAdapter;
    public TranslatorAdapter2 translatorAdapter;

    QuranDbHelper audioPlayer;

    DataListener translatorChangeListener = new DataListener() {
        @Override
        public void onItemSelected(int pos, boolean isAdded) {
            translatorAdapter.notifyDataSetChanged();
        }
    };

    DataListener translationListener = new DataListener() {
        @Override
        public void onItemSelected(int pos, boolean isAdded) {

        }
    };

    private static TranslationPopup instance = null;

    private TranslationPopup(Context context) {
        this.context = context;
    }

    public static TranslationPopup getInstance(Context context) {
        if (instance == null) {
            instance = new TranslationPopup(context);
        }
        return instance;
    }


    private void downloadTranslation(final int verseNumber, int verseID, final int chapterNumber, int translatorID) {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    showTranslations(true);
                } catch (Exception e) {
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message, String id) {
                progressBar.setVisibility(View.GONE);
                showTranslations(true);
            }

            @Override
            public void onProgressUpdate(String... values) {
            }
        };
        NotificationHelper.getInstance(context).postVerseTranslations(apiCallback, verseNumber, chapterNumber);
    }

    private void downloadTranslators() {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<TranslationObject>>() {
                    }
                            .getType();
                    List<TranslationObject> translatorList = gson.fromJson(response, type);
                    if (translatorList != null && translatorList.size() > 0) {
                        translators = new ArrayList<>();
                        for (int i = 0; i < translatorList.size(); i++) {
                            for (int j = 0; j < translatorList.get(i).getTranslator().size(); j++) {
                                TranslatorObject item = new TranslatorObject();
                                item.setId(translatorList.get(i).getTranslator().get(j).getId());
                                item.setLanguagesTitle(translatorList.get(i).getLanguagesTitle());
                                item.setTranslatorsName(translatorList.get(i).getTranslator().get(j).getTranslatorsName());
                                translators.add(item);
                            }
                        }
                        if (translators != null && translators.size() > 0) {
                            QuranDataManager.getInstance(context).insertTranslators(translators);
                        }
                        showTranslators(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String message, String id) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... values) {
            }
        };
        NotificationHelper.getInstance(context).postUrl(apiCallback, ApiUrls.translatorUrl);
    }

    private SpannableStringBuilder buildVerseTitle() {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        SpannableString verseCount = new SpannableString("");
        // verse number between ornate parentheses
        verseCount = new SpannableString(" " + QuranDataManager.getInstance(context).codePointToString(64831) + QuranDataManager.getInstance(context).toArabicNumerals(currentVerse.getVerseNumber()) + QuranDataManager.getInstance(context).codePointToString(64830) + " ");
        verseCount.setSpan(new CustomTypefaceSpan("", typeface), 0, verseCount.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String verseTile = currentVerse.getVerseTitle();
        if (currentVerse.getVerseNumber() == 1 && currentVerse.getPageNumber() > 1) {
            if (QuranDataManager.removeDiacritics(verseTile).contains(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"))) {
                verseTile = QuranDataManager.breakAfter(verseTile, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650");
            } else if (QuranDataManager.removeDiacritics(verseTile).contains(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"))) {
                verseTile = QuranDataManager.breakAfter(verseTile, "\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650");
            }
        }

        verseTile = ArabicTextUtils.clean(verseTile).replaceAll("\\u000b\\f"," ").replaceAll("\\u000b"," ");


        SpannableString title = new SpannableString(verseTile);
        title.setSpan(new CustomTypefaceSpan("", typeface), 0,
                title.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textBuilder.append(title);
        textBuilder.append(verseCount);
        return textBuilder;
    }

    private VersaWRTPage loadVerse() {
        VersaWRTPage currentVerse = null;
        try {
            int verseNumber = QuranDataManager.getInstance(context).getHighlightedVerse();
            int chapterNumber = QuranDataManager.getInstance(context).getHighlightedChapter();
            currentVerse = QuranDataManager.getInstance(context).getVersaPage(verseNumber, chapterNumber);
        } catch (Exception e) {
        }
        return currentVerse;
    }

    private void updateAyahLabels() {
        currentVerse = loadVerse();
        previousAyahText.setText(QuranDataManager.getInstance(context).wrapArabicNumber(currentVerse.getVerseNumber() - 1));
        nextAyahText.setText(QuranDataManager.getInstance(context).wrapArabicNumber(currentVerse.getVerseNumber() + 1));

        String strayah_title = currentVerse.getVerseTitle() + "" + QuranDataManager.getInstance(context).wrapArabicNumber(currentVerse.getVerseNumber());
        ayahText.setText(strayah_title);
    }

    private void previousVerse() {
        try {
            if (currentVerse.getChapterNumber() < 114 || currentVerse.getVerseNumber() < 6) {
                Animation rightSlide = AnimationUtils.loadAnimation(context, R.anim.left_slide);
                ayahText.startAnimation(rightSlide);
                QuranDataManager.getInstance(context).moveToNextAyah();
                refreshVerse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nextVerse() {
        try {
            if (currentVerse.getChapterNumber() != 1 || currentVerse.getVerseNumber() != 1) {
                Animation leftSlideBack = AnimationUtils.loadAnimation(context, R.anim.right_slide);
                ayahText.startAnimation(leftSlideBack);
                QuranDataManager.getInstance(context).moveToPreviousAyah();
                refreshVerse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTranslators(boolean isDownload) {
        try {
            translators = QuranDataManager.getInstance(context).getAllTranslators();
            translatorAdapter = new TranslatorAdapter2(activity, translators, translatorChangeListener, currentVerse);
            translatorList.setAdapter(translatorAdapter);
            if (isDownload) {
                downloadTranslators();
            }
        } catch (Exception e) {
        }
    }

    private void showTranslations(boolean hasTranslation) {
        try {
            translationTexts = new ArrayList<>();
            Log.e(tag, "###" + currentVerse.getId() + "##" + currentVerse.getChapterId() + "###");
            translationPages = QuranDataManager.getInstance(context).getTranslationsByVerse(currentVerse.getVerseNumber(),currentVerse.getChapterId());
            if (translationPages != null && translationPages.size() > 0) {
                noTranslationText.setVisibility(View.GONE);
                translationAdapter = new TranslationPopupAdapter(activity, translationPages, translationListener);
                translationDetailsList.setAdapter(translationAdapter);
            } else {
                noTranslationText.setVisibility(View.VISIBLE);
                noTranslationText.setText("No Translation available, download the translators from the settings above.");
            }
            if (!hasTranslation) {
                ArrayList<TranslatorObject> translatorObjects = QuranDataManager.getInstance(context).getAllTranslators();
                downloadTranslation(currentVerse.getVerseNumber(), currentVerse.getId(), currentVerse.getChapterId(), translatorObjects.get(0).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshTranslations() {
        try {
            showTranslations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshVerse() {
        updateAyahLabels();   // loads currentVerse and sets the panel numbers
        SpannableStringBuilder title = buildVerseTitle();
        ayahText.setText(title, TextView.BufferType.SPANNABLE);
        refreshTranslations();
    }

    public void refreshAdapter() {
        if (translatorAdapter != null) {
            translatorAdapter.notifyDataSetChanged();
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void show2(FullscreenActivity activity, View popupView, PopupWindow popupWindow) {

        try {
            audioPlayer = QuranDataManager.getInstance(context).ensureDatabase();
            audioPlayer.openDatabase();
        } catch (Exception E) {

            E.printStackTrace();
        }

        this.activity = activity;
        this.popupView = popupView;
        this.popupWindow = popupWindow;

        popupLayout = (LinearLayout) popupView.findViewById(R.id.lvTranslatorPopUp);
        previousLayout = (LinearLayout) popupView.findViewById(R.id.lvTPPrevious);
        nextLayout = (LinearLayout) popupView.findViewById(R.id.lvTPNext);

        previousAyahText = (TextView) popupView.findViewById(R.id.tvTPPreviousAyah);
        nextAyahText = (TextView) popupView.findViewById(R.id.tvTPNextAyah);
        ayahText = (TextView) popupView.findViewById(R.id.tvTPAyah);
        noTranslationText = (TextView) popupView.findViewById(R.id.tvNoTransAva);

        settingsButton = (ImageView) popupView.findViewById(R.id.imgSettings);
        translationDetailsList = (ListView) popupView.findViewById(R.id.rcvtranslatorDetails);
        progressBar = (ProgressBar) popupView.findViewById(R.id.pbProgress);
        progressBar.setVisibility(View.GONE);

        translatorListLayout = (LinearLayout) popupView.findViewById(R.id.lvTranslatorList);
        closeButton = (ImageView) popupView.findViewById(R.id.translatorClose);
        headerText = (TextView) popupView.findViewById(R.id.tvTranslatorHeader);
        translatorList = (ListView) popupView.findViewById(R.id.lstTranslator);
        contentLayout = (LinearLayout) popupView.findViewById(R.id.rvTranslateContent);

        int height = (int) (activity.displayMetrics.heightPixels / 2);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = height;
        contentLayout.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = translatorListLayout.getLayoutParams();
        params2.height = height;
        translatorListLayout.setLayoutParams(params2);

        popupWindow.dismiss();
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        translatorListLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        typeface = QuranDataManager.getInstance(context).getQuranFont();
        previousAyahText.setTypeface(typeface);
        nextAyahText.setTypeface(typeface);
        ayahText.setTypeface(typeface);

        headerText.setTypeface(QuranDataManager.getInstance(context).getMediumFont());
        noTranslationText.setTypeface(QuranDataManager.getInstance(context).getMediumFont());
        noTranslationText.setVisibility(View.GONE);

        showTranslatorList();
        refreshVerse();


        previousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousVerse();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextVerse();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translatorListLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                showTranslators(true);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translatorListLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                refreshVerse();
            }
        });
    }

    public void showTranslatorList() {
        if (popupLayout != null) {
            popupLayout.setVisibility(View.VISIBLE);
            Animation bottomTransparent = AnimationUtils.loadAnimation(context, R.anim.trans_bottom_visible);
            popupLayout.startAnimation(bottomTransparent);
            updateAyahLabels();
        }

    }


}
