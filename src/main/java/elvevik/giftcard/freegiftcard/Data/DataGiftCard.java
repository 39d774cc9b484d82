/*
 * Holds a coin value and a dollar value, both as strings, set together by the constructor and
 * changeable afterwards through plain setters.
 */
package elvevik.giftcard.freegiftcard.Data;

public class DataGiftCard {
    String coin;
    String dollar;

    public DataGiftCard(String coin, String dollar) {
        this.coin = coin;
        this.dollar = dollar;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getDollar() {
        return dollar;
    }

    public void setDollar(String dollar) {
        this.dollar = dollar;
    }
}
