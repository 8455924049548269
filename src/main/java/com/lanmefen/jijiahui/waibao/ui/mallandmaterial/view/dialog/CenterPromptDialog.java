/*
 * Centered confirm dialog with an optional title and message, each hidden when empty. Cancel and
 * confirm both close the dialog through onItemClick: cancel is reported as position -1 (onCancel)
 * and confirm as position 1 (onClick with null data).
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;

/**
 * 描述:居中提示对话框
 */
public class CenterPromptDialog extends AbstractDialog {
    private String title;
    private String content;

    /**
     * Row data with the same shape as BottomVerSheetDialog.Bean; it gives the type of the listener
     * that AlertDialogFactory.showCenterPromptDialog passes in.
     */
    public static class Bean{
        public Bean(String item, String id, int color, boolean isChecked) {
            this.id = id;
            this.item = item;
            this.color = color;
            this.isChecked = isChecked;
        }

        public Bean(String item, int color, boolean isChecked) {

            this.item = item;
            this.color = color;
            this.isChecked = isChecked;
        }

        public String id;
        public String item;
        public int color;
        public boolean isChecked;
    }


    public CenterPromptDialog(Context context, String title, String content) {
        super(context, Gravity.CENTER);
        this.title = title;
        this.content = content;
        // initView already ran from the super constructor with null title and content, which hid
        // both views; this second call shows the real values.
        initView(rootView);
    }

    @Override
    protected void initView(View rootView) {
        TextView cancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        TextView confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        if(!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }else{
            tvContent.setVisibility(View.GONE);
        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(-1, null);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm uses position 1, so a listener tells it apart from cancel by position;
                // the data is null here.
                onItemClick(1, null);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.pub_dialog_center_prompt;
    }



}
