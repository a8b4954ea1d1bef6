/*
 * Popup that lets the user pick a surah and then an ayah from an animated wheel, and returns the
 * chosen position to the caller. Initial values come from the launching intent, with -1 meaning
 * unset. resolveJuz derives the juz from surah and ayah through QuranDataManager's hizb table. The
 * show methods set pickerMode, rebuild the adapter from buildPickerItems and slide the picker in,
 * and Done reads the wheel's current row into the position fields and refreshes the labels. Submit
 * copies page, surah, ayah and juz into the launching intent as RESULT_OK, while a tap on the
 * background just finishes.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.HizbTable;
import ae.soldavik.quraan.model.SurahDtl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;

import kankan.wheel.widget.OnWheelChangedListener;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ReadPopActivity extends FragmentActivity {
    private TextView surahText;
    private TextView ayahText;
    private TextView infoText;
    private ImageView ayahArrow;
    private ImageView surahArrow;

    private TextView ayahHeader;
    private TextView surahHeader;

    private TextView submitText;
    private RelativeLayout rootLayout;
    private String surahTitle = "";
    /**
     * Position fields use -1 for unset. Choosing a juz or a page in togglePicker clears the other
     * positions.
     */
    private int surahNumber = -1;
    private int versaNumber = -1;
    private int juzNumber = -1;
    private int pageNumber = -1;
    /**
     * Total ayahs of the current surah, filled by showAyahPicker; it sizes the ayah wheel.
     */
    private int ayahCount = 0;


    List<SurahDtl> surahList;
    /**
     * Read by buildPickerItems, getItemsCount and togglePicker. The listeners shown here only ever
     * open modes 0 and 1.
     */
    private int pickerMode = 0; // 0 = Surah, 1 = Ayat, 2 = juz, 3 = page
    WheelView wheelView;
    private ReadWheelAdapter wheelAdapter;
    RelativeLayout pickerLayout;
    Button cancelButton;
    Button doneButton;

    /**
     * Produces row labels for the current pickerMode. The count per mode must match
     * ReadWheelAdapter.getItemsCount, because getItemText indexes this list directly. Surah titles
     * follow surahList order, so row i maps back to surahList.get(i).
     */
    private List<String> buildPickerItems() {
        List<String> list = new ArrayList<>();

        switch (pickerMode) {
            case 0:
                if (surahList != null && surahList.size() > 0) {
                    for (SurahDtl surah : surahList) {
                        list.add(surah.getChapterTitle());
                    }
                }
                break;

            case 1:
                for (int i = 1; i <= ayahCount; i++) {
                    list.add(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + i));
                }
                break;

            case 2:
                for (int i = 1; i <= 30; i++) {
                    list.add(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + i));
                }
                break;

            case 3:
                for (int i = 1; i <= 604; i++) {
                    list.add(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + i));
                }
                break;
        }
        return list;
    }

    /**
     * Extras missing from the intent fall back to -1, and any exception is swallowed, leaving the
     * defaults. resolveJuz runs last so it sees both surah and ayah.
     */
    private void readIntentExtras() {
        try {
            Intent lastIntent = getIntent();
            surahNumber = lastIntent.getIntExtra("chapterNo", -1);
            versaNumber = lastIntent.getIntExtra("versaNo", -1);
            pageNumber = lastIntent.getIntExtra("pageNo", -1);
            surahTitle = lastIntent.getStringExtra("chapterTitle");
            resolveJuz();
        } catch (Exception e) {
        }
    }

    /**
     * pickerHidden matches the INVISIBLE picker set in bindViews. Done rereads the wheel itself,
     * so pickedIndex from the listener is not what gets saved.
     */
    boolean pickerHidden = true;
    int pickedIndex = 0;

    /**
     * The surah title uses the Arabic medium font and the submit label the heavy font; every other
     * text uses the medium font.
     */
    private void applyTypeface() {
        Typeface mediumfont = QuranDataManager.getInstance(getApplicationContext()).getMediumFont();
        Typeface arabicMediumFont = QuranDataManager.getInstance(getApplicationContext()).loadArabicMediumFont();
        surahText.setTypeface(arabicMediumFont);
        ayahText.setTypeface(mediumfont);
        infoText.setTypeface(mediumfont);
        cancelButton.setTypeface(mediumfont);
        doneButton.setTypeface(mediumfont);
        surahHeader.setTypeface(mediumfont);
        ayahHeader.setTypeface(mediumfont);
        Typeface heavyfont = QuranDataManager.getInstance(getApplicationContext()).getHeavyFont();
        submitText.setTypeface(heavyfont);
    }

    /**
     * Shows the surah title and the ayah number once they are set, otherwise the prompt strings.
     * Here the ayah appears as a plain number, not through toArabicDigits as in the wheel rows.
     */
    private void updateLabels() {
        if (surahNumber > 0) {
            surahText.setText(surahTitle);
        } else {
            surahText.setText(getResources().getString(R.string.SelectSurah));
        }
        if (versaNumber > 0) {
            ayahText.setText("" + versaNumber);
        } else {
            ayahText.setText(getResources().getString(R.string.SelectAyah));
        }
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.popupRootLayout);
        submitText = findViewById(R.id.submitTv);
        surahText = findViewById(R.id.tvReadPopSurah);
        ayahText = findViewById(R.id.tvReadPopuPAyah);
        infoText = findViewById(R.id.tvPopInfo);
        ayahArrow = findViewById(R.id.tvArrowSelectAyah);
        surahArrow = findViewById(R.id.tvArrowSelectSurah);

        ayahHeader = findViewById(R.id.tvAyahHeader);
        surahHeader = findViewById(R.id.tvSurahHeader);
        wheelView = findViewById(R.id.wheelView);
        pickerLayout = findViewById(R.id.pickerViewLayout);
        pickerLayout.setVisibility(View.INVISIBLE);
        cancelButton = findViewById(R.id.cancel_btn);
        doneButton = findViewById(R.id.done_btn);
        applyTypeface();
    }

    /**
     * A chosen surah with no ayah is first given ayah 1, so picking surah 2 alone yields ayah 1
     * and the juz of that ayah. With no surah, or when no hizb row is found, juz becomes -1. An
     * exception leaves juzNumber as it was.
     */
    private void resolveJuz() {
        try {
            if (surahNumber > 0 && versaNumber <= 0) {
                versaNumber = 1;
            }
            if (surahNumber > 0 && versaNumber > 0) {
                HizbTable hizbByAyah = QuranDataManager.getInstance(getApplicationContext()).getHizbByAyah(versaNumber, surahNumber);
                if (hizbByAyah != null) {
                    juzNumber = hizbByAyah.getJuzNo();
                } else {
                    juzNumber = -1;
                }
            } else {
                juzNumber = -1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the surah's ayah count and opens the ayah wheel only when that count is positive. Any
     * exception, such as a null detail, leaves the picker as it was.
     */
    private void showAyahPicker() {
        try {
            pickerMode = 1;
            SurahDtl surahDetail = QuranDataManager.getInstance(getApplicationContext()).getSurahDetail(surahNumber);
            ayahCount = surahDetail.getTotalAyah();
            if (ayahCount > 0) {
                infoText.setText(getResources().getString(R.string.SelectAyah));
                wheelAdapter = new ReadWheelAdapter(this, buildPickerItems(), QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                wheelView.setViewAdapter(wheelAdapter);
                rotateArrows(pickerMode);
                togglePicker(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads every surah on each call and uses the Arabic medium font for the titles. An empty
     * list or an exception leaves the picker as it was.
     */
    private void showSurahPicker() {
        try {
            pickerMode = 0;
            surahList = QuranDataManager.getInstance(getApplicationContext()).getAllSurahs(SurahDtl.class);
            if (surahList.size() > 0) {
                infoText.setText(getResources().getString(R.string.SelectSurah));
                wheelAdapter = new ReadWheelAdapter(this, buildPickerItems(), QuranDataManager.getInstance(getApplicationContext()).getArabicMediumFont());
                wheelView.setViewAdapter(wheelAdapter);
                rotateArrows(pickerMode);
                togglePicker(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When hidden, slides the picker up 900 px over 300 ms. Otherwise it hides the picker, slides
     * it down 1000 px over 400 ms and resets both arrows. Because it toggles, a show method called
     * while the picker is open closes it instead, after already swapping the adapter.
     */
    private void togglePicker(boolean save) {
        if (pickerHidden) {
            TranslateAnimation animate = new TranslateAnimation(0, 0, 900, 0);
            animate.setDuration(300);
            pickerLayout.startAnimation(animate);
            pickerLayout.setVisibility(View.VISIBLE);
            pickerHidden = false;
        } else {
            pickerLayout.setVisibility(View.INVISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 1000);
            animate.setDuration(400);
            pickerLayout.startAnimation(animate);
            pickerHidden = true;
            rotateArrows(-1);
        }
        if (save) {
            // The wheel's current row decides the result, not the listener's last value.
            pickedIndex = wheelView.getCurrentItem();
            // Picking a surah sets the ayah to -1, but resolveJuz then changes it to 1, so the
            // ayah label shows 1 right after a surah is chosen.
            if (pickerMode == 0) {
                surahNumber = surahList.get(pickedIndex).getChapterNumber();
                surahTitle = surahList.get(pickedIndex).getChapterTitle();
                versaNumber = -1;
                resolveJuz();
                pageNumber = -1;
            } else if (pickerMode == 1) {
                // Rows start at 0, so row 6 is ayah 7.
                versaNumber = pickedIndex + 1;
                resolveJuz();
                pageNumber = -1;
            } else if (pickerMode == 2) {
                // Juz and page choices stand alone: each clears every other position, so the
                // caller receives only one of them.
                juzNumber = pickedIndex + 1;
                surahNumber = -1;
                versaNumber = -1;
                pageNumber = -1;
            } else if (pickerMode == 3) {
                pageNumber = pickedIndex + 1;
                surahNumber = -1;
                versaNumber = -1;
                juzNumber = -1;
            }
            updateLabels();
        }

    }

    /**
     * Tag 0 turns the surah arrow 180 degrees and tag 1 turns the ayah arrow. Every other tag,
     * including -1 from hiding, sets both back to 0.
     */
    private void rotateArrows(int tag) {
        if (tag == 0) {
            ayahArrow.setRotation(0);
            surahArrow.setRotation(180);
        } else if (tag == 1) {
            ayahArrow.setRotation(180);
            surahArrow.setRotation(0);
        } else if (tag == 2) {
            ayahArrow.setRotation(0);
            surahArrow.setRotation(0);
        } else if (tag == 3) {
            ayahArrow.setRotation(0);
            surahArrow.setRotation(0);
        } else {
            ayahArrow.setRotation(0);
            surahArrow.setRotation(0);
        }
    }

    private void setListeners() {
        // A tap on the background finishes without setting a result.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ayahHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        surahHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                pickedIndex = newValue;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePicker(false);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePicker(true);
            }
        });
        // Writes the four positions into the launching intent itself and returns it. Unset fields
        // are sent as -1.
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lastIntent = getIntent();
                lastIntent.putExtra("pageNumber", pageNumber);
                lastIntent.putExtra("surahNumber", surahNumber);
                lastIntent.putExtra("versaNo", versaNumber);
                lastIntent.putExtra("JuzNo", juzNumber);
                setResult(RESULT_OK, lastIntent);
                onBackPressed();
            }
        });
        surahArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSurahPicker();
            }
        });
        surahText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSurahPicker();
            }
        });
        // An ayah can only be picked after a surah; otherwise a toast asks for a surah first.
        ayahArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surahNumber <= 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.SelectSurah), Toast.LENGTH_SHORT).show();
                } else {
                    showAyahPicker();
                }
            }
        });
        ayahText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surahNumber <= 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.SelectSurah), Toast.LENGTH_SHORT).show();
                } else {
                    showAyahPicker();
                }
            }
        });
    }

    /**
     * Wraps the base context in an Arabic or English locale from AppPreferences before anything is
     * inflated.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(
                LocaleContextWrapper.wrap(base,
                        new Locale(
                                AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    /**
     * Closing through finish uses a fade instead of the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition
                (android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Replaces the default uncaught exception handler for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ReadPopActivity.this));

        setContentView(R.layout.activity_read_popup);
        bindViews();
        setListeners();
        // Extras are read after the views exist and before updateLabels, which displays them.
        readIntentExtras();
        updateLabels();

        QuranApplication application = (QuranApplication) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wheel adapter whose row count follows pickerMode. Each row's text view gets the typeface
     * passed in by the show method for that mode.
     */
    private class ReadWheelAdapter extends AbstractWheelTextAdapter {


        List<String> items;
        Typeface typeface;

        protected ReadWheelAdapter(Context context, List<String> arrayList, Typeface tf) {
            super(context, R.layout.wheel_sheet_row, 0);
            items = arrayList;
            typeface = tf;
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View view, ViewGroup parent) {
            View v = super.getItem(index, view, parent);
            TextView textView = v.findViewById(R.id.country_name);
            textView.setTypeface(typeface);
            return v;
        }

        @Override
        public int getItemsCount() {
            // Mirrors buildPickerItems: the surah list size (0 when not loaded), ayahCount, 30 juz
            // or 604 pages.
            if (pickerMode == 0) {
                if (surahList != null && surahList.size() > 0) {
                    return surahList.size();
                }
                return 0;
            } else if (pickerMode == 1) {
                return ayahCount;
            } else if (pickerMode == 2) {
                return 30;
            } else if (pickerMode == 3) {
                return 604;
            }
            return 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }


    }
}
