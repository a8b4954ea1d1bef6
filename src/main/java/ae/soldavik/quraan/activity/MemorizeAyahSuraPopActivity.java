/*
 * Lets the user set the start ("from") or end ("to") of a memorization range as a surah and ayah
 * on two wheel pickers, then stores the range and returns RESULT_OK. onCreate picks the mode from
 * the requestMode extra, and loadSelection reads the stored range and seeds the pickers. The
 * picker callbacks then update selectedSurah and selectedAyah. Done copies that selection into the
 * from or to end, keeps the range ordered and writes all four values back; Cancel leaves storage
 * untouched.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.SurahDtl;
import ae.soldavik.quraan.widget.IOSPickerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MemorizeAyahSuraPopActivity extends Activity {
    IOSPickerView surahPicker;
    IOSPickerView ayahPicker;
    RelativeLayout pickerLayout;
    Button cancelButton;
    Button doneButton;
    /**
     * Tracks whether pickerLayout is off screen; togglePicker flips it on each call, starting from
     * hidden.
     */
    boolean pickerHidden = true;
    List<SurahDtl> surahList;
    /**
     * 1-based surah and ayah under the pickers for the end being edited.
     */
    int selectedAyah;
    int selectedSurah;
    int ayahCount;
    /**
     * Working copy of the stored range; toAyah is read with getMemorizeChapter and written back
     * with setMemorizeChapter.
     */
    int fromAyah;
    int toAyah;
    int fromSurah;
    int toSurah;
    int selectionIndex = 0;
    private Context context;
    private TextView infoView;
    private TextView ayahTitleView;
    private TextView surahTitleView;
    /**
     * 1 edits the from end and 0 the to end; loadSelection and togglePicker branch on it.
     */
    private int pickerMode = 0;

    private void bindViews() {
        infoView = findViewById(R.id.tvPopInfo);
        ayahTitleView = findViewById(R.id.tvAyahTitle);
        surahTitleView = findViewById(R.id.tvSurahTitle);
        ayahPicker = findViewById(R.id.pickerViewAyah);
        surahPicker = findViewById(R.id.pickerViewSurah);
        pickerLayout = findViewById(R.id.pickerViewLayout);
        pickerLayout.setVisibility(View.INVISIBLE);
        cancelButton = findViewById(R.id.cancel_btn);
        doneButton = findViewById(R.id.done_btn);
        applyTypefaces();
    }

    /**
     * Medium font for the prompt and buttons, light font for the two titles.
     */
    private void applyTypefaces() {
        Typeface tfCustom = QuranDataManager.getInstance(context).getMediumFont();
        Typeface lightCustom = QuranDataManager.getInstance(context).getLightFont();
        surahPicker.enableBoldText();
        infoView.setTypeface(tfCustom);
        cancelButton.setTypeface(tfCustom);
        doneButton.setTypeface(tfCustom);
        ayahTitleView.setTypeface(lightCustom);
        surahTitleView.setTypeface(lightCustom);
    }

    /**
     * Must run after the mode is set, because pickerMode decides which end seeds the pickers.
     * ayahCount comes from the selected surah so that populateAyahPicker can list its ayahs. Any
     * exception is logged, and the fields keep what was set before it.
     */
    private void loadSelection() {
        try {
            surahList = QuranDataManager.getInstance(getApplicationContext()).getAllSurahs(SurahDtl.class);
            fromAyah = QuranDataManager.getInstance(context).getMemorizeFromAya();
            fromSurah = QuranDataManager.getInstance(context).getMemorizeFromChapter();
            toAyah = QuranDataManager.getInstance(context).getMemorizeChapter();
            toSurah = QuranDataManager.getInstance(context).getMemorizeToChapter();
            if (pickerMode == 1) {
                selectedAyah = QuranDataManager.getInstance(context).getMemorizeFromAya();
                selectedSurah = QuranDataManager.getInstance(context).getMemorizeFromChapter();
            } else {
                selectedAyah = QuranDataManager.getInstance(context).getMemorizeChapter();
                selectedSurah = QuranDataManager.getInstance(context).getMemorizeToChapter();
            }
            // With no stored surah, the highlighted chapter is the one chosen (and saved on Done).
            if (selectedSurah > 0) {
                ayahCount = QuranDataManager.getInstance(context).getSurahDetail(selectedSurah).getTotalAyah();
            } else {
                selectedSurah = QuranDataManager.getInstance(context).getHighlightedChapter();
                ayahCount = QuranDataManager.getInstance(context).getSurahDetail(selectedSurah).getTotalAyah();
            }
        } catch (Exception e) {
            Log.d("MemorizePopActivity", "MemorizePopActivity -" + e.getMessage());
        }
    }

    private void populateSurahPicker() {
        List<String> chapterTitles = new ArrayList<>();
        for (SurahDtl sd : surahList) {
            chapterTitles.add(sd.getChapterTitle());
        }
        surahPicker.setValues(chapterTitles);
        // Surah numbers start at 1 and picker positions at 0, so surah 2 sits at position 1.
        surahPicker.setSelectedPosition(selectedSurah - 1);
        surahPicker.setOnValueChangeListener((pos, val) -> onSurahSelected(pos, val));
    }

    private void onSurahSelected(int position, int value) {
        // The picker's value, not its position argument, indexes surahList.
        SurahDtl sd = surahList.get(value);
        ayahCount = sd.getTotalAyah();
        if (selectedSurah != sd.getChapterNumber()) {
            // Keeps the ayah inside the new surah before the ayah list is rebuilt: ayah 200
            // becomes 7 when moving to a surah of 7 ayahs.
            if (selectedAyah > ayahCount) {
                selectedAyah = ayahCount;
            }
            selectedSurah = sd.getChapterNumber();
            populateAyahPicker();
        }
    }

    private void populateAyahPicker() {
        List<String> ayahTitles = new ArrayList<>();
        // Labels run from "1" up to ayahCount.
        for (int i = 0; i < ayahCount; i++) {
            ayahTitles.add(i + 1 + "");
        }
        ayahPicker.setValues(ayahTitles);
        // A stored ayah of 0 means none, so the selection falls back to ayah 1 without moving the
        // picker.
        if (selectedAyah > 0) {
            ayahPicker.setSelectedPosition(selectedAyah - 1);
        } else {
            selectedAyah = 1;
        }
        ayahPicker.setOnValueChangeListener((pos, val) -> onAyahSelected(pos, val));
    }

    private void onAyahSelected(int position, int value) {
        // Picker values are zero-based, so value 0 is ayah 1.
        selectedAyah = value + 1;
    }

    private void saveAndClose() {
        QuranDataManager.getInstance(context).setMemorizeFromAya(fromAyah);
        QuranDataManager.getInstance(context).setMemorizeChapter(toAyah);
        QuranDataManager.getInstance(context).setMemorizeFromChapter(fromSurah);
        QuranDataManager.getInstance(context).setMemorizeToChapter(toSurah);
        // Hands back the launching intent with RESULT_OK, then onBackPressed closes the activity.
        setResult(Activity.RESULT_OK, getIntent());
        onBackPressed();
    }

    private void selectFromMode() {
        pickerMode = 1;
        infoView.setText(getResources().getString(R.string.From));
        togglePicker(false);
    }

    private void selectToMode() {
        pickerMode = 0;
        infoView.setText(getResources().getString(R.string.To));
        togglePicker(false);
    }

    /**
     * Slides the picker up from 900 px below over 300 ms when hidden, or hides it and slides it
     * 1000 px down over 400 ms; with save true it then commits the selection and closes.
     */
    private void togglePicker(boolean save) {
        if (pickerHidden) {
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 900.0f, 0.0f);
            animation.setDuration(300);
            pickerLayout.startAnimation(animation);
            pickerLayout.setVisibility(View.VISIBLE);
            pickerHidden = false;
        } else {
            pickerLayout.setVisibility(View.INVISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 1000.0f);
            animation.setDuration(400);
            pickerLayout.startAnimation(animation);
            pickerHidden = true;
        }
        if (save) {
            // keep the range ordered: "from" must not come after "to"
            if (pickerMode == 1) {
                fromAyah = selectedAyah;
                fromSurah = selectedSurah;
                // Positions compare as surah*1000+ayah, which orders by surah and then ayah while
                // ayah numbers stay below 1000. From 3:5 is 3005 and to 2:10 is 2010, so the to
                // end moves up to 3:5.
                if ((toSurah * 1000) + toAyah < (fromSurah * 1000) + fromAyah) {
                    toSurah = fromSurah;
                    toAyah = fromAyah;
                }
            } else if (pickerMode == 0) {
                toAyah = selectedAyah;
                toSurah = selectedSurah;
                // Same key the other way round: a new to end before the stored from end pulls the
                // from end down to it.
                if ((fromSurah * 1000) + fromAyah > (toSurah * 1000) + toAyah) {
                    fromSurah = toSurah;
                    fromAyah = toAyah;
                }
            }
            saveAndClose();
        }
    }

    private void setupListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the picker and leaves without saving or setting a result, so the caller
                // gets the default cancelled result.
                togglePicker(false);
                onBackPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                togglePicker(true);
            }
        });
    }

    protected void attachBaseContext(Context base) {
        // Wraps the base context in Arabic or English from the stored preference before any
        // resources are read, so layout and strings follow that language.
        super.attachBaseContext(LocaleContextWrapper.wrap(base, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        requestWindowFeature(1);
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);
        setContentView(R.layout.activity_memorize_surah_ayah_popup);
        context = this;
        bindViews();
        // Defaults to 1 (from), and 2 selects to; any other value leaves pickerMode at 0 with the
        // picker still hidden.
        int requestMode = getIntent().getIntExtra("requestMode", 1);
        if (requestMode != 1) {
            if (requestMode == 2) {
                selectToMode();
            }
        } else {
            selectFromMode();
        }
        // Order matters: the mode must be set before loadSelection, and both pickers read the
        // fields it fills.
        loadSelection();
        populateSurahPicker();
        populateAyahPicker();
        setupListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
