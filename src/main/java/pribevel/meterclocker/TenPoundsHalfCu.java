/*
 * Measures the seconds between a start and a stop and converts them into a figure in the btu view
 * using a factor of 500 * 1.6517. Start, or a press on the large button, stamps startTime and
 * posts updateTimerThread, which runs again and again through customHandler and writes the elapsed
 * seconds into the seconds box. Stop, or a release of the large button, removes the runnable and
 * parses the box, so a typed count is accepted as well as a timed one. The
 * halfLargeStartStopButton preference decides whether the large button is visible.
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

public class TenPoundsHalfCu extends AppCompatActivity {

    public long startTime = 0;
    public TextView timerValue;
    public TextView btu;
    public Button startButton;
    public Button stopButton;
    public Handler customHandler = new Handler();
    public Button lgBtn;


    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // uptimeMillis does not advance while the device is in deep sleep, so such time is not
            // counted.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Only whole seconds are kept: 2500 ms gives 2.
            int secs = (int) (updatedTime / 1000);
            // This keeps the shown count within 0 to 300; 301 s elapsed shows 0.
            secs = secs % 301;
            timerValue.setText(String.format("" + secs));
            // Re-posting with no delay keeps the box current until removeCallbacks is called from
            // a stop path or onDestroy.
            customHandler.postDelayed(this, 0);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten_pounds_half_cu);

        // The view is cast to EditText because the box also takes typed seconds, which both stop
        // paths read back.
        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);
        lgBtn = (Button) findViewById(R.id.lgBtn);
        // This runs before the listeners are set; they are attached even when the button ends up
        // hidden.
        loadPreference();

        lgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerValue.getText().toString().equals("0")) {

                    Toast.makeText(TenPoundsHalfCu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    // Leaving the box empty means the next Stop tap shows the hint rather than
                    // reading a zero count.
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
                    } else if (timerValue.getText().toString().equals("0")) {
                    }
                    else {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                        customHandler.removeCallbacks(updateTimerThread);
                        // For a box reading 50: 3600.0 / 50 = 72, then 72 * 500 * 1.6517 =
                        // 59461.2, which formats as 59,461.
                        float actualBtu = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 500 * 1.6517);
                        btu.setText(String.format("%,.0f", actualBtu));
                    }
                }
                // Returning false lets the press also count as a click, so the click listener
                // above runs after release.
                return false;
            }
        });


        startButton = (Button) findViewById(R.id.startButton);
        // Start Button
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vb.vibrate(250);
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                // Clearing the result means no figure stands beside a count that is still running.
                btu.setText("");
            }
        });
        // clear the seconds box when it is tapped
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
            public void onClick(View view) {
                if (timerValue.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                    timerValue.requestFocus();
                } else if (timerValue.getText().toString().matches("0+")) {
                    // A box of only zeros stops the count silently, with no vibration or result.
                    customHandler.removeCallbacks(updateTimerThread);
                }
                else {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(500);

                    customHandler.removeCallbacks(updateTimerThread);

                    // This matches the release path's formula, so both stop routes agree.
                    float actualBtu = (float) (3600.0 / Integer.parseInt(timerValue.getText().toString()) * 500 * 1.6517);
                    btu.setText(String.format("%,.0f", actualBtu));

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
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean showLargeButton = prefs.getBoolean("halfLargeStartStopButton", false);
        if(showLargeButton == true){
            lgBtn.setVisibility(View.VISIBLE);
        }
        else{
            lgBtn.setVisibility(View.INVISIBLE);
        }
    }
}
