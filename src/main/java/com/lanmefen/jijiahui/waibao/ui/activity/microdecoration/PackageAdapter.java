/*
 * Shows solution packages with a single-choice marker per row. The constructor records the last
 * bean whose hasSelected flag is set as both initIndex, the starting choice, and selectIndex, the
 * current choice. Binding draws the marker by comparing the row position with selectIndex and
 * writes the result back into that bean's hasSelected. Tapping the image opens
 * PackageDetailActivity, and tapping the marker toggles the choice and refreshes only the affected
 * rows. The owner reads getInitIndex and getCurrentIndex to decide what to submit.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageModel;

import java.util.ArrayList;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.MyViewHolder> {

    private final String TAG = "PackageAdapter";
    private ArrayList<PackageModel> mPackageBean;
    /**
     * -1 means nothing was selected at load time; it is not changed after construction.
     */
    private int initIndex = -1;
    /**
     * -1 means no package is chosen at the moment.
     */
    private int selectIndex = -1;
    private Context context;
    public PackageAdapter(Context context, ArrayList<PackageModel> packageBeans){
        this.context=context;
        this.mPackageBean=packageBeans;
        int i = 0;
        // If several beans have hasSelected set, the last one wins: flags at indexes 1 and 3 give
        // initIndex 3.
        for (PackageModel bean : packageBeans) {
            if (bean.hasSelected) {
                initIndex = i;
                selectIndex = initIndex;
            }
            i++;
        }
    }

    public int getInitIndex() {
        return initIndex;
    }

    public int getCurrentIndex() {
        return selectIndex;
    }

    /**
     * Returns the same list the adapter displays, so indexes from getCurrentIndex and getInitIndex
     * address it directly.
     */
    public ArrayList<PackageModel> getMicroDecorationPackageBean(){
        return mPackageBean;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=null;
        //设置布局文件
        View view=LayoutInflater.from(context).inflate(R.layout.item_microdecoration_package, parent, false);
        myViewHolder=new MyViewHolder(view);

        return myViewHolder;
    }

    /**
     * The detail screen receives the package through the "solutionId" and "solutionName" extras.
     */
    private void showPackageDetailActivity(Context context, int solutionId, String solutionName) {
        Intent intent = new Intent(context, PackageDetailActivity.class);
        intent.putExtra("solutionId", solutionId);
        intent.putExtra("solutionName", solutionName);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PackageModel bean = mPackageBean.get(position);
        holder.tv_package_name.setText(bean.solutionName);
        holder.tv_slogan.setText(bean.description);
        Glide.with(context).load(bean.coverPicture).into(holder.iv_image);
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPackageDetailActivity(context, bean.solutionId, bean.solutionName);
            }
        });
        // Writing hasSelected here keeps each bound bean's flag equal to what its row displays.
        if (selectIndex == position) {
            holder.iv_select.setImageResource(R.mipmap.xuanzhong);
            bean.hasSelected = true;
        } else {
            holder.iv_select.setImageResource(R.mipmap.weixuan);
            bean.hasSelected = false;
        }
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: tapping the chosen row sets the choice to -1, and tapping another row
                // moves the choice there. For example, with selectIndex 2, tapping row 4 sets it
                // to 4 and rebinds rows 4 and 2; tapping row 4 again sets it to -1.
                int oldIndex = selectIndex;

                selectIndex = position;
                if (oldIndex == position) {
                    selectIndex = -1;
                } else {
                    selectIndex = position;
                }
                notifyItemChanged(selectIndex);
                // Rebinding the previous row redraws it as unselected and clears its bean's
                // hasSelected.
                if (oldIndex >= 0) {
                    notifyItemChanged(oldIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPackageBean.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_image;
        private ImageView iv_select;
        private TextView tv_package_name;
        private TextView tv_slogan;

        public MyViewHolder(View itemView) {
            super(itemView);
            //根据id查找控件，否则无法获取
            iv_image=(ImageView)itemView.findViewById(R.id.iv_image);
            iv_select=(ImageView)itemView.findViewById(R.id.iv_select);
            tv_package_name=(TextView)itemView.findViewById(R.id.tv_package_name);
            tv_slogan=(TextView)itemView.findViewById(R.id.tv_slogan);
        }
    }
}
