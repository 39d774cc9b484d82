/*
 * Lists apps offered by a remote endpoint, opens the chosen one in the Play Store and schedules a
 * delayed broadcast after each new install request. onCreate loads the banner ad, binds data_list
 * to the RecyclerView and then starts the HTTP request that refills data_list. onResume reloads
 * the package names stored in the local database, so a tap can tell already-listed apps from new
 * ones. Values stored through Utils (point value, package name, an AppIsInstalled flag) link a
 * tap, the alarm and a later resume, where a flag of "true" shows a one-time earned-points dialog.
 */
package elvevik.giftcard.freegiftcard;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import elvevik.giftcard.freegiftcard.Data.DataApp;
import elvevik.giftcard.freegiftcard.Data.DataInstalledApp;
import elvevik.giftcard.freegiftcard.Data.GsonApp;
import elvevik.giftcard.freegiftcard.adapter.AdapterAppList;
import elvevik.giftcard.freegiftcard.adapter.ItemClickListener;
import elvevik.giftcard.freegiftcard.receiver.AlarmReceiver;
import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

public class InstallAppActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    AdapterAppList mAdapter;
    /**
     * Filled by callService and read by position in every click handler; it is only cleared and
     * refilled, never reassigned, so the reference handed to the adapter stays the same one.
     */
    private List<DataApp> data_list = new ArrayList<>();
    /**
     * Rows read from the database; cleared and rebuilt on every resume.
     */
    private List<DataInstalledApp> list_installed = new ArrayList<>();
    DatabaseHelper dbHelper;
    /**
     * Package names from the database, checked on each tap to choose which dialog opens; rebuilt
     * on every resume alongside list_installed.
     */
    ArrayList<String> package_name = new ArrayList<String>();
    TextView tv_point;
    /**
     * Made visible only from onAdLoaded, so the banner appears once an ad has actually loaded.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app);
        // Must be created here because onResume, which runs after onCreate, queries it through
        // getInstalledApps.
        dbHelper = new DatabaseHelper(getApplicationContext());
        findView();
        loadInit();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
        // Assigns mAdapter before the request starts, so the success callback can notify it.
        setupAdapter();
        callService();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void findView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
    }

    /**
     * Appends one entry per database row to both lists without clearing them first, so callers
     * must clear beforehand, as onResume does; a null or empty cursor adds nothing.
     */
    private void getInstalledApps() {
        Cursor cursor = dbHelper.getAllInstalledApps();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DataInstalledApp installedApp = new DataInstalledApp();
                // Prefixing "" turns a null column value into the text "null" instead of storing
                // null.
                installedApp.setID("" + cursor.getString(cursor.getColumnIndex(DatabaseHelper.ID)));
                installedApp.setName("" + cursor.getString(cursor.getColumnIndex(DatabaseHelper.APP_NAME)));
                installedApp.setPackage("" + cursor.getString(cursor.getColumnIndex(DatabaseHelper.PACKAGE)));
                list_installed.add(installedApp);
                // Stores the raw column value, unlike the prefixed setters above, so the contains
                // check below compares the exact stored text.
                package_name.add(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PACKAGE)));
                Log.e("pck:", "" + package_name);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Uses a vertical linear list; taps are caught with an item touch listener rather than click
     * handlers inside the adapter.
     */
    private void setupAdapter() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new AdapterAppList(data_list, InstallAppActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new ItemClickListener(InstallAppActivity.this,
                recyclerView, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A tap on a row whose package name is already stored in the database, for example
                // one saved by an earlier resume, opens the "already earned" dialog; any other row
                // opens the install dialog that can award points.
                if (package_name.contains(data_list.get(position).getPackageName().toString())) {
                    showAlreadyInstalled(position);
                } else {
                    showInstallAppDialog(position);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    /**
     * Shows the app's icon, name and point value; only this path records a pending reward and
     * schedules the alarm.
     */
    private void showInstallAppDialog(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_install_apps);
        ImageView iv_app_icon = dialog.findViewById(R.id.iv_app_icon);
        Glide.with(this).load(data_list.get(position).getAppLogo()).into(iv_app_icon);
        TextView tv_title = dialog.findViewById(R.id.tv_app_title);
        tv_title.setText("" + data_list.get(position).getAppName());
        TextView tv_condition = dialog.findViewById(R.id.tv_condition);
        tv_condition.setText("Complete Condition and get +" + data_list.get(position).getAppPoint() + " Points");

        final TextView tv_install = dialog.findViewById(R.id.tv_install);
        tv_install.setTypeface(Typeface.createFromAsset(getAssets(), "SHOWG.TTF"));
        tv_install.setText("E a r n  N o w ");
        tv_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: scheme opens the Play Store app directly; if no activity can
                    // handle it, the catch below falls back to the Play Store web page for the
                    // same package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id="
                                    + data_list.get(position).getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                    + data_list.get(position).getPackageName())));
                }
                // The point value and package are saved before the alarm is scheduled, so both are
                // already stored by the time it fires.
                Utils.setValue(InstallAppActivity.this, Constant.LastPoint, "" + data_list.get(position).getAppPoint());
                Utils.setValue(InstallAppActivity.this, Constant.Last_package, "" + data_list.get(position).getPackageName());
                setAlarm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the watch-video layout; the button only opens the store page and records no points
     * and sets no alarm.
     */
    public void showAlreadyInstalled(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_watch_video);
        TextView tv_earn_point = dialog.findViewById(R.id.tv_earn_point);
        tv_earn_point.setText("You have already earn +" + data_list.get(position).getAppPoint().toString() + " coins");
        final TextView tv_okay = dialog.findViewById(R.id.tv_okay);
        tv_okay.setTypeface(Typeface.createFromAsset(getAssets(), "SHOWG.TTF"));
        tv_okay.setText("O p e n");
        tv_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id="
                                    + data_list.get(position).getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                    + data_list.get(position).getPackageName())));
                }
            }
        });
        dialog.show();
    }

    public void loadInit() {
    }

    /**
     * Schedules a one-shot wake-up broadcast to AlarmReceiver Alarm_Timer seconds from now; with
     * Alarm_Timer at 30 it fires 30 * 1000 = 30000 ms after the tap.
     */
    public void setAlarm() {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long timeInMillis = System.currentTimeMillis();
        Intent intent = new Intent(InstallAppActivity.this, AlarmReceiver.class);
        // A fixed request code with the same intent yields a matching PendingIntent, so
        // AlarmManager.set replaces any alarm still pending and repeated taps keep only the latest
        // one.
        int requestCode = 234324243;
        manager.set(AlarmManager.RTC_WAKEUP, timeInMillis + (Constant.Alarm_Timer * 1000),
                PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Both lists are cleared before reloading because getInstalledApps only appends; without
        // this each resume would duplicate every entry.
        list_installed.clear();
        package_name.clear();
        getInstalledApps();
        // Shows the stored point total, or "0" when none has been saved yet.
        tv_point.setText("" + Utils.getValue(InstallAppActivity.this, Constant.EarnPoint, "0"));
        String installed_status = Utils.getValue(InstallAppActivity.this, Constant.AppIsInstalled, "");
        if (installed_status.equalsIgnoreCase("true")) {
            // The flag is reset before the dialog opens, so the earned-points dialog appears once
            // per time the flag becomes "true" rather than on every resume.
            Utils.setValue(InstallAppActivity.this, Constant.AppIsInstalled, "false");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_earn_points);
            TextView tv_earn_point = dialog.findViewById(R.id.tv_earn_point);
            // LastPoint holds the value saved by the most recent "Earn Now" tap, so this reports
            // the points for that offer.
            tv_earn_point.setText("You have earn +" + Utils.getValue(InstallAppActivity.this, Constant.LastPoint, "") + " point");
            TextView tv_okay = dialog.findViewById(R.id.tv_okay);
            tv_okay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches the offer list asynchronously; a progress dialog opens when the request starts and
     * both the success and failure paths dismiss it.
     */
    private void callService() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant.OFFER_URL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(InstallAppActivity.this, "Loading....");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Dismissed first, so the progress dialog closes even if parsing below throws.
                    Utils.dismissDialog();
                    String json = new String(responseBody, "UTF-8");
                    Gson mGson = new GsonBuilder().create();
                    GsonApp response = mGson.fromJson(json, GsonApp.class);
                    // A STATUS of 1 means the response carries offers; any other value shows the
                    // not-available dialog, which closes this screen.
                    if (response.getSTATUS() == 1) {
                        data_list.clear();
                        for (int i = 0; i < response.getDATA().size(); i++) {
                            // Skips the entry whose package matches this app's own, ignoring case,
                            // so the app never offers itself.
                            if (!getApplicationContext().
                                    getPackageName().equalsIgnoreCase(response.getDATA().get(i).getPackageName())) {
                                DataApp dataApp = new DataApp();
                                dataApp.setAppDesc(response.getDATA().get(i).getAppDesc());
                                dataApp.setAppId(response.getDATA().get(i).getAppId());
                                dataApp.setAppLogo(response.getDATA().get(i).getAppLogo());
                                dataApp.setAppName(response.getDATA().get(i).getAppName());
                                dataApp.setAppPoint(response.getDATA().get(i).getAppPoint());
                                dataApp.setPackageName(response.getDATA().get(i).getPackageName());
                                Log.d("--point--", String.valueOf(response.getDATA().get(i).getAppPoint()));
                                data_list.add(dataApp);
                            }
                        }
                        // The adapter is notified once after the whole loop rather than per row.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showOfferNotAvailable();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.showAlert(InstallAppActivity.this, "Opps Something went wrong plz try again");
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.dismissDialog();
                Utils.showAlert(InstallAppActivity.this, "Opps Something went wrong plz try again");
            }
        });
    }

    /**
     * Tapping OK closes the dialog and then finishes the activity, since there is nothing to show.
     */
    public void showOfferNotAvailable() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_watch_video);
        TextView tv_earn_point = dialog.findViewById(R.id.tv_earn_point);
        tv_earn_point.setText("Offer not available right now");
        TextView tv_okay = dialog.findViewById(R.id.tv_okay);
        tv_okay.setTypeface(Typeface.createFromAsset(getAssets(), "SHOWG.TTF"));
        tv_okay.setText("O K");
        tv_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
