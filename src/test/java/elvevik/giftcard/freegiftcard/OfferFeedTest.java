/*
 * Serves a JSON offer list from a local HTTP server, points Constant.OFFER_URL at it and drives
 * the two offer screens with real touch events. OFFERS holds three offers but two rows are
 * expected, so the offer for this app's own package is left out of the list. The tests check what
 * a tap shows or opens, what Earn Now remembers for the install path InstallTrackingTest follows,
 * and how an empty list and an unreachable feed are handled.
 */
package elvevik.giftcard.freegiftcard;

import android.app.AlarmManager;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import elvevik.giftcard.freegiftcard.receiver.AlarmReceiver;
import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

import offerfeed.OfferFeedServer;

import static elvevik.giftcard.freegiftcard.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * InstallAppActivity and MoreGiftAppActivity against the offer feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferFeedTest {
    static final String OFFERS = "["
            + "{\"appId\":\"1\",\"appName\":\"Puzzle\",\"appDesc\":\"A puzzle\",\"appLogo\":\"http://127.0.0.1:1/p.png\",\"appPoint\":\"30\",\"packageName\":\"com.example.puzzle\"},"
            + "{\"appId\":\"2\",\"appName\":\"Racer\",\"appDesc\":\"A race\",\"appLogo\":\"http://127.0.0.1:1/r.png\",\"appPoint\":\"45\",\"packageName\":\"com.example.racer\"},"
            + "{\"appId\":\"3\",\"appName\":\"Itself\",\"appDesc\":\"This app\",\"appLogo\":\"\",\"appPoint\":\"99\",\"packageName\":\"elvevik.giftcard.freegiftcard\"}]";

    HttpServer feed;

    /** Serves offers from the stand-in feed and points the app at it. */
    void serve(String offers) throws IOException {
        Path file = Files.createTempFile("offers", ".json");
        Files.write(file, offers.getBytes(StandardCharsets.UTF_8));
        feed = OfferFeedServer.start(file, 0);
        // The URL takes the port the server reports, so any free port works.
        Constant.OFFER_URL = "http://127.0.0.1:" + feed.getAddress().getPort() + OfferFeedServer.PATH;
    }

    @After
    public void stopFeed() {
        // Skips the stop when serve was never reached.
        if (feed != null) {
            feed.stop(0);
        }
    }

    static RecyclerView listed(final Activity screen, final int rows) throws InterruptedException {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Rows count once they are laid out as child views, not when the feed request alone
        // returns.
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** Taps row as a finger does: a touch down and up on the list, which ItemClickListener reads. */
    static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms, well within the long-press timeout, so
        // ItemClickListener sees a single tap on this row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void offersAreListedAndEarnNowRemembersTheOffer() throws Exception {
        serve(OFFERS);
        ContentValues earned = new ContentValues();
        earned.put(DatabaseHelper.APP_NAME, "Racer");
        earned.put(DatabaseHelper.PACKAGE, "com.example.racer");
        // Racer is recorded as earned before the screen loads, so tapping its row shows the
        // already-earned dialog instead of the install one.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertRecord(earned);

        InstallAppActivity screen = Robolectric.buildActivity(InstallAppActivity.class).setup().get();
        RecyclerView list = listed(screen, 2);
        assertEquals("Racer", ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_title)).getText().toString());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        tap(list, 1);
        // The +45 is Racer's appPoint from the feed.
        assertEquals("You have already earn +45 coins", dialogText(R.id.tv_earn_point));

        tap(list, 0);
        assertEquals("Puzzle", dialogText(R.id.tv_app_title));
        // 30 is Puzzle's appPoint.
        assertEquals("Complete Condition and get +30 Points", dialogText(R.id.tv_condition));
        long before = System.currentTimeMillis();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_install).performClick();
        assertEquals("market://details?id=com.example.puzzle", shadowOf(screen).getNextStartedActivity().getDataString());
        // Earn Now stores the offer's points and package; the install receiver later credits
        // LastPoint when Last_package is installed.
        assertEquals("30", Utils.getValue(screen, Constant.LastPoint, ""));
        assertEquals("com.example.puzzle", Utils.getValue(screen, Constant.Last_package, ""));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) screen.getSystemService(
                Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Bounded by the clock before and after the tap: the alarm is set Constant.Alarm_Timer
        // seconds after the tap, in wall-clock time.
        assertTrue(alarm.triggerAtTime >= before + Constant.Alarm_Timer * 1000L);
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + Constant.Alarm_Timer * 1000L);
        // The alarm's PendingIntent targets AlarmReceiver, which InstallTrackingTest fires to
        // forget the offer.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noOffersCloseTheScreenAndAFailedFeedAlerts() throws Exception {
        serve("[]");
        InstallAppActivity screen = Robolectric.buildActivity(InstallAppActivity.class).setup().get();
        // An empty list shows the no-offer dialog rather than an empty screen, and its okay button
        // finishes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_earn_point) != null);
        assertEquals("Offer not available right now", dialogText(R.id.tv_earn_point));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay).performClick();
        assertTrue(screen.isFinishing());

        // Binding a socket and closing it yields a local port with nothing listening, so the feed
        // request fails to connect and the screen shows the alert.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Constant.OFFER_URL = "http://127.0.0.1:" + closed.getLocalPort() + OfferFeedServer.PATH;
        Robolectric.buildActivity(InstallAppActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert text must match exactly, spelling included.
        assertEquals("Opps Something went wrong plz try again",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void moreGiftAppsListTheFeedAndOpenTheStore() throws Exception {
        serve(OFFERS);
        MoreGiftAppActivity screen = Robolectric.buildActivity(MoreGiftAppActivity.class).setup().get();
        RecyclerView list = listed(screen, 2);
        tap(list, 1);
        // The more-apps list also leaves out the app's own package, and a tap opens the store page
        // for that row's package.
        assertEquals("market://details?id=com.example.racer", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
