/*
 * Binds the posts of one project stage. Each row shows the poster's name, avatar, time and text, a
 * three-column photo grid and the existing comments, plus buttons to comment and to share.
 * Commenting opens a bottom-sheet input and sends the text through MicroDecorationApi with the
 * post's deliveryPlanId and the user's phone. On success it calls the shared click listener so the
 * owner can react. Sharing opens a second bottom sheet whose options pass the post's share fields
 * to WxShareUtils.shareWeb. The grid's height is computed by hand from its first cell so that
 * every photo row gets laid out.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.gestures.GestureDetector;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ItemProjectProgress;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class ProjectProgressPeriodAdapter extends RecyclerView.Adapter<ProjectProgressPeriodAdapter.MyViewHolder> {

    private Context context;
    private List<ItemProjectProgress.PostDtos> items;
    /**
     * Optional. addComment checks it for null and calls onClick only after the server has accepted
     * a comment.
     */
    private GestureDetector.ClickListener clickListener;

    private String TAG = "ProjectProgressPeriodAdapter";

    public ProjectProgressPeriodAdapter(Context context, List<ItemProjectProgress.PostDtos> beans, GestureDetector.ClickListener clickListener) {
        this.context = context;
        this.items = beans;
        this.clickListener = clickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_photo, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 添加评论
     * @param replyContent
     */
    private void addComment(String replyContent,int deliveryPlanId) {
        // The request carries the text, the phone from UserInfoUtil, a fixed 0 and the post's
        // deliveryPlanId. onNext shows the server's returned string as a toast and then notifies
        // clickListener. onError only shows the exception message and never calls the listener.
        MicroDecorationApi.getInstance().add_comment(new DisposableObserver<String>() {
            @Override
            public void onNext(String data) {
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                if (clickListener!=null){
                    clickListener.onClick();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {


            }
        },replyContent, UserInfoUtil.getPhone(),0,deliveryPlanId);

    }

    /**
     * 弹出回复框
     */
    private void showReplyDialog(final int position) {
        // A fresh dialog and view are built on each call, so text typed in an earlier dialog is
        // not carried over.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);

        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final TextView replyButton = (TextView)commentView.findViewById(R.id.dialog_comment_bt);
        // The hint names the author of the post at position, which is the same post whose
        // deliveryPlanId is sent with the reply.
        commentText.setHint("回复 " +items.get(position).employeeName + " 的评论:" );
        dialog.setContentView(commentView);
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty. In that
                // case the dialog stays open and a warning toast is shown.
                String charSequence = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(charSequence)) {
                    dialog.dismiss();
                    //添加评论
                    addComment(charSequence,items.get(position).deliveryPlanId);
                    // This toast appears as soon as the request is started. The server's own
                    // answer produces a second toast inside addComment.
                    Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                }else {
                    //回复框内容为空
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final ItemProjectProgress.PostDtos bean = items.get(position);

        holder.tv_name.setText(bean.employeeName);
        holder.tv_uploadtime.setText(bean.publishTime);
        holder.tv_words.setText(bean.content);
        // Glide loads the avatar from headImg into iv_photo asynchronously, tied to the lifecycle
        // of context.
        Glide.with(context).load(bean.headImg).into(holder.iv_photo);
        // A new photo adapter is made on every bind. setGridViewHeight reads it back through
        // gridView.getAdapter(), so the adapter must be set before the height is computed.
        final ProjectEvaluatePeriodPhotoAdapter adapter = new ProjectEvaluatePeriodPhotoAdapter(bean.pictures,context);
        holder.gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Resets the row's own height to wrap its content before the grid height is changed, so
        // the row follows the new grid and comment sizes.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setGridViewHeight(holder.gridview);
        // Both branches set the visibility of the comment section, so a recycled row never keeps
        // the previous post's comments on screen.
        if( !bean.parentComments.isEmpty()){
            holder.ll_photo_comment.setVisibility(View.VISIBLE);

            final StringBuilder htmlStr = new StringBuilder();
            for (ItemProjectProgress.ParentComments comments :bean.parentComments){
                // Each comment becomes one line of the form "role: content", with the role in
                // bold. Both parts pass through htmlEncode, so characters such as < or & in user
                // text stay literal instead of turning into markup. String.valueOf prints a null
                // field as the text "null". Two comments therefore produce two such lines, each
                // ending in <br>.
                htmlStr.append("<font color='#333333'><b>" + TextUtils.htmlEncode(String.valueOf(comments.userRoleName)) + ":</b></font>" + " " + TextUtils.htmlEncode(String.valueOf(comments.content))+"<br>" );
            }

            holder.tv_comment.setText(Html.fromHtml(htmlStr.toString()));
        }else {
            holder.ll_photo_comment.setVisibility(View.GONE);
        }
        holder.iv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time. showReplyDialog looks the post up in
                // items with it.
                showReplyDialog(position);
            }
        });
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is the post captured at bind time, so the dialog shares that post's link,
                // title, description and image.
                showShareDialog(bean);
            }
        });
    }

    /**
     * Each call builds a new bottom sheet, and every option dismisses it after acting. The two
     * share options differ only in the last argument, 0 or 1, passed to WxShareUtils.shareWeb.
     */
    private void showShareDialog(final ItemProjectProgress.PostDtos bean) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        TextView tvCancle= contentView.findViewById(R.id.tv_cancle);
        ImageView ivHy= contentView.findViewById(R.id.iv_hy);
        ImageView ivPyq= contentView.findViewById(R.id.iv_pyq);

        dialog.setContentView(contentView);

        ivHy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到好友
                WxShareUtils.shareWeb(context,bean.shareLink,bean.shareTitle,bean.shareDescription,bean.shareImage,0);

                dialog.dismiss();
            }
        });
        ivPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到朋友圈
                WxShareUtils.shareWeb(context,bean.shareLink,bean.shareTitle,bean.shareDescription,bean.shareImage,1);

                dialog.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 设置grid view的高度
     * @param gridView gridView
     */
    public void setGridViewHeight(GridView gridView){
        // 获取GridView的适配器
        ListAdapter listAdapter = gridView.getAdapter();
        // With no adapter there is nothing to measure, so the grid's layout params are left
        // unchanged.
        if (listAdapter == null) {
            return;
        }
        // 以第一个item的高度作为行高
        View listItem = listAdapter.getView(0, null, gridView);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0 on both axes, so the cell
        // reports its natural size. The first cell's height is then used for every row.
        listItem.measure(0, 0);
        // Rows are count/3 rounded up: 7 photos give 7/3+1 = 3 rows and 6 give 2. The height is
        // itemHeight times rows with no spacing added. It is written back through setLayoutParams
        // so the grid lays out at that fixed height.
        int itemHeight = listItem.getMeasuredHeight();
        // 获取GridView的布局参数
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();

        // 行高乘以行数（每行3列）
        layoutParams.height = itemHeight* (listAdapter.getCount()%3!=0?(listAdapter.getCount() /3)+1:(listAdapter.getCount()/3));

        // 将计算得到的高度值赋给布局参数
        gridView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_title;
        private TextView tv_period_name;
        private TextView tv_uploadtime;
        private TextView tv_words;
        private ImageView iv_pinglun;
        private ImageView iv_photo;
        private ImageView iv_share;
        private GridView gridview;
        private LinearLayout ll_photo_operate;
        private LinearLayout ll_photo_comment;
        private TextView tv_comment;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_period_name = itemView.findViewById(R.id.tv_period_name);
            tv_uploadtime = itemView.findViewById(R.id.tv_uploadtime);
            tv_words = itemView.findViewById(R.id.tv_words);
            iv_pinglun = itemView.findViewById(R.id.iv_pinglun);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_share = itemView.findViewById(R.id.iv_share);
            gridview = itemView.findViewById(R.id.gridview);

            ll_photo_operate = (LinearLayout) itemView.findViewById(R.id.ll_photo_operate);
            // The operate bar is made visible and the period name hidden once per holder.
            // onBindViewHolder never changes either of them.
            ll_photo_operate.setVisibility(View.VISIBLE);
            ll_photo_comment = (LinearLayout) itemView.findViewById(R.id.ll_photo_comment);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);

            tv_period_name.setVisibility(View.GONE);
        }
    }
}
