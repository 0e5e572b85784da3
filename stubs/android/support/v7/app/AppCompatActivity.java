// Stand-in for the support library's AppCompatActivity, whose dependencies no served registry has.
// The activities call only android.app.Activity's own members, so it adds nothing to Activity.
package android.support.v7.app;

/**
 * Unlike the support library's class, this requires no AppCompat theme.
 */
public class AppCompatActivity extends android.app.Activity {
}
