/*
 * A TextView that reads an asset path from its customFont XML attribute and applies that font. The
 * two constructors that take attributes pass them to the private setCustomFont, which hands the
 * path to the public overload. The code-only constructor applies no font.
 */
package elvevik.giftcard.freegiftcard.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import elvevik.giftcard.freegiftcard.R;

public class textview extends TextView {

    private static final String TAG = "TextView";


    public textview(Context context) {
        super(context);
    }


    public textview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }


    public textview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }


    private void setCustomFont(Context context, AttributeSet attrs) {
        // The customFont attribute of the textview styleable is the font's asset path.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textview);
        String customFont = a.getString(R.styleable.textview_customFont);

        setCustomFont(context, customFont);
        // The TypedArray is recycled only after its string has been read and the font applied.
        a.recycle();
    }


    public boolean setCustomFont(Context context, String asset) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            setTypeface(typeface);
        } catch (Exception e) {
            Log.e(TAG, "Unable to load typeface: " + e.getMessage());
            return false;
        }

        return true;
    }

}
