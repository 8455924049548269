/*
 * Binds a list of DesignerOrderInfoBean to rows of item_designer_order. Each row shows an image
 * loaded through Glide, the target name, the address and a status icon chosen from the status
 * code.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;

import java.util.ArrayList;

public class DesignerOrderAdapter extends RecyclerView.Adapter<DesignerOrderAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference; changes made by the caller appear only after a notify call.
     */
    private ArrayList<DesignerOrderInfoBean> mOrderInfosBean;

    public DesignerOrderAdapter(Context context, ArrayList<DesignerOrderInfoBean> orderInfos) {
        this.context = context;
        this.mOrderInfosBean = orderInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_designer_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DesignerOrderInfoBean info = mOrderInfosBean.get(position);
        Glide.with(context).load(info.getImgUrl()).into(holder.iv_photo);
        holder.tv_target_name.setText(info.getTargetName());
        holder.tv_address.setText(info.getAddress());
        // A status of 0 shows the processing icon; any other value, such as 1 or -1, shows the
        // refused icon.
        if (info.getStatus() == 0)
            holder.tv_order_status.setImageResource(R.mipmap.processing);
        else
            holder.tv_order_status.setImageResource(R.mipmap.refused);
    }

    @Override
    public int getItemCount() {
        return mOrderInfosBean.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_photo;
        private TextView tv_target_name, tv_address;
        /**
         * Despite its tv_ prefix, this is an ImageView bound to iv_order_status.
         */
        private ImageView tv_order_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_target_name = (TextView) itemView.findViewById(R.id.tv_target_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_order_status = (ImageView) itemView.findViewById(R.id.iv_order_status);

        }
    }
}
