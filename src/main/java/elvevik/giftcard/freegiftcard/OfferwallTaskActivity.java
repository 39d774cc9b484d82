/*
 * Shows the stored coin balance and opens the install-offers screen or the lucky wheel on tap.
 * Like MainActivity, it rereads the balance in onResume, so points earned on either screen show on
 * return.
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
 * The ways to earn coins: installing offered apps and the lucky wheel.
 */
public class OfferwallTaskActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offerwall_task);
        findView();
    }

    private void findView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
        findViewById(R.id.tv_install_apps).setOnClickListener(this);
        findViewById(R.id.tv_lucky_wheel).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the same Constant.EarnPoint string the other screens write, "0" when unset.
        tv_point.setText(""+ Utils.getValue(OfferwallTaskActivity.this, Constant.EarnPoint, "0"));
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; a click on any other view is ignored.
        if (R.id.tv_install_apps == view.getId()) {
            startActivity(new Intent(OfferwallTaskActivity.this, InstallAppActivity.class));
        } else if (R.id.tv_lucky_wheel == view.getId()) {
            startActivity(new Intent(OfferwallTaskActivity.this, LuckyWheelActivity.class));
        }
    }
}
