/*
 * Holds shared settings: string keys, some of which AppListener and AlarmReceiver pass to Utils
 * for points and install state, plus timer amounts, a video point reward and the offer feed
 * address.
 */
package elvevik.giftcard.freegiftcard.utils;

/**
 * None of these fields is final, so any code can reassign them at runtime.
 */
public class Constant
{
    /**
     * Evaluates to 900.
     */
    public static int Alarm_Timer=15*60;
    public static int LukcyTimer=1800000;
    public static String EarnPoint="EarnPoint";
    public static String LastPoint="LastPoint";
    public static String isServiceRunning="isServiceRunning";
    public static String AppIsInstalled="AppIsInstalled";
    public static String Last_package="last_package";

    public static String MILLI_SECOND="MINUTES";
    public static String MINUTES="MINUTES";
    public static String SECONDS="HOURS";
    public static String PARAM="PARAM";
    public static int VIDEO_POINT=10;
    public static String LuckyCount="LuckyCount";
    public static String Coin="Coin";
    public static String Dollar="Dollar";
    public static String EMAIL="EMAIL";
    public static String Pref="mypref";
    /**
     * The offer feed that InstallAppActivity and MoreGiftAppActivity read. Runs and tests point it
     * at this machine.
     */
    public static String OFFER_URL="https://offers.example/freegiftcard/offer.php";
}
