/*
 * Setup screen where the user enters the device phone number. saveData checks the length and
 * overwrites the private file phonenum.txt that the other screens read. It then opens the
 * messaging app with a "Save" message to that number and closes the task's activities. showData
 * reloads the file and shows the number masked so that only its last digits appear.
 */
package org.dalnodex.bikelock;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SetupActivity extends AppCompatActivity {

    EditText userPhoneNum;
    TextView currentStatus;
    MediaPlayer mp;

    /**
     * Starts empty and is replaced from the file each time showData runs.
     */
    public String savedPhoneNum ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        mp = MediaPlayer.create(this, R.raw.click);

        currentStatus = findViewById(R.id.current_status);
        userPhoneNum = findViewById(R.id.phone_num);
        showData();
    }

    @Override
    protected void onDestroy() {
        mp.release();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike the other screens, the argument is the recipient and the body is always Save; it
     * returns true in every case.
     */
    public boolean sendSMS(String num){
        Uri uri = Uri.parse("smsto:" + num);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", "Save");
        startActivity(smsIntent);
        return true;
    }

    public void saveData(View view) {
        mp.start();
        String saveNum = userPhoneNum.getText().toString();
        // Only exactly 11 characters pass; anything shorter or longer leaves the file untouched.
        if(saveNum.length() ==11) {
            try{
                // MODE_PRIVATE replaces any earlier number instead of appending to it.
                FileOutputStream openOutput = openFileOutput("phonenum.txt", MODE_PRIVATE);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openOutput);
                outputStreamWriter.write(saveNum); //save to File
                outputStreamWriter.close();

                boolean sent = sendSMS(saveNum);
                if (sent) {
                    showToast("Number saved successfully. !IMPORTANT: \n Tap Send to Save The Device Number.");
                    showData();
                }
                // Ends this activity together with those under it in the task, so the main screen,
                // which reads the number only in onCreate, loads the new value when it is created
                // again.
                finishAffinity();
            } catch (Exception e) {
                e.printStackTrace();
                showToast("Saving Failed! Try Again.");
            }
        }
        else {
            showToast("Invalid Number! Input Again.");
        }
    }

    public String readData(){
        String savedNum = "";
        try {
            FileInputStream inputStream = openFileInput("phonenum.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            // This buffer holds 100 characters, so an 11-digit number is read in one call.
            char [] inputBuffer = new char[100];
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

    public void showData() {
        savedPhoneNum = readData();
        // An empty result covers both a file that was never written and a failed read.
        if(savedPhoneNum.equals("")) { currentStatus.setText("No Device Number is Saved."); }
        else {
            String display = "";

            // show only the trailing digits of the saved number
            String[] token = savedPhoneNum.split("");
            // Starts at token 8. With one token per character, an 11-digit number shows its last
            // three digits after the eight asterisks.
            for ( int i = 8; i<token.length ;i++) {display = display+token[i];}

            // For a stored 12345678901, indexes 8 to 10 give 901 and the label reads "Device Num:
            // ********901".
            currentStatus.setText("Device Num:  ********" +display);
        }
    }

    public void refreshButton(View view) {
        mp.start();
        showData();
        showToast("Updating...");
    }

    /**
     * Relaunches the app's own launch activity with FLAG_ACTIVITY_CLEAR_TOP, which removes the
     * activities above it if it is already in the task.
     */
    public void restartApp () {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName() );
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void cancel(View view) {
        mp.start();
        finish();
    }
}
