/*
 * Shows a prompt that the user has unpaid contracts and sends them on when they confirm. The
 * constructor is private, so instances come from Builder(context).build(); callers then pass a
 * CheckNoPayBean and show the dialog with shown(). On confirm, more than one order opens
 * ContractListActivity, exactly one opens PayPrepareActivity with that contract's ids, and a null
 * bean also opens the list.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.CheckNoPayBean;

public class PayTipDialog extends Dialog {
    private Context mContext;
    private CheckNoPayBean checkNoPayBean;
    private PayTipDialog(@NonNull Context context) {
        super(context, R.style.MyUsualDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_tip_dialog);
        // Touches outside the dialog do not close it, so the user must press a button or use back.
        setCanceledOnTouchOutside(false);
        initView();
    }
    /**
     * The bean is read only when confirm is clicked, so it may be set before or after the dialog
     * is shown.
     */
    public void setCheckNoPayBean(CheckNoPayBean bean){
        checkNoPayBean = bean;
    }
    /**
     * A static method named like the nested class; it returns a new Builder holding the given
     * context.
     */
    public static PayTipDialog.Builder Builder(Context context){
        return new PayTipDialog.Builder(context);
    }
    private void showPreparePayActivity(int contractId,int appointId) {
        Intent intent = new Intent(mContext,PayPrepareActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("appointId",appointId);
        mContext.startActivity(intent);
    }
    private void showContractList(int status){
        Intent intent = new Intent(mContext,ContractListActivity.class);
        // The status argument travels as the "from" extra; both callers here pass 0.
        intent.putExtra("from",status);
        mContext.startActivity(intent);
    }
    private void initView(){
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        btnConfirm.setText("去支付");
        btnCancel.setText("忽略");
        tv_message.setText("您还有待支付的合同");
        btnConfirm.setOnClickListener((view)->{
            if (checkNoPayBean != null) {
                // For example, OrderCount 3 opens the list, while 0 or a negative count opens
                // nothing and only dismisses.
                if (checkNoPayBean.OrderCount > 1) {
                    showContractList(0);
                }else if (checkNoPayBean.OrderCount == 1) {
                    //跳转到支付准备页面
                    if (checkNoPayBean.contract != null) {
                        showPreparePayActivity(checkNoPayBean.contract.contractId, checkNoPayBean.contract.appointmentId);
                    }
                }
            }else{
                showContractList(0);
            }
            // Runs after every branch, including when no screen was launched.
            dismiss();
        });
        btnCancel.setOnClickListener((view)->{
            PayTipDialog.this.dismiss();
        });

    }

    /**
     * Returns the dialog itself so callers can chain build().shown() and keep a reference.
     */
    public PayTipDialog shown(){
        this.show();
        return this;
    }

    public static class Builder{
        private Context mContext;
        private Builder(Context context){
            mContext = context;
        }

        public PayTipDialog build(){
            PayTipDialog dialog = new PayTipDialog(mContext);
            return dialog;
        }
    }
}
