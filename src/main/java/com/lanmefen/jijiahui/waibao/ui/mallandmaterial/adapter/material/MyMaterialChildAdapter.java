/*
 * Binds one parent group's material rows into a swipeable list and keeps each row's quantity in
 * step with the server. convert fills a row from its item. In edit mode, rows the item allows
 * deleting get a delete button and a quantity stepper; otherwise the chosen count is shown as
 * text. Typing or tapping the stepper writes the count back into the item and calls
 * postUpdateMaterialNumber. The delete button asks the server to remove the item and drops it from
 * the shared data list on success. The part type code of parentItem decides the part flag both
 * requests send.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CheckMaterialActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MyMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.LogUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.SwipeMenuLayout;

import java.util.ArrayList;

public class MyMaterialChildAdapter extends SimpleListAdapter<MyMaterialModel.MaterialListBean.SYtbClientRecommendMaterialListBean, MyMaterialChildAdapter.ViewHolder> {

    /**
     * Fixed at construction; for every row it picks between the editable quantity stepper and a
     * read-only count label.
     */
    private boolean isEdit;
    /**
     * The group these rows belong to; its part type code drives the zengpei label and the part
     * flag sent with delete and update requests.
     */
    private MyMaterialModel.MaterialListBean parentItem;

    /**
     * Adapter position of the row whose quantity box last got a finger lift, or -1 before any.
     * convert uses it to give focus back to that row when recycled views are rebound during
     * scrolling.
     */
    private int selectPosition = -1; // 当前获得焦点的项

    private MyMaterialAdapter.OnItemClickListener onItemClickListener;
    private String erpUrl;

    public MyMaterialChildAdapter(Context context, boolean isEdit, MyMaterialModel.MaterialListBean parentItem, MyMaterialAdapter.OnItemClickListener itemClickListener) {
        super(context);
        this.isEdit = isEdit;
        this.parentItem = parentItem;
        this.onItemClickListener = itemClickListener;
        if (data == null) data = new ArrayList<>();
        // Read once here; both the delete and the quantity update requests go to this base URL.
        erpUrl = UserInfoUtil.getErpUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_room_child;
    }

    @Override
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(final ViewHolder holder, final MyMaterialModel.MaterialListBean.SYtbClientRecommendMaterialListBean item, final int position) {

        // The same loading drawable is shown while loading, on error and when the picture path is
        // null.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).fallback(R.drawable.ic_loading);
        Glide.with(context).load(item.getPicPath()).apply(options).into(holder.materialPic);

        holder.materialName.setText(item.getMaterialName());
        // The zengpei label needs both a customization type of 2 and a group whose part code is
        // not "GXH".
        if (item.getCustomizationTypeID() == 2 && !"GXH".equals(parentItem.getPartTypeCode())) {
            holder.materialType.setText(context.getString(R.string.txt_zengpei));
            holder.materialType.setVisibility(View.VISIBLE);
        } else {
            holder.materialType.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getBrandName())) {
            holder.materialSpec.setText("");
        } else {
            holder.materialSpec.setText(String.format(context.getString(R.string.material_brand), item.getBrandName()));
        }
        // In edit mode the count label is blanked, because the stepper's input box carries the
        // count instead.
        if (isEdit) {
            holder.materialNumber.setText("");
            //选择了编辑就显示删除按钮，否则隐藏
            if (item.isHasDeletePermission()) {//没有删除权限的商品不可删除，数量也不可调整
                holder.materialDelete.setVisibility(View.VISIBLE);
                holder.adderView.setVisibility(View.VISIBLE);
            } else {
                holder.materialDelete.setVisibility(View.GONE);
                holder.adderView.setVisibility(View.GONE);
            }
        } else {
            holder.materialDelete.setVisibility(View.GONE);
            holder.adderView.setVisibility(View.GONE);
            // Read-only mode puts the count into the label, e.g. a select number of 3 fills the
            // material_num format with "3".
            holder.materialNumber.setText(String.format(context.getString(R.string.material_num), String.valueOf(item.getSelectNumber())));
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onClickListener(parentItem, item);
                }
            }
        });
        holder.materialDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any part code other than "GXH", including null, gives flag 1; "GXH" gives 0.
                boolean isFloor = !"GXH".equals(parentItem.getPartTypeCode());
                int partFlag = isFloor ? 1 : 0;
                Api.getInstance().postDeleteMaterial(erpUrl, String.valueOf(item.getSelectInfoId()), partFlag, new ApiSubscriber<BaseResponse<String>>(){

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Only code 0 counts as a successful delete. The item is removed from the
                        // shared list and every row rebinds, since the positions after it shift.
                        if (response.getCode() == 0) {
                            data.remove(item);
                            notifyDataSetChanged();
                        } else {
                            // The cast needs the adapter to have been built with an Activity
                            // context.
                            MyUtils.showToast((Activity) context, response.getMsg());
                        }
                        //列表已空时刷新选材页面
                        if (data.size() == 0) {
                            // Only a hosting CheckMaterialActivity is refreshed; with any other
                            // context an emptied list just stays empty.
                            if (context instanceof CheckMaterialActivity) {
                                ((CheckMaterialActivity) context).refrashData();
                            }

                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
                // The menu closes right after the request is sent, without waiting for the
                // response.
                holder.swipeMenuLayout.smoothClose();
            }
        });
        //每次绘制时移除上次绑定的TextWatcher
        if (holder.etAmount.getTag() instanceof TextWatcher){
            // Recycled holders keep their EditText. Without removing the watcher stored in the
            // tag, the previous item's watcher would keep writing counts into that item and
            // posting updates for it.
            holder.etAmount.removeTextChangedListener((TextWatcher) holder.etAmount.getTag());
        }

        //默认隐藏光标，获得焦点时才显示
        holder.etAmount.setCursorVisible(false);
        holder.etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) { holder.etAmount.setCursorVisible(true);} else {holder.etAmount.setCursorVisible(false);}
            }
        });
        //绑定默认数据
        if (item.getSelectNumber() <= 0) {
            // A count of zero or below is raised to 1 in the model itself, not only on screen.
            item.setSelectNumber(1);
        }
        // The new watcher is attached only after this setText, so binding a row does not fire an
        // update request.
        holder.etAmount.setText(String.valueOf(item.getSelectNumber()));

        //滚动时也刷新光标焦点
        if (selectPosition == position) {
            if (!holder.etAmount.isFocused()){
                holder.etAmount.requestFocus(); }
            CharSequence text = holder.etAmount.getText();
            // The cursor goes to the end, e.g. a text of "12" gives selection 2.
            holder.etAmount.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
        }else{
            // Every other rebound row drops focus, so a recycled view does not keep focus that
            // belonged to another position.
            if (holder.etAmount.isFocused()) {holder.etAmount.clearFocus();}
        }
        //手指抬起时记录当前获得焦点的项
        holder.etAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (selectPosition != position){
                        if (!holder.etAmount.isFocused()){holder.etAmount.requestFocus(); }
                    }
                    // The position captured at this bind becomes selectPosition, so a later rebind
                    // of the same position restores focus to it.
                    selectPosition = position;
                }
                //返回false，不拦截事件
                return false;
            }
        });

        //为当前EditText绑定新的TextWatcher
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override //输入为0时清空
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // String.matches must match the whole text, so only a text of exactly "0" is
                // cleared; "05" or "10" stay. Clearing fires the watcher again with an empty text.
                if (holder.etAmount.getText().toString().matches("^0")){
                    holder.etAmount.setText("");
                }
            }

            @Override //编辑结束后将数量写回数据并移动光标到末尾
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    item.setSelectNumber(1);//输入框为空时按1处理
                } else {
                    item.setSelectNumber(Integer.valueOf(editable.toString()));
                }
                holder.etAmount.setSelection(holder.etAmount.getText().length());
                // Each text change, whether typed or set by the stepper buttons, sends an update
                // request with the new count.
                postUpdateMaterialNumber(item);
            }
        };
        holder.etAmount.addTextChangedListener(textWatcher);
        // The tag is how the next bind of this holder finds and removes this watcher.
        holder.etAmount.setTag(textWatcher);

        //数量减一，并同步到输入框
        holder.btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amountText = holder.etAmount.getText().toString().trim();
                // An empty box falls back to the model count, e.g. an empty box with count 4 gives
                // 3 after a decrease.
                int val = TextUtils.isEmpty(amountText) ? item.getSelectNumber() : Integer.parseInt(amountText);
                item.setSelectNumber(--val);
                holder.etAmount.setText(String.valueOf(val));

                // Going from 1 to 0, the box is first set to "0". The watcher clears that and
                // stores 1, and the box is then set back to "1" here before the toast.
                if (val == 0) {
                    holder.etAmount.setText(String.valueOf(1)); //最小数量为1
                    MyUtils.showToast((Activity) context, "不能再少了");
                }
            }
        });
        //数量加一，并同步到输入框
        holder.btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amountText = holder.etAmount.getText().toString().trim();
                // Uses the same fallback as decreasing; each press raises the count by one, and
                // the watcher sends it.
                int val = TextUtils.isEmpty(amountText) ? item.getSelectNumber() : Integer.parseInt(amountText);
                item.setSelectNumber(++val);
                holder.etAmount.setText(String.valueOf(val));
            }
        });
    }

    private void postUpdateMaterialNumber(MyMaterialModel.MaterialListBean.SYtbClientRecommendMaterialListBean item) {
        // Same flag rule as deleting: 1 unless the part code is "GXH".
        boolean isFloor = !"GXH".equals(parentItem.getPartTypeCode());
        int partFlag = isFloor ? 1 : 0;
        Api.getInstance().postUpdateMaterialNumber(erpUrl, String.valueOf(item.getSelectInfoId()), String.valueOf(item.getSelectNumber()), partFlag, new ApiSubscriber<BaseResponse<String>>(){

            @Override
            public void onNext(BaseResponse<String> response) {
                // A non-zero code only shows the server message; the local count keeps the new
                // value either way.
                if (response.getCode() != 0) {
                    MyUtils.showToast((Activity) context, response.getMsg());
                }
                LogUtils.e("zzz", "onNext: " + response.getMsg());;
            }

            @Override
            protected void onFail(NetError error) {

            }
        });
    }


    /**
     * Looks up every row view by id, then also runs KnifeKit.bind on the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView materialName;
        private TextView materialType;
        private TextView materialSpec;
        private TextView materialNumber;
        private CheckBox materialIsSelect;
        private ImageView materialPic;

        private SwipeMenuLayout swipeMenuLayout;
        private TextView materialDelete;
        /**
         * The row's content layout (my_material_layout), which takes the row click instead of the
         * whole item view.
         */
        private View view;

        //数量调整布局
        private View adderView;
        private EditText etAmount;
        private ImageView btnIncrease;
        private ImageView btnDecrease;

        public ViewHolder(View view) {
            super(view);
            materialName = (TextView) view.findViewById(R.id.material_name);
            materialType = (TextView) view.findViewById(R.id.material_type);
            materialSpec = (TextView) view.findViewById(R.id.material_spec);
            materialNumber = (TextView) view.findViewById(R.id.material_number);
            materialIsSelect = (CheckBox) view.findViewById(R.id.material_sel);
            materialPic = (ImageView) view.findViewById(R.id.material_pic);

            swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipemenulayout);
            materialDelete = (TextView) view.findViewById(R.id.material_delete);
            this.view = view.findViewById(R.id.my_material_layout);

            adderView = view.findViewById(R.id.adderView);
            etAmount = (EditText) view.findViewById(R.id.etAmount);
            btnIncrease = (ImageView) view.findViewById(R.id.btnIncrease);
            btnDecrease = (ImageView) view.findViewById(R.id.btnDecrease);

            KnifeKit.bind(this, view);
        }
    }
}
