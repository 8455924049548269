/*
 * Binds PMInfoBean records into rows that show a photo, a numbered genre title, a name,
 * experience, advantage text, a date and a five-star rating. A row's choose area is hidden when
 * its bean's hasAssignedParent flag is set. Otherwise, tapping the choose icon sends assign_order
 * with that bean's designateId and the user's ERP URL. On a successful reply the adapter shows the
 * server text as a toast and then calls the ClickListener given by its owner, so the owner can
 * reload the list. The adapter keeps the caller's list reference and reads rows from it by
 * position.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.gestures.GestureDetector;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PMInfoBean;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class PMAdapter extends RecyclerView.Adapter<PMAdapter.MyViewHolder> {

    private final String TAG = "PMAdapter";
    private ArrayList<PMInfoBean> mPMInfoBeans;
    private Context context;
    /**
     * Called after each successful assignment reply; it may be null, and then only the toast is
     * shown.
     */
    private GestureDetector.ClickListener onClickListener;

    public PMAdapter(Context context, ArrayList<PMInfoBean> beans, GestureDetector.ClickListener onClickListener){
        this.context=context;
        this.mPMInfoBeans=beans;
        this.onClickListener = onClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=null;

        //设置布局文件
        View view=LayoutInflater.from(context).inflate(R.layout.item_pm, parent, false);
        myViewHolder=new MyViewHolder(view);

        return myViewHolder;
    }

    /**
     * Ids of the five star images, from star1 to star5; index i is the star at one-based position
     * i + 1.
     */
    public int[] resources = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5};
    /**
     * Lights the first checkNum stars and dims the rest by setting each star's background. For
     * example, checkNum 3 gives star1 art on stars 1 to 3 and star2 art on stars 4 and 5. A value
     * of 0 or less dims all five, and 5 or more lights all five.
     */
    private void changeSatisfyLevel(int[] resources, int checkNum, MyViewHolder holder){
        for (int i = 0; i < resources.length; i++) {
            int resource = resources[i];

            if (i < checkNum) {
                // Each star is looked up by id on every bind; the holder's star fields are not
                // read here.
                holder.itemView.findViewById(resource).setBackgroundResource(R.mipmap.star1);
            } else {
                holder.itemView.findViewById(resource).setBackgroundResource(R.mipmap.star2);
            }
        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PMInfoBean bean = mPMInfoBeans.get(position);
        Glide.with(context).load(bean.headimg).into(holder.iv_photo);
        // Prefixes the genre name with a one-based index padded to two digits: position 0 shows
        // "01." and position 11 shows "12."; from position 99 on the number has three digits.
        holder.tv_room_name.setText(String.format("%02d.", position+1) + bean.genreName);
        holder.tv_name.setText(bean.employeeName);
        holder.tv_years.setText(bean.experience);
        holder.tv_skills.setText(bean.advantage);
        holder.tv_date.setText(bean.advanceDateTime);
        // Visibility is set in both branches because a recycled holder may still carry the state
        // from a different bean.
        if (bean.hasAssignedParent) {
            holder.ll_choose.setVisibility(View.GONE);
        } else {
            holder.ll_choose.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so that a recycled row sends the designateId of
        // the bean it now shows, which is captured in the final local.
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(bean.designateId);
            }
        });
        // The bean's level value is used directly as the number of lit stars.
        changeSatisfyLevel(resources, bean.level, holder);
    }



    @Override
    public int getItemCount() {
        return mPMInfoBeans.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_photo;
        private ImageView iv_star1;
        private ImageView iv_star2;
        private ImageView iv_star3;
        private ImageView iv_star4;
        private ImageView iv_star5;
        private ImageView iv_choose;
        private TextView tv_name;
        private TextView tv_title;
        private TextView tv_years;
        private TextView tv_skills;
        private TextView tv_room_name;
        private TextView tv_area;
        private TextView tv_date;
        private LinearLayout ll_choose;


        public MyViewHolder(View itemView) {
            super(itemView);
            //根据id查找控件，否则无法获取
            iv_photo=(ImageView)itemView.findViewById(R.id.iv_photo);
            iv_star1=(ImageView)itemView.findViewById(R.id.iv_star1);
            iv_star2=(ImageView)itemView.findViewById(R.id.iv_star2);
            iv_star3=(ImageView)itemView.findViewById(R.id.iv_star3);
            iv_star4=(ImageView)itemView.findViewById(R.id.iv_star4);
            iv_star5=(ImageView)itemView.findViewById(R.id.iv_star5);
            iv_choose=(ImageView)itemView.findViewById(R.id.iv_choose);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            tv_years=(TextView)itemView.findViewById(R.id.tv_years);
            tv_skills=(TextView)itemView.findViewById(R.id.tv_skills);
            tv_room_name=(TextView)itemView.findViewById(R.id.tv_room_name);
            tv_area=(TextView)itemView.findViewById(R.id.tv_area);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date);
            ll_choose=(LinearLayout) itemView.findViewById(R.id.ll_choose);
        }
    }

    /**
     * Each tap starts its own request; the reply text is both logged and shown, and only a
     * successful reply triggers the owner callback.
     */
    private void select(int designateId){
        MicroDecorationApi.getInstance().assign_order(new DisposableObserver<String>(){
            @Override
            public void onNext(String info){
                Log.d(TAG, info);
                showToast(info);
                if (onClickListener != null) {
                    // The boolean returned by the callback is ignored.
                    onClickListener.onClick();
                }
            }
            @Override
            public void onError(Throwable e){
                showToast(e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        }, designateId, UserInfoUtil.getErpUrl());
    }

    /**
     * Uses the context given to the constructor, so a toast can be shown without a Fragment or
     * Activity reference.
     */
    private void showToast(String msg){
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
