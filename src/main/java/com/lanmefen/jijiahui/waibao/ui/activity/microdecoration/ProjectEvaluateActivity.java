/*
 * Shows the evaluation screen for one contract. On every resume it fetches the project info,
 * progress plan, existing comment, tag list and photo album for the contract id passed in the
 * intent, and fills the text views, star rows, feedback box, tag grid and two lists from the
 * result. The fetched model is kept in a field, and other paths read it: the share dialog takes
 * its link, title, description and image from it, and the submit path reads which tags were
 * toggled on it. Star taps change three level fields that both the star redraw and the submit
 * read. Submitting posts the levels, joined tag codes and feedback text, then fetches again so the
 * screen shows the saved state.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectEvaluateModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * 项目评价
 */
public class ProjectEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = ProjectEvaluateActivity.class.getSimpleName();
    /**
     * 项目经理
     */
    private TextView tv_pm;
    /**
     * 设计师
     */
    private TextView tv_designer;
    /**
     * 客服
     */
    private TextView tv_cs;
    /**
     * 工程经理
     */
    private TextView tv_engineter;
    /**
     * 开工日期
     */
    private TextView tv_start_date;
    /**
     * 项目进度
     */
    private RecyclerView rlv_project_progress;
    /**
     * 项目相册
     */
    private RecyclerView rlv_project_photo;
    /**
     * 评价
     */
    private EditText et_feedback;
    /**
     * 提交评价
     */
    private Button btn_submit_evaluate;
    /**
     * 合同号
     */
    private int contractId;
    /**
     * Replaced by a new instance on each response that carries a process section, rather than
     * updated in place.
     */
    private ProjectEvaluateProgressAdapter progressAdapter;
    private ProjectEvaluatePeriodAdapter projectEvaluatePeriodAdapter;
    /**
     * Last model delivered by a fetch, null until the first response arrives; the share handlers
     * and the tag-building step in addProjectComment check for that null.
     */
    private ProjectEvaluateModel projectEvaluateModel;
    /**
     * 标签
     */
    private MyGridView gridView;
    /**
     * 图片
     */
    private ImageView iv_image;
    /**
     * Holds the fetch observers registered through track, so onDestroy can cancel any request
     * still running when the screen goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_evaluate);
        // Defaults to 0 when the intent has no contractId extra, and that 0 is then sent to the
        // server unchanged by both the fetch and the submit.
        contractId = getIntent().getIntExtra("contractId", 0);
        // Views must be bound here, because onResume runs after onCreate and calls refreshData,
        // which writes into them.
        initView();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The observer is wrapped by track before the request starts, so it is disposed with the
        // activity; the erp url and phone come from UserInfoUtil at call time.
        MicroDecorationApi.getInstance().api_get_project_comment(track(new DisposableObserver<ProjectEvaluateModel>() {
            @Override
            public void onNext(ProjectEvaluateModel projectEvaluateModel) {
                // Stored before the section checks, so later share and submit actions always use
                // the newest response.
                ProjectEvaluateActivity.this.projectEvaluateModel = projectEvaluateModel;
                Log.d(TAG, projectEvaluateModel.toString());

                if (projectEvaluateModel == null) {
                    showToast("无数据");
                    return;
                }
                // Each section of the response is optional; a missing section leaves the views it
                // would fill as they were before.
                if (projectEvaluateModel.projectInfo != null) {
                    ProjectEvaluateModel.ProjectInfo projectInfo = projectEvaluateModel.projectInfo;
                    tv_pm.setText(projectInfo.projectManager);
                    tv_designer.setText(projectInfo.designer);
                    tv_cs.setText(projectInfo.customerservice);
                    tv_engineter.setText(projectInfo.engineeringManager);
                    tv_start_date.setText(projectInfo.startDate);
                }

                if (projectEvaluateModel.process != null) {
                    //项目进度
                    progressAdapter = new ProjectEvaluateProgressAdapter(ProjectEvaluateActivity.this, projectEvaluateModel.process.deliveryPlans);
                    rlv_project_progress.setAdapter(progressAdapter);
                    progressAdapter.notifyDataSetChanged();
                }

                if (projectEvaluateModel.comment != null) {
                    Log.d(TAG, projectEvaluateModel.comment.toString());
                    // Server levels overwrite any stars tapped but not submitted, so the refresh
                    // on each resume discards unsaved star changes.
                    ztLevel = projectEvaluateModel.comment.overallSatisfaction;
                    xmjlLevel = projectEvaluateModel.comment.managerSatisfaction;
                    sjsLevel = projectEvaluateModel.comment.designerSatisfaction;

                    // Each call recolours its five stars; for example, an overall level of 4
                    // paints four red stars and one grey star.
                    changeSatisfyLevel(ztRes, ztLevel);
                    changeSatisfyLevel(xmjlRes, xmjlLevel);
                    changeSatisfyLevel(sjsRes, sjsLevel);

                    et_feedback.setText(projectEvaluateModel.comment.feedbackContent);
                }

                // Only the button label depends on hasComment; addProjectComment does not read
                // this flag.
                if (projectEvaluateModel.hasComment) {
                    btn_submit_evaluate.setText("修改评价");
                } else {
                    btn_submit_evaluate.setText("提交评价");

                }

                if (projectEvaluateModel.comment_tag != null) {
                    // The adapter wraps the model's own tag list, so taps in the grid flip
                    // hasSelected on the same objects that addProjectComment later reads.
                    mTagAdapter = new TagAdapter(projectEvaluateModel.comment_tag, ProjectEvaluateActivity.this);
                    gridView.setAdapter(mTagAdapter);
                    mTagAdapter.notifyDataSetChanged();
                }

                if (projectEvaluateModel.projectPicture != null) {
                    //项目相册
                    projectEvaluatePeriodAdapter = new ProjectEvaluatePeriodAdapter(ProjectEvaluateActivity.this, projectEvaluateModel.projectPicture);
                    rlv_project_photo.setAdapter(projectEvaluatePeriodAdapter);
                    projectEvaluatePeriodAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null exception message into the text "null" for the log
                // call.
                Log.d(TAG, String.valueOf(e.getMessage()));
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }), UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone(), contractId);
    }

    /**
     * The generic type hands back the caller's concrete observer type, so the tracked observer can
     * be passed straight into the API call.
     */
    private <O extends Disposable> O track(O observer) {
        disposables.add(observer);
        return observer;
    }

    private void initView() {
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_pm = (TextView) findViewById(R.id.tv_pm);
        tv_designer = (TextView) findViewById(R.id.tv_designer);
        tv_cs = (TextView) findViewById(R.id.tv_cs);
        tv_engineter = (TextView) findViewById(R.id.tv_engineer);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);


        // The progress list is bound to the rlv_project_period view id; a vertical linear layout
        // stacks the delivery plans.
        rlv_project_progress = (RecyclerView) findViewById(R.id.rlv_project_period);
        rlv_project_progress.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        rlv_project_photo = (RecyclerView) findViewById(R.id.rlv_project_photo);
        rlv_project_photo.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this, 1, R.color.white, 40);
        rlv_project_photo.addItemDecoration(divider);

        et_feedback = (EditText) findViewById(R.id.et_feedback);
        btn_submit_evaluate = (Button) findViewById(R.id.btn_submit_evaluate);
        gridView = (MyGridView) findViewById(R.id.gridview);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, both the first one after onCreate and each return to this
        // screen.
        refreshData();

    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending fetch callbacks from writing into views while the
        // activity is being torn down.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * 修改星星状态
     * @param res
     * @param level
     */
    private void changeSatisfyLevel(int res[], int level) {
        // Star i is red when i is below the level: level 3 paints indexes 0 to 2 red and 3 to 4
        // grey, level 0 paints all grey, and any level of 5 or more paints all red.
        for (int i = 0; i < res.length; i++) {
            int resId = res[i];
            if (i < level) {
                findViewById(resId).setBackgroundResource(R.mipmap.star_red);
            } else {
                findViewById(resId).setBackgroundResource(R.mipmap.star_grey);
            }
        }
    }

    /**
     * Star view ids in display order; changeSatisfyLevel colours them by index, so the order here
     * must match the order the stars appear.
     */
    public int xmjlRes[] = new int[]{
            R.id.xmjl_star1,
            R.id.xmjl_star2,
            R.id.xmjl_star3,
            R.id.xmjl_star4,
            R.id.xmjl_star5,
    };

    public int sjsRes[] = new int[]{
            R.id.sjs_star1,
            R.id.sjs_star2,
            R.id.sjs_star3,
            R.id.sjs_star4,
            R.id.sjs_star5,
    };

    public int ztRes[] = new int[]{
            R.id.ztmyd_star1,
            R.id.ztmyd_star2,
            R.id.ztmyd_star3,
            R.id.ztmyd_star4,
            R.id.ztmyd_star5,
    };

    /**
     * Levels start at 0, meaning no red stars; taps keep them between 0 and 5, but values from the
     * server are used as received.
     */
    private int xmjlLevel = 0;
    private int sjsLevel = 0;
    private int ztLevel = 0;


    /**
     * 点击星星
     *
     * @param view
     */
    public void onSatisfyOnClicked(View view) {
        // Tapping star n sets that row's level to n, or to n minus 1 if it is already n: at level
        // 3, tapping star 3 gives 2, tapping it again gives 3, and tapping star 1 at level 1
        // clears the row to 0.
        switch (view.getId()) {
            case R.id.xmjl_star1:
                xmjlLevel = xmjlLevel == 1 ? xmjlLevel - 1 : 1;
                changeSatisfyLevel(xmjlRes, xmjlLevel);
                break;
            case R.id.xmjl_star2:
                xmjlLevel = xmjlLevel == 2 ? xmjlLevel - 1 : 2;
                changeSatisfyLevel(xmjlRes, xmjlLevel);
                break;
            case R.id.xmjl_star3:
                xmjlLevel = xmjlLevel == 3 ? xmjlLevel - 1 : 3;
                changeSatisfyLevel(xmjlRes, xmjlLevel);
                break;
            case R.id.xmjl_star4:
                xmjlLevel = xmjlLevel == 4 ? xmjlLevel - 1 : 4;
                changeSatisfyLevel(xmjlRes, xmjlLevel);
                break;
            case R.id.xmjl_star5:
                xmjlLevel = xmjlLevel == 5 ? xmjlLevel - 1 : 5;
                changeSatisfyLevel(xmjlRes, xmjlLevel);
                break;

            case R.id.sjs_star1:
                sjsLevel = sjsLevel == 1 ? sjsLevel - 1 : 1;
                changeSatisfyLevel(sjsRes, sjsLevel);
                break;
            case R.id.sjs_star2:
                sjsLevel = sjsLevel == 2 ? sjsLevel - 1 : 2;
                changeSatisfyLevel(sjsRes, sjsLevel);
                break;
            case R.id.sjs_star3:
                sjsLevel = sjsLevel == 3 ? sjsLevel - 1 : 3;
                changeSatisfyLevel(sjsRes, sjsLevel);
                break;
            case R.id.sjs_star4:
                sjsLevel = sjsLevel == 4 ? sjsLevel - 1 : 4;
                changeSatisfyLevel(sjsRes, sjsLevel);
                break;
            case R.id.sjs_star5:
                sjsLevel = sjsLevel == 5 ? sjsLevel - 1 : 5;
                changeSatisfyLevel(sjsRes, sjsLevel);
                break;

            case R.id.ztmyd_star1:
                ztLevel = ztLevel == 1 ? ztLevel - 1 : 1;
                changeSatisfyLevel(ztRes, ztLevel);
                break;
            case R.id.ztmyd_star2:
                ztLevel = ztLevel == 2 ? ztLevel - 1 : 2;
                changeSatisfyLevel(ztRes, ztLevel);
                break;
            case R.id.ztmyd_star3:
                ztLevel = ztLevel == 3 ? ztLevel - 1 : 3;
                changeSatisfyLevel(ztRes, ztLevel);
                break;
            case R.id.ztmyd_star4:
                ztLevel = ztLevel == 4 ? ztLevel - 1 : 4;
                changeSatisfyLevel(ztRes, ztLevel);
                break;
            case R.id.ztmyd_star5:
                ztLevel = ztLevel == 5 ? ztLevel - 1 : 5;
                changeSatisfyLevel(ztRes, ztLevel);
                break;
        }
    }

    /**
     * 提交评论
     *
     * @param view
     */
    public void addProjectComment(View view) {
        // The current star levels are read at tap time and sent as the three satisfaction scores.
        int managerSatisfaction = xmjlLevel;
        int designerSatisfaction = sjsLevel;
        int overallSatisfaction = ztLevel;
        StringBuilder buffer = new StringBuilder();
        //构造标签
        String tagCode = "";
        // Tags are only sent when the model has loaded and its tag list has exactly six entries;
        // in any other case tagCode stays the empty string.
        if (projectEvaluateModel != null && projectEvaluateModel.comment_tag != null
                && projectEvaluateModel.comment_tag.size() == 6) {
            for (ProjectEvaluateModel.Comment_tag comment_tag : projectEvaluateModel.comment_tag) {
                if (comment_tag.hasSelected) {
                    buffer.append(comment_tag.tagCode + ",");
                }
            }
            tagCode = buffer.toString();
            if (!tagCode.isEmpty()) {
                // Drops the trailing comma: selected codes A and B build "A,B," and become "A,B";
                // with nothing selected the string stays empty and is sent empty.
                tagCode = tagCode.substring(0, buffer.toString().length() - 1);
            }
        }
        //评论内容
        String feedbackContent = et_feedback.getText().toString();
        String phone = UserInfoUtil.getPhone();

        Log.d(TAG, feedbackContent);
        Log.d(TAG, phone);
        Log.d(TAG, tagCode);


        // On success the returned string is shown as a toast and the screen fetches again to show
        // the stored comment and the updated button label.
        MicroDecorationApi.getInstance().api_add_project_comment(new DisposableObserver<String>() {
            @Override
            public void onNext(String commentId) {
                showToast(commentId);
                refreshData();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, UserInfoUtil.getErpUrl(), phone, contractId, managerSatisfaction, designerSatisfaction, overallSatisfaction, tagCode, feedbackContent);
    }

    /**
     * 分享对话框
     */
    private void showShareDialog() {
        // The bottom sheet offers two share targets and a cancel text, each of which dismisses the
        // sheet when tapped.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View views = LayoutInflater.from(this).inflate(R.layout.dialog_share
                , null);
        TextView tv_cancle = (TextView) views.findViewById(R.id.tv_cancle);
        ImageView iv_hy = (ImageView) views.findViewById(R.id.iv_hy);
        ImageView iv_pyq = (ImageView) views.findViewById(R.id.iv_pyq);
        dialog.setContentView(views);

        iv_hy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded model or project info there is nothing to share, so the sheet
                // just closes.
                if (projectEvaluateModel == null || projectEvaluateModel.projectInfo == null) {
                    dialog.dismiss();
                    return;
                }
                String jumpUrl = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareLink;
                String icon = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareImage;//图标
                String title = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareTitle;
                String desc = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareDescription;
                // The two share handlers build identical arguments from projectInfo and differ
                // only in this final argument, 0 here and 1 in the other handler.
                WxShareUtils.shareWeb(ProjectEvaluateActivity.this, jumpUrl, title, desc, icon, 0);
                dialog.dismiss();
            }
        });
        iv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享网页
                if (projectEvaluateModel == null || projectEvaluateModel.projectInfo == null) {
                    dialog.dismiss();
                    return;
                }
                String jumpUrl = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareLink;
                String icon = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareImage;//图标
                String title = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareTitle;
                String desc = ProjectEvaluateActivity.this.projectEvaluateModel.projectInfo.shareDescription;
                WxShareUtils.shareWeb(ProjectEvaluateActivity.this, jumpUrl, title, desc, icon, 1);

                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen and share opens the bottom sheet; no other view is registered
        // with this listener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                showShareDialog();
                break;
        }
    }

    /**
     * Rebuilt on each response that carries a tag list, wrapping that response's tag objects.
     */
    private TagAdapter mTagAdapter;

    /**
     * Feeds the tag grid from a list of tag objects; each cell shows one tag name and toggles its
     * selected state in place.
     */
    public class TagAdapter extends BaseAdapter {
        private ArrayList<ProjectEvaluateModel.Comment_tag> data;
        private Context context;

        // 自定义的构造函数
        public TagAdapter(ArrayList<ProjectEvaluateModel.Comment_tag> data, Context context) {
            this.data = data;
            this.context = context;
        }

        /**
         * Only swaps the list reference; the grid is not redrawn until notifyDataSetChanged is
         * called.
         */
        public void setData(ArrayList<ProjectEvaluateModel.Comment_tag> data) {
            this.data = data;
        }

        // 返回item个数，通过源数据的长度
        @Override
        public int getCount() {
            // The list must be non-null, since size is called on it directly.
            return data.size();
        }

        // 返回具体的资源
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        // 返回item的下标
        @Override
        public long getItemId(int position) {
            // The item id is the position itself, so ids are not stable when the list changes.
            return ((position));
        }

        // 返回一个绘制好的View（我们绘制好的item）
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh cell and ignores convertView, and the holder is never
            // attached to the view, so nothing is recycled.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_feedback, null);
            final ViewHolder holder = new ViewHolder();
            final ProjectEvaluateModel.Comment_tag tag = data.get(position);

            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);

            holder.tv_tag.setText(tag.tagName);
            // Selected tags get the pink background and red text, others the white background and
            // grey text; the click handler below repeats the same styling.
            if (tag.hasSelected) {
                holder.tv_tag.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.tv_tag.setTextColor(getResources().getColor(R.color.red_75451));
            } else {
                holder.tv_tag.setBackgroundResource(R.drawable.rount_white_btn);
                holder.tv_tag.setTextColor(getResources().getColor(R.color.gray_6));
            }

            holder.tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping hasSelected on the model object is what records the choice for
                    // submission; only this cell is restyled, with no notify on the whole grid.
                    tag.hasSelected = !tag.hasSelected;
                    if (tag.hasSelected) {
                        holder.tv_tag.setBackgroundResource(R.drawable.rount_pink_btn);
                        holder.tv_tag.setTextColor(getResources().getColor(R.color.red_75451));
                    } else {
                        holder.tv_tag.setBackgroundResource(R.drawable.rount_white_btn);
                        holder.tv_tag.setTextColor(getResources().getColor(R.color.gray_6));
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_tag;
        }
    }
}
