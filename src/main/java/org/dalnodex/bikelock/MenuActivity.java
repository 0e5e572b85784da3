package org.dalnodex.bikelock;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Menu screen that leads to the app's other screens. Every handler plays the click sound first.
 */
public class MenuActivity extends AppCompatActivity {

    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // create gives null if the click cannot be prepared; every handler and onDestroy would
        // then throw on mp.
        mp = MediaPlayer.create(this, R.raw.click);
    }

    @Override
    protected void onDestroy() {
        // After release, mp must not be started again.
        mp.release();
        super.onDestroy();
    }

    public void setupScreen(View view) {
        mp.start();
        startActivity(new Intent(this, SetupActivity.class));
    }

    public void moreOptions(View view) {
        mp.start();
        startActivity(new Intent(this, MoreActivity.class));
    }

    /**
     * Finishing returns to the screen that opened this one.
     */
    public void homeScreen(View view) {
        mp.start();
        finish();
    }
}
