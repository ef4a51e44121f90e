/*
 * Times one or three revolutions of a meter dial and turns the seconds into an hourly figure using
 * a factor of 500. The spinner copies the chosen revolution count into revolutions. Start, or
 * pressing down on lgBtn, sets startTime and posts updateTimerThread, which re-posts itself and
 * writes whole elapsed seconds into timerValue. Stop, or releasing lgBtn, removes the runnable,
 * divides the seconds by the count and writes 500 times the revolutions per hour into btu. Tapping
 * the field clears it, so seconds can also be typed.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class WaterColumnHalfCu extends AppCompatActivity {


    /**
     * lgBtn is used by holding: down starts the count and up ends it.
     */
    public Button startButton, stopButton,lgBtn;
    public TextView timerValue,revolutions;
    public TextView btu;
    Spinner spinnerDropDown;
    /**
     * Spinner labels; the chosen position is also the index into revolutionCounts.
     */
    String revolutionChoices[] = {"1 Rev Default", "3 Rev Higher Accuracy"};
    /**
     * This array is parallel to revolutionChoices: entry i is the count for spinner item i. Keep
     * both the same length and order.
     */
    String revolutionCounts[] = {"1","3"};


    /**
     * Uptime in ms when the current count began. Both start paths set it, and every run of
     * updateTimerThread reads it.
     */
    public long startTime = 0L;
    /**
     * Created with the activity on the main thread, so each timer run and its UI writes happen
     * there.
     */
    public Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;           //Initializing timeInMilliSeconds
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_column_half_cu);



        timerValue = (EditText) findViewById(R.id.editText);    //Timer
        btu = (TextView) findViewById(R.id.textView6);         //BTU
        // revolutions holds the chosen count as text, and the calculation parses it back.
        revolutions=(TextView)findViewById(R.id.textView7);
        lgBtn = (Button) findViewById(R.id.lgBtn);
        // Must follow the lgBtn lookup, since it sets that button's visibility.
        loadPreference();
        spinnerDropDown = (Spinner) findViewById(R.id.spinner);



        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,   android.R.layout.simple_spinner_dropdown_item, revolutionChoices);

        //set the spinners adapter to the previously created one.
        spinnerDropDown.setAdapter(adapter);

        // Both stop paths read the count only from the revolutions text, never from the spinner,
        // so that text must parse as an int.
        spinnerDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the count for the chosen item into revolutions, which the calculation reads
                // on stop.
                revolutions.setText(revolutionCounts[spinnerDropDown.getSelectedItemPosition()]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lgBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // A release in the first second leaves the field at "0". The touch listener skips
                // that case, and this click, fired by the same release, asks the user to hold,
                // stops the count and clears the field.
                if(timerValue.getText().toString().equals("0"))
                {
                    Toast.makeText(WaterColumnHalfCu.this,"Press and hold!",Toast.LENGTH_LONG).show();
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
                        // Handled by the click listener, which runs next because onTouch returns
                        // false.
                        if (timerValue.getText().toString().equals("0")) {

                        } else {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(500);


                            // removeCallbacks drops every queued post of the runnable, so one stop
                            // ends the loop even after several starts.
                            customHandler.removeCallbacks(updateTimerThread);
                            //calculation formula to Btu/m-hr
                            int secs=Integer.parseInt(timerValue.getText().toString());
                            // rev is 1 or 3 whenever revolutions holds a spinner count. Either
                            // parse throws NumberFormatException on non-integer text.
                            int rev=Integer.parseInt(revolutions.getText().toString());
                            // Divides in double, so 100 s over 3 revolutions gives 33.3 s each.
                            double secsPerRev=(double)secs/rev;

                            // Example: 36 s over 3 revolutions gives 12 s each, then 3600 / 12 =
                            // 300 revolutions per hour and 500 * 300 = 150000, shown as "150,000".
                            // With 1 revolution, the same 36 s gives "50,000".
                            float revsPerHour = (float) (3600.0 / secsPerRev);
                            float btuh = (500 * revsPerHour);
                            btu.setText(String.format("%,.0f", btuh));

                        }
                    }
                }
                // Returning false lets the button process the event too, so its click listener
                // still fires on release.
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


        // Tapping a filled field clears it, so a time can be typed for the stop button to use.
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
                    // Text of zeros only, such as "0" or "00", just stops the count and writes no
                    // result.
                    if (timerValue.getText().toString().matches("0+")) {
                        customHandler.removeCallbacks(updateTimerThread);
                    } else {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(500);

                        customHandler.removeCallbacks(updateTimerThread);


                        int secs=Integer.parseInt(timerValue.getText().toString());
                        int rev=Integer.parseInt(revolutions.getText().toString());
                        // Same division and formula as the touch path. Keep the two in
                        // step.
                        double secsPerRev=(double)secs/rev;
                        float revsPerHour = (float) (3600.0 / secsPerRev);
                        float btuh = (500 * revsPerHour);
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
            // Wraps the shown count to 0..300, so 310 s elapsed shows 9. A wrap back to "0" leaves
            // stop with no result.
            secs = secs % 301;


            timerValue.setText(String.format("" + secs));
            // A zero delay re-queues the runnable at once, so it repeats on the main thread until
            // removeCallbacks removes it.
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
        // Each screen uses its own key. An absent key reads false, which hides the button.
        showLargeButton=settings.getBoolean("halfLargeStartStopButton", false);
        if(showLargeButton==true){
            lgBtn.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE hides the button but keeps its space in the layout.
            lgBtn.setVisibility(View.INVISIBLE);
        }
    }

}
