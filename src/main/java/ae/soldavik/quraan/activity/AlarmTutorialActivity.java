package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.core.LocaleContextWrapper;
import prefs.AppPreferences;

import java.util.Locale;

/**
 * Shown over Settings when it is opened from the reader's alarm suggestion (extra "ALARM"): how
 * the Sunnah reminder rows are set. OK closes it.
 */
public class AlarmTutorialActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the language from AppPreferences, so this screen
        // follows the app's language even when the device's language differs.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_tutorial);
        findViewById(R.id.alarm_tutorial_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
