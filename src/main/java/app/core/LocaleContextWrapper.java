/*
 * Produces a context whose resources use a chosen locale by editing the current configuration,
 * deriving a configuration context from it and wrapping the result. wrap also changes wider state:
 * on API levels above 24 it sets the process default LocaleList, and on every level it pushes the
 * edited configuration back into the source context's Resources.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base)
    {
        super(base);
    }

    public static LocaleContextWrapper wrap(Context context, Locale newLocale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Context localeUpdatedContext;
  
        // The test is strictly greater than 24, so API 24 itself takes the else branch and skips
        // the LocaleList steps.
        if(Build.VERSION.SDK_INT > 24) {
            configuration.setLocale(newLocale);
   
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
   
            localeUpdatedContext = context.createConfigurationContext(configuration);
        }
        else{
            configuration.setLocale(newLocale);
            localeUpdatedContext = context.createConfigurationContext(configuration);
        }
  
        // This changes the passed context's own Resources as well, so strings read through the
        // original context also switch to the new locale.
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return new LocaleContextWrapper(localeUpdatedContext);
    }
}
