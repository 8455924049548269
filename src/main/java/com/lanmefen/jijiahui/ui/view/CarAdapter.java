/*
 * Binds cart rows to the item_car layout through BaseQuickAdapter. For each PackageModel item,
 * convert fills in the name, a standard or personalized icon and a line price. It then hands the
 * row's AddWidget the shared OnAddClick listener together with the item. getStrPrice prefixes the
 * amount with a smaller ¥ sign.
 */
package com.lanmefen.jijiahui.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.utils.ViewUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CarAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    /**
     * One listener shared by every row; convert passes it to each row's AddWidget.
     */
    private AddWidget.OnAddClick onAddClick;

    public CarAdapter(@Nullable List<T> data,AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_car, data);
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        String name = null;
        BigDecimal price = null;
        int count = 0,type = 0;
        // Only PackageModel items supply values; for any other type, name, price, count and type
        // keep their initial values.
        if (item instanceof PackageModel){
            PackageModel model = (PackageModel) item;
            name = model.getQuotasName();
            price = model.getTotalPrice();
            count = model.getSelectCount();
            type = model.getHasIndividuation();
        }

        // The shown price is total price times selected count to two decimals, e.g. 12.5 × 3 gives
        // "37.50"; type 0 picks the standard icon and any other value the personalized one.
        DecimalFormat df = new DecimalFormat("0.00");
        helper.setText(R.id.car_name,name)
                .setImageResource(R.id.type,type == 0 ? R.mipmap.standard : R.mipmap.personalized)
                .setText(R.id.car_price,getStrPrice(mContext,df.format(price.multiply(BigDecimal.valueOf(count)))));

        AddWidget widget = helper.getView(R.id.car_addwidget);
        widget.setData(onAddClick,item);
    }

    public SpannableString getStrPrice(Context context, String m){
        SpannableString spannableString = new SpannableString("¥" + m);
        // The span covers index 0 to 1, only the ¥ sign, drawn at 11sp, so the amount keeps the
        // TextView's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(ViewUtils.sp2px(context,11)),  0, 1,  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
