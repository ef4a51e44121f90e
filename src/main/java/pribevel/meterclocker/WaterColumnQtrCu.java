/*
 * Times how long one or three revolutions take and turns that into a BTU-per-hour figure. The
 * start button or a press on the large button stamps startTime and posts updateTimerThread, which
 * re-posts itself to keep the seconds field current. The stop button or releasing the large button
 * removes it, parses the seconds field and the revolutions label, and writes the result to btu.
 * The seconds field can also be typed in or cleared by a tap, so the calculation uses whatever
 * number it holds. The spinner supplies the revolution count, and a saved preference decides
 * whether the large button shows.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class WaterColumnQtrCu extends AppCompatActivity {

    public TextView timerValue;
    public TextView btu;
    public Handler customHandler = new Handler();
    public Button startButton;
    public Button stopButton;
    public TextView revolutions;
    public Button lgBtn;

    String[] revolutionChoices = new String[] {"1 Rev Default", "3 Rev Higher Accuracy"};
    String[] revolutionCounts = new String[] {"1", "3"};


    /**
     * Uptime in milliseconds when timing last started; both start paths overwrite it, so each
     * start counts from zero.
     */
    public long startTime = 0L;

    long timeInMilliseconds = 0L;
    /**
     * Added to the elapsed time in updatedTime; nothing here changes it, so it adds nothing to the
     * count.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    Spinner spinnerDropDown;  // option greater accuracy

    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            // Wraps the display so 300 s shows 300, 301 s shows 0 and 302 s shows 1. During the
            // first second the field reads "0", which the stop paths treat as no reading.
            secs = secs % 301;
            timerValue.setText("" + secs);
            // A zero delay queues the update again at once, so the field refreshes on every pass
            // of the main thread's loop until removeCallbacks is called.
            customHandler.postDelayed(this, 0);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_column_qtr_cu);

        timerValue = (EditText) findViewById(R.id.editText);
        btu = (TextView) findViewById(R.id.textView6);
        lgBtn = (Button) findViewById(R.id.lgBtn);
        revolutions = (TextView) findViewById(R.id.textView7);

        // Must come after lgBtn is looked up, since it sets that button's visibility.
        loadPreference();

        spinnerDropDown = (Spinner) findViewById(R.id.spinner); //  option greater accuracy spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, revolutionChoices); // option greater accuracy spinner

        spinnerDropDown.setAdapter(adapter); // option greater accuracy spinner

        spinnerDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                      @Override
                                                      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                          // revolutionCounts must stay index-aligned with
                                                          // revolutionChoices and hold integers, since
                                                          // revolutions is parsed as the revolution count.
                                                          revolutions.setText(revolutionCounts[spinnerDropDown.getSelectedItemPosition()]);
                                                      }

                                                      @Override
                                                      public void onNothingSelected(AdapterView<?> parent) {
                                                      }
                                                  });

        lgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A release within the first second leaves "0" on screen, so ACTION_UP skips the
                // calculation. Because the touch listener returns false, this click still arrives
                // afterwards, and here the count is stopped and the field emptied.
                if (timerValue.getText().toString().equals("0")) {
                    Toast.makeText(WaterColumnQtrCu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                    customHandler.removeCallbacks(updateTimerThread);
                    timerValue.setText("");
                }

            }
        });
        // large button: start timing on press, stop and calculate on release
        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press does the same as the start button: vibrate, stamp the start time, begin
                // the count and clear the old result.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Vibrator vibratorService =(Vibrator)WaterColumnQtrCu.this.getSystemService(Context.VIBRATOR_SERVICE); //Code to make phone vibrate
                    vibratorService.vibrate(250);
                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    btu.setText("");

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //empty enter seconds value
                    if (timerValue.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                        timerValue.requestFocus();
                    } else {
                        // setting stop timer on the qtr page
                        if (!timerValue.getText().toString().equals("0")) {
                            Vibrator vibratorService =(Vibrator)WaterColumnQtrCu.this.getSystemService(Context.VIBRATOR_SERVICE); //Code to make phone vibrate
                            vibratorService.vibrate(500);
                            customHandler.removeCallbacks(updateTimerThread);
                            // The field may hold a typed value rather than a timed one, as long as
                            // it is not exactly "0".
                            int secs = Integer.parseInt(timerValue.getText().toString());
                            int rev = Integer.parseInt(revolutions.getText().toString());
                            // Example: 30 s over 1 rev gives 3600 / 30 = 120 revs per hour, and
                            // 120 * 500 / 2 = 30,000. 90 s over 3 revs gives 3600 / 30, the same
                            // 30,000.
                            float revsPerHour = (float) (3600.0 / ((double) secs / rev));
                            float btuh = revsPerHour * 500 / 2;
                            // The pattern rounds to whole units and adds grouping separators, e.g.
                            // 30000 becomes 30,000 in an English locale.
                            btu.setText(String.format("%,.0f", btuh));
                        }
                    }
                }
                // Returning false leaves the touch to the button's own handling, which is what
                // produces the click handled above on release.
                return false;
            }
        });

        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Vibrator vibratorService =(Vibrator)WaterColumnQtrCu.this.getSystemService(Context.VIBRATOR_SERVICE); //Code to make phone vibrate
                vibratorService.vibrate(250);
                // Restamping here restarts the count from zero even if one was already running.
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                // Clears the previous result so a stale figure is not shown beside a new count.
                btu.setText("");
            }
        });

        // clear the seconds field when tapped
        timerValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerValue.getText().length() > 0) {
                    // If the count is still running, the next update refills the field, so the
                    // timer must be stopped before seconds can be typed in.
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
                } else {
                    // setting stop timer on the qtr page
                    if (!timerValue.getText().toString().matches("0+")) {
                        Vibrator vibratorService =(Vibrator)WaterColumnQtrCu.this.getSystemService(Context.VIBRATOR_SERVICE); //Code to make phone vibrate
                        vibratorService.vibrate(500);
                        customHandler.removeCallbacks(updateTimerThread);
                        int secs = Integer.parseInt(timerValue.getText().toString());
                        int rev = Integer.parseInt(revolutions.getText().toString());
                        float revsPerHour = (float) (3600.0 / ((double) secs / rev));
                        float btuh = revsPerHour * 500 / 2;
                        // Same calculation as the large button's release; e.g. 45 s over 1 rev
                        // gives 80 revs per hour and 20,000.
                        btu.setText(String.format("%,.0f", btuh));
                    } else {
                        customHandler.removeCallbacks(updateTimerThread);
                    }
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
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so the large button stays hidden until the preference is turned on.
        boolean showLargeButton = sharedPref.getBoolean("qtrLargeStartStopButton",false);

        if(showLargeButton){
            lgBtn.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            lgBtn.setVisibility(View.INVISIBLE);
        }}
}
