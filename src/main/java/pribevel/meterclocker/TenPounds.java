/*
 * Menu screen in which each of five buttons starts its own activity, and the action bar's settings
 * item opens AppPreferencesActivity.
 */
package pribevel.meterclocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class TenPounds extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten_pounds);

        // Each button only starts its activity without finishing this one, so Back returns to this
        // menu.
        Button halfbtn = (Button) findViewById(R.id.button);
        halfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names the target class directly, so no extras are passed along.
                Intent i = new Intent(TenPounds.this, TenPoundsHalfCu.class);
                startActivity(i);
            }
        });

        Button onebtn = (Button) findViewById(R.id.button2);
        onebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TenPounds.this, TenPounds1Cu.class);
                startActivity(i);
            }
        });

        Button twobtn = (Button) findViewById(R.id.button3);
        twobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TenPounds.this, TenPounds2Cu.class);
                startActivity(i);
            }
        });
        Button fivebtn = (Button) findViewById(R.id.button4);
        fivebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TenPounds.this, TenPounds5Cu.class);
                startActivity(i);
            }
        });

        Button qtrbtn = (Button) findViewById(R.id.button5);
        qtrbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TenPounds.this, TenPoundsQtrCu.class);
                startActivity(i);
            }
        });
    }


    /**
     * Returning true makes the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Returns true once the settings item is handled; any other item goes to the superclass, and
     * its result is passed back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Opens the preferences screen on top of this menu.
            Intent options = new Intent( this, AppPreferencesActivity.class );
            this.startActivity(options);
            isHandled =  true;
        } else {
            // Lets the default handling decide whether items not handled here are consumed.
            isHandled = super.onOptionsItemSelected(item);
        }


        return isHandled;
    }



}
