/*
 * Holds an ID, an app name and a package string for one app. getName and setName read and write
 * the APP_NAME field, and getPackage and setPackage read and write PACKAGE.
 */
package elvevik.giftcard.freegiftcard.Data;

public class DataInstalledApp {

    String APP_NAME;
    String PACKAGE;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }


    public String getName() {
        return APP_NAME;
    }

    public void setName(String name) {
        this.APP_NAME = name;
    }

    public String getPackage() {
        return PACKAGE;
    }

    public void setPackage(String _package) {
        this.PACKAGE = _package;
    }

    String ID;

    public DataInstalledApp(String ID, String APP_NAME, String PACKAGE) {
        this.ID = ID;
        this.APP_NAME = APP_NAME;
        this.PACKAGE = PACKAGE;
    }


    /**
     * Leaves ID null, so getID returns null until setID is called.
     */
    public DataInstalledApp(String APP_NAME, String PACKAGE) {

        this.APP_NAME = APP_NAME;
        this.PACKAGE = PACKAGE;
    }

    /**
     * Leaves all three fields null.
     */
    public DataInstalledApp() {
    }
}
