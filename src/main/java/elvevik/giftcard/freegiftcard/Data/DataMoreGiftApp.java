/*
 * Holds one offer's id, name, logo and package name, which Gson fills by matching these field
 * names to the feed's JSON keys; DataApp extends it with a description and points.
 */
package elvevik.giftcard.freegiftcard.Data;

/**
 * An offered app, as the offer feed lists it.
 */
public class DataMoreGiftApp {

    String appId;
    String appName;
    String appLogo;
    String packageName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
