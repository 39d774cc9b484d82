/*
 * Handles package broadcasts by reading the package name from the intent's data URI and inserting
 * a row with that package and its app label into DatabaseHelper on every call. Only when the name
 * matches the package stored under Last_package does it go further: it sets AppIsInstalled, posts
 * a notification and adds LastPoint to EarnPoint. State is shared with the rest of the app only
 * through Utils, which holds everything as strings.
 */
package elvevik.giftcard.freegiftcard.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import elvevik.giftcard.freegiftcard.DatabaseHelper;
import elvevik.giftcard.freegiftcard.MainActivity;
import elvevik.giftcard.freegiftcard.R;
import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

/**
 * Runs on package broadcasts: logs each package to the database and credits the remembered one's
 * points.
 */
public class AppListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        // The intent must carry a data URI; for data such as package:com.example.app the
        // scheme-specific part is com.example.app.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        DatabaseHelper mDb = new DatabaseHelper(context);
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.APP_NAME, "" + getApplicationName(context, packageName));
        values.put(DatabaseHelper.PACKAGE, "" + packageName);
        mDb.insertRecord(values);

        // Only an install of the remembered package sets the flag, posts the notification and
        // credits its points; case is ignored.
        if (Utils.getValue(context, Constant.Last_package, "").equalsIgnoreCase(packageName)) {
            Log.e("Save Record", "Success..");
            Utils.setValue(context, Constant.AppIsInstalled, "true");
            Notification(context);

            // Both values are stored as text and parsed here, so EarnPoint "40" plus LastPoint
            // "10" stores "50"; a missing key counts as "0", but a non-numeric stored value throws
            // NumberFormatException.
            int sum = Integer.parseInt(Utils.getValue(context, Constant.EarnPoint, "0")) + Integer.parseInt(Utils.getValue(context, Constant.LastPoint, "0"));
            Utils.setValue(context, Constant.EarnPoint, "" + sum);
        }

    }

    /**
     * Looks up the ApplicationInfo with no extra flags and returns its display label, or "" when
     * the package manager can't find the package.
     */
    private String getApplicationName(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ai = null;
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "");
    }

    public void Notification(Context context) {
        NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Earn Point")
                .setContentText("You have earn +"+Utils.getValue(context, Constant.LastPoint,"")+" point")
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(sound);
        // The pattern alternates off and on in milliseconds: wait 1000 ms, then vibrate for 1000
        // ms.
        builder.setVibrate(new long[]{1000, 1000});

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The fixed ID 0 makes each new points notification replace the previous one instead
            // of stacking.
            manager.notify(0, builder.build());
        }
    }
}
