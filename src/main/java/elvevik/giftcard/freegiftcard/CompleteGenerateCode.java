/*
 * Final screen for a chosen card: it shows the card's coin cost and dollar label, and lets the
 * user spend saved points on it. Tapping tv_request runs requestCards. That method compares the
 * stored balance with the card's coin cost, then either shows the success dialog and stores the
 * reduced balance or shows the failure dialog. The failure dialog leads to OfferwallTaskActivity,
 * after an interstitial ad if one has loaded. Both dialogs also offer a link to this app's store
 * listing. The interstitial is loaded in onCreate and reloaded after each one is closed.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

public class CompleteGenerateCode extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_card;
    TextView tv_title;
    TextView  tv_coin;
    TextView tv_task;
    TextView tv_desc;
    TextView tv_dollar;
    TextView tv_point;
    TextView tv_request;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_generate_code);
        findView();
        loadInterstitialAd();



    }

    /**
     * Creates a new InterstitialAd on each call, with the ad unit id taken from the admob_full
     * string resource. The request marks one device as a test device, which gets test ads instead
     * of live ones. The method is called again after each close because a shown interstitial
     * cannot be shown again.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));

        AdRequest interstitalRequest = new AdRequest.Builder()
                .addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F")
                .build();
        mInterstitialAd.loadAd(interstitalRequest);
    }
    private void findView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_request = (TextView) findViewById(R.id.tv_request);



        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(getResources().getString(R.string.app_name));

        tv_coin = (TextView) findViewById(R.id.tv_coin);
        tv_dollar = (TextView) findViewById(R.id.tv_dollar);
        tv_task = (TextView) findViewById(R.id.tv_task);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        // tv_request is the only view wired to this activity's onClick.
        tv_request.setOnClickListener(this);
        tv_coin.setText(getIntent().getStringExtra(Constant.Coin)+" Coins");
        tv_dollar.setText(""+getIntent().getStringExtra(Constant.Dollar));
        iv_card = (ImageView) findViewById(R.id.iv_card);
    }

    @Override
    protected void onResume() {
        super.onResume();

        tv_point.setText(""+ Utils.getValue(CompleteGenerateCode.this, Constant.EarnPoint, "0"));
    }

    @Override
    public void onClick(View view) {
        if(R.id.tv_request == view.getId()){
            requestCards();
        }
        }

    public void requestCards(){
        // Both values are stored as strings and parsed here. For example, with balance "6000" and
        // card "5000", 6000 > 5000, so the dialog opens and "1000" is saved. A balance of exactly
        // 5000 takes the failure branch because the comparison is strict.
        int EarnPoint = Integer.parseInt(Utils.getValue(CompleteGenerateCode.this, Constant.EarnPoint, "0"));
        int CardPoint = Integer.parseInt(getIntent().getStringExtra(Constant.Coin));
        if(EarnPoint > CardPoint){
            showRequestDialog();
            Utils.setValue(CompleteGenerateCode.this,Constant.EarnPoint,(EarnPoint - CardPoint)+"");
            // Calling onResume directly reruns its balance refresh, so tv_point shows the reduced
            // value right away.
            onResume();
        }else {
            showRequestFail();
        }


    }

    /**
     * The dialog has no title bar and a transparent window background, so only the shape drawn by
     * its own layout is visible.
     */
    public void showRequestDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_generate_card);


        TextView tv_rate_us = dialog.findViewById(R.id.tv_rate_us);
        tv_rate_us.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String appPackageName = getApplicationContext().getPackageName()+"";
                // The market: URI opens a store app if one is installed. If no activity handles
                // it, ActivityNotFoundException triggers the https fallback to the web listing for
                // the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        dialog.show();
    }
    public void showRequestFail() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_generate_faild);

        TextView tv_single = dialog.findViewById(R.id.tv_morecoin);
        tv_single.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // When an ad is loaded, the listener is set before show() so that closing the ad
                // performs the navigation. Otherwise the user moves on at once. In both paths
                // finish keeps Back from returning to this screen.
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();


                            dialog.dismiss();
                            startActivity(new Intent(CompleteGenerateCode.this, OfferwallTaskActivity.class));
                            finish();
                        }
                    });

                    mInterstitialAd.show();
                } else {

                    dialog.dismiss();
                    startActivity(new Intent(CompleteGenerateCode.this, OfferwallTaskActivity.class));
                    finish();
                }



            }
        });

        // Same store link as in showRequestDialog, offered here from the failure dialog.
        TextView tv_rate_us = dialog.findViewById(R.id.tv_rate_us);
        tv_rate_us.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String appPackageName = getApplicationContext().getPackageName()+"";
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        dialog.show();
    }



}
