package ui.versedetail;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.GrammeritemObject;
import ae.soldavik.quraan.model.MediaItem;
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
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import app.adapter.MediaListAdapter;
import app.core.NotificationHelper;
import app.core.ObjectCache;
import app.core.QuranDataManager;

import util.TextFormatter;

import prefs.AppPreferences;

import listener.ActionListener;
import api.ApiCallback;

import ae.soldavik.quraan.customwidgetactions.CustomTypefaceSpan;
import widget.SwipeTouchListener;

import java.util.ArrayList;
import java.util.List;

public class VerseDetailFragment extends Fragment {

    private Context context;
    private TextView verseTitleView;
    private ImageView previousButton;
    private ImageView nextButton;
    private RadioButton revelationRadio;
    private RadioButton tafseerRadio;
    private RadioButton meaningsRadio;
    private RadioButton grammarRadio;
    private RadioButton translationRadio;
    private RadioGroup tabGroup;
    private VersaWRTPage currentVerse;
    private int translatorId = 1;
    private int tafsirId = 1;
    private ScrollView textScroll;
    private HorizontalScrollView tabScroll;
    private ListView tafseerList;
    private LinearLayout tafseerLayout;
    private RelativeLayout swipeLayout;
    private ProgressBar progressBar;
    private TextView tafseerTextView;
    private TextView tafseerTitleView;

    private final String tag = getClass().getSimpleName();
    int selectedIndex = 0;
    private TextView detailView;
    private boolean alternateLanguage = false;
    private boolean openTafseer = false;

    Typeface titleTypeface = QuranDataManager.getInstance(this.context).getQuranFontAsset();
    Typeface numberTypeface = QuranDataManager.getInstance(this.context).getQuranFont();

