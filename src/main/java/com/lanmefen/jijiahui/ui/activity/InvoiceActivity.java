/*
 * Reads the invoice number and page address from the launching intent and shows them. It prefills
 * the mail field with the stored user address. On send it asks HttpMethods to mail that invoice to
 * whatever the field holds at that moment. The outcome is shown as a toast: a success line for
 * each emitted value, or the error's message.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.utils.UserInfoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

//发票详情: shows the invoice ("url") and mails it ("invoiceNumber") to an address
public class InvoiceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        String invoiceNumber = getIntent().getStringExtra("invoiceNumber");
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("发票详情");
        ((TextView) findViewById(R.id.invoice_number)).setText("发票号码：" + invoiceNumber);
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
        EditText email = findViewById(R.id.email);
        email.setText(UserInfoUtil.getEmail());
        // The field is read at tap time, so an address the user edits after the prefill is the one
        // sent.
        findViewById(R.id.send).setOnClickListener(v -> HttpMethods.getInstance()
                .sendEmail(invoiceNumber, email.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("发送成功！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
