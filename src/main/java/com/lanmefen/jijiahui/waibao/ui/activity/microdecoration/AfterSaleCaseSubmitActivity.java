/*
 * Collects an after-sale problem report and posts it. The report holds a project and a feedback
 * scene picked from bottom-sheet lists, a description capped at 150 characters, a contact phone
 * prefilled from the user info, and photos. Both option lists are fetched from the service when
 * the screen is created. Photos come back from a picker, are shown in a grid, and the whole
 * current list is re-uploaded after every add or remove. Two sequence counters track whether the
 * newest upload has answered. Submitting validates the form, waits out a pending upload, joins the
 * uploaded URLs and calls the add-problem endpoint, closing the screen on success.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleImageUploadModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleProbleTypeModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleProjectModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

//申请售后.添加案例
public class AfterSaleCaseSubmitActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "AfterSale";
    private TextView tv_number;
    private TextView tv_txt_count;
    private MyGridView gridView;
    private AfterSalePhotoAdapter adapter;
    /**
     * Local paths of picked photos, kept in pick order; the same list object is handed to the
     * photo adapter and is what every re-upload sends.
     */
    private ArrayList<String> mPictures = new ArrayList<>();

    private RecyclerView rlv_list;

    private TextView tv_contractname;
    private TextView tv_scene_name;
    /**
     * Display names kept in the same order as their model lists, so an index chosen in a dialog
     * also indexes the matching model list.
     */
    private ArrayList<String> projectTypes = new ArrayList<>();
    private ArrayList<String> projects = new ArrayList<>();

    private EditText tv_aftersale_desc;

    /**
     * Index into projects and mAfterSaleProjectModelList chosen in the project dialog; -1 means
     * nothing chosen and addProblem refuses to submit.
     */
    private int projectSelectId = -1;
    /**
     * Index into projectTypes and mAfterSaleProbleTypeModelList chosen in the scene dialog; -1
     * blocks submission the same way.
     */
    private int projectTypeSelectId=-1;
    //项目名称列表
    private ArrayList<AfterSaleProjectModel> mAfterSaleProjectModelList = new ArrayList<>();
    //问题反馈场景
    private ArrayList<AfterSaleProbleTypeModel> mAfterSaleProbleTypeModelList = new ArrayList<>();
    //上传后的图片链接list
    private ArrayList<AfterSaleImageUploadModel> uploadedList = new ArrayList<>();
    //最近一次上传请求序号及已得到回复的序号
    private int uploadSeq;
    /**
     * Equal to uploadSeq when no upload is outstanding. Example: both start at 0; adding photos
     * makes uploadSeq 1 until its reply sets this to 1; removing a photo before then makes
     * uploadSeq 2, so the reply for 1 is ignored.
     */
    private int uploadDoneSeq;
    private EditText ed_phone;
    /**
     * Replaced each time either dialog opens; the dialog click listeners read getSelectItem from
     * this field, so they see the adapter of the most recently opened dialog.
     */
    private AfterSaleContractAdapter mAfterSaleContractAdapter;
    private Button btn_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_case_submit);
        initView();
        // Both lists load asynchronously; until their replies arrive the dialogs open with empty
        // lists.
        getProjectList();
        getProjectTypeNameList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    //售后项目列表
    private void getProjectList() {
        MicroDecorationApi.getInstance().getAfterSaleItemList(new DisposableObserver<ArrayList<AfterSaleProjectModel>>() {
            @Override
            public void onNext(ArrayList<AfterSaleProjectModel> value) {
                Log.d(TAG, value.toString());
                // Cleared before refilling so a repeated reply doesn't duplicate names; the names
                // are added in reply order to match the model list stored just after.
                projects.clear();
                for (AfterSaleProjectModel model : value) {
                    projects.add(model.projectName);
                }
                mAfterSaleProjectModelList = value;
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, UserInfoUtil.getPhone());
    }

    //问题反馈场景列表
    private void getProjectTypeNameList() {
        MicroDecorationApi.getInstance().getProblemType(new DisposableObserver<ArrayList<AfterSaleProbleTypeModel>>() {
            @Override
            public void onNext(ArrayList<AfterSaleProbleTypeModel> value) {
                Log.d(TAG, value.toString());
                // Same ordering as the project list: names rebuilt in reply order, then the model
                // list swapped in, keeping indices aligned.
                projectTypes.clear();
                for (AfterSaleProbleTypeModel model : value) {
                    projectTypes.add(model.problemTypeName);
                }
                mAfterSaleProbleTypeModelList = value;
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, UserInfoUtil.getPhone());

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: project, scene,
     * description, phone, then pending upload; only then is the request sent.
     */
    private void addProblem() {
        if (projectSelectId == -1) {
            showToast("请选择项目！");
            return;
        }
        if(projectTypeSelectId==-1){
            showToast("请选择问题反馈场景！");
            return;
        }
        String desc = tv_aftersale_desc.getText().toString();
        String phone = ed_phone.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            showToast("问题描述不可为空！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("联系电话不可为空！");
            return;
        }

        // A mismatch means the newest upload has not answered, so uploadedList may not match the
        // photos on screen yet.
        if (uploadDoneSeq != uploadSeq) {
            showToast("图片上传中，请稍候！");
            return;
        }
        // Joins URLs with commas and no trailing comma, e.g. two images "a" and "b" give "a,b";
        // with no photos the string stays empty.
        String urls = "";
        for (int i = 0; i < uploadedList.size(); i++) {
            urls += uploadedList.get(i).url;
            if (i < uploadedList.size() - 1) {
                urls += ",";
            }
        }
        MicroDecorationApi.getInstance()
                .add_problem(new DisposableObserver<String>() {
                                 @Override
                                 public void onNext(String value) {
                                     Log.d(TAG, value);
                                     // Closes the screen only after the server accepts the report;
                                     // on error the form stays filled so the user can retry.
                                     finish();
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     showToast(e.getMessage());
                                 }

                                 @Override
                                 public void onComplete() {

                                 }
                             }, UserInfoUtil.getPhone(),
                        mAfterSaleProbleTypeModelList.get(projectTypeSelectId).problemTypeId,
                        mAfterSaleProjectModelList.get(projectSelectId).projectName,
                        phone, desc,
                        urls);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_txt_count = (TextView) findViewById(R.id.tv_count);
        tv_contractname = (TextView) findViewById(R.id.tv_contractname);
        tv_scene_name = (TextView) findViewById(R.id.tv_scene_name);
        tv_aftersale_desc = (EditText) findViewById(R.id.tv_aftersale_desc);
        gridView = (MyGridView) findViewById(R.id.gridview);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        // Prefills the contact phone with the logged-in user's phone; the user may edit it, and
        // the edited value is what gets submitted.
        ed_phone.setText(UserInfoUtil.getPhone());
        btn_submit = (Button) findViewById(R.id.btn_submit);
        adapter = new AfterSalePhotoAdapter(mPictures, this);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        findViewById(R.id.upload).setOnClickListener(this);
        // Initial counters for zero photos and zero characters; both are rewritten as photos or
        // text change.
        tv_number.setText("(0/6)");
        tv_txt_count.setText("0/150");//初始化输入个数
        // The length filter caps input at 150 characters, so the counter written by the watcher
        // never shows more than 150/150.
        tv_aftersale_desc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        tv_aftersale_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the full text length after the change rather than count, so pasting or
                // deleting several characters still shows the right total.
                tv_txt_count.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_contractname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shared names list itself, so names that arrive after the screen opens
                // appear the next time the dialog is shown.
                showBottomDialog1(getContractNames(), tv_contractname);
            }
        });
        tv_scene_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog2(getSceneNames(), tv_scene_name);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProblem();
            }
        });

    }

    /**
     * Passes the remaining room as the picker limit, e.g. with 4 photos the limit is 2; at 6
     * photos the picker is not opened. Request code 0 is the one onActivityResult handles.
     */
    private void insertPhoto() {
        if (mPictures.size() < 6) {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("limit", 6 - mPictures.size());
            startActivityForResult(intent, 0);
        } else {
            showToast("请先删除");
        }
    }

    //底部弹窗项目
    private void showBottomDialog1(final ArrayList<String> list, final TextView tv) {
        // Builds a fresh bottom sheet and adapter on every call; the rlv_list field is overwritten
        // with the new sheet's list.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_recycleview, null);
        rlv_list = view.findViewById(R.id.rlv_list);
        final TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        dialog.setContentView(view);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_bg_default, 1);
        rlv_list.addItemDecoration(dividerItemDecoration);
        dialog.show();
        mAfterSaleContractAdapter = new AfterSaleContractAdapter(AfterSaleCaseSubmitActivity.this, list);
        mAfterSaleContractAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shows the tapped name in the field and stores its index, which addProblem later
                // uses to find the project model.
                tv.setText(list.get(mAfterSaleContractAdapter.getSelectItem()));
                projectSelectId = mAfterSaleContractAdapter.getSelectItem();
            }
        });
        rlv_list.setAdapter(mAfterSaleContractAdapter);
        mAfterSaleContractAdapter.notifyDataSetChanged();

    }

    //底部弹窗场景
    private void showBottomDialog2(final ArrayList<String> list, final TextView tv) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_recycleview, null);
        rlv_list = view.findViewById(R.id.rlv_list);
        final TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        dialog.setContentView(view);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_bg_default, 1);
        rlv_list.addItemDecoration(dividerItemDecoration);
        dialog.show();
        mAfterSaleContractAdapter = new AfterSaleContractAdapter(AfterSaleCaseSubmitActivity.this, list);
        mAfterSaleContractAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv.setText(list.get(mAfterSaleContractAdapter.getSelectItem()));
                projectTypeSelectId = mAfterSaleContractAdapter.getSelectItem();
            }
        });
        rlv_list.setAdapter(mAfterSaleContractAdapter);
        mAfterSaleContractAdapter.notifyDataSetChanged();

    }

    /**
     * 申请售后选项列表适配器
     */
    public class AfterSaleContractAdapter extends RecyclerView.Adapter<AfterSaleContractAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<String> items;
        /**
         * Defaults to 0 until a row is tapped; the listener only runs after a tap has set it, so
         * callers never read the default.
         */
        private int selectPosition;
        private View.OnClickListener onClickListener;

        /**
         * Returns the position of the last tapped row, which both dialog listeners read from
         * inside their click callbacks.
         */
        public int getSelectItem() {
            return selectPosition;
        }

        /**
         * Keeps the given list by reference rather than copying it; rows are read from it at bind
         * time.
         */
        public AfterSaleContractAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tv, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.tv_item.setText(items.get(position));
            holder.tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before notifying the listener because the listener reads the choice
                    // back through getSelectItem.
                    selectPosition = position;
                    // Both dialogs install the listener before attaching the adapter, so it is set
                    // by the time any row can be tapped.
                    onClickListener.onClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_item;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            }
        }
    }

    private ArrayList<String> getContractNames() {
        return projects;
    }

    private ArrayList<String> getSceneNames() {
        return projectTypes;
    }


    private void showPictureSelector() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        // Handles only the back button and the upload button; the dialogs and the submit button
        // have their own listeners.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upload:
                insertPhoto();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results (request code 0) are handled, and only when the picker returned
        // data.
        if (requestCode == 0 && data != null) {
            // The picker returns the chosen local paths as a serializable list under "photos".
            List<String> mlists = (List<String>) data.getExtras().getSerializable("photos");
            //限制图片数量
            if (mPictures.size() < 6) {
                mPictures.addAll(mlists);
                tv_number.setText("(" + mPictures.size() + "/6)");
                // Rebinds the grid and then re-uploads the whole list, not just the new photos,
                // because each upload reply replaces uploadedList.
                adapter.setData(mPictures);
                adapter.notifyDataSetChanged();
                if (!mPictures.isEmpty()) {
                    uploadPics(mPictures);
                } else {
                    // With no photos left there is nothing to upload; bumping uploadSeq and
                    // matching uploadDoneSeq marks nothing pending and makes any in-flight reply
                    // stale.
                    uploadedList.clear();
                    uploadDoneSeq = ++uploadSeq;
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call takes a new sequence number; a reply is applied only if no newer upload started
     * since, so a slow older reply cannot overwrite the newest URLs.
     */
    private void uploadPics(ArrayList<String> picsList) {
        final int seq = ++uploadSeq;
        MicroDecorationApi.getInstance().api_upload_pictures(new DisposableObserver<ArrayList<AfterSaleImageUploadModel>>() {
            @Override
            public void onNext(ArrayList<AfterSaleImageUploadModel> value) {
                Log.d(TAG, value.toString());
                // Replaces the whole list rather than appending, since every call uploads the full
                // current picture list; only the response of the latest request is kept.
                if (seq == uploadSeq) {
                    uploadedList = value;
                    uploadDoneSeq = seq;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Marks the newest request finished even on failure so submission is not blocked
                // forever; uploadedList keeps its previous contents in that case.
                if (seq == uploadSeq) {
                    uploadDoneSeq = seq;
                }
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, picsList);
    }


    //图片适配器
    public class AfterSalePhotoAdapter extends BaseAdapter {

        private ArrayList<String> data;
        private Context cxt;

        public AfterSalePhotoAdapter(ArrayList<String> data, Context cxt) {
            this.data = data;
            this.cxt = cxt;
        }

        /**
         * Swaps the backing list; callers follow it with notifyDataSetChanged so the grid redraws.
         */
        public void setData(ArrayList<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView iv_photo;
            ImageView iv_remove;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(cxt).inflate(R.layout.item_aftersale_picture_submit, null);
            ViewHolder holder = new ViewHolder();

            // The path is read once per bind and used both for loading the thumbnail and, through
            // position, for the viewer.
            String path = data.get(position);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.iv_remove = (ImageView) view.findViewById(R.id.iv_remove);
            holder.iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time picks the photo to drop; the grid is then
                    // redrawn, so later taps use the new positions.
                    mPictures.remove(position);
                    adapter.setData(mPictures);
                    adapter.notifyDataSetChanged();
                    tv_number.setText("(" + mPictures.size() + "/6)");
                    // Same follow-up as after picking: re-upload what remains, or mark uploads
                    // settled when the list becomes empty.
                    if (!mPictures.isEmpty()) {
                        uploadPics(mPictures);
                    } else {
                        uploadedList.clear();
                        uploadDoneSeq = ++uploadSeq;
                    }
                }
            });

            RequestOptions options = new RequestOptions();
            // Glide loads the local path and rounds the thumbnail's corners with an 8-pixel
            // radius.
            options = RequestOptions.bitmapTransform(new RoundedCorners(8));
            Glide.with(cxt).load(path).apply(options).into(holder.iv_photo);
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent imageIntent = new Intent(cxt, ShowBigImageContainer.class);
                    imageIntent.putExtra("position", position);
                    // Opens the full-size viewer on the tapped photo, passing the whole path list
                    // so the viewer can page through all of them.
                    imageIntent.putStringArrayListExtra("list", data);
                    cxt.startActivity(imageIntent);
                }
            });
            return view;
        }
    }

    private void refreshData() {

    }

}
