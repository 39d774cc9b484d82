/*
 * Shows the stored coin balance and opens the gift card, earn-coins and more-apps screens on tap.
 * The balance is read in onResume rather than onCreate, so coming back from a screen that changed
 * it shows the new value.
 */
package elvevik.giftcard.freegiftcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import elvevik.giftcard.freegiftcard.utils.Constant;
import elvevik.giftcard.freegiftcard.utils.Utils;

/**
 * The start screen: the coin balance, and the ways to spend coins and to earn them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findView();
    }

    private void findView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
        findViewById(R.id.tv_gift_card).setOnClickListener(this);
        findViewById(R.id.tv_earn_coins).setOnClickListener(this);
        findViewById(R.id.tv_more_apps).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is a string under Constant.EarnPoint; "0" shows when none has been stored
        // yet.
        tv_point.setText(""+ Utils.getValue(MainActivity.this, Constant.EarnPoint, "0"));
    }

    @Override
    public void onClick(View view) {
        // One listener serves all three views, told apart by id; a click on any other view does
        // nothing.
        if (R.id.tv_gift_card == view.getId()) {
            startActivity(new Intent(MainActivity.this, GiftCardActivity.class));
        } else if (R.id.tv_earn_coins == view.getId()) {
            startActivity(new Intent(MainActivity.this, OfferwallTaskActivity.class));
        } else if (R.id.tv_more_apps == view.getId()) {
            startActivity(new Intent(MainActivity.this, MoreGiftAppActivity.class));
        }
    }
}
