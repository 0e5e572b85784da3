/*
 * Main control screen that turns each button press into a prefilled SMS command addressed to the
 * stored device number. onCreate loads the number once from the private file phonenum.txt and
 * creates the click sound. Each command handler plays that sound and calls sendSMS with a fixed
 * command word, and the navigation handlers open another screen instead. sendSMS only opens the
 * messaging app, so the toasts remind the user to tap Send.
 */
package org.dalnodex.bikelock;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by the first back press and cleared 1600 ms later; a second press while it is still true
     * exits.
     */
    boolean exit =false;
    MediaPlayer mp;

    /**
     * Read only in onCreate, so a number saved later in SetupActivity is seen only after this
     * activity is created again; an empty string means no number is stored.
     */
    String savedPhoneNum;
    String toastMsg ="Please Tap Send to ";

    public void showToast(String msg) {
        Toast.makeText(getBaseContext(),msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false and sends nothing when no number is stored; otherwise it hands an
     * ACTION_SENDTO intent with msg as body to the messaging app and returns true, though the text
     * goes out only when the user confirms there.
     */
    public boolean sendSMS(String msg){
        if (savedPhoneNum.equals("")){
            showToast("Set Device Number First");
            return false;
        }
        else {
            Uri uri = Uri.parse("smsto:" + savedPhoneNum);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", msg);
            startActivity(smsIntent);
            return true;
        }
    }

    public void deviceStatus(View view) {
        mp.start();
        boolean sent = sendSMS("Status");
        if (sent) {
            showToast(toastMsg+"get STATUS.");
        }
    }

    public void alarmOn(View view) {
        mp.start();
        boolean sent = sendSMS("Alarm");
        if (sent) {
            showToast(toastMsg+"ALARM ON.");
        }
    }

    public void alarmOff(View view) {
        mp.start();
        boolean sent = sendSMS("Silent");
        if (sent) {
            showToast(toastMsg+"ALARM OFF.");
        }
    }

    public void lock(View view) {
        mp.start();
        boolean sent = sendSMS("Lock");
        if (sent) {
            showToast(toastMsg+"LOCK.");
        }
    }

    public void unlock(View view) {
        mp.start();
        boolean sent = sendSMS("Unlock");
        if (sent) {
            showToast(toastMsg+"UNLOCK.");
        }
    }

    public void location(View view) {
        mp.start();
        boolean sent = sendSMS("Find");
        if (sent) { showToast(toastMsg+"get LOCATION"); }
    }

    public void moreOptions(View view){
        mp.start();
        startActivity(new Intent(this, MoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        savedPhoneNum = readData();
        mp = MediaPlayer.create(this, R.raw.click);
    }

    @Override
    protected void onDestroy() {
        mp.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the hint; a press at 1000 ms finds exit true and closes
        // the task and the process, while a press at 2000 ms finds it reset and starts over.
        if (exit) {
            finishAffinity();
            System.exit(0);
        }
        else {
            exit = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 1600);
        }
    }
    public void setupScreen(View view){
        mp.start();
        startActivity(new Intent(this, SetupActivity.class));
    }
    public void menuScreen(View view){
        mp.start();
        startActivity(new Intent(this, MenuActivity.class));
    }

    /**
     * Joins chunks of up to 15 characters until read reports the end, so an 11-digit number
     * arrives in one chunk; any exception, such as a missing file, is printed and what was read so
     * far, usually nothing, is returned.
     */
    public String readData(){
        String savedNum = "";
        try {
            FileInputStream inputStream = openFileInput("phonenum.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            char [] inputBuffer = new char[15];
            int charRead;
            while ( (charRead = inputStreamReader.read(inputBuffer)) > 0) {
                //char to string conversion
                String readString = String.copyValueOf(inputBuffer, 0, charRead);
                savedNum += readString;
            }
            inputStreamReader.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return savedNum;
    }

}
