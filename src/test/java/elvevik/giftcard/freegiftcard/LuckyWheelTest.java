/*
 * Checks the lucky wheel screen against its stored state: each spin credits the label of the
 * segment it lands on and uses one of three free tries, the third starts Timer_Service, and that
 * service's end gives the tries back. runFor moves the main looper's clock forward, so the spin
 * animation and both countdowns run without real waiting.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import elvevik.giftcard.freegiftcard.Data.LuckyItem;
import elvevik.giftcard.freegiftcard.lukcywheel.LuckyWheelView;
import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

import static elvevik.giftcard.freegiftcard.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A known balance, so each test can check 100 plus the prize.
        Utils.setValue(app, Constant.EarnPoint, "100");
    }

    static void runFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Taps SPIN and runs the wheel to its end; returns the points that the dialog shows. */
    static int spin(LuckyWheelActivity wheel) {
        wheel.findViewById(R.id.tv_play).performClick();
        // Five seconds outlasts the wheel's 4000 ms spin, so the result dialog is up.
        runFor(Duration.ofSeconds(5));
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_earn_point)).getText().toString();
        // Strips every non-digit, so "+50 point" gives 50; any other digit in the text would join
        // the number.
        return Integer.parseInt(shown.replaceAll("\\D", ""));
    }

    @Test
    public void aSpinCreditsOneSegment() {
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        assertEquals("FREE TRIES :3", text(wheel, R.id.tv_count));
        int points = spin(wheel);
        boolean segment = false;
        // The prize must equal some segment's label.
        for (int i = 0; i < wheel.data.size(); i++) {
            segment |= wheel.data.get(i).text.equals("" + points);
        }
        assertTrue(segment);
        assertEquals("" + (100 + points), Utils.getValue(wheel, Constant.EarnPoint, ""));
        assertEquals("" + (100 + points), text(wheel, R.id.tv_point));
        // One of three tries used.
        assertEquals("FREE TRIES :2", text(wheel, R.id.tv_count));
    }

    @Test
    public void everySegmentCanBeWon() {
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        Set<Integer> won = new HashSet<>();
        for (int spins = 0; spins < 300 && won.size() < wheel.data.size(); spins++) {
            // Resetting the used tries before each spin keeps the cooldown from ever starting. The
            // loop stops once as many distinct prizes are won as there are segments, or after 300
            // spins; repeated labels keep it from stopping early, and every label must parse as a
            // number.
            Utils.setValue(app, Constant.LuckyCount, "0");
            won.add(spin(wheel));
        }
        for (LuckyItem item : wheel.data) {
            assertTrue(item.text, won.contains(Integer.parseInt(item.text)));
        }
    }

    @Test
    public void theThirdSpinStartsTheCooldownAndItsEndGivesTheTriesBack() {
        // Two tries used, so this spin is the third and last.
        Utils.setValue(app, Constant.LuckyCount, "2");
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        spin(wheel);
        assertEquals("true", Utils.getValue(wheel, Constant.isServiceRunning, ""));
        assertEquals(Timer_Service.class.getName(),
                shadowOf(wheel).getNextStartedService().getComponent().getClassName());
        // The system runs the service that the screen asked for.
        ServiceController<Timer_Service> service = Robolectric.buildService(Timer_Service.class).create().startCommand(0, 1);
        runFor(Duration.ofSeconds(2));
        // Between 0 and the full cooldown: at least one tick has written the remaining time.
        long left = Long.parseLong(Utils.getValue(wheel, Constant.MILLI_SECOND, ""));
        assertTrue(left > 0 && left < Constant.LukcyTimer);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_timer));
        TextView play = (TextView) wheel.findViewById(R.id.tv_play);
        // SPIN stays disabled for the cooldown.
        assertFalse(play.isEnabled());

        String earned = Utils.getValue(wheel, Constant.EarnPoint, "");
        Dialog timer = ShadowDialog.getLatestDialog();
        // performClick still runs the click listener of a disabled view; the tap must earn nothing
        // and open a fresh timer dialog.
        play.performClick();
        runFor(Duration.ofSeconds(5));
        assertEquals(earned, Utils.getValue(wheel, Constant.EarnPoint, ""));
        assertTrue(ShadowDialog.getLatestDialog() != timer);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_timer));

        // By now 7 s plus the full cooldown have passed since the service started, so its
        // countdown has finished.
        runFor(Duration.ofMillis(Constant.LukcyTimer));
        assertEquals("false", Utils.getValue(wheel, Constant.isServiceRunning, ""));
        assertEquals("0", Utils.getValue(wheel, Constant.LuckyCount, ""));
        // The service ended by calling stopSelf, not by being stopped from outside.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Dialog congratulation = ShadowDialog.getLatestDialog();
        assertTrue(congratulation.isShowing());
        assertNull(congratulation.findViewById(R.id.tv_timer));
        // Neither timer nor prize views: this is the congratulation dialog.
        assertNull(congratulation.findViewById(R.id.tv_earn_point));
        // The tap's countdown replaced the earlier one: one congratulation, not one for each.
        int congratulations = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_okay) != null && dialog.findViewById(R.id.tv_timer) == null
                    && dialog.findViewById(R.id.tv_earn_point) == null) {
                congratulations++;
            }
        }
        assertEquals(1, congratulations);
        assertTrue(play.isEnabled());
        // The re-enabled SPIN is drawn in colorBg again.
        assertEquals(app.getResources().getColor(R.color.colorBg), play.getCurrentTextColor());
    }

    @Test
    public void theWheelReportsItsTargetOneBasedOncePerSpin() {
        LuckyWheelView view = ((LuckyWheelActivity) Robolectric.buildActivity(LuckyWheelActivity.class).setup().get()).luckyWheelView;
        final List<Integer> reported = new ArrayList<>();
        view.setLuckyRoundItemSelectedListener(index -> reported.add(index));
        // The second call comes while the first spin runs, so it is ignored and only index 3 is
        // reported, as 4.
        view.startLuckyWheelWithTargetIndex(3);
        view.startLuckyWheelWithTargetIndex(5);
        runFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(4), reported);
    }
}
