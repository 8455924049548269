/*
 * Shows the details of one bill. The list screen passes the bill as a serializable "billModel"
 * extra. onCreate reads it, then initView copies its price, income name, dates and remark into
 * text views and loads its image into the receipt view with Glide. Tapping the receipt opens the
 * full-screen image viewer on a one-item list, starting at index 0.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.BillModel;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import java.util.ArrayList;

/**
 * The activity is the click listener only for the receipt image. The back button uses its own
 * lambda.
 */
public class PayDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView title,money,type,createTime,payTime,remark;
    private BillModel billModel;
    private ImageView receipt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        Intent intent = getIntent();
        // The bill must be read before initView, because initView dereferences billModel for every
        // field it shows.
        billModel = (BillModel) intent.getSerializableExtra("billModel");
        initView();

    }

    private void initView() {
        findViewById(R.id.head_back).setOnClickListener((View v) -> {
            finish();
        });

        title=(TextView)findViewById(R.id.title);
        title.setText("收款明细");

        money=(TextView)findViewById(R.id.money);
        type=(TextView)findViewById(R.id.type);
        createTime=(TextView)findViewById(R.id.createTime);
        payTime=(TextView)findViewById(R.id.payTime);
        remark=(TextView)findViewById(R.id.remark);

        // String.valueOf turns the price into text, so setText gets a CharSequence rather than a
        // number.
        money.setText(String.valueOf(billModel.getPlanPrice()));
        type.setText(billModel.getIncomeName());
        createTime.setText(billModel.getCreateDate());
        payTime.setText(billModel.getPayDate());
        remark.setText(billModel.getRemark());

        receipt=(ImageView)findViewById(R.id.receipt);
        Glide.with(this).load(billModel.getImgUrl()).into(receipt);
        receipt.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.receipt:
                // The viewer takes a list of image URLs plus a start position. With a single URL,
                // position 0 selects it.
                ArrayList<String> list=new ArrayList<>();
                list.add(billModel.getImgUrl());
                Intent intent = new Intent(this, ShowBigImageContainer.class);
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("list", list);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
