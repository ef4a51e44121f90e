/*
 * Robolectric tests that start the four menu screens and the preferences screen inside a simulated
 * Android runtime and check where their launcher entries, buttons and options menu lead. The
 * tables below are parallel: index m selects a menu, its title and a row of TIMING_SCREENS, and
 * index b selects a button id, its size label and a column of that row. Each test starts screens
 * through start(), clicks a control, and reads the intent the click queued from the activity's
 * shadow. The last test writes a preference through the settings list and then starts every timing
 * screen, so it relies on that value staying in the default shared preferences for the rest of the
 * test.
 */
package pribevel.meterclocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * MENUS[m] and MENU_TITLES[m] must stay aligned with row m of TIMING_SCREENS, because the
     * tests index all three with the same m.
     */
    private static final Class<?>[] MENUS = {WaterColumn.class, TwoPounds.class, FivePounds.class, TenPounds.class};
    private static final String[] MENU_TITLES = {"Water Column", "2 lbs", "5 lbs", "10 lbs"};

    /** Per menu, the screens its buttons open, in the order of BUTTONS. */
    private static final Class<?>[][] TIMING_SCREENS = {
            {WaterColumnQtrCu.class, WaterColumnHalfCu.class, WaterColumn1Cu.class, WaterColumn2Cu.class, WaterColumn5Cu.class},
            {TwoPoundsQtrCu.class, TwoPoundsHalfCu.class, TwoPounds1Cu.class, TwoPounds2Cu.class, TwoPounds5Cu.class},
            {FivePoundsQtrCu.class, FivePoundsHalfCu.class, FivePounds1Cu.class, FivePounds2Cu.class, FivePounds5Cu.class},
            {TenPoundsQtrCu.class, TenPoundsHalfCu.class, TenPounds1Cu.class, TenPounds2Cu.class, TenPounds5Cu.class},
    };
    /**
     * The ids are not in numeric order: button5 is the quarter size, so BUTTONS[b], SIZES[b] and
     * column b of each TIMING_SCREENS row have to be reordered together.
     */
    private static final int[] BUTTONS = {R.id.button5, R.id.button, R.id.button2, R.id.button3, R.id.button4};
    private static final String[] SIZES = {"¼ cu ft", "½ cu ft", "1 cu ft", "2 cu ft", "5 cu ft"};

    /**
     * The cast is unchecked because the tables hold Class<?>; a class that is not an activity
     * would only fail once buildActivity runs.
     */
    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> screen) {
        // setup() takes the activity through create, start, resume and visible, so its layout is
        // inflated and findViewById can reach the buttons.
        return Robolectric.buildActivity((Class<Activity>) screen).setup().get();
    }

    @Test
    public void theLauncherEntriesAreTheFourMenuScreensAndEachStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so entries from other packages cannot enter the
        // comparison.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Set<String> entries = new HashSet<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(info.activityInfo.name);
        }
        Set<String> menus = new HashSet<>();
        for (Class<?> menu : MENUS) {
            menus.add(menu.getName());
        }
        // Comparing sets ignores order, but an extra launcher activity or a missing one still
        // fails.
        assertEquals(menus, entries);

        for (int m = 0; m < MENUS.length; m++) {
            assertEquals(MENU_TITLES[m], start(MENUS[m]).getTitle().toString());
        }
    }

    @Test
    public void eachMenuButtonOpensTheTimingScreenOfItsSizeAndPressure() {
        for (int m = 0; m < MENUS.length; m++) {
            Activity menu = start(MENUS[m]);
            for (int b = 0; b < BUTTONS.length; b++) {
                Button button = (Button) menu.findViewById(BUTTONS[b]);
                assertEquals(SIZES[b], button.getText().toString());
                button.performClick();
                // The click's intent is taken at once, so the next button's check never sees an
                // intent left over from this one.
                Intent next = shadowOf(menu).getNextStartedActivity();
                assertEquals(TIMING_SCREENS[m][b].getName(), next.getComponent().getClassName());
                // The screen it opens starts and is titled with its pressure and size.
                assertEquals(MENU_TITLES[m] + " " + SIZES[b], start(TIMING_SCREENS[m][b]).getTitle().toString());
            }
        }
    }

    @Test
    public void settingsInTheOptionsMenuOpensThePreferences() {
        for (Class<?> screen : MENUS) {
            Activity menu = start(screen);
            // clickMenuItem drives the options-menu handler directly, without opening the menu
            // first.
            shadowOf(menu).clickMenuItem(R.id.action_settings);
            assertEquals(AppPreferencesActivity.class.getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void turningASizeOnInThePreferencesShowsTheLargeButtonOnThatSizesScreensOnly() {
        AppPreferencesActivity preferences = Robolectric.buildActivity(AppPreferencesActivity.class).setup().get();
        ListView list = preferences.getListView();
        // Position 1 is the half-size entry, which matches index 1 of SIZES; the loop below
        // therefore expects VISIBLE only where s == 1.
        assertEquals("Large start/stop button, ½ cu ft", list.getItemAtPosition(1).toString());
        // Clicking the list item turns the checkbox on and stores true, which each timing screen
        // reads when it starts.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        for (Class<?>[] sizes : TIMING_SCREENS) {
            for (int s = 0; s < sizes.length; s++) {
                View lgBtn = start(sizes[s]).findViewById(R.id.lgBtn);
                // The screen's simple name is the assertion message, so a failure names the screen
                // that showed the wrong visibility.
                assertEquals(sizes[s].getSimpleName(), s == 1 ? View.VISIBLE : View.INVISIBLE, lgBtn.getVisibility());
            }
        }
    }
}
