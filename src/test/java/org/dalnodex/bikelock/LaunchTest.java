/*
 * Starts the app as a launcher would, through the package manager's launch intent, and checks that
 * MainActivity comes up showing all nine of its buttons.
 */
package org.dalnodex.bikelock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    /** Starts the app as a launcher does and shows that the home screen came up with its buttons. */
    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the activity the manifest marks as launcher; it is null if none
        // is marked, and the next step would then fail.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the intent, so the test follows the manifest; setup()
        // runs the activity up to resumed.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        assertEquals(MainActivity.class, home.getClass());
        for (String word : new String[] {"Status", "Alarm On", "Alarm Off", "Lock", "Unlock", "Find",
                "More", "Setup", "Menu"}) {
            // button() throws AssertionError if no Button shows this exact word, so the loop fails
            // on the first one missing.
            button(home, word);
        }
        System.out.println("Home screen is up: " + home.getClass().getName() + ", "
                + home.getTitle());
    }
}
