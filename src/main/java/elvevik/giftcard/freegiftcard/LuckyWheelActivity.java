/*
 * Runs a points wheel with a limited number of free spins. The point total, the spin count and a
 * running-timer flag are kept in storage through Utils. onCreate binds views, loads eight prize
 * segments into LuckyWheelView and, if the stored flag says a timer is running, opens the
 * countdown dialog and disables play. A tap on play either spins the wheel to a random segment or,
 * while the flag is "true", reopens the countdown. The wheel's selection callback credits the
 * segment's points, raises the spin count and, on the third spin, starts Timer_Service and sets
 * the flag; when the countdown ends, a congratulation dialog re-enables play.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import elvevik.giftcard.freegiftcard.Data.LuckyItem;
import elvevik.giftcard.freegiftcard.lukcywheel.LuckyWheelView;
import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

public class LuckyWheelActivity extends AppCompatActivity{
    /**
     * Wheel view; findView must assign it before fillData, which hands it the segments and the
     * number of spin rounds.
     */
    LuckyWheelView luckyWheelView;
    /**
     * Delay in milliseconds before the points dialog is replaced by the countdown dialog when the
     * timer flag is set.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    /**
     * Countdown shown by showTimerDialog; it is cancelled before a new one is made and again in
     * onDestroy, so at most one ticks at a time.
     */
    CountDownTimer cTimer;
    /**
     * Working copy of the stored spin count while it is incremented and written back.
     */
    int count=0;
    TextView tv_play,tv_point,tv_count;
    /**
     * Milliseconds left at the last tick of cTimer.
     */
    long currentTimer=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView runs first because fillData uses luckyWheelView and checkTimerRunning uses
        // tv_play.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        findView();
        fillData();
        checkTimerRunning();
        loadInit();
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
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // The total is reread from storage on every resume, so the label matches the stored value
        // after returning from another screen.
        tv_point.setText(""+ Utils.getValue(LuckyWheelActivity.this, Constant.EarnPoint,"0"));
    }

    private void checkTimerRunning() {
        // The flag is stored as a string; any case of "true" counts as running, and the empty
        // default used when nothing is stored does not.
        if (Utils.getValue(LuckyWheelActivity.this, Constant.isServiceRunning, "").equalsIgnoreCase("true")) {
            showTimerDialog();
            tv_play.setEnabled(false);
            tv_play.setTextColor(Color.GRAY);
        } else {
            tv_play.setEnabled(true);
        }
    }

    private void findView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_count = (TextView) findViewById(R.id.tv_count);

        // Free tries are 3 minus the stored spin count; with "2" stored the label reads FREE TRIES
        // :1, and the default "0" gives 3.
        tv_count.setText("FREE TRIES :"+(3-Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"))));

        luckyWheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Skipping a finishing activity means no points are credited and no dialog is
                // opened on a closing screen.
                if (!isFinishing()) {
                    // A stored count of 2 means this is the third spin. The flag is set before
                    // showEarnPointDailog runs, so that dialog sees it and swaps itself for the
                    // countdown after SPLASH_DISPLAY_LENGTH.
                    if (Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0")) >= 2) {
                        Utils.setValue(LuckyWheelActivity.this,Constant.isServiceRunning,"true");
                        startService(new Intent(LuckyWheelActivity.this,Timer_Service.class));
                    }
                    // An index from 1 to data.size() is read as one-based: index 3 selects
                    // data.get(2), the "15" segment, and credits 15 points. Any other index, such
                    // as 0, falls to the else branch and is used directly.
                    if (data != null && index - 1 >= 0 && index -1 < data.size()) {
                        // Points are credited before the count is incremented, so the label
                        // refreshed inside the dialog still shows the old count. The tv_count line
                        // below then corrects it.
                        showEarnPointDailog(Integer.parseInt(data.get(index - 1).text));
                        count = Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"));
                        count++;
                        Utils.setValue(LuckyWheelActivity.this,Constant.LuckyCount,""+ count);
                        tv_count.setText("FREE TRIES :"+(3-Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"))));
                        Log.e("Count :", "" + count);
                    } else {
                        // With index 0 this credits the first segment, 5 points; the count update
                        // below is the same as in the other branch.
                        showEarnPointDailog(Integer.parseInt(data.get(index).text));
                        count = Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"));
                        count++;
                        Utils.setValue(LuckyWheelActivity.this,Constant.LuckyCount,""+ count);
                        tv_count.setText("FREE TRIES :"+(3-Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"))));
                        Log.e("Count :", "" + count);
                    }
                }
            }
        });

        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A target from 0 to data.size() - 1 is drawn on each tap, even when the spin is
                // refused below.
                int index = getRandomIndex();

                // While the stored flag is "true" the tap only reopens the countdown dialog; the
                // wheel does not spin and no points are credited.
                if (Utils.getValue(LuckyWheelActivity.this,Constant.isServiceRunning,"").equalsIgnoreCase("true")) {
                    showTimerDialog();
                } else {
                    luckyWheelView.startLuckyWheelWithTargetIndex(index);
                }
            }
        });
    }

    /**
     * Adds i to the stored point total and shows the gain in a dialog. Example: a stored "40" and
     * i = 15 store "55". The wheel callback calls this before it raises the spin count.
     */
    public void showEarnPointDailog(int i) {
        Utils.setValue(LuckyWheelActivity.this, Constant.EarnPoint, "" + (Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.EarnPoint, "0")) + i));
        final Dialog dialog = new Dialog(LuckyWheelActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_earn_points);
        TextView tv_earn_points = dialog.findViewById(R.id.tv_earn_point);
        tv_earn_points.setText("You have earn +" + i + " point");
        tv_point.setText(""+ Utils.getValue(LuckyWheelActivity.this, Constant.EarnPoint,"0"));
        tv_count.setText("FREE TRIES :"+(3-Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"))));
        TextView tv_okay = dialog.findViewById(R.id.tv_okay);
        tv_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // By the time OK is pressed the callback has already raised the count, so value is
                // the tries left after this spin: 2 after the first spin opens a rewarded video, 1
                // after the second does nothing, and 0 after the third matches no case.
                int value = 3-Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"));
                switch (value) {
                    case 1:
                        break;
                    case 2:
                        watchAdmobRewardVideo();
                        break;
                    case 3:
                        loadInit();
                        break;
                }
            }
        });

        // When the third spin has set the flag, the points dialog stays up for
        // SPLASH_DISPLAY_LENGTH and is then replaced by the countdown dialog. The Handler posts to
        // the looper of the current thread.
        if (Utils.getValue(LuckyWheelActivity.this, Constant.isServiceRunning,"").equalsIgnoreCase("true"))
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    showTimerDialog();
                }
            }, SPLASH_DISPLAY_LENGTH);
        }
        dialog.show();
    }


    public void loadInit() {
    }

    private RewardedVideoAd mAd;


    /**
     * Requests a rewarded video with the ad unit ID from the reward_video string and shows it as
     * soon as it loads. The other callbacks only log, and no points are added for watching.
     */
    private void watchAdmobRewardVideo() {
        mAd = MobileAds.getRewardedVideoAdInstance(this);

        mAd.loadAd("" + getResources().getString(R.string.reward_video), new AdRequest.Builder().build());

        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                Log.e("Video", "onRewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("Video", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("Video", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.e("Video", "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("Video", "onRewardedVideoAdLoaded");
                Utils.dismissDialog();
                mAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("Video", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e("Video", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });


    }


    /**
     * Shows the countdown and disables play. The length is the value stored under MILLI_SECOND
     * when the dialog opens, so each call starts again from storage rather than from currentTimer.
     */
    public void showTimerDialog() {
        final Dialog dialog = new Dialog(LuckyWheelActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_timer);
        // Closing this dialog, whether by back press or by the button, does not cancel cTimer. The
        // timer runs until onFinish, onDestroy or the next showTimerDialog.
        dialog.setCancelable(true);
        final TextView tv_timer = dialog.findViewById(R.id.tv_timer);
        final TextView tv_canceled = dialog.findViewById(R.id.tv_okay);
        tv_canceled.setTypeface(Typeface.createFromAsset(getAssets(), "SHOWG.TTF"));
        tv_play.setEnabled(false);
        tv_play.setTextColor(Color.GRAY);
        // Cancelling the previous timer stops a second countdown from updating a dismissed dialog
        // and firing onFinish twice.
        if (cTimer != null)
            cTimer.cancel();
        // The stored string is parsed as an int of milliseconds; the default "00" parses to 0.
        cTimer = new CountDownTimer((Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.MILLI_SECOND, "00"))), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Minutes and seconds are each taken modulo 60: 125000 ms shows 02:05, and 3725000
                // ms (62 min 5 s) also shows 02:05 because whole hours are dropped.
                String mints = String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60);
                String seconds = String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

                Log.e("LuckyWheelActivity ", "Mint :" + mints + " Second :" + seconds + " Millis :" + millisUntilFinished);
                tv_timer.setText(" " + mints + ":" + seconds);
                isTimerRunning = true;
                currentTimer = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Closes the countdown and opens the congratulation dialog, which re-enables play;
                // the stored isServiceRunning flag is not changed here.
                isTimerRunning = false;
                Log.e("Timer", "onFinish");
                dialog.dismiss();
                showCongratulationDialog();

            }
        };
        cTimer.start();

        tv_canceled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    boolean isTimerRunning = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps later ticks and onFinish from touching views or opening dialogs
        // for a destroyed activity.
        if (cTimer != null)
            cTimer.cancel();
        if (mAdView != null) {
            mAdView.destroy();
        }
        isTimerRunning = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Cannot be closed by back press; only OK dismisses it. Before showing, it refreshes the tries
     * label from storage and re-enables tv_play.
     */
    public void showCongratulationDialog() {
        final Dialog dialog = new Dialog(LuckyWheelActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.setCancelable(false);

        TextView tv_okay = dialog.findViewById(R.id.tv_okay);
        tv_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tv_count.setText("FREE TRIES :"+(3-Integer.parseInt(Utils.getValue(LuckyWheelActivity.this, Constant.LuckyCount,"0"))));
        tv_play.setEnabled(true);
        tv_play.setTextColor(getResources().getColor(R.color.colorBg));
        dialog.show();
    }

    List<LuckyItem> data = new ArrayList<>();

    /**
     * Builds the eight segments in order 5, 10, 15, 20, 30, 50, 75 and 100 points, each with an
     * opaque ARGB color. The wheel callback maps its index to this list by position, so reordering
     * changes which prize each index pays.
     */
    private void fillData() {

        LuckyItem data1 = new LuckyItem();
        data1.text = "5";
        data1.color = 0xffdf0073;
        data.add(data1);

        LuckyItem data2 = new LuckyItem();
        data2.text = "10";
        data2.color = 0xff092b84;
        data.add(data2);

        LuckyItem data3 = new LuckyItem();
        data3.text = "15";
        data3.color = 0xff146acd;
        data.add(data3);

        LuckyItem data4 = new LuckyItem();
        data4.text = "20";
        data4.color = 0xff15903f;
        data.add(data4);

        LuckyItem data5 = new LuckyItem();
        data5.text = "30";
        data5.color = 0xff90c132;
        data.add(data5);

        LuckyItem data6 = new LuckyItem();
        data6.text = "50";
        data6.color = 0xfffeee36;
        data.add(data6);

        LuckyItem data7 = new LuckyItem();
        data7.text = "75";
        data7.color = 0xfff49625;
        data.add(data7);


        LuckyItem data8 = new LuckyItem();
        data8.text = "100";
        data8.color = 0xffef5e1f;
        data.add(data8);


        luckyWheelView.setData(data);
        // The round count is drawn once per creation, not once per spin.
        luckyWheelView.setRound(getRandomRound());
    }

    private int getRandomIndex() {
        Random rand = new Random();
        // nextInt(bound) returns 0 to bound - 1, so with 8 segments this yields 0 to 7.
        return rand.nextInt(data.size());
    }

    private int getRandomRound() {
        Random rand = new Random();
        // nextInt(10) gives 0 to 9, so the wheel turns 5 to 14 rounds.
        return rand.nextInt(10) + 5;
    }


    private AdView mAdView;

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed again in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }


}
