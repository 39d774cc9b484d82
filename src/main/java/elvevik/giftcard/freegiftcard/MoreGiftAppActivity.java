/*
 * Shows a list of other apps fetched from Constant.OFFER_URL and opens the store page of the one
 * tapped. onCreate binds the point label, wires a RecyclerView adapter to data_list, starts the
 * asynchronous request and loads a banner ad. A response with STATUS 1 replaces the list with each
 * returned entry except this app's own package and notifies the adapter. Any other status opens a
 * dialog that closes the activity, and a failed request or unparsable body shows an alert.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import android.widget.TextView;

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

import elvevik.giftcard.freegiftcard.Data.DataMoreGiftApp;
import elvevik.giftcard.freegiftcard.Data.GsonMoreGift;
import elvevik.giftcard.freegiftcard.adapter.AdapterMoreGiftApp;
import elvevik.giftcard.freegiftcard.adapter.ItemClickListener;
import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

public class MoreGiftAppActivity extends AppCompatActivity {

    private AdView mAdView;
    private RecyclerView recyclerView;
    AdapterMoreGiftApp mAdapter;
    /**
     * Backs the adapter's rows; callService clears and refills it, and item clicks read it at the
     * clicked position.
     */
    private List<DataMoreGiftApp> data_list = new ArrayList<>();
    TextView tv_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_gift_app);
        // setupAdapter must run before callService because the response handler calls
        // mAdapter.notifyDataSetChanged.
        findView();
        setupAdapter();
        callService();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The point total is reread from storage on each resume; this screen only displays it.
        tv_point.setText(""+ Utils.getValue(this, Constant.EarnPoint,"0"));
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    private void findView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
    }

    private void setupAdapter() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new AdapterMoreGiftApp(data_list, MoreGiftAppActivity.this);
        // LinearLayoutManager stacks the rows in one vertical list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The clicked position is used directly as an index into data_list, the list the adapter
        // was built on.
        recyclerView.addOnItemTouchListener(new ItemClickListener(MoreGiftAppActivity.this, recyclerView, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                try {
                    // The market: URI is handled by a store app. If no activity handles it,
                    // ActivityNotFoundException leads to the https store page, which a browser can
                    // open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data_list.get(position).getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + data_list.get(position).getPackageName())));
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    private void callService() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant.OFFER_URL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(MoreGiftAppActivity.this, "Loading....");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    // Dismissing first closes the progress dialog even when the parsing below
                    // throws.
                    Utils.dismissDialog();
                    Gson gson = new GsonBuilder().create();
                    // The body is decoded as UTF-8. Any exception here, such as malformed JSON or
                    // a missing field, shows the same alert as a failed request, and the list keeps
                    // its previous contents.
                    GsonMoreGift response = gson.fromJson(new String(bytes, "UTF-8"), GsonMoreGift.class);

                    // Only STATUS 1 replaces the list; any other status leaves data_list as it was
                    // and shows the unavailable dialog.
                    if (response.getSTATUS() == 1) {
                        data_list.clear();
                        for (int i = 0; i < response.getDATA().size(); i++) {
                            // Entries whose package name equals this app's, ignoring case, are
                            // skipped: if DATA holds 5 apps and one is this app, 4 rows appear.
                            if (!getApplicationContext().getPackageName().equalsIgnoreCase(response.getDATA().get(i).getPackageName())) {
                                DataMoreGiftApp dataMoreGiftApp = new DataMoreGiftApp();
                                dataMoreGiftApp.setAppId(response.getDATA().get(i).getAppId());
                                dataMoreGiftApp.setAppLogo(response.getDATA().get(i).getAppLogo());
                                dataMoreGiftApp.setAppName(response.getDATA().get(i).getAppName());
                                dataMoreGiftApp.setPackageName(response.getDATA().get(i).getPackageName());
                                data_list.add(dataMoreGiftApp);
                                Log.d("--name--", String.valueOf(response.getDATA().get(i).getAppName()));
                                Log.d("--id--", String.valueOf(response.getDATA().get(i).getAppId()));
                                Log.d("--logo--", String.valueOf(response.getDATA().get(i).getAppLogo()));
                                Log.d("--pacak--", String.valueOf(response.getDATA().get(i).getPackageName()));
                            }
                        }
                        // A single notify after the loop redraws all rows at once.
                        mAdapter.notifyDataSetChanged();


                    } else {
                        showOfferNotAvailable();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showAlert(MoreGiftAppActivity.this, "Opps Something went wrong plz try again");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request shows the same alert as a parse error, and data_list is not
                // touched.
                Utils.dismissDialog();
                Utils.showAlert(MoreGiftAppActivity.this, "Opps Something went wrong plz try again");

            }
        });
    }

    /**
     * Reuses the watch-video layout with its text replaced. Pressing O K both closes the dialog
     * and finishes this activity.
     */
    public void showOfferNotAvailable() {
        final Dialog dialog = new Dialog(MoreGiftAppActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_watch_video);

        TextView tv_earn_points = dialog.findViewById(R.id.tv_earn_point);
        tv_earn_points.setText("Offer not available right now");
        final TextView tv_canceled = dialog.findViewById(R.id.tv_okay);
        tv_canceled.setTypeface(Typeface.createFromAsset(getAssets(), "SHOWG.TTF"));
        tv_canceled.setText("O K");
        tv_canceled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
               finish();
            }
        });
        dialog.show();
    }
}
