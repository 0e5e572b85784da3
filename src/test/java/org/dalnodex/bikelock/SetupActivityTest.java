/*
 * Checks SetupActivity's saving of the device number, its status line, Cancel and restart. Numbers
 * are typed into the phone_num field before Save is tapped; the tests then inspect the composed
 * SMS, the toast, the saved file and the current_status text.
 */
package org.dalnodex.bikelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SetupActivityTest extends AppTest {

    private static String status(SetupActivity setup) {
        return ((TextView) setup.findViewById(R.id.current_status)).getText().toString();
    }

    private static void enter(SetupActivity setup, String number) {
        ((EditText) setup.findViewById(R.id.phone_num)).setText(number);
    }

    @Test
    public void saveStoresNumberSendsSaveAndHomeUsesIt() {
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);

        enter(setup, NUMBER);
        // An 11-digit number is accepted; Save both stores it and composes an SMS with body Save
        // to that same number.
        tap(setup, "Save");
        assertComposed(setup, NUMBER, "Save",
                "Number saved successfully. !IMPORTANT: \n Tap Send to Save The Device Number.");
        assertTrue(setup.isFinishing());

        // A new MainActivity reads the file saved above, so the number is shared through storage,
        // not through the setup screen.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        tap(home, "Unlock");
        assertComposed(home, NUMBER, "Unlock", "Please Tap Send to UNLOCK.");
    }

    @Test
    public void saveRefusesOtherLengths() {
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);

        // Ten digits, one short of NUMBER, are refused: no file is written and no activity is
        // started.
        enter(setup, "0171234567");
        tap(setup, "Save");
        assertEquals("Invalid Number! Input Again.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "phonenum.txt").exists());
        assertNothingOpened(setup);
    }

    @Test
    public void statusShowsNothingSavedThenMaskedNumberOnRefresh() throws Exception {
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);
        assertEquals("No Device Number is Saved.", status(setup));

        // The file is written after the screen is up, so Refresh is what picks it up.
        saveNumber(NUMBER);
        tap(setup, "Refresh");
        // All but the last three digits are masked: 11 digits give eight stars followed by 678.
        assertEquals("Device Num:  ********678", status(setup));
        assertEquals("Updating...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelFinishes() {
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);

        tap(setup, "Cancel");
        assertTrue(setup.isFinishing());
    }

    @Test
    public void restartAppStartsLauncherActivityClearingTop() {
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);

        // Called directly, not through a button; the intent must target MainActivity with
        // CLEAR_TOP set, which is tested by masking the flags.
        setup.restartApp();
        Intent restart = shadowOf(setup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
