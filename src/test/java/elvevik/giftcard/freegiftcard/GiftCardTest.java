/*
 * Follows the gift card path: picking a card carries its coin cost and dollar value as extras
 * through CardGenerateActivity to CompleteGenerateCode, whose request spends the coins. The second
 * test pins the spend rule on both sides of the cost, with 5001 and 5000 coins for a 5000-coin
 * card.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

import static elvevik.giftcard.freegiftcard.Screens.started;
import static elvevik.giftcard.freegiftcard.Screens.tapStarts;
import static elvevik.giftcard.freegiftcard.Screens.text;
import static elvevik.giftcard.freegiftcard.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {

    @Test
    public void cardIsGeneratedAndHandedOn() throws InterruptedException {
        GiftCardActivity cards = Robolectric.buildActivity(GiftCardActivity.class).setup().get();
        Intent pick = tapStarts(cards, R.id.iv_card_3, CardGenerateActivity.class);
        // Card 3 costs 45000 coins for $50.00; both travel as strings.
        assertEquals("45000", pick.getStringExtra(Constant.Coin));
        assertEquals("$50.00", pick.getStringExtra(Constant.Dollar));

        final CardGenerateActivity generate = Robolectric.buildActivity(CardGenerateActivity.class, pick).setup().get();
        assertEquals("45000 Coins", text(generate, R.id.tv_coin));
        assertEquals("$50.00", text(generate, R.id.tv_dollar));
        assertEquals("SHOWG.TTF", shadowOf(((TextView) generate.findViewById(R.id.tv_title)).getTypeface())
                .getFontDescription().getFamilyName());
        // Keeps each distinct, non-empty status text in order of first appearance until the screen
        // finishes, so a text seen over several checks counts once; this can equal Textlist only
        // if its entries are distinct.
        final List<String> shown = new ArrayList<>();
        waitFor(() -> {
            String status = text(generate, R.id.tv_code);
            if (!status.isEmpty() && !shown.contains(status)) {
                shown.add(status);
            }
            return generate.isFinishing();
        });
        assertEquals(Arrays.asList(generate.Textlist), shown);
        // Finishing the generate screen must start CompleteGenerateCode with the same two extras.
        Intent complete = started(generate, CompleteGenerateCode.class);
        assertEquals("45000", complete.getStringExtra(Constant.Coin));
        assertEquals("$50.00", complete.getStringExtra(Constant.Dollar));
    }

    @Test
    public void requestSpendsOnlyABalanceGreaterThanTheCost() {
        // Set through the application and read through the activity: Utils keeps both in one
        // preference file.
        Utils.setValue(RuntimeEnvironment.getApplication(), Constant.EarnPoint, "5001");
        CompleteGenerateCode complete = request();
        // 5001 - 5000 leaves 1.
        assertEquals("1", Utils.getValue(complete, Constant.EarnPoint, ""));
        assertEquals("1", text(complete, R.id.tv_point));
        Dialog sent = ShadowDialog.getLatestDialog();
        // Without a tv_morecoin view this is the sent dialog, not the short-balance one.
        assertNull(sent.findViewById(R.id.tv_morecoin));
        sent.findViewById(R.id.tv_rate_us).performClick();
        // Rate us opens the store page for the app's own package.
        assertEquals("market://details?id=elvevik.giftcard.freegiftcard",
                shadowOf(complete).getNextStartedActivity().getDataString());

        Utils.setValue(complete, Constant.EarnPoint, "5000");
        complete = request();
        // A balance equal to the cost is not spent.
        assertEquals("5000", Utils.getValue(complete, Constant.EarnPoint, ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_morecoin).performClick();
        // The short-balance dialog sends the user to earn coins and closes this screen.
        started(complete, OfferwallTaskActivity.class);
        assertTrue(complete.isFinishing());
    }

    private static CompleteGenerateCode request() {
        Intent card = new Intent().putExtra(Constant.Coin, "5000").putExtra(Constant.Dollar, "$5.00");
        CompleteGenerateCode complete = Robolectric.buildActivity(CompleteGenerateCode.class, card).setup().get();
        complete.findViewById(R.id.tv_request).performClick();
        return complete;
    }
}
