/*
 * Counts elapsed seconds and converts the count into an hourly rate for btu, with the result
 * scaled by 2. customHandler repeatedly runs updateTimerThread, which writes the whole seconds
 * since startTime into timerValue. Start, or pressing down on lgBtn, resets startTime and posts
 * the runnable; stop, or lifting off lgBtn, removes it and reads the field to compute the rate.
 * Because tapping the field clears it, hand-typed seconds go through the same stop path. Whether
 * lgBtn shows is read from preferences once in onCreate.
 */
package pribevel.meterclocker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class TwoPounds2Cu extends AppCompatActivity {


    /**
     * Doubles as the running display and the number the rate is computed from, so its text at the
     * moment of stopping decides the result.
     */
    public TextView timerValue;

    public long startTime = 0L;

    public TextView btu;

    public Handler customHandler = new Handler();

    public Button stopButton;

    public Button startButton;

    public Button lgBtn;


    long timeInMilliseconds = 0L;
    /**
     * Stays 0 throughout this class, so updatedTime is simply the time since startTime.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;


    /**
     * Reposting with delay 0 keeps the runnable in the message queue on every pass until
     * removeCallbacks drops it; the shown value changes once per whole second.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Truncates toward zero, e.g. 1999 ms shows 1.
            int seconds = (int) (updatedTime / 1000);
            // the seconds counter wraps after 300
            seconds = seconds % 301;

            // Example: 302 s elapsed gives 302 % 301 = 1. With no format arguments the digits are
            // shown as they are.
            timerValue.setText(String.format(seconds + ""));
            customHandler.postDelayed(this, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_pounds2_cu);


        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);

        lgBtn = (Button) findViewById(R.id.lgBtn);

        //Apply the user settings that we have stored on the device
        loadPreference();


        lgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Releasing within the first second leaves "0". The touch listener's release
                // branch ignores "0" and returns false, so this click then runs, shows the hint,
                // stops the count and empties the field.
                if (timerValue.getText().toString().equals("0")) {

                    Toast.makeText(TwoPounds2Cu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    timerValue.setText("");
                }

            }
        });

        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                // Each press resets startTime, so holding always starts counting from zero.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    Vibrator hv = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                    hv.vibrate(250);


                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    btu.setText("");
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {


                    // Empty text means no count was taken and nothing was typed; focus goes to the
                    // field for input.
                    if (timerValue.getText().toString().isEmpty()) {

                        Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                        timerValue.requestFocus();

                    } else if (!timerValue.getText().toString().equals("0")) {

                        Vibrator hv = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                        hv.vibrate(500);

                        customHandler.removeCallbacks(updateTimerThread);

                        // hourly rate from the seconds per dial revolution
                        float btuh = (float) ((3600.0 / Integer.parseInt(timerValue.getText().toString())) * 1000 * 2 * 1.11);
                        // Example: 36 seconds gives 3600.0 / 36 = 100, times 1000 = 100000, times
                        // 2 = 200000, times 1.11 = 222000, shown as "222,000" with the default
                        // locale's grouping. Integer.parseInt needs a plain integer in the field.
                        btu.setText(String.format("%,.0f", btuh));


                    }
                }
                // Not consuming the event lets the button handle it too, which is what triggers
                // the click listener above.
                return false;
            }


        });


        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Vibrator hv = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                hv.vibrate(250);

                // A fresh startTime makes each run count from zero.
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                btu.setText("");
            }

        });

        timerValue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Emptying the field on tap lets the user type seconds before pressing stop.
                if (timerValue.getText().length() > 0)

                    timerValue.setText("");
            }
        });


        stopButton = (Button) findViewById(R.id.button1);
        stopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The last branch below uses the "0+" pattern, so "0", "00" and the like count as
                // zero here, while the lgBtn release checks only "0".
                if (timerValue.getText().toString().isEmpty()) {

                    Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                    timerValue.requestFocus();

                } else if (!timerValue.getText().toString().matches("0+")) {

                    Vibrator hv = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                    hv.vibrate(500);

                    customHandler.removeCallbacks(updateTimerThread);

                    // Same formula as on releasing lgBtn, including the factor 2.
                    float btuh = (float) ((3600.0 / Integer.parseInt(timerValue.getText().toString())) * 1000 * 2 * 1.11);
                    btu.setText(String.format("%,.0f", btuh));
                } else {
                    // Zero-valued text just stops the count, so no division by zero happens and
                    // btu is not touched.
                    customHandler.removeCallbacks(updateTimerThread);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The count re-posts itself, so it would go on running after the screen is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    /**
     * Only called from onCreate, so a changed preference shows when this screen is next created.
     */
    private void loadPreference() {

        //We need to get access to the default shared preferences for the application.
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        //We will need to extract the values of the shared preferences xml file.
        boolean showLargeButton = appPrefs.getBoolean("twoCuLargeStartStopButton", false);

        //so now that we know what the shared preferences file contains lets perform the actions based on those preferences
        //begin by updating the GUI Elements from the setting that we retrieved
        if (showLargeButton){

            lgBtn.setVisibility(View.VISIBLE);
        } else {

            // With the key never set the default false applies and the button is hidden; INVISIBLE
            // keeps its space in the layout.
            lgBtn.setVisibility(View.INVISIBLE);
        }


    }

}
