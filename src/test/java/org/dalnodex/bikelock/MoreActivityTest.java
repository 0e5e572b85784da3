/*
 * Checks MoreActivity's SMS commands, the two-step confirmation before Remote Off, and the
 * navigation of both MoreActivity and MenuActivity. Commands are checked through the started
 * SENDTO intent and the toast. Dialogs are found as ShadowAlertDialog's latest dialog and answered
 * by clicking their buttons; each answer returns whichever dialog is then on top.
 */
package org.dalnodex.bikelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreActivityTest extends AppTest {

    @Test
    public void commandsComposeSmsToSavedNumber() throws Exception {
        saveNumber(NUMBER);
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);

        tap(more, "Call Unlock On");
        // Bodies are short codes that differ from the button labels: Call Unlock On sends ULCON.
        assertComposed(more, NUMBER, "ULCON", "Please Tap Send to Call Unlock ON");
        tap(more, "Auto Lock Off");
        assertComposed(more, NUMBER, "ALOFF", "Please Tap Send to Auto Lock Option Deactivate");
        tap(more, "Vibration Medium");
        // Vibration Medium sends VS with level 2.
        assertComposed(more, NUMBER, "VS 2", "Please Tap Send to Vibration Medium");
    }

    @Test
    public void withoutNumberNothingOpens() {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);

        tap(more, "Remote On");
        assertEquals("Set Device Number First", ShadowToast.getTextOfLatestToast());
        assertNothingOpened(more);
    }

    /** Answers the dialog on top and returns the one it leaves on top. */
    private static AlertDialog answer(AlertDialog dialog, int button) {
        // Clicking runs the button's listener; idling the main looper lets a dismissal or a new
        // dialog take effect before the latest dialog is read.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the answer opens no new dialog, this returns the same dialog that was answered.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void remoteOffAsksTwiceBeforeComposing() throws Exception {
        saveNumber(NUMBER);
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);

        tap(more, "Remote Off");
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("WARNING!!!", shadowOf(warning).getTitle());
        AlertDialog sure = answer(warning, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Are your Sure?", shadowOf(sure).getTitle());
        // After only the first confirmation, no SMS intent has been started.
        assertNothingOpened(more);
        answer(sure, DialogInterface.BUTTON_POSITIVE);
        assertComposed(more, NUMBER, "RFOFF", "Please Tap Send to Remote Option Deactivate");
    }

    @Test
    public void remoteOffNoComposesNothing() throws Exception {
        saveNumber(NUMBER);
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);

        tap(more, "Remote Off");
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Answering No to the warning leaves it as the latest dialog, so no second dialog
        // appeared.
        assertEquals(warning, answer(warning, DialogInterface.BUTTON_NEGATIVE));
        tap(more, "Remote Off");
        AlertDialog sure = answer((AlertDialog) ShadowAlertDialog.getLatestDialog(),
                DialogInterface.BUTTON_POSITIVE);
        // Declining at the second step composes nothing either, so both No paths are covered.
        answer(sure, DialogInterface.BUTTON_NEGATIVE);
        assertNothingOpened(more);
    }

    @Test
    public void buttonsOpenMenuAndReturnHome() {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);

        tap(more, "Menu");
        assertOpened(more, MenuActivity.class);
        tap(more, "Home");
        assertTrue(more.isFinishing());
    }

    @Test
    public void menuButtonsOpenSetupAndMoreAndReturnHome() {
        // MenuActivity is tested here too; its Home button finishes it just as More's does.
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);

        tap(menu, "Setup");
        assertOpened(menu, SetupActivity.class);
        tap(menu, "More");
        assertOpened(menu, MoreActivity.class);
        tap(menu, "Home");
        assertTrue(menu.isFinishing());
    }
}
