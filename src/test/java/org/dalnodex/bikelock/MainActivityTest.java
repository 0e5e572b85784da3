/*
 * Drives MainActivity through taps and the back key: commands compose an SMS to the saved number,
 * navigation buttons open the other screens, and a missing number only shows a toast. The first
 * back press arms exit for a limited window.
 */
package org.dalnodex.bikelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    @Test
    public void commandsComposeSmsToSavedNumber() throws Exception {
        // Written before the activity is set up, so the file exists whenever the screen reads it.
        saveNumber(NUMBER);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        tap(home, "Status");
        assertComposed(home, NUMBER, "Status", "Please Tap Send to get STATUS.");
        tap(home, "Alarm Off");
        // The body is Silent, not the button's text.
        assertComposed(home, NUMBER, "Silent", "Please Tap Send to ALARM OFF.");
        tap(home, "Find");
        assertComposed(home, NUMBER, "Find", "Please Tap Send to get LOCATION");
    }

    @Test
    public void buttonsOpenOtherScreens() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        tap(home, "More");
        assertOpened(home, MoreActivity.class);
        tap(home, "Setup");
        assertOpened(home, SetupActivity.class);
        tap(home, "Menu");
        assertOpened(home, MenuActivity.class);
    }

    @Test
    public void withoutNumberNothingOpens() {
        // No saveNumber here, and each Robolectric test starts with an empty files directory, so
        // no number file exists.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        tap(home, "Lock");
        assertEquals("Set Device Number First", ShadowToast.getTextOfLatestToast());
        assertNothingOpened(home);
    }

    @Test
    public void firstBackPressArmsExitFor1600Ms() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // At 1599 ms the flag is still set; one more millisecond runs the posted reset, which pins
        // the window at exactly 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1599));
        assertTrue(home.exit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(home.exit);
    }
}
