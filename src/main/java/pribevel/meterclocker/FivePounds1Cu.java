/*
 * Stopwatch screen that counts whole seconds into an editable field and turns the count into a
 * figure shown in btu. Pressing startButton, or pressing down on the large button, stamps
 * startTime and posts updateTimerThread, which re-posts itself to keep the field current. The calc
 * button, or lifting off the large button, removes that runnable and computes 3600 / seconds ×
 * 1000 × 1.31. The seconds field also takes typed input, so a value can be calculated without
 * running the timer. A stored preference, read once in onCreate, decides whether the large button
 * is shown.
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

public class FivePounds1Cu extends AppCompatActivity {

    public Button startButton;
    public Button stopButton;
    public Button lgBtn;
    public long startTime = 0L;

    /**
     * Created with the activity on the main thread, so the posted runnable runs there and may
     * write to the views directly.
     */
    public Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    /**
     * Stays 0 throughout this class, so updatedTime equals the time since startTime and every
     * start counts again from zero.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // uptimeMillis is unaffected by changes to the wall clock, so adjusting the device
            // time does not disturb the count.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            // Keeps the shown count within 0..300. For example, 301,500 ms gives 301 secs, which
            // wraps to 0, so a run past 300 seconds starts over at 0.
            secs = secs % 301;
            timerValue.setText(String.format("" + secs));
            // A zero delay re-queues the runnable at once, so the field refreshes on each loop
            // pass until removeCallbacks. Pressing start again while it runs queues a second copy,
            // and a single removeCallbacks clears all of them.
            customHandler.postDelayed(this, 0);
        }
    };

    public TextView timerValue;
    public TextView btu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_pounds1_cu);


        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);
        lgBtn = (Button) findViewById(R.id.lgBtn);

        // Must run after lgBtn is looked up, because it sets that button's visibility.
        loadPreference();

        //Handling start/stop button. Controlled by Preferences
        lgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs on a quick tap. The touch listener returns false, so this click
                // follows ACTION_UP, and a count still at "0" (under one second) skipped the
                // calculation there. Here the loop is stopped and the field cleared.
                if (timerValue.getText().toString().equals("0")) {
                    Toast.makeText(FivePounds1Cu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    timerValue.setText("");
                }
            }
        });

        // Press-and-hold timing: ACTION_DOWN starts the count as startButton does, and ACTION_UP
        // stops and calculates as the calc button does. Unlike the calc button, ACTION_UP skips
        // only the exact text "0", not any run of zeros.
        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                        float calculateBTU = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 1000.0 * 1.31);
                        btu.setText(String.format("%,.0f", calculateBTU));
                    }
                }

                // Returning false leaves the event unconsumed, so the button's own handling and
                // its click listener still run.
                return false;
            }
        });

        //Handling main start button
        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vb.vibrate(250);
                // Resetting startTime on each press restarts the count from 0 rather than resuming
                // it.
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                btu.setText("");
                
            }
        });

        timerValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a field that holds text empties it so a new number can be typed. If the
                // loop is running, it keeps writing over the field.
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

                // Empty text means the timer never ran and nothing was typed, so focus moves to
                // the field for entry.
                if (timerValue.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds",
                            Toast.LENGTH_LONG).show();
                    timerValue.requestFocus();
                }
                else if (!timerValue.getText().toString().matches("0+")) {
                    Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vb.vibrate(500);

                    customHandler.removeCallbacks(updateTimerThread);
                    // 3600.0 is a double, so the int seconds divide without truncation. For 36 s:
                    // 3600 / 36 = 100, × 1000 = 100,000, × 1.31 = 131,000, shown as "131,000" by
                    // the grouped, no-decimal format. Fewer seconds give a larger figure.
                    float calculateBTU = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 1000.0 * 1.31);
                    btu.setText(String.format("%,.0f", calculateBTU));
                }
                else {
                    // All-zero text such as "0" or "00" parses to 0, which the division cannot
                    // use, so the count is only stopped.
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
        // The key belongs to this screen alone, and the default of false keeps the large button
        // hidden until the preference is set.
        boolean showLargeButton = sharedPreferences.getBoolean("oneCuLargeStartStopButton", false);
        if (showLargeButton) {
            lgBtn.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the other views
            // do not shift.
            lgBtn.setVisibility(View.INVISIBLE);
        }
    }

}
