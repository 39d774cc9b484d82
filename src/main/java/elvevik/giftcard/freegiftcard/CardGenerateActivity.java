/*
 * Shows a timed progress animation for the chosen card and then hands off to CompleteGenerateCode.
 * onCreate binds the views and starts a Timer that, after 1.6 s, posts a one-step increment to the
 * progress bar every 100 ms on the UI thread. The bar reports each change back to
 * onProgressChange, which swaps the status text at fixed steps. When progress reaches the bar's
 * max, it cancels the timer and starts the next screen with the same Coin and Dollar extras. A
 * banner ad loads alongside, and the saved coin balance is shown again in each onResume.
 */
package elvevik.giftcard.freegiftcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

public class CardGenerateActivity extends AppCompatActivity implements View.OnClickListener, OnProgressBarListener {
    ImageView iv_card;
    TextView tv_title;
    TextView tv_card;
    TextView tv_code;
    TextView tv_coin;
    TextView tv_dollar;
    TextView tv_point;
    private AdView mAdView;
    private NumberProgressBar bnp;
    private Timer timer;
    /**
     * Status texts read by onProgressChange: index 0 shows at step 10, 1 at 30, 2 at 50, 3 at 70,
     * 4 at 90 and 5 at 100.
     */
    String[] Textlist = {"Connection to server.. ", "Obtaining to server..", "Generating please wait..", "Getting code..", "Validation code..", "Completed."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_generate);
        // findView must run before startTimer, because it assigns bnp, which the timer task
        // increments.
        findView();
        startTimer();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner view is made visible only once an ad has arrived, so no empty ad slot
                // is shown before that.
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);

        loadInit();

    }


    /**
     * The TimerTask runs on the Timer's own thread, so the increment is posted through
     * runOnUiThread because views may only be changed on the main thread. Step n arrives about 1.6
     * + (n − 1) × 0.1 s after start; for example, step 10 arrives at about 2.5 s.
     */
    public void startTimer(){
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bnp.incrementProgressBy(1);
                    }
                });
            }
        };
        timer.schedule(timerTask,1600 , 100);
    }

    public void loadInit()
    {

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // The empty-string prefix turns the stored value into text, and "0" is shown when no
        // balance has been saved yet.
        tv_point.setText(""+ Utils.getValue(CardGenerateActivity.this, Constant.EarnPoint, "0"));
    }

    private void findView() {
        tv_point = (TextView) findViewById(R.id.tv_point);



        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(getResources().getString(R.string.app_name));

        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_coin = (TextView) findViewById(R.id.tv_coin);
        tv_dollar = (TextView) findViewById(R.id.tv_dollar);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_coin.setText(getIntent().getStringExtra(Constant.Coin)+" Coins");
        tv_dollar.setText(""+getIntent().getStringExtra(Constant.Dollar));
        iv_card = (ImageView) findViewById(R.id.iv_card);


        bnp = (NumberProgressBar)findViewById(R.id.numberbar1);
        // Registering this activity as listener makes every incrementProgressBy call arrive at
        // onProgressChange.
        bnp.setOnProgressBarListener(this);
    }

    @Override
    public void onClick(View view) {

        }

    @Override
    public void onProgressChange(int current, int max) {
        // At completion the timer is cancelled so no more increments are posted. finish removes
        // this screen from the back stack, so Back from the next screen does not replay the
        // animation.
        if(current == max){
            timer.cancel();
            Intent intent = new Intent(this,CompleteGenerateCode.class);
            intent.putExtra(Constant.Coin,getIntent().getStringExtra(Constant.Coin));
            intent.putExtra(Constant.Dollar,getIntent().getStringExtra(Constant.Dollar));
            startActivity(intent);
            finish();
        }
        // The text changes only at these exact steps, and the previous text stays in between; for
        // example, at step 45 it still reads Textlist[1].
        if (current == 10) {
            tv_code.setText(""+Textlist[0]);
        } else if (current == 30) {
            tv_code.setText(""+Textlist[1]);
        }else if (current == 50) {
            tv_code.setText(""+Textlist[2]);
        }else if (current == 70) {
            tv_code.setText(""+Textlist[3]);
        }else if (current == 90) {
            tv_code.setText(""+Textlist[4]);
        }else if (current == 100) {
            tv_code.setText(""+Textlist[5]);
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Cancelling here stops the timer thread if the activity is closed before the bar
        // completes.
        timer.cancel();
    }





}
