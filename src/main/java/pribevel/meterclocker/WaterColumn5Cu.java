/*
 * Times a meter dial and turns the seconds into an hourly figure using a factor of 5. Pressing
 * start, or pressing down on lgBtn, sets startTime and posts updateTimerThread, which re-posts
 * itself and writes whole elapsed seconds into timerValue. Pressing stop, or releasing lgBtn,
 * removes the runnable and writes 5000 divided by seconds-per-revolution times 3600 into btu.
 * Tapping the field clears it, so seconds can also be typed.
 */
package pribevel.meterclocker;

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

public class WaterColumn5Cu extends AppCompatActivity {

    /**
     * lgBtn times by holding: down starts the count, up ends it.
     */
    public Button startButton, stopButton,lgBtn;
    public TextView timerValue;
    public TextView btu;
    /**
     * Uptime in ms at the start of the current count. Both start paths write it, and each run of
     * updateTimerThread reads it.
     */
    public long startTime = 0L;
    /**
     * Built on the main thread along with the activity, so the timer runs and their UI writes all
     * happen there.
     */
    public Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_column5_cu);

        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);
        lgBtn = (Button) findViewById(R.id.lgBtn);
        // Needs lgBtn already found, since it sets that button's visibility.
        loadPreference();
        lgBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // A release inside the first second leaves "0" in the field. The touch listener
                // ignores that case, and this click, fired by the same release, prompts the user
                // to hold, stops the count and clears the field.
                if(timerValue.getText().toString().equals("0"))
                {
                    Toast.makeText(WaterColumn5Cu.this,"Press and hold!",Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    timerValue.setText("");

                }

            }
        });
        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(250);

                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    btu.setText("");

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (timerValue.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                        timerValue.requestFocus();
                    } else {
                        // Handled by the click listener, which follows because onTouch returns
                        // false.
                        if (timerValue.getText().toString().equals("0")) {

                        } else {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(500);


                            // removeCallbacks removes every queued post of the runnable, so one
                            // stop ends the loop even after repeated starts.
                            customHandler.removeCallbacks(updateTimerThread);
                            //calculation formula to Btu/m-hr
                            float revsPerHour = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()));
                            // Example: 36 s gives 100 revolutions per hour, and 1000 * 100 * 5 =
                            // 500000, shown as "500,000". Non-integer text makes parseInt throw
                            // NumberFormatException.
                            float btuh = (1000 * revsPerHour) * 5;
                            btu.setText(String.format("%,.0f", btuh));

                        }
                    }
                }
                // Returning false keeps the button's own handling, so the click listener still
                // fires on release.
                return false;
            }
        });

        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(250);

                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                btu.setText("");

            }
        });


        // Clearing a filled field on tap lets the user type a time for the stop button.
        timerValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerValue.getText().length() > 0) {

                    timerValue.setText("");

                }
            }
        });
        stopButton = (Button) findViewById(R.id.button1);
        stopButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (timerValue.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                    timerValue.requestFocus();
                } else {
                    // All-zero text such as "0" or "00" just stops the count with no result.
                    if (timerValue.getText().toString().matches("0+")) {
                        customHandler.removeCallbacks(updateTimerThread);
                    } else {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(500);

                        customHandler.removeCallbacks(updateTimerThread);



                        float revsPerHour = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()));
                        float btuh = (1000 * revsPerHour) * 5;
                        // Same formula as the lgBtn release path; keep them matching.
                        btu.setText(String.format("%,.0f", btuh));

                    }
                }
            }

        });
    }
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            // Keeps the shown count in 0..300, so 302 s shows 1. Landing on "0" after a wrap means
            // stop writes no result.
            secs = secs % 301;


            timerValue.setText(String.format("" + secs));
            // With zero delay the runnable re-queues immediately and runs on the main thread until
            // removeCallbacks clears it.
            customHandler.postDelayed(this, 0);
        }

    };
    @Override
    protected void onDestroy() {
        // The count re-posts itself, so it would go on running after the screen is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    private void loadPreference() {
        boolean showLargeButton=false;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is specific to this screen. When it is absent it reads false, and the button is
        // hidden.
        showLargeButton=settings.getBoolean("fiveCuLargeStartStopButton", false);
        if(showLargeButton==true){
            lgBtn.setVisibility(View.VISIBLE);
        }
        else{
            lgBtn.setVisibility(View.INVISIBLE);
        }
    }
}
