/*
 * Card-selection screen with six card images. Each image maps to a fixed coin cost and dollar
 * label, which are passed as Constant.Coin and Constant.Dollar string extras to
 * CardGenerateActivity. Cards 1, 3 and 6 first show the interstitial when it has loaded and start
 * the next screen only after the ad closes. Cards 2, 4 and 5 start it directly. A banner ad loads
 * in onCreate and follows the activity lifecycle, and the saved balance is refreshed in onResume.
 */
package elvevik.giftcard.freegiftcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

public class GiftCardActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_point;
    private AdView mAdView;
    /**
     * Shared by every click branch and the ad-close callbacks, and reassigned each time a card is
     * opened.
     */
    Intent intent;
    ImageView iv_psn_card1, iv_psn_card2, iv_psn_card3, iv_psn_card4, iv_psn_card5, iv_psn_card6;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_card_activity);
        findView();
        loadInterstitialAd();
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


    /**
     * Same loading scheme as in CompleteGenerateCode: a new ad object per call, reloaded after
     * each close because a shown ad cannot be reused.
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
        iv_psn_card1 = (ImageView) findViewById(R.id.iv_card_1);
        iv_psn_card2 = (ImageView) findViewById(R.id.iv_card_2);
        iv_psn_card3 = (ImageView) findViewById(R.id.iv_card_3);
        iv_psn_card4 = (ImageView) findViewById(R.id.iv_card_4);
        iv_psn_card5 = (ImageView) findViewById(R.id.iv_card_5);
        iv_psn_card6 = (ImageView) findViewById(R.id.iv_card_6);
        iv_psn_card1.setOnClickListener(this);
        iv_psn_card2.setOnClickListener(this);
        iv_psn_card3.setOnClickListener(this);
        iv_psn_card4.setOnClickListener(this);
        iv_psn_card5.setOnClickListener(this);
        iv_psn_card6.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        tv_point.setText(""+ Utils.getValue(GiftCardActivity.this, Constant.EarnPoint, "0"));
    }

    @Override
    public void onClick(View view) {
        // Card values are 1: 5000 coins for $5.00, 2: 20000 for $25.00, 3: 45000 for $50.00, 4:
        // 80000 for $100.00, 5: 150000 for $250.00, and 6: 250000 for $500.00.
        if(R.id.iv_card_1 == view.getId()){


            // The listener is set before show() so that the close callback reloads a fresh ad and
            // then opens the card. If no ad has loaded, the card opens immediately with no ad.
            if (mInterstitialAd.isLoaded()) {

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();


                        intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

                        // The Coin extra must hold digits only, because CompleteGenerateCode
                        // parses it with Integer.parseInt.
                        intent.putExtra(Constant.Coin,"5000");
                        intent.putExtra(Constant.Dollar,"$5.00");

                        startActivity(intent);
                    }
                });

                mInterstitialAd.show();
            } else {

                intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

                intent.putExtra(Constant.Coin,"5000");
                intent.putExtra(Constant.Dollar,"$5.00");

                startActivity(intent);

            }
        }else if(R.id.iv_card_2 == view.getId()){


            // No interstitial is shown for this card; it opens the generator straight away.
            intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

            intent.putExtra(Constant.Coin,"20000");
            intent.putExtra(Constant.Dollar,"$25.00");

            startActivity(intent);
        }else if(R.id.iv_card_3 == view.getId()){



            if (mInterstitialAd.isLoaded()) {

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();


                        intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

                        intent.putExtra(Constant.Coin,"45000");
                        intent.putExtra(Constant.Dollar,"$50.00");

                        startActivity(intent);
                    }
                });

                mInterstitialAd.show();
            } else {

                intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

                intent.putExtra(Constant.Coin,"45000");
                intent.putExtra(Constant.Dollar,"$50.00");

                startActivity(intent);

            }
        }else if(R.id.iv_card_4 == view.getId()){


            // This card also opens without an interstitial.
            intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

            intent.putExtra(Constant.Coin,"80000");
            intent.putExtra(Constant.Dollar,"$100.00");

            startActivity(intent);
        }else if(R.id.iv_card_5 == view.getId()){


            // This card opens without an interstitial as well, with its own coin and dollar
            // values.
            intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

            intent.putExtra(Constant.Coin,"150000");
            intent.putExtra(Constant.Dollar,"$250.00");

            startActivity(intent);
        }else if(R.id.iv_card_6 == view.getId()){



            // Same ad-first flow as cards 1 and 3, with this card's values set in both branches.
            if (mInterstitialAd.isLoaded()) {

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();


                        intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

                        intent.putExtra(Constant.Coin,"250000");
                        intent.putExtra(Constant.Dollar,"$500.00");

                        startActivity(intent);
                    }
                });

                mInterstitialAd.show();
            } else {

                intent = new Intent(GiftCardActivity.this, CardGenerateActivity.class);

                intent.putExtra(Constant.Coin,"250000");
                intent.putExtra(Constant.Dollar,"$500.00");

                startActivity(intent);

            }
        }
    }


}
