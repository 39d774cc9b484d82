/*
 * Resets install tracking whenever its broadcast arrives: the installed flag returns to "false"
 * and the remembered package is cleared, both through Utils.
 */
package elvevik.giftcard.freegiftcard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.setValue(context, Constant.AppIsInstalled,"false");
        Utils.setValue(context,Constant.Last_package,"");
    }
}