    private void showPreviousVerse() {
        try {
            if (this.currentVerse.getChapterNumber() < 114 || this.currentVerse.getVerseNumber() < 6) {

                Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.left_slide);
                verseTitleView.startAnimation(animation);
                QuranDataManager.getInstance(this.context).moveToNextAyah();
                refreshVerse();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showNextVerse() {
        try {
            Log.e(tag + " modaaa ", "versaWRTPage.getChapterNumber()" + this.currentVerse.getChapterNumber() + "versaWRTPage.getVerseNumber()" + this.currentVerse.getVerseNumber());
            if ((this.currentVerse.getChapterNumber() != 1) || (this.currentVerse.getVerseNumber() != 1)) {
                Log.e(tag + " modaaa ", "Entered");
                Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.right_slide);
                verseTitleView.startAnimation(animation);
                QuranDataManager.getInstance(this.context).moveToPreviousAyah();
                refreshVerse();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showOfflineRevelation() {
        try {
            List<RevelationitemObject> revelationUsersList = QuranDataManager.getInstance(context).getRevelations(currentVerse.getVerseNumber(), currentVerse.getChapterNumber());
            if (revelationUsersList != null && revelationUsersList.size() > 0) {
                String detailString = "";
                for (int i = 0; i < revelationUsersList.size(); i++) {
                    if (revelationUsersList.get(i).getExplanation() != null && revelationUsersList.get(i).getExplanation().length() > 0) {
                        detailString = detailString + revelationUsersList.get(i).getExplanation() + "\n";
                    }
                }

                if (detailString.length() > 0 && !detailString.equals("null") && !detailString.equals("null\n")) {
                    detailView.setText(detailString);
                } else {
                    detailView.setText(getResources().getString(R.string.NoDataAvailable));
                }
            } else {
                detailView.setText(getResources().getString(R.string.NoDataAvailable));
            }
        } catch (Exception ex) {

        }
    }

    private void showOfflineTafseer(final int verseNumber, final int chapterNumber, final int tafsirId) {
        try {
            List<TafseerItemObject> taseerList = QuranDataManager.getInstance(context).getTafseerItems(currentVerse.getVerseNumber(), currentVerse.getChapterNumber(), tafsirId);
            if (taseerList != null && taseerList.size() > 0) {
                if (AppPreferences.getInstance().isArabic()) {
                    tafseerTextView.setText(taseerList.get(0).getTafseerText());
                    tafseerTitleView.setText(taseerList.get(0).getTafseerTitle());
                    tafseerTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    tafseerTitleView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                } else {
                    tafseerTextView.setText(taseerList.get(0).getTafseerTextAlternateLanguage());
                    tafseerTitleView.setText(taseerList.get(0).getTafseerTitleAlternateLanguage());
                    tafseerTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    tafseerTitleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }
                if (taseerList.get(0).getMedia() != null && taseerList.get(0).getMedia().size() > 0) {
                    tafseerList.setVisibility(View.VISIBLE);
                    MediaListAdapter adapter = new MediaListAdapter(getActivity(), taseerList.get(0).getMedia(), actionListener);
                    tafseerList.setAdapter(adapter);
                } else {
                    tafseerList.setVisibility(View.VISIBLE);
                    tafseerList.setAdapter(null);
                    tafseerTitleView.setText(getResources().getString(R.string.NoDataAvailable));
                }
            } else {
                // no tafseer for this verse: the same empty state, without the previous verse's text
                tafseerTextView.setText("");
                tafseerList.setAdapter(null);
                tafseerTitleView.setText(getResources().getString(R.string.NoDataAvailable));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void applyTypefaces() {
        Typeface regularFont = QuranDataManager.getInstance(context).getRegularFont();
        Typeface arabicMediumfont = QuranDataManager.getInstance(context).getArabicMediumFont();
        detailView.setTypeface(arabicMediumfont);
        grammarRadio.setTypeface(regularFont);
        revelationRadio.setTypeface(regularFont);
        translationRadio.setTypeface(regularFont);
        tafseerRadio.setTypeface(regularFont);
        meaningsRadio.setTypeface(regularFont);
        grammarRadio.setText(getResources().getString(R.string.Grammer));
        revelationRadio.setText(getResources().getString(R.string.Revelation));
        translationRadio.setText(getResources().getString(R.string.Translation));
        tafseerRadio.setText(getResources().getString(R.string.Tafseer));
        meaningsRadio.setText(getResources().getString(R.string.Meanings));
        tafseerTextView.setTypeface(QuranDataManager.getInstance(this.context).getRegularFont());
        tafseerTitleView.setTypeface(QuranDataManager.getInstance(this.context).getArabicBoldFont());
    }

    private void showOfflineTranslation(int wpid, int scid) {
        try {
            ArrayList<TranslationWRTPage> translationPageArrayList = QuranDataManager.getInstance(context).getTranslationPages(wpid, scid, translatorId);
            String detailString = "";
            for (int i = 0; i < translationPageArrayList.size(); i++) {
                if (translationPageArrayList.get(i).getTranslationText() != null && translationPageArrayList.get(i).getTranslationText().length() > 0) {
                    detailString = detailString + translationPageArrayList.get(i).getTranslationText() + "\n";
                }
            }
            if (detailString.length() > 0 && !detailString.equals("null") && !detailString.equals("null\n")) {
                detailView.setText(detailString);
            } else {
                detailView.setText(getResources().getString(R.string.NoDataAvailable));
            }
            progressBar.setVisibility(View.GONE);
        } catch (Exception ex) {

        }
    }

    private void showGrammarTab() {
        try {
            detailView.setGravity(Gravity.RIGHT);
            Log.e("Grammer", currentVerse.getVerseNumber() + "####" + currentVerse.getChapterNumber());
            List<GrammeritemObject> grammerNotesArrayList = QuranDataManager.getInstance(context).getGrammarItems(currentVerse.getVerseNumber(), currentVerse.getChapterNumber());
            if (grammerNotesArrayList != null && grammerNotesArrayList.size() > 0) {
                String detailString = "";
                for (int i = 0; i < grammerNotesArrayList.size(); i++) {
                    String eDictionaryTitle = "";
                    if (grammerNotesArrayList.get(i).geteDictionaryTitle().length() > 0) {
                        eDictionaryTitle = "(" + grammerNotesArrayList.get(i).geteDictionaryTitle() + ") ";
                    }
                    if (AppPreferences.getInstance().isArabic()) {
                        if (grammerNotesArrayList.get(i).getMeaning() != null && grammerNotesArrayList.get(i).getMeaning().length() > 0) {
                            detailString = detailString + eDictionaryTitle + grammerNotesArrayList.get(i).getMeaning() + "\n";
                        }
                    } else {
                        if (grammerNotesArrayList.get(i).getAlternateLanguageMeaning() != null && grammerNotesArrayList.get(i).getAlternateLanguageMeaning().length() > 0) {
                            detailString = detailString + eDictionaryTitle + grammerNotesArrayList.get(i).getAlternateLanguageMeaning() + "\n";
                        }
                    }
                }
                detailString = detailString.replaceAll("(null)", "");
                detailString = detailString.replaceAll("null", "");
                if (detailString.length() == 0) {
                    detailString = getResources().getString(R.string.NoDataAvailable);
                }
                detailView.setText(detailString);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                fetchGrammar(currentVerse.getVerseNumber(), currentVerse.getChapterNumber());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showRevelationTab() {
        try {
            List<RevelationitemObject> revelationUsersList = QuranDataManager.getInstance(context).getRevelations(currentVerse.getVerseNumber(), currentVerse.getChapterNumber());
            if (revelationUsersList != null && revelationUsersList.size() > 0) {
                String detailString = "";
                for (int i = 0; i < revelationUsersList.size(); i++) {
                    if (revelationUsersList.get(i).getExplanation() != null && revelationUsersList.get(i).getExplanation().length() > 0) {
                        detailString = detailString + revelationUsersList.get(i).getExplanation() + "\n";
                    }
                }

                if (detailString.length() > 0 && !detailString.equals("null") && !detailString.equals("null\n")) {
                    detailView.setText(detailString);
                } else {
                    detailView.setText(getResources().getString(R.string.NoDataAvailable));
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                fetchRevelation(currentVerse.getVerseNumber(), currentVerse.getChapterNumber());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showTafseerTab() {
        try {
            loadTafsirId();
            List<TafseerItemObject> taseerList = QuranDataManager.getInstance(context).getTafseerItems(currentVerse.getVerseNumber(), currentVerse.getChapterNumber(), tafsirId);
            if (taseerList != null && taseerList.size() > 0) {
                Log.e("cha", "" + currentVerse.getChapterNumber());
                showOfflineTafseer(currentVerse.getVerseNumber(), currentVerse.getChapterNumber(), tafsirId);
                fetchTafseer(currentVerse.getVerseNumber(), currentVerse.getChapterNumber(), tafsirId);
            } else {
                fetchTafseer(currentVerse.getVerseNumber(), currentVerse.getChapterNumber(), tafsirId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showTranslationTab() {
        try {
            Log.e(tag, "###" + currentVerse.getId() + "##" + currentVerse.getChapterId() + "###" + translatorId);
            ArrayList<TranslationWRTPage> translationPageArrayList = QuranDataManager.getInstance(context).getTranslationPages(currentVerse.getVerseNumber(), currentVerse.getChapterId(), translatorId);
            if (translationPageArrayList != null && translationPageArrayList.size() > 0) {
                String detailString = "";
                for (int i = 0; i < translationPageArrayList.size(); i++) {
                    if (translationPageArrayList.get(i).getTranslationText() != null && translationPageArrayList.get(i).getTranslationText().length() > 0) {
                        detailString = detailString + translationPageArrayList.get(i).getTranslationText() + "\n";
                    }
                }
                if (detailString.length() > 0 && !detailString.equals("null") && !detailString.equals("null\n")) {
                    detailView.setText(detailString);
                } else {
                    detailView.setText(getResources().getString(R.string.NoDataAvailable));
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                fetchTranslation(currentVerse.getVerseNumber(), currentVerse.getVerseNumber(), currentVerse.getChapterId(), translatorId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshVerse() {
        currentVerse = loadCurrentVerse();
        verseTitleView.setText(buildVerseTitle(), TextView.BufferType.SPANNABLE);
        switch (tabGroup.getCheckedRadioButtonId()) {
            case R.id.tvGrammer: {
                showGrammarTab();
                break;
            }
            case R.id.tvrevelation: {
                showRevelationTab();
                break;
            }
            case R.id.tvTafseer: {
                showTafseerTab();
                break;
            }
            case R.id.tvTranslation: {
                showTranslationTab();
                break;
            }
        }
    }

    private void fetchGrammar(final int verseNumber, final int chapter) {
        ApiCallback apiCallback = new ApiCallback() {

            @Override
            public void onSuccess(String strResponse) {
                try {
                    List<GrammeritemObject> grammarItemsArrayList = new Gson().fromJson(strResponse, new TypeToken<List<GrammeritemObject>>() {
                    }.getType());
                    QuranDataManager.getInstance(context).insertGrammarItems(grammarItemsArrayList);
                    showGrammarOffline();
                    progressBar.setVisibility(View.GONE);
                    Log.e(tag, grammarItemsArrayList.size() + "###" + grammarItemsArrayList.get(0).getAlternateLanguageMeaning());
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error, String serviceName) {
                showGrammarOffline();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };
        NotificationHelper.getInstance(context).postGrammar(apiCallback, verseNumber, chapter);
    }

    private void fetchRevelation(int verseNumber, final int chapter) {
        ApiCallback apiCallback = new ApiCallback() {

            @Override
            public void onSuccess(String strResponse) {
                try {
                    List<RevelationitemObject> revelationitemObjectList = new Gson().fromJson(strResponse, new TypeToken<List<RevelationitemObject>>() {
                    }.getType());
                    if (revelationitemObjectList != null && revelationitemObjectList.size() > 0) {

                        QuranDataManager.getInstance(context).insertRevelations(revelationitemObjectList);
                    }
                    showOfflineRevelation();
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error, String serviceName) {
                Log.d("erroemsg", serviceName);
                showOfflineRevelation();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };
        NotificationHelper.getInstance(context).postNuzul(apiCallback, verseNumber, chapter);
    }

    private void fetchTafseer(final int verseNumber, final int chapter, final int tafseerId) {
        ApiCallback apiCallback = new ApiCallback() {

            @Override
            public void onSuccess(String strResponse) {
                try {
                    List<TafseerItemObject> tafseerItemList = new Gson().fromJson(strResponse, new TypeToken<List<TafseerItemObject>>() {
                    }.getType());
                    if (tafseerItemList != null && tafseerItemList.size() >= 0) {
                        QuranDataManager.getInstance(context).insertTafseers(tafseerItemList);
                    }
                    showOfflineTafseer(verseNumber, chapter, tafseerId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error, String serviceName) {
                showOfflineTafseer(verseNumber, chapter, tafseerId);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };
        NotificationHelper.getInstance(context).postTafseer(apiCallback, verseNumber, chapter, tafseerId);
    }

    private void fetchTranslation(final int verseNumber, final int wpId, final int chapterId, final int translatorId) {
        ApiCallback apiCallback = new ApiCallback() {

            @Override
            public void onSuccess(String strResponse) {
                try {
                    List<VersaWRTPage> translationPageArrayList = new Gson().fromJson(strResponse, new TypeToken<List<VersaWRTPage>>() {
                    }.getType());
                    if (translationPageArrayList != null && translationPageArrayList.size() > 0) {
                        QuranDataManager.getInstance(context).insertAllTranslations(translationPageArrayList, "", "");
                    }
                    showOfflineTranslation(wpId, chapterId);
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error, String serviceName) {
                progressBar.setVisibility(View.GONE);
                showOfflineTranslation(wpId, chapterId);
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };
        NotificationHelper.getInstance(context).postVerseTranslation(apiCallback, verseNumber, chapterId, translatorId);
    }

    private void loadTafsirId() {
        try {
            TafsirObject tafsirObject = new ObjectCache(context).getObject("TAFSIRARRAY", TafsirObject.class);
            if (tafsirObject != null) {
                tafsirId = tafsirObject.getId();
            }
        } catch (Exception ex) {

        }
    }

    private SpannableStringBuilder buildVerseTitle() {

        SpannableStringBuilder spannableTitleBuilder = new SpannableStringBuilder();
        SpannableString titleSpannableString = new SpannableString("");

        final String Verse = " " + QuranDataManager.getInstance(context).codePointToString(0xFD3F) +
                QuranDataManager.getInstance(context).toArabicNumerals(currentVerse.getVerseNumber()) +
                QuranDataManager.getInstance(context).codePointToString(0xFD3E) + " ";
        SpannableString versaSpannableString = new SpannableString(Verse);
        versaSpannableString.setSpan(new CustomTypefaceSpan("", numberTypeface), 0, versaSpannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        String verseTitle = currentVerse.getVerseTitle();

        // Put the basmala on its own line when it opens the first verse of a later surah
        if (currentVerse.getVerseNumber() == 1 && currentVerse.getPageNumber() > 1) {


            String buswmllahreah7men = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064E\u0651\u0647\u0650 \u0627\u0644\u0631\u064E\u0651\u062D\u0652\u0645\u064E\u0670\u0646\u0650 \u0627\u0644\u0631\u064E\u0651\u062D\u0650\u064A\u0645\u0650";
            if (QuranDataManager.removeDiacritics(verseTitle).contains(QuranDataManager.removeDiacritics(buswmllahreah7men))) {
                verseTitle = QuranDataManager.breakAfter(verseTitle, buswmllahreah7men);
            } else if (QuranDataManager.removeDiacritics(verseTitle).contains(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06E1\u0645\u0650 \u0671\u0644\u0644\u064E\u0651\u0647\u0650 \u0671\u0644\u0631\u064E\u0651\u062D\u06E1\u0645\u064E\u0670\u0646\u0650 \u0671\u0644\u0631\u064E\u0651\u062D\u0650\u064A\u0645\u0650"))) {
                verseTitle = QuranDataManager.breakAfter(verseTitle, "\u0628\u0650\u0633\u06E1\u0645\u0650 \u0671\u0644\u0644\u064E\u0651\u0647\u0650 \u0671\u0644\u0631\u064E\u0651\u062D\u06E1\u0645\u064E\u0670\u0646\u0650 \u0671\u0644\u0631\u064E\u0651\u062D\u0650\u064A\u0645\u0650");
            }

        }

        verseTitle = TextFormatter.format(verseTitle);


        verseTitle= verseTitle.replaceAll("\u000B\f", " ");
        verseTitle= verseTitle.replaceAll("\u000B", " ");

        titleSpannableString = new SpannableString(verseTitle);
        titleSpannableString.setSpan(new CustomTypefaceSpan("", titleTypeface), 0, titleSpannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableTitleBuilder.append(titleSpannableString);
        spannableTitleBuilder.append(versaSpannableString);

        return spannableTitleBuilder;
    }

    private void loadTranslatorId() {
        try {
            TranslatorObject translatorObject = new ObjectCache(context).getObject("translatorarray", TranslatorObject.class);
            if (translatorObject != null) {
                translatorId = translatorObject.getId();
            }
        } catch (Exception ex) {

        }

    }

    private VersaWRTPage loadCurrentVerse() {
        VersaWRTPage currentWRTPage = null;
        try {
            currentWRTPage = QuranDataManager.getInstance(context).getVersaPage(QuranDataManager.getInstance(context).getHighlightedVerse(), QuranDataManager.getInstance(context).getHighlightedChapter());
        } catch (Exception ex) {

        }

        return currentWRTPage;
    }

    private void showGrammarOffline() {
        try {
            List<GrammeritemObject> grammerNotesArrayList = QuranDataManager.getInstance(context).getGrammarItems(currentVerse.getVerseNumber(), currentVerse.getChapterNumber());

            String detailString = "";
            for (int i = 0; i < grammerNotesArrayList.size(); i++) {
                String eDictionaryTitle = "";
                if (grammerNotesArrayList.get(i).geteDictionaryTitle().length() > 0) {
                    eDictionaryTitle = "(" + grammerNotesArrayList.get(i).geteDictionaryTitle() + ") ";
                }
                if (AppPreferences.getInstance().isArabic()) {
                    if (grammerNotesArrayList.get(i).getMeaning() != null && grammerNotesArrayList.get(i).getMeaning().length() > 0) {
                        detailString = detailString + eDictionaryTitle + grammerNotesArrayList.get(i).getMeaning() + "\n";
                    }
                } else {
                    if (grammerNotesArrayList.get(i).getAlternateLanguageMeaning() != null && grammerNotesArrayList.get(i).getAlternateLanguageMeaning().length() > 0) {
                        detailString = detailString + eDictionaryTitle + grammerNotesArrayList.get(i).getAlternateLanguageMeaning() + "\n";
                    }
                }
            }
            detailString = detailString.replaceAll("(null)", "");
            detailString = detailString.replaceAll("null", "");
            detailString = detailString.replaceAll("()", "");
            if (detailString.length() > 0) {
                detailView.setText(detailString);
            } else {
                detailView.setText(getResources().getString(R.string.NoDataAvailable));
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_library_screen, container, false);
        verseTitleView = (TextView) rootView.findViewById(R.id.tvAyabkmrk);
        verseTitleView.setTypeface(QuranDataManager.getInstance(this.context).getQuranFontAsset());
        detailView = (TextView) rootView.findViewById(R.id.detailwindow);
        nextButton = (ImageView) rootView.findViewById(R.id.tvNext);
        previousButton = (ImageView) rootView.findViewById(R.id.tvPrevious);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        grammarRadio = (RadioButton) rootView.findViewById(R.id.tvGrammer);
        revelationRadio = (RadioButton) rootView.findViewById(R.id.tvrevelation);
        translationRadio = (RadioButton) rootView.findViewById(R.id.tvTranslation);
        tafseerRadio = (RadioButton) rootView.findViewById(R.id.tvTafseer);
        meaningsRadio = (RadioButton) rootView.findViewById(R.id.tvMeanings);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        tafseerList = (ListView) rootView.findViewById(R.id.listview);
        textScroll = (ScrollView) rootView.findViewById(R.id.scrollView);
        tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvTab);
        ViewGroup viewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.headertafeerlayout, tafseerList, false);
        tafseerTitleView = (TextView) viewGroup.findViewById(R.id.tafseertext);
        tafseerTextView = (TextView) viewGroup.findViewById(R.id.tafseerdescription);
        tafseerList.addHeaderView(viewGroup);
        tafseerLayout = (LinearLayout) rootView.findViewById(R.id.tafseerlayout);
        swipeLayout = (RelativeLayout) rootView.findViewById(R.id.rvSwipeListener);
        context = getActivity().getApplicationContext();
        currentVerse = loadCurrentVerse();
        verseTitleView.setText(buildVerseTitle(), TextView.BufferType.SPANNABLE);
        progressBar.setVisibility(View.GONE);
        loadTranslatorId();
        loadTafsirId();
        openTafseer = getArguments().getBoolean("tafseer");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextVerse();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousVerse();
            }
        });
        verseTitleView.setOnTouchListener(new SwipeTouchListener(context) {
            @Override
            public void onSwipeRight() {
                showNextVerse();
            }

            @Override
            public void onSwipeLeft() {
                showPreviousVerse();
            }
        });
        swipeLayout.setOnTouchListener(new SwipeTouchListener(context) {
            @Override
            public void onSwipeRight() {
                showNextVerse();
            }

            @Override
            public void onSwipeLeft() {
                showPreviousVerse();
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tvGrammer: {
                        textScroll.setVisibility(View.VISIBLE);
                        tafseerLayout.setVisibility(View.GONE);
                        showGrammarTab();
                        break;
                    }
                    case R.id.tvrevelation: {
                        textScroll.setVisibility(View.VISIBLE);
                        tafseerLayout.setVisibility(View.GONE);
                        detailView.setGravity(Gravity.CENTER);
                        showRevelationTab();
                        break;
                    }
                    case R.id.tvTafseer: {
                        textScroll.setVisibility(View.GONE);
                        tafseerLayout.setVisibility(View.VISIBLE);
                        showTafseerTab();
                        break;
                    }
                    case R.id.tvTranslation: {
                        textScroll.setVisibility(View.VISIBLE);
                        tafseerLayout.setVisibility(View.GONE);
                        detailView.setGravity(Gravity.CENTER);
                        showTranslationTab();
                        break;
                    }
                    case R.id.tvMeanings: {
                        textScroll.setVisibility(View.VISIBLE);
                        tafseerLayout.setVisibility(View.GONE);
                        detailView.setGravity(Gravity.CENTER);
                        detailView.setText(getResources().getString(R.string.NoDataAvailable));
                        break;
                    }
                }
            }
        });
        return rootView;
    }

    ActionListener actionListener = new ActionListener() {
        @Override
        public void onAction(Object obj) {
            MediaItem mediaItem = (MediaItem) obj;
            Log.e(tag, mediaItem.getURL());
            Intent intent = new Intent(getActivity().getApplicationContext(), BackgroundPlayer.class);

            if (mediaItem.getMediaType().equalsIgnoreCase("Audio")) {
                intent.putExtra("web_url", mediaItem.getURL());
                intent.putExtra("repeatcount", 0);
                getActivity().getApplicationContext().startService(intent);
            } else {
                getActivity().getApplicationContext().stopService(intent);
                QuranDataManager.getInstance(context).openMediaItem(mediaItem);
            }

        }

        @Override
        public void onMessage(String str) {

        }

    };


    @Override
    public void onResume() {
        super.onResume();
        applyTypefaces();
        alternateLanguage = AppPreferences.getInstance().isArabic();
        if (openTafseer) {
            tafseerRadio.setChecked(true);
            textScroll.setVisibility(View.GONE);
            tafseerLayout.setVisibility(View.VISIBLE);
            tabScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabScroll.fullScroll(View.FOCUS_RIGHT);
                }
            }, 1L);
            showTafseerTab();
        } else {
            refreshVerse();
        }
    }
}
