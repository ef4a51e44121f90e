/*
 * Runs a seconds counter on the main thread and turns the counted or typed number of seconds into
 * a rate shown in the btu view. The start button, or pressing the large button, records startTime
 * and posts updateTimerThread. That runnable rewrites timerValue with the elapsed whole seconds
 * and re-posts itself. The stop button, or releasing the large button, removes the callback and
 * computes 3600 / seconds × 500 × 1.31. The large button shows only when the
 * "halfLargeStartStopButton" preference is true, and onDestroy removes any pending callback.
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

public class FivePoundsHalfCu extends AppCompatActivity {

    /**
     * Holds the seconds that the counter writes and the user can type; its text is the only input
     * to the rate, so a typed value is used the same way as a counted one.
     */
    public TextView timerValue;
    public Button startButton;
    public Button stopButton;
    public Button lgBtn;
    public TextView btu;
    /**
     * Uptime in milliseconds when counting last began; uptimeMillis is not changed by wall-clock
     * adjustments, so resetting the clock does not disturb the count.
     */
    public  long startTime = 0L;
    /**
     * Created while the activity is built on the main thread, so posted runnables run on that
     * thread and may update the views directly.
     */
    public Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_pounds_half_cu);
        // The layout view is an EditText, so the user can type seconds as well as watch the count.
        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);
        lgBtn = (Button) findViewById(R.id.lgBtn);
        // Must come after lgBtn is looked up, because it sets that button's visibility.
        loadPreference();

        // After a brief tap the count has not yet reached 1, so "0" is still showing; this stops
        // the count, clears the field and tells the user to hold. It runs after the touch
        // listener's release branch, which leaves "0" alone.
        lgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerValue.getText().toString().equals("0")) {
                    Toast.makeText(FivePoundsHalfCu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    timerValue.setText("");

                }
            }
        });

        // Press-and-hold control: pressing starts the count and releasing stops it and shows the
        // rate, so the time held is what gets measured.
        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Does the same steps as the start button: a short vibration, a fresh startTime,
                // posting the counter and clearing the old rate.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(250);
                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    btu.setText("");
                }
                else
                if(event.getAction() == MotionEvent.ACTION_UP) {

                    // Released with an empty field, so it asks for input and focuses the field
                    // instead of parsing.
                    if (timerValue.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                        timerValue.requestFocus();
                    } else if(timerValue.getText().toString().equals("0")) {
                        //do nothing
                    } else {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                        customHandler.removeCallbacks(updateTimerThread);
                        // For 30 seconds: 3600.0 / 30 = 120, then × 500 = 60000, then × 1.31 =
                        // 78600. The double literal makes the division floating point.
                        float calculation = (float) ((3600.0 / (Integer
                                .parseInt(timerValue.getText().toString()))
                                * 500.0 * 1.31));
                        // Rounds to a whole number with grouping separators, so 78600 shows as
                        // "78,600" in an English locale.
                        btu.setText(String.format("%,.0f", calculation));
                    }
                }
                // Not consuming the event lets the view's own handling continue, so the click
                // listener above still fires after release.
                return false; // return is important...
            }
        });

        startButton = (Button) findViewById(R.id.startButton);
        // Each press restarts the count from zero because startTime is reset.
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

        // Tapping the field empties it so that a new number of seconds can be typed.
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

            public void onClick(View v) {
                // When "0" is showing, the count stops and no rate is worked out.
                if (timerValue.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                    timerValue.requestFocus();
                } else if(timerValue.getText().toString().matches("0+")) {
                    // The all-zero match also catches input such as "00", so the rate is never
                    // worked out from zero seconds.
                    customHandler.removeCallbacks(updateTimerThread);
                } else {
                    Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vb.vibrate(500);
                    customHandler.removeCallbacks(updateTimerThread);
                    // Uses the same formula as the release branch; 60 seconds gives 3600 / 60 ×
                    // 500 × 1.31 = 39300.
                    float calculation = (float) ((3600.0 / (Integer
                            .parseInt(timerValue.getText().toString())) * 500.0 * 1.31));
                    btu.setText(String.format("%,.0f", calculation));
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
     * Read each time the screen is created, so a changed setting takes effect the next time this
     * activity opens.
     */
    private void loadPreference()
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        boolean showLargeButton = sharedPref.getBoolean("halfLargeStartStopButton", false);

        if(showLargeButton == true) {
            lgBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so the other views do not shift when the
            // setting changes.
            lgBtn.setVisibility(View.INVISIBLE);
        }


    }

    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            // Elapsed time is recomputed from startTime on every run rather than accumulated, so
            // gaps between runs cause no drift.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            // The count wraps after 300, so 301 seconds shows 0 and 305 seconds shows 4.
            secs = (secs % 301);
            timerValue.setText(String.format("" + secs));
            // With no delay the next run is queued at once, so the field refreshes as often as the
            // message queue allows until removeCallbacks is called.
            customHandler.postDelayed(this, 0);
        }
    };

}
