/*
 * Holds a text and an int color as public fields, without accessors.
 */
package elvevik.giftcard.freegiftcard.Data;

public class LuckyItem {

    public String text;
    public int color;

}
