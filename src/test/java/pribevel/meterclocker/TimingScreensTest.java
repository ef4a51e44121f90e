/*
 * Robolectric tests for the twenty timing screens, which turn a number of seconds into a rate when
 * Stop is pressed. The seconds either come from typing or from a count that runs as a main-looper
 * task and re-posts itself at once. Time comes only from Robolectric's simulated clock: tick()
 * moves the clock forward and runs exactly one pending task, so every count update happens at a
 * known moment. Tests that leave a count running would leave tasks queued, which is why several
 * tests drain or check the main looper before they assert.
 */
package pribevel.meterclocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimingScreensTest {

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> screen) {
        return Robolectric.buildActivity((Class<Activity>) screen).setup().get();
    }

    /**
     * The seconds field is editText; both typed input and the running count write to it.
     */
    private static TextView seconds(Activity screen) {
        return (TextView) screen.findViewById(R.id.editText);
    }

    /**
     * textView6 holds the rate with thousands separators, e.g. "25,000".
     */
    private static String rate(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textView6)).getText().toString();
    }

    /** Types the seconds and presses Stop; returns the rate shown. */
    private static String stopAt(Activity screen, String typed) {
        // setText does not fire the field's click listener, so the typed value is not cleared the
        // way a tap clears it in the last test.
        seconds(screen).setText(typed);
        screen.findViewById(R.id.button1).performClick();
        return rate(screen);
    }

    /** Lets time pass, then runs the next task: the timing screens' count re-posts itself at once. */
    private static void tick(long millis) {
        // advanceBy moves the clock without running anything; runOneTask then runs a single count
        // update that reads the advanced time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private static void touch(View view, int action) {
        // Down time and event time are both "now"; the touch lands at (1,1) inside the view, with
        // no meta keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Per screen: typed seconds and the rate that Stop shows for them. */
    private static final Object[][] RATES = {
            {WaterColumnQtrCu.class, "36", "25,000"},    // 100 * 250
            {WaterColumnHalfCu.class, "36", "50,000"},   // 100 * 500
            {WaterColumn1Cu.class, "36", "100,000"},     // 100 * 1000
            {WaterColumn2Cu.class, "60", "120,000"},     // 60 * 2000
            {WaterColumn5Cu.class, "90", "200,000"},     // 40 * 5000
            {TwoPoundsQtrCu.class, "36", "27,750"},      // 100 * 250 * 1.11
            {TwoPoundsHalfCu.class, "36", "55,500"},     // 100 * 500 * 1.11
            {TwoPounds1Cu.class, "36", "111,000"},       // 100 * 1000 * 1.11
            {TwoPounds2Cu.class, "72", "111,000"},       // 50 * 2000 * 1.11
            {TwoPounds5Cu.class, "36", "555,000"},       // 100 * 5000 * 1.11
            {FivePoundsQtrCu.class, "60", "19,650"},     // 60 * 250 * 1.31
            {FivePoundsHalfCu.class, "60", "39,300"},    // 60 * 500 * 1.31
            {FivePounds1Cu.class, "60", "78,600"},       // 60 * 1000 * 1.31
            {FivePounds2Cu.class, "30", "314,400"},      // 120 * 2000 * 1.31
            {FivePounds5Cu.class, "90", "262,000"},      // 40 * 5000 * 1.31
            {TenPoundsQtrCu.class, "72", "20,646"},      // 50 * 250 * 1.6517 = 20,646.25
            {TenPoundsHalfCu.class, "60", "49,551"},     // 60 * 500 * 1.6517
            {TenPounds1Cu.class, "60", "99,102"},        // 60 * 1000 * 1.6517
            {TenPounds2Cu.class, "60", "198,204"},       // 60 * 2000 * 1.6517
            {TenPounds5Cu.class, "60", "495,510"},       // 60 * 5000 * 1.6517
    };

    @Test
    public void typedSecondsThenStopShowsTheRateOnEveryScreen() {
        // 3600 / seconds, times the dial size in BTU, times the pressure factor.
        for (Object[] c : RATES) {
            String name = ((Class<?>) c[0]).getSimpleName();
            Activity screen = start((Class<?>) c[0]);
            // Zeros alone are no reading, and the field keeps no more digits than a whole
            // number holds.
            assertEquals(name, "", stopAt(screen, "00"));
            // The same screen is reused for all three stops, so each Stop must overwrite the rate
            // from the previous one.
            assertEquals(name, c[2], stopAt(screen, (String) c[1]));
            // Eleven digits exceed the largest int, 2,147,483,647, and the screen is expected to
            // show "0" rather than fail.
            assertEquals(name, "0", stopAt(screen, "12345678901"));
        }
    }

    @Test
    public void leavingAScreenWhileItCountsEndsTheCount() {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        for (Object[] c : RATES) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) c[0]).setup();
            controller.get().findViewById(R.id.startButton).performClick();
            // One count update runs, so the count is live when the screen is torn down.
            tick(2_000);
            controller.pause().stop().destroy();
            // A count that goes on re-posts itself at once, so the main thread never runs out.
            for (int i = 0; i < 1000 && !mainLooper.isIdle(); i++) {
                mainLooper.runOneTask();
            }
            assertTrue(((Class<?>) c[0]).getSimpleName(), mainLooper.isIdle());
        }
    }

    @Test
    public void startThenStopCountsTheWholeSecondsAndRatesThem() {
        Activity screen = start(TwoPounds1Cu.class);
        screen.findViewById(R.id.startButton).performClick();
        // After 36.9 s the field shows "36", because only whole seconds count; 3600 / 36 = 100, ×
        // 1000 × 1.11 = 111,000.
        tick(36_900);
        assertEquals("36", seconds(screen).getText().toString());
        screen.findViewById(R.id.button1).performClick();
        assertEquals("111,000", rate(screen));

        // Stop ended the count: more time changes nothing.
        tick(5_000);
        // The field stays at "36" after another 5 s, which shows that Stop ended the count.
        assertEquals("36", seconds(screen).getText().toString());
    }

    @Test
    public void holdingTheLargeButtonTimesAndAQuickTapAsksToHold() {
        // The key is written with commit(), which writes synchronously, before the screen starts,
        // so the screen sees it when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("oneCuLargeStartStopButton", true).commit();
        Activity screen = start(WaterColumn1Cu.class);
        View lgBtn = screen.findViewById(R.id.lgBtn);
        assertEquals(View.VISIBLE, lgBtn.getVisibility());

        touch(lgBtn, MotionEvent.ACTION_DOWN);
        // The count runs for 40 s; 3600 / 40 = 90, × 1000 = 90,000, and the water-column screens
        // apply no factor.
        tick(40_000);
        touch(lgBtn, MotionEvent.ACTION_UP);
        assertEquals("40", seconds(screen).getText().toString());
        assertEquals("90,000", rate(screen));
        // The count has stopped, so the release's own tasks (its click among them) can run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Released within the first second: the count shows "0", the click that follows the
        // release stops it and clears the field.
        touch(lgBtn, MotionEvent.ACTION_DOWN);
        // Pressing down clears the previous rate at once.
        assertEquals("", rate(screen));
        // After 0.3 s the count shows "0", because less than a whole second has passed.
        tick(300);
        assertEquals("0", seconds(screen).getText().toString());
        touch(lgBtn, MotionEvent.ACTION_UP);
        // The count's next run is queued before the release's click, which then stops it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Press and hold!", ShadowToast.getTextOfLatestToast());
        assertEquals("", seconds(screen).getText().toString());
    }

    @Test
    public void threeRevolutionsTripleTheRateOnTheSpinnerScreens() {
        // Each row holds a screen with a revolutions spinner, its one-revolution rate for 36 s,
        // and its rate at three revolutions.
        Object[][] cases = {
                {WaterColumnQtrCu.class, "25,000", "75,000"},
                {WaterColumnHalfCu.class, "50,000", "150,000"},
                {TwoPoundsQtrCu.class, "27,750", "83,250"},
                {TwoPoundsHalfCu.class, "55,500", "166,500"},
        };
        for (Object[] c : cases) {
            Activity screen = start((Class<?>) c[0]);
            String name = ((Class<?>) c[0]).getSimpleName();
            assertEquals(name, c[1], stopAt(screen, "36"));
            Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
            // Index 1 is the three-revolution entry; idle() then runs the selection callback,
            // which Spinner posts to the main looper.
            spinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("3 Rev Higher Accuracy", spinner.getSelectedItem());
            // textView7 shows the number of revolutions the timed seconds now cover.
            assertEquals(name, "3", ((TextView) screen.findViewById(R.id.textView7)).getText().toString());
            // With three revolutions in 36 s the rate triples, e.g. for the half size 50,000 × 3 =
            // 150,000.
            assertEquals(name, c[2], stopAt(screen, "36"));
            // Only the half-size water-column screen gets these extra checks: 3600 × 3 / 100 =
            // 108, × 500 = 54,000.
            if (c[0] == WaterColumnHalfCu.class) {
                // 100 s over 3 revolutions is 33.3 s each, not a truncated 33 s.
                assertEquals("54,000", stopAt(screen, "100"));
                // 3600 / 2 = 1800, × 3 = 5400, × 500 = 2,700,000, which shows the rate is not
                // capped.
                assertEquals("2,700,000", stopAt(screen, "2"));
            }
        }
    }

    @Test
    public void stopWithNoSecondsAsksForThemAndTappingTheFieldClearsIt() {
        Activity screen = start(TenPoundsQtrCu.class);
        // An empty field gives no rate and shows a toast instead.
        assertEquals("", stopAt(screen, ""));
        assertEquals("Press Start or Enter Seconds", ShadowToast.getTextOfLatestToast());

        // A "0" is no reading: Stop shows nothing.
        assertEquals("", stopAt(screen, "0"));

        // The field holds "72" before the tap, so the check below proves that tapping the field
        // clears it.
        seconds(screen).setText("72");
        seconds(screen).performClick();
        assertEquals("", seconds(screen).getText().toString());
    }
}
