/*
 * Drives the path from an install to its reward: the setup leaves the offer last chosen,
 * installed() hands PACKAGE_ADDED to the manifest's receiver, and the tests check the database
 * row, the flag, the points and the notification. The first test then opens InstallAppActivity to
 * see the reward dialog once and fires the alarm that forgets the offer; the second checks that
 * any other package is only recorded.
 */
package elvevik.giftcard.freegiftcard;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receivers as the system delivers to them, through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackingTest {
    Application app;
    NotificationManager notifications;

    @Before
    public void rememberAnOffer() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // As "Earn Now" leaves them.
        Utils.setValue(app, Constant.EarnPoint, "100");
        Utils.setValue(app, Constant.LastPoint, "25");
        Utils.setValue(app, Constant.Last_package, "com.example.puzzle");
        // No feed answers: the screen is only resumed here.
        Constant.OFFER_URL = "http://127.0.0.1:1/";
    }

    /**
     * Delivers PACKAGE_ADDED as the system does, to the receivers that the manifest declares for it
     * (Robolectric's own delivery drops the filters' data scheme).
     */
    void installed(String packageName) throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        // Fails if the manifest declares no receiver, or several, for an added package with this
        // scheme.
        assertEquals(1, receivers.size());
        // Each receiver is built from its class name through its no-argument constructor and given
        // the application context.
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
        }
    }

    @Test
    public void installOfTheOfferEarnsItsPointsOnceAndTheAlarmForgetsIt() throws Exception {
        installed("com.example.puzzle");
        Cursor rows = new DatabaseHelper(app).getAllInstalledApps();
        assertTrue(rows.moveToLast());
        assertEquals("com.example.puzzle", rows.getString(rows.getColumnIndex(DatabaseHelper.PACKAGE)));
        rows.close();
        assertEquals("true", Utils.getValue(app, Constant.AppIsInstalled, ""));
        // The stored 100 plus the remembered 25 gives 125.
        assertEquals("125", Utils.getValue(app, Constant.EarnPoint, ""));
        Notification notification = shadowOf(notifications).getNotification(0);
        // Tapping notification 0 must open the start screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        ActivityController<InstallAppActivity> screen = Robolectric.buildActivity(InstallAppActivity.class).setup();
        // Building the screen shows the reward dialog once; the pause and resume that follow must
        // not show it again, and earnDialogs counts every dialog shown so far.
        assertEquals(1, earnDialogs());
        screen.pause().resume();
        assertEquals(1, earnDialogs());

        screen.get().setAlarm();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sends the scheduled PendingIntent at once instead of waiting for its time; idling the
        // main looper then delivers the broadcast to its receiver.
        shadowOf(alarms).getNextScheduledAlarm().operation.send(app, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", Utils.getValue(app, Constant.AppIsInstalled, ""));
        // The default "x" tells a cleared value, "", apart from a missing one.
        assertEquals("", Utils.getValue(app, Constant.Last_package, "x"));
    }

    @Test
    public void anotherInstallIsRecordedWithoutTheFlagPointsOrANotification() throws Exception {
        installed("com.example.other");
        Cursor rows = new DatabaseHelper(app).getAllInstalledApps();
        // One row, since the database starts empty in each test: the install of another package is
        // still recorded.
        assertEquals(1, rows.getCount());
        rows.close();
        assertEquals("", Utils.getValue(app, Constant.AppIsInstalled, ""));
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("100", Utils.getValue(app, Constant.EarnPoint, ""));
    }

    /** The dialogs shown that tell of the points earned by the install. */
    static int earnDialogs() {
        // Counts across all dialogs shown during the test, not just the latest; the text must
        // match exactly, with the +25 taken from LastPoint.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = (TextView) dialog.findViewById(R.id.tv_earn_point);
            if (text != null && text.getText().toString().equals("You have earn +25 point")) {
                count++;
            }
        }
        return count;
    }
}
