/*
 * Menu screen whose five buttons each open one timer screen by starting that activity with an
 * explicit intent, so each press adds a new screen on top of this one. It keeps no state of its
 * own. The options menu adds a settings entry that opens AppPreferencesActivity and passes every
 * other item to the superclass.
 */
package pribevel.meterclocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class FivePounds extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come before setContentView, and the layout must be set before
        // findViewById can find the buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_pounds);

        // The layout ids are not in size order: button opens FivePoundsHalfCu, button2
        // FivePounds1Cu, button3 FivePounds2Cu, button4 FivePounds5Cu and button5 FivePoundsQtrCu.
        Button halfbtn = (Button) findViewById(R.id.button);
        halfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FivePounds.this is needed because a bare this inside the anonymous listener
                // would be the listener, not a Context.
                Intent i = new Intent(FivePounds.this, FivePoundsHalfCu.class);
                startActivity(i);
            }
        });

        Button onebtn = (Button) findViewById(R.id.button2);
        onebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FivePounds.this, FivePounds1Cu.class);
                startActivity(i);
            }
        });

        Button twobtn = (Button) findViewById(R.id.button3);
        twobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FivePounds.this, FivePounds2Cu.class);
                startActivity(i);
            }
        });

        Button fivebtn = (Button) findViewById(R.id.button4);
        fivebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FivePounds.this, FivePounds5Cu.class);
                startActivity(i);
            }
        });

        Button qtrbtn = (Button) findViewById(R.id.button5);
        qtrbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FivePounds.this, FivePoundsQtrCu.class);
                startActivity(i);
            }
        });
    }

    /**
     * Fills the action bar or overflow menu from menu_main.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the menu appear; false would hide it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the settings item is handled here, and returning true marks it as consumed.
        if (id == R.id.action_settings) {
            Intent i = new Intent(this, AppPreferencesActivity.class);
            startActivity(i);
            return true;
        }

        // Any other item, such as the home or up arrow, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
