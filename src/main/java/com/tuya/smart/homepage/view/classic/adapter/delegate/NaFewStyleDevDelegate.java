/*
 * Binds HomeItemUIBean entries into single-column device cards. onCreateViewHolder inflates a
 * card, puts one shared click listener on the card, the switch and the function label, and
 * forwards shortcut clicks from the card's flow adapter to the presenter. onBindViewHolder lets
 * the holder fill the card through update, then gives the first row a wider top gap than later
 * rows. Clicks find their item through view tags that update writes, so a view reports the item it
 * was last bound to.
 */
package com.tuya.smart.homepage.view.classic.adapter.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.homepage.view.base.adapter.BaseDelegate;
import com.tuya.smart.homepage.view.base.adapter.BaseFuncFlowAdapter;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.classic.R;
import com.tuya.smart.homepage.view.classic.utils.ItemUIUtil;
import com.tuya.smart.homepage.view.classic.widget.SensorStatusView;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.FlowLayout;
import com.tuya.smart.uispecs.component.ShadowDrawable;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.tuya.smart.utils.DensityUtil;

import java.util.List;

/**
 * 首页列表item ,但不支持多布局的item界面显示处理类
 */
public class NaFewStyleDevDelegate extends BaseDelegate {
    /**
     * Right margin of the name/room block. The larger value applies when nothing sits to its
     * right, and the smaller one when the block ends at the switch or the sensor view. Both values
     * are read once, when the class loads.
     */
    private static final int MAX_COMPOSE_MARGIN = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_20);
    private static final int MIN_COMPOSE_MARGIN = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);
    /**
     * Layout params of the item view created or bound last; onBindViewHolder writes its top
     * margin.
     */
    private ViewGroup.MarginLayoutParams itemViewParams;

    private static final float ALPHA_HALF = 0.5f;
    private static final float ALPHA_FULL = 1.0f;

    public NaFewStyleDevDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Handles a position only when its item is a HomeItemUIBean, which onBindViewHolder then
        // casts without a further check.
        return items.get(position) instanceof HomeItemUIBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View devView = mLayoutInflater.inflate(R.layout.homepage_classic_item_dev_few_na, parent, false);
        ViewHolder viewHolder = new ViewHolder(devView, mLayoutInflater);
        // One listener serves the card, the switch and the function label; onClick tells them
        // apart by view id.
        ViewUtil.preventRepeatedClick(viewHolder.mAnimDevItem, mClickListener);
        ViewUtil.preventRepeatedClick(viewHolder.mIvSwitch, mClickListener);
        ViewUtil.preventRepeatedClick(viewHolder.mTvFunc, mClickListener);

        // 执行快捷uid dp 功能点击
        viewHolder.mBaseFuncFlowAdapter.setOnDpClickViewListener(new BaseFuncFlowAdapter.OnDpClickViewListener() {
            @Override
            public void onDpClick(ClientDpUiBean clientDpUiBean) {
                mPresenter.onDeviceShortcutsClick(clientDpUiBean);
            }
        });

        // The cast needs the inflated view's params to be margin params, which
        // RecyclerView.LayoutParams are; each bind replaces the value again.
        itemViewParams = (ViewGroup.MarginLayoutParams) devView.getLayoutParams();
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((HomeItemUIBean) items.get(position));
        // Read again from this holder's view because the field only keeps the view handled last.
        // The first row gets a dp_10 top gap and every later row gets dp_5.
        itemViewParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            itemViewParams.topMargin = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
            itemViewParams.topMargin = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        }
        holder.itemView.setLayoutParams(itemViewParams);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the HomeItemUIBean that tagUpdate stored on this view at the last bind;
            // views with any other id do nothing.
            HomeItemUIBean homeItemUIBean = (HomeItemUIBean) view.getTag();
            if (view.getId() == R.id.cv_dev_item) {
                mPresenter.onItemClick(homeItemUIBean);
            } else if (view.getId() == R.id.tv_dev_func) {
                mPresenter.onShowUsefulTools(homeItemUIBean);
            } else if (view.getId() == R.id.iv_dev_switch) {
                mPresenter.onSwitchClick(homeItemUIBean);
            }
        }
    };

    static final class ViewHolder extends ItemViewHolder {

        private TextView mTvName;
        private TextView mTvRoom;
        private TextView mTvFunc;
        private SimpleDraweeView mIvIcon;
        private ImageView mIvSwitch;
        private SensorStatusView mSensorStatus;
        private LinearLayout mComposeLayout;
        private AnimCardView mAnimDevItem;
        private ConstraintLayout mClItem;
        private FlowLayout mFlFuncList;

        /**
         * Per-holder adapter for the shortcut flow layout; onlineUpdate refills it with the item's
         * device UI beans, and the delegate listens to its dp clicks.
         */
        private BaseFuncFlowAdapter mBaseFuncFlowAdapter;

        private ViewHolder(View itemView, LayoutInflater layoutInflater) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_dev_name);
            mTvRoom = itemView.findViewById(R.id.tv_dev_room);
            mTvFunc = itemView.findViewById(R.id.tv_dev_func);
            mIvIcon = itemView.findViewById(R.id.iv_dev_icon);
            mIvSwitch = itemView.findViewById(R.id.iv_dev_switch);
            mSensorStatus = itemView.findViewById(R.id.sensor_dev_status);
            mComposeLayout = itemView.findViewById(R.id.ll_dev_compose);
            mAnimDevItem = itemView.findViewById(R.id.cv_dev_item);
            mClItem = itemView.findViewById(R.id.cl_item);
            mFlFuncList = itemView.findViewById(R.id.fl_dev_func);

            // 设置adapter
            mBaseFuncFlowAdapter = new BaseFuncFlowAdapter(layoutInflater);
            mFlFuncList.setAdapter(mBaseFuncFlowAdapter);
        }

        private void roomInfoUpdate(HomeItemUIBean data) {
            // TextUtils.isEmpty is also true for null, so a missing or empty room hides the room
            // label instead of leaving it blank.
            if (TextUtils.isEmpty(data.getRoomBelong())) {
                ViewUtil.setViewGone(mTvRoom);
            } else {
                ViewUtil.setViewVisible(mTvRoom);
                mTvRoom.setText(data.getRoomBelong());
            }
        }

        private void normalInfoUpdate(HomeItemUIBean data) {
            // Only a null URL falls back to the bundled default icon; any other string goes to the
            // image view as a URI.
            if (data.getIconUrl() != null) {
                mIvIcon.setImageURI(data.getIconUrl());
            } else {
                mIvIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            }
            mTvName.setText(data.getTitle());
            // Resource id 0 means no drawable, so only groups get the trailing group badge, and a
            // reused card bound to a device loses it.
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isGroup() ? R.drawable.homepage_white_item_group : 0, 0);

            mSensorStatus.setSensorData(data.getMonitorUIBean(), data.getSensorUIBeanList(), data.getSwitchStatus(), data.isOnline(), data.isUpdating());
            // Width is set only when setSensorData left the view shown. It is a quarter of the
            // screen width minus dp_20: on a 1080 px screen where dp_20 is 60 px, (1080 - 60) / 4
            // = 255 px.
            if (mSensorStatus.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mSensorStatus.getLayoutParams();
                int validWidth = DensityUtil.getScreenDispalyWidth(mSensorStatus.getContext()) - mSensorStatus.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                int widthEachSensor = validWidth / 4;
                lp.width = widthEachSensor;
                mSensorStatus.setLayoutParams(lp);
            }

            Context context = mAnimDevItem.getContext();
            ShadowDrawable.setShadowDrawable(mAnimDevItem,
                    ContextCompat.getColor(context, R.color.white),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                    ContextCompat.getColor(context, R.color.dev_card_shadow),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
        }


        @Override
        void onlineUpdate(HomeItemUIBean data) {
            // Restores the full opacity that offlineUpdate may have halved on a recycled card;
            // both states clear the inner layout background.
            mAnimDevItem.setAlpha(ALPHA_FULL);
            mClItem.setBackgroundResource(0);

            // The label and the list are shown first, then the list is hidden again unless the
            // item asks for all sub items; the label's end arrow changes with the same flag.
            if (data.hasSubItems()) {
                ViewUtil.setViewVisible(mTvFunc);
                ViewUtil.setViewVisible(mFlFuncList);
                // 设置下面文本
                mTvFunc.setText(R.string.device_functions_off);

                // 数据赋值到adapter
                mBaseFuncFlowAdapter.updateData(data.getDeviceUiBeanList());
                mFlFuncList.setVisibility(data.isShowAllSubItems() ? View.VISIBLE : View.GONE);
                mTvFunc.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isShowAllSubItems() ? R.drawable.homepage_classic_flew_item_quick_expand : R.drawable.homepage_classic_flew_item_quick_collapse, 0);
            } else {
                ViewUtil.setViewGone(mFlFuncList);
                ViewUtil.setViewGone(mTvFunc);
            }

            if (ItemUIUtil.isShowSwitch(data)) {
                ViewUtil.setViewVisible(mIvSwitch);
                // Switch status 1 shows the on icon; any other value shows the off icon.
                mIvSwitch.setImageResource(data.getSwitchStatus() == 1 ? R.drawable.homepage_classic_flew_item_on : R.drawable.homepage_classic_flew_item_off);
            } else {
                ViewUtil.setViewGone(mIvSwitch);
            }
        }

        @Override
        void offlineUpdate() {
            mAnimDevItem.setAlpha(ALPHA_HALF);
            mClItem.setBackgroundResource(0);

            ViewUtil.setViewGone(mFlFuncList);
            ViewUtil.setViewGone(mTvFunc);
            ViewUtil.setViewGone(mIvSwitch);
        }

        /**
         * Each clickable view carries the current item so mClickListener can read it back; this
         * must run on every bind because holders are reused.
         */
        private void tagUpdate(HomeItemUIBean data) {
            mAnimDevItem.setTag(data);
            mTvFunc.setTag(data);
            mIvSwitch.setTag(data);
        }


        @Override
        void update(HomeItemUIBean data) {
            // Order matters. Tags are set first. normalInfoUpdate decides whether the sensor view
            // shows, and setItemBackgroundStyle decides whether the switch shows. The layout
            // choice below reads both.
            tagUpdate(data);
            roomInfoUpdate(data);
            normalInfoUpdate(data);
            setItemBackgroundStyle(data);

            Resources res = MicroContext.getApplication().getResources();
            ConstraintLayout.LayoutParams composeLP = (ConstraintLayout.LayoutParams) mComposeLayout.getLayoutParams();
            // Anchors the name block's right edge to the first visible neighbour. With the switch
            // shown, the block uses a dp_195 width and the small margin. Otherwise, with the
            // sensor view shown, it uses dp_160 and the small margin. With neither, it anchors to
            // the parent with the large margin.
            if (mIvSwitch.getVisibility() == View.VISIBLE) {
                composeLP.rightToLeft = R.id.iv_dev_switch;
                composeLP.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                composeLP.rightMargin = MIN_COMPOSE_MARGIN;
                composeLP.width = res.getDimensionPixelOffset(R.dimen.dp_195);
            } else if (mSensorStatus.getVisibility() == View.VISIBLE) {
                composeLP.rightToLeft = R.id.sensor_dev_status;
                composeLP.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                composeLP.rightMargin = MIN_COMPOSE_MARGIN;
                composeLP.width = res.getDimensionPixelOffset(R.dimen.dp_160);
            } else {
                composeLP.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                composeLP.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                composeLP.rightMargin = MAX_COMPOSE_MARGIN;
                // A width of 0 is ConstraintLayout's match-constraint size, so with no neighbour
                // the block stretches to the parent edge minus MAX_COMPOSE_MARGIN.
                composeLP.width = 0;
            }
            mComposeLayout.setLayoutParams(composeLP);
        }
    }

    @Override
    public void clear() {

    }
}
