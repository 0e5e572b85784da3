package org.dalnodex.bikelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStreamWriter;
import java.util.ArrayList;

/** What the screens' tests share: the click sound's media, the saved number and button taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String NUMBER = "01712345678";

    /**
     * Runs before every test of each subclass, so ahead of any activity setup. Each source reports
     * 40 ms of sound and no preparation delay.
     */
    @Before
    public void clickSoundDecodes() {
        // Stands in for the phone's audio decoder, so that MediaPlayer.create returns a player.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(40, 0));
    }

    /** Writes the number as SetupActivity does. */
    static void saveNumber(String number) throws Exception {
        // MODE_PRIVATE replaces any earlier file, so the number saved last is the only one kept.
        OutputStreamWriter writer = new OutputStreamWriter(
                RuntimeEnvironment.getApplication().openFileOutput("phonenum.txt", Context.MODE_PRIVATE));
        writer.write(number);
        writer.close();
    }

    /** The button that shows the given word. */
    static Button button(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // This match ignores case and accepts any text that contains the word. "Lock" also finds
        // "Unlock" and "Auto Lock Off", so only the exact check below picks one.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
                return (Button) view;
            }
        }
        // A missing button fails the test with its word instead of a NullPointerException.
        throw new AssertionError("no button " + word);
    }

    /** Taps the button that shows the given word, as a user would. */
    static void tap(Activity activity, String word) {
        button(activity, word).performClick();
    }

    /** Checks that the SMS app was opened to the saved number with the command and the toast. */
    static void assertComposed(Activity activity, String number, String body, String toast) {
        // Each call takes the next started intent off the queue. If none was started, this is null
        // and the next line throws.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // For example, "smsto:01712345678".
        assertEquals("smsto:" + number, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
        // Only the latest toast is checked; earlier ones are ignored.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void assertOpened(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertNothingOpened(Activity activity) {
        // Null means no start is queued since the last intent was taken.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
