/*
 * Bottom sheet for choosing a quantity of a material. It shows a picture, price, spec and model
 * set by the caller after construction, keeps the AdderView amount in num, and on confirm reports
 * that amount through its own OnClickListener. The buttons go through onItemClick(int) and this
 * class's listener, not the base OnItemClickListener.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.AdderView;

public class MaterialBottomDialog extends AbstractDialog {
    /**
     * Quantity reported on confirm; starts at 1 and follows each AdderView change.
     */
    private int num = 1;
    private ImageView iImage;
    private TextView tPrice, tSpec, tModel;
    protected OnClickListener listener;
    private String price;
    /**
     * Bottom gravity, full width and content height come from the base constructor, whose initView
     * call finds the views the setters below rely on.
     */
    public MaterialBottomDialog(Context context) {
        super(context, Gravity.BOTTOM);
    }
    public void setNum(int num) {
        this.num = num;
    }
    @Override
    protected void initView(View rootView) {
        iImage = (ImageView) rootView.findViewById(R.id.material_pic);
        tPrice = (TextView) rootView.findViewById(R.id.material_price);
        tSpec = (TextView) rootView.findViewById(R.id.material_spec);
        tModel = (TextView) rootView.findViewById(R.id.material_model);
        AdderView aAdderView = (AdderView) rootView.findViewById(R.id.adder_view);
        aAdderView.setOnAmountChangeListener(new AdderView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                setNum(amount);
            }
        });
        rootView.findViewById(R.id.material_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(0);
            }
        });
        rootView.findViewById(R.id.material_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(1);
            }
        });
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_bottom_material;
    }
    public void setPicPath(String path) {
        // An empty path keeps the current image; Glide shows ic_loading while loading and on
        // error.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(context).load(path).apply(new RequestOptions()
                    .placeholder(R.drawable.ic_loading)
                    .error(R.drawable.ic_loading)
                    .fallback(R.drawable.ic_loading)).into(iImage);
        }
    }
    public void setPrice(String price) {
        this.price = price;
        // Puts the RMB string resource in front of the price text as given; e.g. "12.5" shows as
        // that prefix followed by 12.5.
        tPrice.setText(context.getString(R.string.RMB) + price);
    }
    public void setSpec(String spec) {
        if (!TextUtils.isEmpty(spec)) {
            // material_spec is used as a format pattern with spec as its only argument; an empty
            // spec hides the row.
            tSpec.setText(String.format(context.getString(R.string.material_spec), spec));
            tSpec.setVisibility(View.VISIBLE);
        } else {
            tSpec.setVisibility(View.GONE);
        }
    }
    public void setModel(String model) {
        if (!TextUtils.isEmpty(model)) {
            tModel.setText(String.format(context.getString(R.string.material_model), model));
            tModel.setVisibility(View.VISIBLE);
        } else {
            tModel.setVisibility(View.GONE);
        }
    }
    protected void onItemClick(int postion) {
        // With no listener the buttons do nothing, not even close the dialog. With one, 1 reports
        // onOk with num, 0 reports onCancel, and any other value only dismisses.
        if (listener != null) {
            dismiss();
            if (postion == 1) {
                listener.onOk(this, num);
            } else if (postion == 0) {
                listener.onCancel(this);
            }
        }
    }
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    public static interface OnClickListener<T> {
        void onOk(Dialog dialog, int mun);
        void onCancel(Dialog dialog);
    }
}
