/*
 * Acts as a menu screen that sends the user to one of five other screens, each started by an
 * explicit Intent from its own button listener, and opens AppPreferencesActivity from the options
 * menu's settings item. No state is kept here: every listener only builds an Intent and calls
 * startActivity, so pressing Back returns to this screen.
 */
package pribevel.meterclocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class TwoPounds extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because every findViewById below looks its id up in this
        // layout.
        setContentView(R.layout.activity_two_pounds);


        // switch button to page
        final Button halfbtn = (Button) findViewById(R.id.button);
        // Targets by id: button opens TwoPoundsHalfCu, button2 TwoPounds1Cu, button3 TwoPounds2Cu,
        // button4 TwoPounds5Cu, button5 TwoPoundsQtrCu.
        halfbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // TwoPounds.this is needed because a plain this inside the anonymous listener is
                // the OnClickListener, not a Context.
                Intent i = new Intent(TwoPounds.this, TwoPoundsHalfCu.class);
                startActivity(i);


            }
        });

        //additional buttons
        final Button onebtn = (Button) findViewById(R.id.button2);
        onebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The remaining four listeners follow the same pattern; only the target class
                // differs.
                Intent i = new Intent(TwoPounds.this, TwoPounds1Cu.class);
                startActivity(i);


            }
        });
        final Button twobtn = (Button) findViewById(R.id.button3);
        twobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(TwoPounds.this, TwoPounds2Cu.class);
                startActivity(i);


            }
        });
        final Button fivebtn = (Button) findViewById(R.id.button4);
        fivebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(TwoPounds.this, TwoPounds5Cu.class);
                startActivity(i);


            }
        });
        final Button qtrbtn = (Button) findViewById(R.id.button5);
        qtrbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TwoPounds.this, TwoPoundsQtrCu.class);
                startActivity(i);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items come from menu_main, and returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts false so the result reflects whichever branch below actually handles the item.
        boolean handled = false;


        //Check if the settings menu item is clicked
        if(item.getItemId() == R.id.action_settings){
            //This is going to trigger an intent that will launch the activity that loads the app preferences
            Intent i = new Intent(this, AppPreferencesActivity.class);
            startActivity(i);
            handled = true;
        }else{
            // Any other item goes to the superclass, so its default handling still runs and its
            // result is returned.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
