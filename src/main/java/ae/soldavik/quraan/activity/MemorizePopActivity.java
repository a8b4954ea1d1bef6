/*
 * Shows a bottom wheel picker for one memorization repeat count: either how often a selection
 * repeats or how often each ayah repeats, as chosen by the launching intent. onCreate binds the
 * views, loads both stored counts from QuranDataManager and opens the requested picker. The wheel
 * listener tracks the highlighted row in pickedIndex. Done turns that row into a count, writes
 * both counts back and returns RESULT_OK, while Cancel just closes. The mode field set by the show
 * methods is also read by the adapter to size the wheel.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import kankan.wheel.widget.WheelView;

import kankan.wheel.widget.OnWheelChangedListener;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class MemorizePopActivity extends Activity {

    /**
     * Decides which count Done overwrites and how many rows the adapter reports. It stays 0 unless
     * a show method ran, and then Done changes neither count.
     */
    private int mode = 0; // 2 = selection repetition, 3 = ayah repetition
    private TextView infoText;
    WheelView wheelView;
    private MemorizeWheelAdapter adapter;
    RelativeLayout pickerLayout;
    Button cancelButton;
    Button doneButton;
    private Context context;
    int selectionRepeat;
    int ayahRepeat;


    /**
     * Builds 26 labels: 1 to 25 in the digits returned by toArabicDigits, then "∞" at index 25.
     * Wheel index i therefore stands for count i + 1, so index 25 saves 26.
     */
    private List<String> buildNumberList() {
        List<String> list = new ArrayList();
        for (int i = 1; i <= 26; i++) {
            if (i == 26) {
                list.add("∞");
            } else {
                list.add(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + i));
            }
        }

        return list;
    }

    private void loadRepeatSettings() {
        selectionRepeat = QuranDataManager.getInstance(context).getSelectionRepeat();
        ayahRepeat = QuranDataManager.getInstance(context).getAyahRepetition();
    }

    private void applyTypeface() {
        Typeface typeface = QuranDataManager.getInstance(context).getMediumFont();
        infoText.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        doneButton.setTypeface(typeface);
    }

    private void bindViews() {
        infoText = findViewById(R.id.tvPopInfo);
        wheelView = findViewById(R.id.wheelView);
        pickerLayout = findViewById(R.id.pickerViewLayout);
        pickerLayout.setVisibility(View.INVISIBLE);
        cancelButton = findViewById(R.id.cancel_btn);
        doneButton = findViewById(R.id.done_btn);
        applyTypeface();
    }

    /**
     * Persists both counts, including the one this mode did not change. It hands the launching
     * intent back unchanged as the result before closing.
     */
    private void saveAndFinish() {
        QuranDataManager.getInstance(context).setSelectionRepeat(selectionRepeat);
        QuranDataManager.getInstance(context).setAyahRepetition(ayahRepeat);
        setResult(RESULT_OK, getIntent());
        onBackPressed();
    }

    /**
     * Starts true to match the INVISIBLE picker set in bindViews. Each togglePicker call flips it,
     * so show and hide must alternate.
     */
    boolean pickerHidden = true;
    /**
     * Updated only by the wheel listener. If the wheel is never turned it stays 0, and Done stores
     * a count of 1.
     */
    int pickedIndex = 0;

    /**
     * When hidden, slides the picker up 900 px over 300 ms. Otherwise it hides the picker first
     * and slides it down 1000 px over 400 ms. With save, the picked row becomes the count for the
     * current mode, e.g. index 4 gives 5, then the activity saves and closes.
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
        }
        if (save) {
            if (mode == 2) {
                selectionRepeat = pickedIndex + 1;
            } else if (mode == 3) {
                ayahRepeat = pickedIndex+1;
            }
            saveAndFinish();
        }

    }

    private void showAyahRepeatPicker() {
        mode = 3;
        infoText.setText(getResources().getString(R.string.AyahRepeatation));
        adapter = new MemorizeWheelAdapter(this, buildNumberList());
        wheelView.setViewAdapter(adapter);
        togglePicker(false);
    }

    private void showSelectionRepeatPicker() {
        mode = 2;
        infoText.setText(getResources().getString(R.string.SelectionRepeatation));
        adapter = new MemorizeWheelAdapter(this, buildNumberList());
        wheelView.setViewAdapter(adapter);
        togglePicker(false);
    }

    private void setListeners() {



        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                pickedIndex = newValue;
            }
        });

        // Closes the picker before going back so pickerHidden stays in step; nothing is saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePicker(false);
                onBackPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePicker(true);
            }
        });
    }

    /**
     * Wraps the base context in an Arabic or English locale from AppPreferences before anything is
     * inflated, so strings resolve in that language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(
                LocaleContextWrapper.wrap(base,
                        new Locale(
                                AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide default uncaught exception handler, which affects every
        // thread, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(MemorizePopActivity.this));

        // Must come before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QuranDataManager.getInstance(MemorizePopActivity.this);
        QuranDataManager.applyLocale(MemorizePopActivity.this);
        setContentView(R.layout.activity_memorize_popup);
        // Set before bindViews and loadRepeatSettings because both reach QuranDataManager through
        // this field.
        context = MemorizePopActivity.this;
        bindViews();
        setListeners();
        loadRepeatSettings();
        // requestMode 3 opens the ayah count picker and 4 the selection count picker. The default
        // 1, or any other value, leaves the picker hidden.
        int value = getIntent().getIntExtra("requestMode", 1);

        switch (value) {
            case 3:
                showAyahRepeatPicker();
                break;
            case 4:
                showSelectionRepeatPicker();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Wheel adapter over the number labels. Each row inflates wheel_sheet_row and has its text
     * view set to the medium font as it is produced.
     */
    private class MemorizeWheelAdapter extends AbstractWheelTextAdapter {

        List<String> items;

        protected MemorizeWheelAdapter(Context context, List<String> arrayList) {
            super(context, R.layout.wheel_sheet_row, 0);
            items = arrayList;
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View view, ViewGroup parent) {
            View v = super.getItem(index, view, parent);
            TextView textView = v.findViewById(R.id.country_name);
            Typeface mediumfont = QuranDataManager.getInstance(getApplicationContext()).getMediumFont();
            textView.setTypeface(mediumfont);
            return v;
        }

        @Override
        public int getItemsCount() {
            // In ayah mode only 25 rows are reported, so the wheel ends before the "∞" label and
            // the ayah count ranges from 1 to 25. Selection mode shows all 26 rows.
            if (mode == 3) // if ayah repeation
            {
                return 25;
            }
            return 26;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }


    }
}
