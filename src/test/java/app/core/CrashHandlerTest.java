/*
 * Checks that each ForgotPasswordActivity installs CrashHandler as the default uncaught-exception
 * handler, while keeping the handler that was there before the first screen. An exception thrown
 * on a plain thread finishes the newest screen and is handed on to that earlier handler. The test
 * installs its own recording handler as the earlier one and restores the JVM default afterwards.
 */
package app.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ae.soldavik.quraan.activity.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The handler a screen installs for uncaught exceptions. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionOnAScreenReachesCrashHandler() throws Exception {
        // A one-element array lets the lambda store the throwable it receives.
        Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This recording handler is the one that the first screen's CrashHandler keeps.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        try {
            Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
            // a second screen replaces the handler but keeps the one installed before the first
            ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

            RuntimeException crash = new RuntimeException("crash");
            // The worker has no handler of its own, so the default one runs on the worker before
            // join returns.
            Thread worker = new Thread(() -> { throw crash; });
            worker.start();
            worker.join();
            assertTrue(screen.isFinishing());
            assertSame(crash, passedOn[0]);
        } finally {
            // Puts back the original default so other tests in the JVM do not inherit a
            // CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
