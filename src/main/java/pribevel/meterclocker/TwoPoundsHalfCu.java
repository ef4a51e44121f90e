/*
 * Times a meter dial by hand and turns the seconds into a per-hour figure shown in the btu field.
 * A Handler keeps re-posting one Runnable, which writes the whole seconds since startTime into the
 * editable timer field. The start button or a press on the large button starts the count. The stop
 * button or lifting off the large button stops it, reads the field back and divides by the
 * revolution count picked in the spinner. The timer field is the state they share: it can also be
 * typed into, so the stop paths check it for empty or zero before parsing it.
 */
package pribevel.meterclocker;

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

public class TwoPoundsHalfCu extends AppCompatActivity {

    public Button lgBtn;
    Spinner spinnerDropDown;
    /**
     * Labels shown in the spinner; a Spinner selects position 0 at first, so one revolution is the
     * starting count.
     */
    String[] revolutionChoices = {"1 Rev Default", "3 Rev Higher Accuracy"};
    /**
     * Indexed by the spinner position, so it must keep the same length and order as
     * revolutionChoices.
     */
    String[] revolutionCounts = {"1", "3"};
    public TextView revolutions;
    public TextView btu;
    public TextView timerValue;
    public Button startButton;
    public Button stopButton;
    public long startTime = 0L;
    /**
     * Built on the thread that creates the activity, which is the main thread, so the timer
     * Runnable runs there and may update views directly.
     */
    public Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    /**
     * Added to every reading, but this class assigns it nowhere else, so the shown seconds are
     * just the time since startTime.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    private Runnable updateTimerThread = new Runnable() {
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            // Wraps the count into the range 0 to 300: 300 s shows 300, 301 s shows 0 and 305 s
            // shows 4.
            secs = secs % 301;
            timerValue.setText(String.format("" + secs));
            // A zero delay re-queues the Runnable at once, so it refreshes on every pass of the
            // main loop until removeCallbacks drops it.
            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_pounds_half_cu);

        // The same editable field shows the running count and takes seconds typed in by hand; the
        // stop paths parse whatever it holds.
        timerValue = (EditText) findViewById(R.id.editText);

        btu = (TextView) findViewById(R.id.textView6);

        revolutions = (TextView) findViewById(R.id.textView7);
        lgBtn =  (Button) findViewById(R.id.lgBtn);
        // Must come after the lgBtn lookup, since it only sets that button's visibility.
        loadPreference();


        spinnerDropDown = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item, revolutionChoices);
        spinnerDropDown.setAdapter(adapter);

        spinnerDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stores "1" or "3", which the stop paths parse as the revolution divisor.
                revolutions.setText(revolutionCounts[spinnerDropDown.getSelectedItemPosition()]);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Runs after the touch listener's lift-off branch. A hold shorter than one second leaves
        // "0", which the lift-off branch skips, so here the count is stopped, the field is cleared
        // and a hint to hold longer is shown.
        lgBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //if user click without holding
                            if (timerValue.getText().toString().equals("0")) {

                                Toast.makeText(TwoPoundsHalfCu.this, "Press and hold!", Toast.LENGTH_LONG).show();
                                customHandler.removeCallbacks(updateTimerThread);
                                timerValue.setText("");

                            }
                        }
                    }

                        );

        // Press-and-hold mode: pressing starts the count like the start button, and lifting off
        // works like the stop button.
        findViewById(R.id.lgBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    //vibrator on
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(250);
                    // Resetting startTime restarts the shown count from zero.
                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    btu.setText("");

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // An empty field means nothing was timed or typed, so focus moves there for
                    // manual entry instead of computing a result.
                    if (timerValue.getText().toString().isEmpty()){
                        Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                        timerValue.requestFocus();

                    }else if (!timerValue.getText().toString().equals("0")) {
                        //vibrator on
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
                        // Stopping first freezes the field, so the parsed seconds match what is
                        // shown.
                        customHandler.removeCallbacks(updateTimerThread);
                        int secs = Integer.parseInt(timerValue.getText().toString());
                        int rev = Integer.parseInt(revolutions.getText().toString());
                        // Seconds per revolution become revolutions per hour, which fixed factors
                        // then scale. For example, 36 s at 1 rev gives 3600/36 = 100, ×500 =
                        // 50000, ×1.11 = 55500; 108 s at 3 revs gives the same.
                        float btuh = (float) (3600.0 / ((double) secs / rev) * 500.0 * 1.11);
                        // Rounds to whole units and adds grouping separators for the default
                        // locale, so 55500 shows as "55,500" in English locales.
                        btu.setText(String.format("%,.0f", btuh));
                    }
                }
                // Not consuming the event lets the view run its own handling, which fires the
                // click listener on lift-off.
                return false;

            }
        });

        //code for start button
        startButton = (Button) findViewById(R.id.startButton);
        // Takes the same start steps as a press on the large button.
        startButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            //vibrator on
                            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(250);
                            startTime = SystemClock.uptimeMillis();
                            customHandler.postDelayed(updateTimerThread, 0);
                            btu.setText("");

                    }

                }
        );

        // Tapping the field empties it, so seconds can be typed in fresh.
        timerValue.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (timerValue.getText().length() > 0) {
                            timerValue.setText("");
                        }
                    }
                });




        //code for stop button
        stopButton = (Button) findViewById(R.id.button1);
        stopButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (timerValue.getText().toString().isEmpty()){
                            Toast.makeText(getApplicationContext(), "Press Start or Enter Seconds", Toast.LENGTH_LONG).show();
                            timerValue.requestFocus();

                        }else if (!timerValue.getText().toString().matches("0+")) {
                            //vibrator on
                            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
                            // Reached only when the field holds something other than a run of
                            // zeros, such as "36".
                            customHandler.removeCallbacks(updateTimerThread);
                            int secs = Integer.parseInt(timerValue.getText().toString());
                            int rev = Integer.parseInt(revolutions.getText().toString());
                            float btuh = (float) (3600.0 / ((double) secs / rev) * 500.0 * 1.11);
                            btu.setText(String.format("%,.0f", btuh));

                        }else {
                            // A field of only zeros, such as "0" or "00", just stops the count and
                            // leaves no result.
                            customHandler.removeCallbacks(updateTimerThread);
                        }
                    }

                }
        );

    }
    @Override
    protected void onDestroy() {
        // The count re-posts itself, so it would go on running after the screen is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    /**
     * Reads this screen's own key, so its large-button setting is kept apart from the other timing
     * screens' keys.
     */
    private void loadPreference() {
        //Preference for showing the large start/stop button, off by default.
        boolean showLargeButton = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("halfLargeStartStopButton", false);

        if (showLargeButton) {
            lgBtn.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE hides the button but keeps its space in the layout.
            lgBtn.setVisibility(View.INVISIBLE);

        }
    }

}
