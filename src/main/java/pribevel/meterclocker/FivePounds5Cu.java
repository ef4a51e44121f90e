/*
 * Stopwatch screen like FivePounds1Cu, but its result carries an extra factor of 5.0, and it uses
 * its own layout and preference key. updateTimerThread re-posts itself on customHandler to show
 * whole seconds since startTime in the editable field. Start, or pressing down on the large
 * button, begins the count; calc, or releasing the large button, removes the runnable and writes
 * 3600 / seconds × 1000 × 5.0 × 1.31 into btu. Typed seconds are accepted as well. A preference
 * read in onCreate shows or hides the large button.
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

public class FivePounds5Cu extends AppCompatActivity {

    public Button startButton;
    public Button stopButton;
    public Button lgBtn;
    public long startTime = 0L;

    /**
     * Its handler is created with the activity on the main thread, so the runnable updates views
     * without switching threads.
     */
    public Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    /**
     * Because timeSwapBuff stays 0 here, updatedTime equals the time since startTime.
     */
    long updatedTime = 0L;
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            // Limits the display to 0..300. At 450,000 ms, secs is 450, and 450 % 301 = 149 is
            // shown.
            secs = secs % 301;
            timerValue.setText(String.format("" + secs));
            // With zero delay the runnable runs again on the next pass of the main loop, and only
            // removeCallbacks ends the cycle.
            customHandler.postDelayed(this, 0);
        }
    };

    public TextView timerValue;
    public TextView btu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_pounds5_cu);

        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);
        lgBtn = (Button) findViewById(R.id.lgBtn);

        // Needs lgBtn already found; the preference is read only here.
        loadPreference();

        //Large start/stop button, shown if enabled in preferences
        lgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A hold of under one second leaves "0", which ACTION_UP does not calculate.
                // Because the touch event is not consumed, this click then stops the loop and
                // clears the field.
                if (timerValue.getText().toString().equals("0")) {
                    Toast.makeText(FivePounds5Cu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    timerValue.setText("");
                }
            }
        });

        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold: going down starts the count just as startButton does, restarting
                // from 0.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vb.vibrate(250);
                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    btu.setText("");
                    
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (timerValue.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds",
                                Toast.LENGTH_LONG).show();
                        timerValue.requestFocus();
                    }
                    else if (!timerValue.getText().toString().equals("0")) {
                        //All the calculations are done here
                        Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vb.vibrate(500);

                        customHandler.removeCallbacks(updateTimerThread);
                        float calculateBTU = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 1000.0 * 5.0 * 1.31);
                        btu.setText(String.format("%,.0f", calculateBTU));
                    }
                }

                // Not consuming the event is what lets the click listener above receive the tap.
                return false;
            }
        });

        //Handling start button
        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vb.vibrate(250);
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                btu.setText("");
                
            }
        });

        //Removes previous seconds if seconds (ui) is touched
        timerValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is left alone, and a running loop will keep refilling the field
                // anyway.
                if (timerValue.getText().length() > 0) {
                    timerValue.setText("");
                }
            }
        });

        //Handling BTU calculations
        stopButton = (Button) findViewById(R.id.button1);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no text there is nothing to calculate from, so the user is prompted and the
                // field is focused.
                if (timerValue.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds",
                            Toast.LENGTH_LONG).show();
                    timerValue.requestFocus();
                }
                else if (!timerValue.getText().toString().matches("0+")) {
                    Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vb.vibrate(500);

                    customHandler.removeCallbacks(updateTimerThread);
                    // For 60 s: 3600 / 60 = 60, × 1000 = 60,000, × 5.0 = 300,000, × 1.31 =
                    // 393,000, shown as "393,000". Since 3600.0 is a double, the int seconds are
                    // not truncated in the division.
                    float calculateBTU = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 1000.0 * 5.0 * 1.31);
                    btu.setText(String.format("%,.0f", calculateBTU));
                }
                else {
                    // Zero seconds give no usable quotient, so the count is just stopped.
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

    private void loadPreference() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each timer screen has its own key, so this screen's large button is set separately, and
        // it is hidden by default.
        boolean showLargeButton = sharedPreferences.getBoolean("fiveCuLargeStartStopButton", false);
        if (showLargeButton) {
            lgBtn.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the button's space so the other views stay where they are.
            lgBtn.setVisibility(View.INVISIBLE);
        }
    }

}
