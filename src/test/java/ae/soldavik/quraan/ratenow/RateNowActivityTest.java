/*
 * Checks the rate prompt from launch counting to postponement, with the main looper and animation
 * frames paused. RateNowActivity.shouldShowRatePrompt keeps a count between calls, so the test
 * calls it until it says yes and records how many calls that took. It then checks that the reader
 * started RateNowActivity, and that pressing the later button restarts the same count. The calls
 * must stay in this order because each one moves the shared count on.
 */
package ae.soldavik.quraan.ratenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The rate prompt the reader opens after a number of launches (RateNowActivity.shouldShowRatePrompt at each start). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RateNowActivityTest {

    @Test
    public void theRatePromptOpensAfterTheLaunchCountAndMaybeLaterPostponesIt() throws Exception {
        // frames are not run back to back: the prompt's frame animation repeats without end
        ShadowChoreographer.setPaused(true);
        // shouldShowRatePrompt takes an Activity, and the started intent is read back from this
        // one's shadow.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        FullscreenActivity.autoScrollEnabled = true; // the reader in front
        // Starting at 1 makes launches equal the number of calls, counting the one that returns
        // true: four false calls and then a true one give 5.
        int launches = 1;
        while (!RateNowActivity.shouldShowRatePrompt(reader)) launches++;
        assertEquals(5, launches);
        // The reader's started activity only shows up after the paused main looper has run the
        // work that shouldShowRatePrompt posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toPrompt = shadowOf(reader).getNextStartedActivity();
        assertEquals(RateNowActivity.class.getName(), toPrompt.getComponent().getClassName());

        // Building from the captured intent gives the prompt every extra the reader put in it.
        ActivityController<RateNowActivity> prompt = Robolectric.buildActivity(RateNowActivity.class, toPrompt).setup();
        // Runs the timed work the prompt posts during setup before the button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        prompt.get().findViewById(R.id.btnLater).performClick();
        assertTrue(prompt.get().isDismissed);
        // After the later button the count starts over: four calls say no and the fifth says yes,
        // the same five-launch cycle as the first time.
        for (int i = 0; i < 4; i++) assertFalse(RateNowActivity.shouldShowRatePrompt(reader));
        assertTrue(RateNowActivity.shouldShowRatePrompt(reader));
    }
}
