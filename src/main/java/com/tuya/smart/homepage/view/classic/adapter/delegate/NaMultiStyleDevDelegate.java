/*
 * Binds HomeItemUIBean entries into compact device cards for a multi-column grid.
 * onCreateViewHolder inflates the card and attaches one click listener to the card, the switch and
 * the function icon; onBindViewHolder hands the item to the holder's update. Clicks read their
 * item from the view tag written at bind time and are dropped while no presenter is set. Shortcuts
 * do not appear as an inline list: the function icon passes the item's device list to a bottom
 * dialog.
 */
package com.tuya.smart.homepage.view.classic.adapter.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.homepage.view.base.adapter.BaseDelegate;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.classic.R;
import com.tuya.smart.homepage.view.classic.utils.ItemUIUtil;
import com.tuya.smart.homepage.view.classic.widget.SensorStatusView;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.ShadowDrawable;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.tuya.smart.utils.DensityUtil;

import java.util.List;

/**
 * 首页列表item ,支持多布局的item界面显示处理类
 */
public class NaMultiStyleDevDelegate extends BaseDelegate {
    /**
     * The tag is the item that tagUpdate stored at the last bind. The card goes to onItemClick,
     * the function icon passes the item's device UI bean list to onDeviceShortcutsBottomDialog,
     * and the switch goes to onSwitchClick.
     */
    private View.OnClickListener mOnCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeItemUIBean homeItemUIBean = (HomeItemUIBean) view.getTag();
            if (view.getId() == R.id.cv_multi_item) {
                if (mPresenter != null) {
                    mPresenter.onItemClick(homeItemUIBean);
                }
            } else if (view.getId() == R.id.iv_func_icon) {
                if (mPresenter != null) {
                    mPresenter.onDeviceShortcutsBottomDialog(homeItemUIBean.getDeviceUiBeanList());
                }
            } else if (view.getId() == R.id.iv_dev_switch && mPresenter != null) {
                mPresenter.onSwitchClick(homeItemUIBean);
            }
        }
    };

    public NaMultiStyleDevDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Accepts a position only when its item is a HomeItemUIBean, which onBindViewHolder casts
        // directly.
        return items.get(position) instanceof HomeItemUIBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View devView = mLayoutInflater.inflate(R.layout.homepage_classic_item_dev_mult, parent, false);
        ViewHolder viewHolder = new ViewHolder(devView);
        ViewUtil.preventRepeatedClick(viewHolder.mIvSwitch, mOnCLickListener);
        ViewUtil.preventRepeatedClick(viewHolder.mIvFuncShow, mOnCLickListener);
        ViewUtil.preventRepeatedClick(viewHolder.mCVItem, mOnCLickListener);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((HomeItemUIBean) items.get(position));
    }

    private static final float ALPHA_HALF = 0.5f;
    private static final float ALPHA_FULL = 1.0f;

    static final class ViewHolder extends ItemViewHolder {
        /**
         * Shared by all holders and computed once when the class loads, from the screen width at
         * that moment.
         */
        private static int itemWidth;
        private static int itemPadding;

        static {
            Resources res = MicroContext.getApplication().getResources();
            // Half of the screen width after dp_30 and dp_4 are taken off. On a 1080 px screen
            // where these are 90 px and 12 px, (1080 - 90 - 12) / 2 = 489 px. With itemPadding at
            // 84 px, the name cap becomes 405 px.
            itemWidth = (DensityUtil.getScreenDispalyWidth(MicroContext.getApplication()) - res.getDimensionPixelOffset(R.dimen.dp_30) - res.getDimensionPixelOffset(R.dimen.dp_4)) / 2;
            itemPadding = res.getDimensionPixelOffset(R.dimen.dp_28);
        }

        private TextView mTvDevName;
        private TextView mTvDevRoom;
        private ImageView mIvDevIcon;
        private ImageView mIvFuncShow;
        private ImageView mIvSwitch;
        private SensorStatusView mSensorStatus;
        private AnimCardView mCVItem;


        private ViewHolder(View itemView) {
            super(itemView);
            mTvDevName = itemView.findViewById(R.id.tv_dev_name);
            mTvDevRoom = itemView.findViewById(R.id.tv_dev_room);
            mIvDevIcon = itemView.findViewById(R.id.iv_dev_icon);
            mIvFuncShow = itemView.findViewById(R.id.iv_func_icon);
            mIvSwitch = itemView.findViewById(R.id.iv_dev_switch);
            mSensorStatus = itemView.findViewById(R.id.sensor_dev_status);
            mCVItem = itemView.findViewById(R.id.cv_multi_item);
        }

        private void normalInfoUpdate(HomeItemUIBean data) {
            Context context = mCVItem.getContext();
            // A null URL shows the bundled default icon; any other string is parsed into a Uri.
            if (data.getIconUrl() == null) {
                mIvDevIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                Uri uri = Uri.parse(data.getIconUrl());
                mIvDevIcon.setImageURI(uri);
            }
            mTvDevName.setText(data.getTitle());

            if (TextUtils.isEmpty(data.getRoomBelong())) {
                ViewUtil.setViewGone(mTvDevRoom);
            } else {
                ViewUtil.setViewVisible(mTvDevRoom);
                mTvDevRoom.setText(data.getRoomBelong());
            }

            // Caps the name at itemWidth minus itemPadding; the group badge set next is drawn at
            // the end of the name.
            mTvDevName.setMaxWidth(itemWidth - itemPadding);
            if (data.isGroup()) {
                mTvDevName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.homepage_white_item_group, 0);
            } else {
                // Clearing all drawables matters on reuse: a card that last showed a group would
                // otherwise keep its badge.
                mTvDevName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The holder never sets the sensor view's visibility itself; setSensorData gets the
            // monitor data, the sensor list, the switch status and the online and upgrading flags.
            mSensorStatus.setSensorData(data.getMonitorUIBean(), data.getSensorUIBeanList(), data.getSwitchStatus(), data.isOnline(), data.isUpdating());

            ShadowDrawable.setShadowDrawable(mCVItem,
                    ContextCompat.getColor(context, R.color.white),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                    ContextCompat.getColor(context, R.color.dev_card_shadow),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
        }

        @Override
        void onlineUpdate(HomeItemUIBean data) {
            // Restores the full opacity a recycled card may keep from offlineUpdate; the function
            // icon shows only when the item has sub items.
            mCVItem.setAlpha(ALPHA_FULL);

            if (data.hasSubItems()) {
                ViewUtil.setViewVisible(mIvFuncShow);
            } else {
                ViewUtil.setViewGone(mIvFuncShow);
            }

            if (ItemUIUtil.isShowSwitch(data)) {
                ViewUtil.setViewVisible(mIvSwitch);
                // Switch status 1 picks the on icon, and every other value picks the off icon.
                mIvSwitch.setImageResource(data.getSwitchStatus() == 1 ? R.drawable.homepage_classic_multi_item_on : R.drawable.homepage_classic_multi_item_off);
            } else {
                ViewUtil.setViewGone(mIvSwitch);
            }
        }

        @Override
        void offlineUpdate() {
            mCVItem.setAlpha(ALPHA_HALF);
            ViewUtil.setViewGone(mIvSwitch);
            ViewUtil.setViewGone(mIvFuncShow);
        }

        /**
         * Each clickable view carries the current item for mOnCLickListener; this is rewritten on
         * each bind because holders are reused.
         */
        private void tagUpdate(HomeItemUIBean data) {
            mCVItem.setTag(data);
            mIvSwitch.setTag(data);
            mIvFuncShow.setTag(data);
        }

        @Override
        void update(HomeItemUIBean data) {
            // Runs before the padding choice, which reads the room label visibility set by
            // normalInfoUpdate and the function icon visibility set through
            // setItemBackgroundStyle.
            tagUpdate(data);
            normalInfoUpdate(data);
            setItemBackgroundStyle(data);
            // When neither the function icon nor the room label is shown, the name gets the larger
            // dp_18 top padding; otherwise it gets dp_8.
            if (mIvFuncShow.getVisibility() != View.VISIBLE && mTvDevRoom.getVisibility() != View.VISIBLE) {
                mTvDevName.setPadding(0, mTvDevName.getResources().getDimensionPixelOffset(R.dimen.dp_18), 0, 0);
            } else {
                mTvDevName.setPadding(0, mTvDevName.getResources().getDimensionPixelOffset(R.dimen.dp_8), 0, 0);
            }
        }
    }
}
