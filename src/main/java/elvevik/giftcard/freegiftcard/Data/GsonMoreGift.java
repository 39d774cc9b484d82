/*
 * Same shape as GsonApp, but DATA holds DataMoreGiftApp items, which carry no description or
 * points.
 */
package elvevik.giftcard.freegiftcard.Data;

import java.util.List;

/**
 * The offer feed's answer, as Gson reads it: STATUS 1 with the offers in DATA.
 */
public class GsonMoreGift {

    int STATUS;
    List<DataMoreGiftApp> DATA;

    public int getSTATUS() {
        return STATUS;
    }

    public List<DataMoreGiftApp> getDATA() {
        return DATA;
    }
}
