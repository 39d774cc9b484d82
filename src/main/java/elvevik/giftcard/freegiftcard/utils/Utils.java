/*
 * Every value goes through one preference file, so any Context, activity or application, reads
 * what another wrote; numbers such as the coin balance are stored as strings. One progress dialog
 * at a time is held in a static field, which showProgress sets and dismissDialog clears.
 */
package elvevik.giftcard.freegiftcard.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stored values (strings only, in the preference file Constant.Pref) and the app's progress and
 * alert dialogs.
 */
public class Utils {

    /**
     * The progress dialog that showProgress shows, until dismissDialog.
     */
    private static ProgressDialog progressDialog;

    public static String getValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(Constant.Pref, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // getValue right after sees the new value.
        context.getSharedPreferences(Constant.Pref, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void showProgress(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Back and outside taps can't close it; only dismissDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no progress dialog shows.
     */
    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
