/*
 * Talks to the rest of the app only through stored values: each tick writes the remaining time,
 * and the end clears isServiceRunning and resets LuckyCount for LuckyWheelActivity to read.
 * Nothing binds to it; each start command begins a fresh countdown.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

/**
 * Runs the lucky wheel's cooldown of Constant.LukcyTimer ms. Once a second it stores the remaining
 * milliseconds under Constant.MILLI_SECOND, where LuckyWheelActivity's timer dialog reads them; at
 * the end it gives the three free tries back and stops itself.
 */
public class Timer_Service extends Service {
    CountDownTimer cTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        cTimer = new CountDownTimer(Constant.LukcyTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Utils.setValue(Timer_Service.this, Constant.MILLI_SECOND, "" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Utils.setValue(Timer_Service.this, Constant.isServiceRunning, "false");
                Utils.setValue(Timer_Service.this, Constant.LuckyCount, "0");
                stopSelf();
            }
        };
        cTimer.start();
        // If the system kills and recreates the service, the countdown restarts from the full
        // Constant.LukcyTimer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops further ticks once the service is gone.
        cTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
