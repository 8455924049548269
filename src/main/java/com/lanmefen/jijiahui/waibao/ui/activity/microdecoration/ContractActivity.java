/*
 * Runs the contract signing screen: it loads a contract preview, lets the user fill in identity
 * details and upload photos of both sides of an ID card, and then asks the server for a signing
 * link that opens in a web page. refreshData reads the intent extras and picks one of three
 * preview requests by `flag`, and each of them hands its result to initData, which fills the form.
 * Picked photos come back through onActivityResult, are uploaded, and their URLs are stored in
 * sfzPicUrl0/sfzPicUrl1. processOkBtn checks all of this state before choosing one of four signing
 * requests, and a non-empty link opens WebActivity and closes this screen.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleImageUploadModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.BudgetModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPreviewModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SignModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SolutionModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;
import com.lanmefen.jijiahui.waibao.utils.selectImageView.utils.StringUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Handles every click on the screen itself through onClick, which dispatches on the view id. All
 * network callbacks update the fields declared below, so the later steps read whatever the latest
 * response or upload left there.
 */
public class ContractActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_contract_name, tv_total_price, tv_service_agreement;
    private LinearLayout ll_contract_content, ll_budget_content;

    private EditText ed_name, ed_phone, ed_idcard;
    private ImageView iv_select, iv_upload0, iv_upload1, iv_sfz0, iv_sfz1;
    private Button btn_ok;

    /**
     * Starts false and is flipped by each tap on iv_select. processOkBtn refuses to go on while it
     * is false.
     */
    private boolean isAgree = false;

    private final String TAG = "ContractActivity";

    /**
     * Stays null until a preview request succeeds. The contract and agreement links in onClick
     * read it, so until then those taps only show a toast.
     */
    private ContractPreviewModel contractPreviewModel = null;

    /**
     * Starts as 0. refreshData sets it from the solution JSON and then from the "iscustomization"
     * extra. processOkBtn maps 1 to type 2 and any other value to type 0.
     */
    int isCustomize = 0; //0为基础 1为个性化
    int contractId = 0;
    int appointmentId = 0;

    /**
     * Parsed from the optional "solution" extra. Only its customize flag and appointmentId are
     * read.
     */
    private SolutionModel solutionModel;

    /**
     * Hold the uploaded or server-provided URLs of the ID card's front (0) and back (1). An empty
     * string means there is no picture yet, and processOkBtn blocks submission in that case.
     */
    private String sfzPicUrl0 = "";
    private String sfzPicUrl1 = "";

    /**
     * The form is wired up before refreshData starts loading, because the load callbacks write
     * into the views that initView looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        initView();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the views and routes their clicks to this activity.
     */
    private void initView() {
        tv_contract_name = findViewById(R.id.tv_contract_name);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_service_agreement = findViewById(R.id.tv_service_agreement);
        ll_contract_content = findViewById(R.id.ll_contract_content);
        ll_budget_content = findViewById(R.id.ll_budget_content);

        ed_name = findViewById(R.id.ed_name);
        ed_phone = findViewById(R.id.ed_phone);
        ed_idcard = findViewById(R.id.ed_idcard);
        iv_select = findViewById(R.id.iv_select);
        iv_upload0 = findViewById(R.id.iv_upload0);
        iv_upload1 = findViewById(R.id.iv_upload1);

        iv_sfz0 = findViewById(R.id.iv_sfz0);
        iv_sfz1 = findViewById(R.id.iv_sfz1);

        btn_ok = findViewById(R.id.btn_ok);

        findViewById(R.id.back).setOnClickListener(this);
        ll_contract_content.setOnClickListener(this);
        ll_budget_content.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_service_agreement.setOnClickListener(this);

        iv_upload0.setOnClickListener(this);
        iv_upload1.setOnClickListener(this);

        iv_sfz0.setOnClickListener(this);
        // The two thumbnails start disabled, so tapping them cannot open the big-image viewer with
        // an empty URL. They are enabled only once a URL has been stored, either by an upload or
        // by initData.
        iv_sfz0.setEnabled(false);
        iv_sfz1.setOnClickListener(this);
        iv_sfz1.setEnabled(false);

        // Lets link spans inside the agreement text react to taps, in addition to the click
        // listener registered above.
        tv_service_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Request code 100 carries the front-side pick and 101 the back-side pick, matching the codes
     * that onClick passes to insertPhoto. Only the "photos" list in the result extras is read, and
     * an empty list uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100: {
                if (data != null) {
                    Bundle b = data.getExtras();
                    ArrayList<String> photos = (ArrayList<String>) b.getSerializable("photos");
                    if (photos.size() > 0) {
                        uploadSfzPic0(photos);
                    }
                }
                break;
            }
            case 101: {
                if (data != null) {
                    Bundle b = data.getExtras();
                    ArrayList<String> photos = (ArrayList<String>) b.getSerializable("photos");
                    if (photos.size() > 0) {
                        uploadSfzPic1(photos);
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the photo picker with "limit" set to 1. The requestCode comes back unchanged in
     * onActivityResult and decides which side of the card the photo fills.
     */
    private void insertPhoto(int requestCode) {
        Intent intent = new Intent(ContractActivity.this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Uploads the picked paths and keeps only the first returned URL as the front image. The
     * thumbnail is loaded and enabled only when the response list is non-empty. Errors are shown
     * as a toast, and the earlier URL is left as it was.
     */
    private void uploadSfzPic0(ArrayList<String> strings) {
        MicroDecorationApi.getInstance().api_upload_pictures(new DisposableObserver<ArrayList<AfterSaleImageUploadModel>>() {
            @Override
            public void onNext(ArrayList<AfterSaleImageUploadModel> afterSaleImageUploadModels) {
                Log.d(TAG, afterSaleImageUploadModels.toString());
                if (afterSaleImageUploadModels.size() > 0) {
                    sfzPicUrl0 = afterSaleImageUploadModels.get(0).url;
                    Glide.with(ContractActivity.this).load(sfzPicUrl0).into(iv_sfz0);
                    iv_sfz0.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, strings);
    }

    /**
     * Same flow as uploadSfzPic0, but it fills sfzPicUrl1 and iv_sfz1 for the back of the card.
     */
    private void uploadSfzPic1(ArrayList<String> strings) {
        MicroDecorationApi.getInstance().api_upload_pictures(new DisposableObserver<ArrayList<AfterSaleImageUploadModel>>() {
            @Override
            public void onNext(ArrayList<AfterSaleImageUploadModel> afterSaleImageUploadModels) {
                Log.d(TAG, afterSaleImageUploadModels.toString());
                if (afterSaleImageUploadModels.size() > 0) {
                    sfzPicUrl1 = afterSaleImageUploadModels.get(0).url;
                    Glide.with(ContractActivity.this).load(sfzPicUrl1).into(iv_sfz1);
                    iv_sfz1.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, strings);
    }

    /**
     * Wraps the single URL in a one-item list and starts the viewer at position 0.
     */
    private void showBigImage(String url) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(url);

        Intent intent = new Intent(this, ShowBigImageContainer.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("list", imageList);
        startActivity(intent);
    }

    /**
     * Toggles the agreement state and swaps the checkbox icon to match.
     */
    private void processSelectIcon() {
        isAgree = !isAgree;
        if (isAgree) {
            iv_select.setImageResource(R.mipmap.xuanzhong);
        } else {
            iv_select.setImageResource(R.mipmap.weixuan);
        }
    }

    /**
     * Checks run in a fixed order: agreement, ID number, name, phone, front photo, back photo.
     * Only the first failing check is reported. For example, with the agreement ticked but both
     * name and phone empty, only the name toast appears.
     */
    private void processOkBtn() {
        if (!isAgree) {
            showToast("请阅读用户协议并确认！");
            return;
        }

        // type and typeName are passed only to the two getSignLink* requests, so the flag 4 and
        // flag 6 paths ignore them.
        int type;
        String typeName;
        if (isCustomize == 1) {
            type = 2;
            typeName = "个性化";
        } else {
            type = 0;
            typeName = "基础";
        }

        if (ed_idcard.getText().toString().isEmpty()) {
            showToast("身份证号码不可为空");
            return;
        }

        if (ed_name.getText().toString().isEmpty()) {
            showToast("姓名不可为空");
            return;
        }

        if (ed_phone.getText().toString().isEmpty()) {
            showToast("手机号码不可为空");
            return;
        }

        if (sfzPicUrl0.isEmpty()) {
            showToast("请上传身份证正面");
            return;
        }

        if (sfzPicUrl1.isEmpty()) {
            showToast("请上传身份证反面");
            return;
        }

        // A customized contract always goes through the contract-id request, whatever `flag`
        // holds. Only non-customized contracts branch on flag 4 or 6.
        if (isCustomize == 1) {
            getSignLinkByContactId(appointmentId, typeName, type, contractId);
        } else {
            if (flag == 4) {
                // The flag 4 and 6 endpoints take both photo URLs as one JSON array string, front
                // first, plus an empty multipart map. The other endpoints receive the two URLs as
                // separate arguments instead.
                List<String> filePath = new ArrayList<>();
                filePath.add(sfzPicUrl0);
                filePath.add(sfzPicUrl1);
                Gson gson = new Gson();
                String imagesJsonStr = gson.toJson(filePath);
                baseWD.show();
                getPartSignLink(appointmentId, ed_name.getText().toString(), ed_phone.getText().toString(),
                        ed_idcard.getText().toString(), new HashMap<String, RequestBody>(), imagesJsonStr);
            } else if (flag == 6) {
                List<String> filePath = new ArrayList<>();
                filePath.add(sfzPicUrl0);
                filePath.add(sfzPicUrl1);
                Gson gson = new Gson();
                String imagesJsonStr = gson.toJson(filePath);
                baseWD.show();
                getSoftSignLink(appointmentId, ed_name.getText().toString(), ed_phone.getText().toString(),
                        ed_idcard.getText().toString(), new HashMap<String, RequestBody>(), imagesJsonStr);
            } else {
                // Any flag other than 4 or 6 (for example 0 or 1) uses the appointment-id request.
                getSignLinkByAppointId(appointmentId, typeName, type);
            }
        }
    }

    /**
     * Requests the budget for appointmentId and opens BudgetListActivity only after the request
     * emits a value. The emitted model is only logged, and the list screen gets just the
     * appointmentId. An error shows a toast and opens nothing.
     */
    private void showBudgetList() {
        MicroDecorationApi.getInstance().budget(new DisposableObserver<BudgetModel>() {
            @Override
            public void onNext(BudgetModel budgetModel) {
                Log.d(TAG, budgetModel.toString());
                Intent intent = new Intent(ContractActivity.this, BudgetListActivity.class);
                intent.putExtra("appointmentId", appointmentId);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, UserInfoUtil.getErpUrl(), appointmentId);
    }

    /**
     * Read once from the "flag" extra, and 0 when the extra is absent. 4 and 6 select the partial
     * and soft endpoints for both loading and signing, and 1 only changes the initial title.
     */
    private int flag;
    /**
     * The order of the extras matters. Values from the solution JSON are overwritten by the
     * explicit "iscustomization" and "appointmentId" extras when those are present. For example, a
     * solution holding appointmentId 5 together with an appointmentId extra of 7 loads appointment
     * 7.
     */
    private void refreshData() {
        flag = getIntent().getIntExtra("flag", 0);
        // This title is provisional, because initData replaces it with the contactType from the
        // preview once one arrives. flag 6 sets no title here.
        if (flag == 1) {
            tv_contract_name.setText("整装合同");
        } else if (flag == 4) {
            tv_contract_name.setText("局装合同");
        }
        if (getIntent().hasExtra("solution")) {
            String solution = getIntent().getStringExtra("solution");
            // An empty solution string is skipped, which leaves isCustomize and appointmentId at
            // their defaults or at the extras read below.
            if (!TextUtils.isEmpty(solution)) {
                Gson gson = new Gson();
                solutionModel = gson.fromJson(solution, SolutionModel.class);

                Log.d(TAG, solution);

                if (solutionModel.isCustomize) {
                    isCustomize = 1;
                } else {
                    isCustomize = 0;
                }
                appointmentId = solutionModel.appointmentId;
            }
        }

        if (getIntent().hasExtra("iscustomization")) {
            isCustomize = getIntent().getIntExtra("iscustomization", 0);
        }

        if (getIntent().hasExtra("contractId")) {
            contractId = getIntent().getIntExtra("contractId", 0);
        }

        if (getIntent().hasExtra("appointmentId")) {
            appointmentId = getIntent().getIntExtra("appointmentId", 0);
        }

        // Flags 4 and 6 load their preview through HttpMethods. Every other flag uses
        // api_goto_sign, which also sends isCustomize and contractId.
        if (flag == 4) {
            getPartSign(appointmentId, 4);
        } else if (flag == 6) {
            getSoftSign(appointmentId, 6);
        } else {
            MicroDecorationApi.getInstance().api_goto_sign(new DisposableObserver<ContractPreviewModel>() {
                @Override
                public void onNext(ContractPreviewModel contractPreviewModel) {
                    Log.d(TAG, contractPreviewModel.toString());
                    ContractActivity.this.contractPreviewModel = contractPreviewModel;
                    // A null preview leaves the form untouched, so a later tap on the contract
                    // links still reports that no contract was found.
                    if (ContractActivity.this.contractPreviewModel != null) {
                        initData();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            }, appointmentId, UserInfoUtil.getErpUrl(), isCustomize, contractId);
        }
    }

    /**
     * Sends the logged-in phone, the form fields and both photo URLs. On a non-empty sign_link it
     * opens the web page and finishes this activity. Otherwise it shows a toast and the user stays
     * on the form to retry.
     */
    private void getSignLinkByAppointId(int appointId, String contactType, int type) {
        MicroDecorationApi.getInstance().api_get_sign_link_by_appointId(new DisposableObserver<SignModel>() {
            @Override
            public void onNext(SignModel contractPreviewModel) {
                Log.d(TAG, contractPreviewModel.toString());

                if (contractPreviewModel != null && !TextUtils.isEmpty(contractPreviewModel.sign_link)) {
                    showWebPage(contractPreviewModel.sign_link);
                    ContractActivity.this.finish();
                } else {
                    showToast("未获取到电子合同");
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, UserInfoUtil.getPhone(), appointId, UserInfoUtil.getErpUrl(), contactType, ed_name.getText().toString(),
                ed_phone.getText().toString(),  ed_idcard.getText().toString(), type, sfzPicUrl0, sfzPicUrl1);
    }

    /**
     * Same flow as getSignLinkByAppointId, with the contractId added to the request. processOkBtn
     * uses it only for customized contracts.
     */
    private void getSignLinkByContactId(int appointId, String contactType, int type, int contractId) {
        MicroDecorationApi.getInstance().api_get_sign_link_by_contractId(new DisposableObserver<SignModel>() {
            @Override
            public void onNext(SignModel contractPreviewModel) {
                Log.d(TAG, contractPreviewModel.toString());

                if (contractPreviewModel != null && !TextUtils.isEmpty(contractPreviewModel.sign_link)) {
                    showWebPage(contractPreviewModel.sign_link);
                    ContractActivity.this.finish();
                } else {
                    showToast("未获取到电子合同");
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, UserInfoUtil.getPhone(), appointId, UserInfoUtil.getErpUrl(), contactType, ed_name.getText().toString(),
                ed_phone.getText().toString(), ed_idcard.getText().toString(), type, contractId, sfzPicUrl0, sfzPicUrl1);
    }

    /**
     * Every web link on this screen (contract, agreement, signing page) opens through this method
     * in WebActivity under the "url" extra.
     */
    private void showWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The contract and agreement taps depend on a loaded preview. Both a missing preview
            // and an empty link lead to the same toast.
            case R.id.ll_contract_content:
                if (contractPreviewModel != null) {
                    if (!TextUtils.isEmpty(contractPreviewModel.contract_link)) {
                        showWebPage(contractPreviewModel.contract_link);
                    } else {
                        showToast("未获取到合同");
                    }
                } else {
                    showToast("未获取到合同");
                }
                break;
            case R.id.ll_budget_content:
                showBudgetList();
                break;
            case R.id.btn_ok:
                processOkBtn();
                break;
            case R.id.iv_upload0:
                insertPhoto(100);
                break;
            case R.id.iv_upload1:
                insertPhoto(101);
                break;
            case R.id.iv_select:
                processSelectIcon();
                break;
            case R.id.tv_service_agreement:
                if (contractPreviewModel != null) {
                    if (!TextUtils.isEmpty(contractPreviewModel.agree_link)) {
                        showWebPage(contractPreviewModel.agree_link);
                    } else {
                        showToast("未获取到服务条款");
                    }
                } else {
                    showToast("未获取到服务条款");
                }
                break;
            // These taps reach this point only after the thumbnail has been enabled, which happens
            // once its URL is set.
            case R.id.iv_sfz0:
                showBigImage(sfzPicUrl0);
                break;
            case R.id.iv_sfz1:
                showBigImage(sfzPicUrl1);
                break;
        }
    }

    /**
     * Fills the form from contractPreviewModel. The name, phone and ID fields are written only
     * when they are empty, so text the user has already typed survives a later preview load.
     */
    private void initData() {
       // The float is joined straight into the text. For example, 1200.5f shows as "¥1200.5", and
       // 1200f shows as "¥1200.0".
       float dd =  contractPreviewModel.totalPrice;
        tv_total_price.setText("¥" + dd);

        if (StringUtils.isEmpty(ed_name.getText().toString())) {
            ed_name.setText(contractPreviewModel.customerName);
        }

        if (StringUtils.isEmpty(ed_phone.getText().toString())) {
            ed_phone.setText(contractPreviewModel.phone);
        }

        if (StringUtils.isEmpty(ed_idcard.getText().toString())) {
            ed_idcard.setText(contractPreviewModel.idCard);
        }
        // Puts the cursor at the end of each field, so editing continues after any text that was
        // just filled in.
        Editable etext = ed_name.getText();
        Selection.setSelection(etext, etext.length());
        Editable etext1 = ed_phone.getText();
        Selection.setSelection(etext1, etext1.length());
        Editable etext2 = ed_idcard.getText();
        Selection.setSelection(etext2, etext2.length());

        // Overwrites the provisional title that refreshData set from `flag`.
        tv_contract_name.setText(contractPreviewModel.contactType);
        // The budget row stays visible only when appointType is 0. Any other value hides it, which
        // removes the only way to reach showBudgetList.
        if (contractPreviewModel.appointType != 0) {
            ll_budget_content.setVisibility(View.GONE);
        } else {
            ll_budget_content.setVisibility(View.VISIBLE);
        }

        // Non-empty ID image URLs from the server replace any URL stored by an earlier upload, and
        // enable the matching thumbnail.
        if (!TextUtils.isEmpty(contractPreviewModel.idCard_back)) {
            sfzPicUrl1 = contractPreviewModel.idCard_back;
            Glide.with(this).load(sfzPicUrl1).into(iv_sfz1);
            iv_sfz1.setEnabled(true);
        }

        if (!TextUtils.isEmpty(contractPreviewModel.idCard_front)) {
            sfzPicUrl0 = contractPreviewModel.idCard_front;
            Glide.with(this).load(sfzPicUrl0).into(iv_sfz0);
            iv_sfz0.setEnabled(true);
        }
    }

    /**
     * Holds a total price and an agreement URL, both as strings.
     */
    public class ContractBean {
        public String totalPrice;
        public String serviceAgreementUrl;
    }

    /**
     * Used for flag 4. The caller shows baseWD before subscribing, and this method dismisses it in
     * both onNext and onError so the dialog does not stay up. Results are observed on the main
     * thread because they touch views.
     */
    private void getPartSignLink(int appointId, String name, String phone, String idNo,
                                 HashMap<String, RequestBody> map, String imageJson) {
        HttpMethods.getInstance().getPartSignLink(appointId, name, phone, idNo, map, imageJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SignModel>() {
                    @Override
                    public void onNext(SignModel contractPreviewModel) {
                        baseWD.dismiss();
                        // Log.d throws on a null message, so a missing link must not reach it
                        Log.d(TAG, String.valueOf(contractPreviewModel.sign_link));

                        if (contractPreviewModel != null && !TextUtils.isEmpty(contractPreviewModel.sign_link)) {
                            showWebPage(contractPreviewModel.sign_link);
                            ContractActivity.this.finish();
                        } else {
                            showToast("未获取到电子合同");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseWD.dismiss();
                        Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
                        showToast(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Used for flag 6. It follows the same dialog, logging and finish flow as getPartSignLink, but
     * calls the soft-sign endpoint.
     */
    private void getSoftSignLink(int appointId, String name, String phone, String idNo,
                                 HashMap<String, RequestBody> map, String imageJson) {
        HttpMethods.getInstance().getSoftSignLink(appointId, name, phone, idNo, map, imageJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SignModel>() {
                    @Override
                    public void onNext(SignModel contractPreviewModel) {
                        baseWD.dismiss();
                        // Log.d throws on a null message, so a missing link must not reach it
                        Log.d(TAG, String.valueOf(contractPreviewModel.sign_link));

                        if (contractPreviewModel != null && !TextUtils.isEmpty(contractPreviewModel.sign_link)) {
                            showWebPage(contractPreviewModel.sign_link);
                            ContractActivity.this.finish();
                        } else {
                            showToast("未获取到电子合同");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseWD.dismiss();
                        Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
                        showToast(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the preview for flag 4 on the main thread and fills the form through initData.
     */
    private void getPartSign(int appointId, int flag) {
        HttpMethods.getInstance().getPartSign(appointId, flag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ContractPreviewModel>() {
                    @Override
                    public void onNext(ContractPreviewModel contractPreviewModel) {
                        ContractActivity.this.contractPreviewModel = contractPreviewModel;
                        if (ContractActivity.this.contractPreviewModel != null) {
                            initData();
                        }
                    }

                    // Errors are only logged, with no toast, so contractPreviewModel can stay null
                    // without the user being told.
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the preview for flag 6, with the same handling as getPartSign. Errors are only logged
     * here too.
     */
    private void getSoftSign(int appointId, int flag) {
        HttpMethods.getInstance().getSoftSign(appointId, flag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ContractPreviewModel>() {
                    @Override
                    public void onNext(ContractPreviewModel contractPreviewModel) {
                        ContractActivity.this.contractPreviewModel = contractPreviewModel;
                        if (ContractActivity.this.contractPreviewModel != null) {
                            initData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
