/*
 * Advanced settings screen that sends configuration commands to the stored device number as
 * prefilled SMS, using the same number file, click sound and sendSMS logic as the main screen.
 * Each setting handler plays the click and sends a fixed command word. Turning Remote off instead
 * passes through two confirmation dialogs, and only the Yes of the second one sends RFOFF.
 * homeScreen returns by finishing this activity, while menuScreen opens MenuActivity on top of it.
 */
package org.dalnodex.bikelock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStreamReader;

public class MoreActivity extends AppCompatActivity {

    String savedPhoneNum;

    MediaPlayer mp;

    /**
     * Prefix for the confirmation toasts; the action name is appended, e.g. "Please Tap Send to
     * Call Unlock ON".
     */
    String toastMsg ="Please Tap Send to ";
    
    /**
     * Holds whichever confirmation dialog was built last; each of the two dialog methods replaces
     * it.
     */
    AlertDialog alertDialog;

    public void showToast(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same contract as on the main screen: a hint and false when no number is stored, otherwise
     * the messaging app opens with msg as body and true is returned.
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
    
    public void callOn(View view) {
        mp.start();
        boolean sent = sendSMS("ULCON");
        if (sent) {
            showToast(toastMsg+"Call Unlock ON");
        }
    }

    public void callOff(View view) {
        mp.start();
        boolean sent = sendSMS("ULCOFF");
        if (sent) {
            showToast(toastMsg+"Call Unlock OFF");
        }
    }
    
    public void remoteOn(View view) {
        mp.start();
        boolean sent = sendSMS("RFON");
        if (sent) {
            showToast(toastMsg+"Remote Option Activate");
        }
    }

    public void remoteOff(View view) {
        mp.start();
        // The title and message given here are not shown by the first dialog, which uses fixed
        // text; they are carried through to the second dialog.
        alertDectivateBox1("Are your Sure?","If you DEACTIVATE Remote Options, you can\'t operate the device with Remote unless you ACTIVATE again.");
    }

    public void autolockOn(View view) {
        mp.start();
        boolean sent = sendSMS("ALON");
        if (sent) {
            showToast(toastMsg+"Auto Lock Option Activate");
        }
    }

    public void autlockOff(View view) {
        mp.start();
        boolean sent = sendSMS("ALOFF");
        if (sent) {
            showToast(toastMsg+"Auto Lock Option Deactivate");
        }
    }
    
    /**
     * The three vibration handlers differ only in the level after VS: 1 for low, 2 for medium, 3
     * for high.
     */
    public void vibrationLow(View view) {
        mp.start();
        boolean sent = sendSMS("VS 1");
        if (sent) {
            showToast(toastMsg+"Vibration Low");
        }
    }

    public void vibrationMedium(View view) {
        mp.start();
        boolean sent = sendSMS("VS 2");
        if (sent) {
            showToast(toastMsg+"Vibration Medium");
        }   
    }

    public void vibrationHigh(View view) {
        mp.start();
        boolean sent = sendSMS("VS 3");
        if (sent) {
            showToast(toastMsg+"Vibration High");
        }   
    }

    /**
     * Yes opens the second dialog; No has an empty listener, so the dialog just closes and nothing
     * is sent.
     */
    public void alertDectivateBox1(final String alertTitle, final String alertMsg){
        alertDialog = new AlertDialog.Builder(MoreActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("WARNING!!!")
                .setMessage("Are you want perform this action?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDeactivateBox2(alertTitle,alertMsg);
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }
    
    /**
     * Final step of the Remote-off flow; its Yes sends RFOFF through sendSMS, which still refuses
     * when no number is stored.
     */
    public void alertDeactivateBox2(String title, String message){
        alertDialog = new AlertDialog.Builder(MoreActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        boolean sent = sendSMS("RFOFF");
                        if (sent) {
                            showToast(toastMsg+"Remote Option Deactivate");
                        }
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // The number is loaded only here, so every handler uses the value stored when this screen
        // was created.
        savedPhoneNum = readData();
        mp = MediaPlayer.create(this, R.raw.click);
    }

    @Override
    protected void onDestroy() {
        mp.release();
        super.onDestroy();
    }
    
    public void homeScreen(View view) {
        mp.start();
        finish();
    }

    public void menuScreen(View view) {
        mp.start();
        startActivity(new Intent(this, MenuActivity.class));
    }

    /**
     * Reads phonenum.txt in chunks of up to 15 characters until the stream ends; on any exception,
     * such as a missing file, it returns what was read so far, an empty string when nothing was.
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
