/*
 * Menu screen whose five buttons each open one timing screen, and whose action-bar settings item
 * opens the preferences screen. Each click builds an explicit Intent for its target and starts it
 * without finishing this activity, so Back returns here.
 */
package pribevel.meterclocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class WaterColumn extends AppCompatActivity {



    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_column);

        // The pairing of layout id to target screen exists only in these listeners, so moving a
        // button in the layout means changing its Intent here.
        Button qtrbtn = (Button) findViewById(R.id.button5);
        qtrbtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(WaterColumn.this, WaterColumnQtrCu.class);
                startActivity(i);
            }
        });

        Button halfbtn = (Button) findViewById(R.id.button);
        halfbtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(WaterColumn.this, WaterColumnHalfCu.class);
                startActivity(i);
            }
        });

        Button onebtn = (Button) findViewById(R.id.button2);
        onebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(WaterColumn.this, WaterColumn1Cu.class);
                startActivity(i);
            }
        });

        Button twobtn = (Button) findViewById(R.id.button3);
        twobtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(WaterColumn.this, WaterColumn2Cu.class);
                startActivity(i);
            }
        });

        Button fivebtn = (Button) findViewById(R.id.button4);
        fivebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(WaterColumn.this, WaterColumn5Cu.class);
                startActivity(i);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle settings button
        boolean menuItemHandled;
        // Only the settings item is handled here; the flag tells the framework the selection was
        // consumed.
        if (item.getItemId() == R.id.action_settings){
            Intent i = new Intent(this, AppPreferencesActivity.class);
            startActivity(i);
            menuItemHandled = true;
        }else{
            // Any other item goes to the superclass, whose result reports whether it was handled.
            menuItemHandled = super.onOptionsItemSelected(item);
        }
       return menuItemHandled;
    }




}
