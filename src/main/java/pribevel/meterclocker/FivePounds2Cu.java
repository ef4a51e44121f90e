/*
 * Stopwatch screen that differs from FivePounds1Cu only in its layout, its preference key and an
 * extra factor of 2.0 in the result. Pressing startButton, or pressing down on the large button,
 * sets startTime and posts updateTimerThread, which keeps re-posting itself to refresh the seconds
 * field. The calc button, or releasing the large button, removes the runnable and computes 3600 /
 * seconds × 1000 × 2.0 × 1.31 into btu. The seconds can also be typed by hand, and the large
 * button's visibility comes from a stored preference read in onCreate.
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

public class FivePounds2Cu extends AppCompatActivity {

    public Button startButton;
    public Button stopButton;
    public Button lgBtn;

    public long startTime = 0L;

    /**
     * Created on the main thread with the activity, so every post from it runs on the UI thread
     * and can set view text.
     */
    public Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    /**
     * Never changed here, so updatedTime is just the time elapsed since the last start.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // The count comes from uptime rather than from counting ticks, so it stays correct
            // however often or seldom the runnable actually runs.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);

            //Wraps the counter back to zero after 300 seconds
            secs = secs % 301;

            timerValue.setText(String.format("" + secs));

            // Re-posting with zero delay keeps the runnable cycling until removeCallbacks. Because
            // removeCallbacks drops every queued copy, one call stops the count even if start was
            // pressed twice.
            customHandler.postDelayed(this, 0);
        }

    };

    public TextView timerValue;
    public TextView btu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_pounds2_cu);

        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);
        lgBtn = (Button) findViewById(R.id.lgBtn);

        // Called once, after lgBtn is assigned, so a preference changed later only shows up when
        // this screen is next created.
        loadPreference();

        //Handling start/stop button. Controlled by Preferences
        lgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on the large button shorter than one second leaves "0" in the field, and
                // ACTION_UP ignores that. This click then arrives because the touch listener did
                // not consume the event; it stops the loop and blanks the field.
                if (timerValue.getText().toString().equals("0")) {
                    Toast.makeText(FivePounds2Cu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    timerValue.setText("");
                }
            }
        });

        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both this branch and startButton reset startTime, so each press begins counting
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
                        float calculateBTU = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 1000.0 * 2.0 * 1.31);
                        btu.setText(String.format("%,.0f", calculateBTU));
                    }
                }

                // False lets the view go on to deliver the click to the listener above.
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
                // Clearing only when text exists avoids a needless reset of an already empty
                // field.
                if (timerValue.getText().length() > 0) {
                    timerValue.setText("");
                }
            }
        });

        //Handling calc button
        stopButton = (Button) findViewById(R.id.button1);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty means neither a timed nor a typed value exists, so the user is prompted
                // and the field is focused.
                if (timerValue.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds",
                            Toast.LENGTH_LONG).show();
                    timerValue.requestFocus();
                }
                else if (!timerValue.getText().toString().matches("0+")) {
                    Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vb.vibrate(500);

                    customHandler.removeCallbacks(updateTimerThread);
                    // The double 3600.0 makes this floating-point division. For 36 s: 3600 / 36 =
                    // 100, × 1000 = 100,000, × 2.0 = 200,000, × 1.31 = 262,000, shown as
                    // "262,000".
                    float calculateBTU = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 1000.0 * 2.0 * 1.31);
                    btu.setText(String.format("%,.0f", calculateBTU));
                }
                else {
                    // For zero seconds no figure is produced, and the count is just halted.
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
        // The key differs from the other timer screens, so each screen's large button is switched
        // on or off separately. It defaults to hidden.
        boolean showLargeButton = sharedPreferences.getBoolean("twoCuLargeStartStopButton", false);
        if (showLargeButton) {
            lgBtn.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the button's space, so the rest of the layout does not move when it
            // is hidden.
            lgBtn.setVisibility(View.INVISIBLE);
        }
    }

}
