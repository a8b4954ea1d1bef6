package ae.soldavik.quraan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * Starts the app under Robolectric as a tap on its launcher icon would, with the backend replacement
 * running: the launcher activity comes from the manifest, each activity a screen starts is built from
 * that intent and shown, and a PNG of each screen goes to target/screens/. It ends when a screen starts
 * nothing more within {@link #WAIT_MS}, or after {@link #MAX_SCREENS} screens.
 * Not part of the test suite (the name does not end in Test): {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Bounds the walk even when screens keep starting one another in a cycle.
     */
    private static final int MAX_SCREENS = 6;
    /**
     * Used twice per screen: once to wait for the next start and once to let the screen settle
     * before its PNG.
     */
    private static final long WAIT_MS = 8000;
    private static final File SCREENS = new File("target/screens");
    /**
     * A stack frame counts as app code only when its class has a compiled file under this folder.
     */
    private static final File CLASSES = new File("target/classes");

    /** Runs before the application is created, so the app's classes read the replacement's address. */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("backend replacement: " + BackendServer.shared());
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the system keeps the connectivity state as a sticky broadcast; a receiver registered for it gets it at once
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SCREENS.mkdirs();

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        ActivityController<? extends Activity> previous = null;
        int toasts = 0;
        // Stops on a null intent (nothing was started within WAIT_MS) or after MAX_SCREENS
        // screens, whichever comes first.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            ComponentName component = activityOf(context, intent);
            // A null component means the intent resolves outside this package, such as a browser
            // or store page, which the walk does not build.
            if (component == null) {
                System.out.println("leaves the app: " + intent);
                break;
            }
            // asSubclass throws if the manifest component is not an Activity.
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            System.out.println("screen " + n + ": " + type.getName());
            // The previous screen is paused before the next is created and resumed, then stopped,
            // as in a real transition.
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (previous != null) {
                previous.stop();
                // It is destroyed only if it finished itself. Otherwise it stays stopped, as on a
                // back stack.
                if (previous.get().isFinishing()) previous.destroy();
            }
            previous = controller;
            Activity activity = controller.get();
            try {
                intent = nextStarted(activity);
            } finally {
                settle();
                String name = String.format("%02d-%s", n, type.getSimpleName());
                save(activity.getWindow().getDecorView(), name);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog may belong to an earlier screen, so it is saved only when its
                // context unwraps to this activity.
                if (dialog != null && dialog.isShowing() && ownerOf(dialog.getContext()) == activity) {
                    save(dialog.getWindow().getDecorView(), name + "-dialog");
                }
                // The toast count covers the whole run. toasts keeps the count already printed, so
                // only a new toast is reported, and of several only the latest.
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }

    /** The activity an intent opens: its component, else what the package manager resolves it to. */
    private static ComponentName activityOf(Context context, Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // A match in another package gives null, so the walk ends instead of building a foreign
        // activity.
        if (info == null || info.activityInfo == null
                || !context.getPackageName().equals(info.activityInfo.packageName)) return null;
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static Activity ownerOf(Context context) {
        // Dialogs usually hold a wrapper such as a theme wrapper. The chain is unwrapped until an
        // Activity, and null comes back if it ends elsewhere.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Lets the main looper run (posted and delayed work, layout frames) while the app's own threads and
     * the backend answer, until the screen starts another activity or the wait is over.
     */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 100 ms so delayed posts fire. The sleep gives the
            // app's threads and the backend real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only the first started intent is taken; any later ones stay queued.
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Lets a screen run on until no thread but this one runs the app's code (target/classes), so what
     * its threads build is drawn before the PNG is taken (the reader asks for a permission before its
     * pages are built), at most {@link #WAIT_MS}.
     */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (appThreadRunning() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A last run of the looper so work posted by the threads that just ended is laid out
        // before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean appThreadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The test thread runs the main looper, and so the app's code, itself; only other
            // threads count.
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                // A nested class such as Foo$1 maps to Foo$1.class, which exists as well. Threads
                // idle in library code do not count.
                if (new File(CLASSES, frame.getClassName().replace('.', '/') + ".class").exists()) return true;
            }
        }
        return false;
    }

    private static void save(View root, String name) throws Exception {
        // A view never laid out has zero size, and createBitmap rejects zero width or height, so
        // nothing is written.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  " + file.getPath());
    }
}
