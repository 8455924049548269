/*
 * A static payment-result screen: it sets the layout, titles the header 支付结果 ("payment result")
 * and closes when the back button is tapped.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;

//支付结果
public class PaymentResultActivity extends BaseActivity {
    private TextView title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);
        initView();
    }

    private void initView() {
        findViewById(R.id.head_back).setOnClickListener((View v) -> {
            finish();
        });

        title=(TextView)findViewById(R.id.title);
        title.setText("支付结果");
    }

}
