/*
 * Gson sets STATUS and DATA by reflection, without setters, so their names must equal the answer's
 * keys exactly, case included.
 */
package elvevik.giftcard.freegiftcard.Data;

import java.util.List;

/**
 * The offer feed's answer, as Gson reads it: STATUS 1 with the offers in DATA.
 */
public class GsonApp {

    int STATUS;
    List<DataApp> DATA;

    public int getSTATUS() {
        return STATUS;
    }

    public List<DataApp> getDATA() {
        return DATA;
    }
}
