/*
 * Checks the two menu screens: the manifest's launch activity is MainActivity, both screens show
 * the balance stored under Constant.EarnPoint, and each of their buttons starts its own screen.
 * The balance is written before the screens are built, so it appears through onResume.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

import static elvevik.giftcard.freegiftcard.Screens.tapStarts;
import static elvevik.giftcard.freegiftcard.Screens.text;
import static org.junit.Assert.assertEquals;

/**
 * Starts the app as its launcher does: the start command of the README.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsCoinsAndOpensEveryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the package's launch intent; the assertion fails if the manifest names another
        // launcher activity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Utils.setValue(app, Constant.EarnPoint, "120");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("120", text(main, R.id.tv_point));
        tapStarts(main, R.id.tv_gift_card, GiftCardActivity.class);
        tapStarts(main, R.id.tv_earn_coins, OfferwallTaskActivity.class);
        tapStarts(main, R.id.tv_more_apps, MoreGiftAppActivity.class);

        // Robolectric records a started activity without launching it, so the offerwall is built
        // on its own.
        OfferwallTaskActivity offerwall = Robolectric.buildActivity(OfferwallTaskActivity.class).setup().get();
        assertEquals("120", text(offerwall, R.id.tv_point));
        tapStarts(offerwall, R.id.tv_install_apps, InstallAppActivity.class);
        tapStarts(offerwall, R.id.tv_lucky_wheel, LuckyWheelActivity.class);
    }
}
