/*
 * Gson fills this by field name, so appDesc and appPoint must match the feed's keys; the id, name,
 * logo and package fields come from DataMoreGiftApp.
 */
package elvevik.giftcard.freegiftcard.Data;

/**
 * An install offer: an offered app with its description and the points its install earns.
 */
public class DataApp extends DataMoreGiftApp {

    String appDesc;
    String appPoint;

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppPoint() {
        return appPoint;
    }

    public void setAppPoint(String appPoint) {
        this.appPoint = appPoint;
    }
}
