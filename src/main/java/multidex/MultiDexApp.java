/*
 * Application subclass that calls MultiDexInstaller.install right after its base context is
 * attached.
 */
package multidex;

import android.app.Application;
import android.content.Context;

public class MultiDexApp extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDexInstaller.install(this);
    }
}
