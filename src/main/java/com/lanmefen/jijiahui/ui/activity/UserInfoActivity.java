/*
 * Shows and edits the signed-in user's profile: nickname, email, head picture, temperature unit
 * and time zone. Values first come from the local store in UserInfoUtil, and each row's click
 * opens a dialog, picker or routed screen. Nickname, email and picture changes all go through
 * modifyUserInfo. It posts to the app's server and, on completion, updates the view and the local
 * store, and for nickname and picture also the home SDK's copy. The temperature unit goes straight
 * to the SDK. A time-zone change is picked up on return by reloading the whole profile and
 * resolving the zone's display name.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.UserInfoPerModel;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.selectimageview.ImagesSelectorActivity;
import com.lanmefen.jijiahui.ui.view.CommonDialog;
import com.lanmefen.jijiahui.utils.CommonUtils;
import com.lanmefen.jijiahui.utils.ImageUtil;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.business.TimeZoneBusiness;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.UserExBean;
import com.tuyasmart.stencil.business.StencilHomeBusiness;
import com.tuyasmart.stencil.event.type.TemperatureUpdateModel;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseActivity {
    ImageView headPic;
    TextView name;
    TextView emailText;
    TextView title;
    /**
     * Shared by the nickname and email dialogs; modifyUserInfo dismisses whichever dialog was
     * built last, so the open edit dialog is the one closed on success.
     */
    CommonDialog dialog = null;
    /**
     * Local path of the most recently picked image, set in onActivityResult before the upload
     * starts. It is read again when modifyUserInfo completes, to show and sync the new picture.
     */
    String uri = null;
    private String TAG = "UserInfoActivity";
    private StencilHomeBusiness mStencilBusiness;
    private static final String ACTIVITY_CHOOSE_TIMEZONE = "tuyasmart://personal_choose_timezone";

    /**
     * Request code for the routed time-zone picker; onActivityResult reloads the profile only for
     * this code together with RESULT_OK.
     */
    public static final int REQUEST_CHOOSE_TIMEZONE = 0x12;
    private TextView time_zone;
    private TextView tv_temperature_unit;
    /**
     * Unit sign read once at startup; later changes write the label directly from
     * TemperatureUtils, not from this field.
     */
    private String temperature_unit = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        mStencilBusiness = new StencilHomeBusiness();
        init();
    }

    @SuppressLint("JavaChineseString")
    private void init() {
        title = findViewById(R.id.title);
        title.setText("个人中心");
        headPic = findViewById(R.id.head_pic);
        name = findViewById(R.id.nickname);
        emailText = findViewById(R.id.email);
        // Each stored field is shown only if non-empty; otherwise the view keeps whatever text the
        // layout gave it.
        if (!CommonUtils.isEmpty(UserInfoUtil.getNickname())) {
            name.setText(UserInfoUtil.getNickname());
        }
        if (!CommonUtils.isEmpty(UserInfoUtil.getEmail())) {
            emailText.setText(UserInfoUtil.getEmail());
        }
        if (!CommonUtils.isEmpty(UserInfoUtil.getHeadPic())) {
            setHeadPic(UserInfoUtil.getHeadPic());
        }
        tv_temperature_unit = findViewById(R.id.tv_temperature_unit);
        // The sign comes from TemperatureUtils, which showTemperatureUnitWindow updates after a
        // successful change.
        temperature_unit = TemperatureUtils.getTempUnitSign();
        tv_temperature_unit.setText(temperature_unit);

        time_zone = findViewById(R.id.tv_time_zone);
        time_zone.setText(UserInfoUtil.getTimeZone());

        findViewById(R.id.rl_headPic).setOnClickListener(v -> openCamera());
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_nickname).setOnClickListener(v -> modifyNickname());
        findViewById(R.id.rl_temperature_unit).setOnClickListener(v -> showTemperatureUnitWindow());
        findViewById(R.id.rl_time_zone).setOnClickListener(v ->chooseZone());
        findViewById(R.id.rl_email).setOnClickListener(v -> modifyEmail());
    }

    private void chooseZone() {
        // Opens the time-zone screen through the router with REQUEST_CHOOSE_TIMEZONE, so its
        // result arrives in onActivityResult.
        UrlRouter.execute(UserInfoActivity.this, ACTIVITY_CHOOSE_TIMEZONE,null,REQUEST_CHOOSE_TIMEZONE);
    }

    private void showTemperatureUnitWindow() {
        // Order matters: index 0 maps to Celsius and 1 to Fahrenheit below, and the same index
        // picks the sign stored locally.
        final String[] temperunit = {"℃", "℉"};
        FamilyDialogUtils.showBottomChooseDialog(this, TuyaSdk.getApplication().getString(R.string.temperature_unit), "",temperunit, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(final int checkItem) {
                // E.g. choosing "℉" gives checkItem 1, so Fahrenheit is sent to the SDK.
                TempUnitEnum tempUnitEne = (checkItem == 0) ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit;
                TuyaHomeSdk.getUserInstance().setTempUnit(tempUnitEne, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The local sign, the label, an event-bus notice and the dashboard action
                        // are all updated only after the SDK accepts the change; the error
                        // callback changes nothing.
                        TemperatureUtils.setTempUnit(temperunit[checkItem]);
                        tv_temperature_unit.setText(TemperatureUtils.getTempUnitSign());
                        //发布温度单位变化消息
                        TuyaSdk.getEventBus().post(new TemperatureUpdateModel());
                        //修改首页的温湿度信息
                        Bundle bundle = new Bundle();
                        bundle.putString("action","temperature_update");
                        bundle.putString("unit",temperunit[checkItem]);
                        // The bundle carries the "temperature_update" action and the chosen sign
                        // so the dashboard can refresh its temperature display.
                        UrlRouter.execute(UrlRouter.makeBuilder(UserInfoActivity.this,"DashboardAction",bundle));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Glide loads the path string asynchronously into the head picture view with default request
     * options.
     */
    private void setHeadPic(String path) {
        RequestOptions options = new RequestOptions();
        Glide.with(this)
                .load(path)
                .apply(options)
                .into(headPic);
    }

    // 打开自定义相机
    private void openCamera() {
        // Opens the image selector for at most one image with the camera shown; the 20000 minimum
        // size and an empty preselection go in as extras, and request code 1 routes the result to
        // onActivityResult.
        Intent intent = new Intent(this, ImagesSelectorActivity.class);
        // 最大图片选择数量
        intent.putExtra("selector_max_image_number", 1);
        // 设置最小选择图片的大小
        intent.putExtra("selector_min_image_size", 20000);
        // 是否显示相机
        intent.putExtra("selector_show_camera", true);
        // 默认选择图片,回显图片
        ArrayList<String> defaultImage = new ArrayList<>();
        intent.putStringArrayListExtra("selector_initial_selected_list", defaultImage);
        startActivityForResult(intent, 1);
    }

    @SuppressLint("JavaChineseString")
    private void updatePic(HashMap<String, RequestBody> map) {
        // Type 1 marks a picture change; every other profile field is null and the temperature
        // unit 0, so the multipart map is the only payload.
        modifyUserInfo(1, UserInfoUtil.getUserId(), null, null, null, null, 0, null, map);
    }

    @SuppressLint("JavaChineseString")
    private void modifyNickname() {
        // A one-element array lets the lambda below reassign the value; an empty stored nickname
        // is replaced by a placeholder shown in the dialog.
        String[] phone = {UserInfoUtil.getNickname()};
        if (CommonUtils.isEmpty(phone[0])) {
            phone[0] = "昵称";
        }
        dialog = CommonDialog.Builder(UserInfoActivity.this).setTitle("设置昵称").setMessage(phone[0])
                .setOnConfirmClickListener("保存", v -> {
                    // Text is read at confirm time. An empty entry shows a toast and leaves the
                    // dialog open; otherwise type 0 is sent, and the dialog closes only once the
                    // request completes.
                    phone[0] = dialog.getMessage();
                    if (!CommonUtils.isEmpty(phone[0])) {
                        modifyUserInfo(0, UserInfoUtil.getUserId(), phone[0], null, null, null, 0, null, new HashMap<>());
                    } else {
                        CommonUtils.showToast(UserInfoActivity.this, "昵称不能为空！");
                    }
                })
                .setOnCancelClickListener("取消", v -> {
                    dialog.dismiss();
                })
                .build().shown();

        // Deferred 100 ms so it runs after the dialog is shown. It focuses the field, moves the
        // cursor to the end (e.g. after the fifth character of a five-character name) and raises
        // the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动弹出键盘
                //请求获得焦点
                dialog.getMessageText().requestFocus();
                //将光标置于最后
                int length = dialog.getMessage().length();
                if (length > 0) {
                    ((EditText) dialog.getMessageText()).setSelection(length);
                }
                showInputMethod();
            }
        }, 100);

    }

    @SuppressLint("JavaChineseString")
    private void modifyEmail() {
        // Unlike the nickname, an empty stored email gets no placeholder. isEmail accepts empty
        // input, so saving an empty field sends type 2 with that empty value.
        String[] phone = {UserInfoUtil.getEmail()};
        dialog = CommonDialog.Builder(UserInfoActivity.this).setTitle("设置邮箱").setMessage(phone[0])
                .setOnConfirmClickListener("保存", v -> {
                    phone[0] = dialog.getMessage();
                    if (isEmail(phone[0])) {
                        modifyUserInfo(2, UserInfoUtil.getUserId(), null, null, null, phone[0], 0, null, new HashMap<>());
                    } else {
                        CommonUtils.showToast(UserInfoActivity.this, "邮箱格式不正确！");
                    }
                })
                .setOnCancelClickListener("取消", v -> {
                    dialog.dismiss();
                })
                .build().shown();

        // Same delayed focus, cursor-to-end and keyboard steps as in modifyNickname.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动弹出键盘
                //请求获得焦点
                dialog.getMessageText().requestFocus();
                //将光标置于最后
                int length = dialog.getMessage().length();
                if (length > 0) {
                    ((EditText) dialog.getMessageText()).setSelection(length);
                }
                showInputMethod();
            }
        }, 100);

    }

    /**
     * i selects the completion handling: 0 nickname, 1 head picture (from uri), 2 email. Results
     * are observed on the main thread, and all view and store updates happen in onComplete, so
     * they run only when the stream finishes without error. onError only toasts the message and
     * leaves any dialog open.
     */
    @SuppressLint("JavaChineseString")
    private void modifyUserInfo(final int i, String uid, final String nickname, String mobile, String timezoneId, final String email,
                                int tempUnit, String regFrom, HashMap<String, RequestBody> map) {
        HttpMethods.getInstance().modifyUserInfo(uid, nickname, mobile, timezoneId, email, regFrom, tempUnit, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<UserInfoPerModel>() {
                    @SuppressLint("TuyaLogUse")
                    @Override
                    public void onNext(UserInfoPerModel model) {
                        Log.d("TAG", "");

                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showToast(UserInfoActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Nickname: once the server has the new value, the view, local store and
                        // SDK copy follow; the SDK sync result is only logged.
                        if (i == 0) {
                            name.setText(nickname);
                            UserInfoUtil.saveNickname(nickname);
                            dialog.dismiss();
                            CommonUtils.showToast(UserInfoActivity.this, "修改昵称成功");
                            //同步涂鸦
                            TuyaHomeSdk.getUserInstance().reRickName(nickname, new IReNickNameCallback() {
                                @SuppressLint("TuyaLogUse")
                                @Override
                                public void onSuccess() {
                                    Log.d(TAG, "涂鸦同步昵称成功！");
                                }

                                @SuppressLint("TuyaLogUse")
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    Log.d(TAG, "涂鸦同步昵称失败！" + errorMsg);
                                }
                            });
                        } else if (i == 1) {
                            // Picture: the original picked path in uri, not the scaled file that
                            // was uploaded, is shown, stored and sent to the SDK avatar upload.
                            setHeadPic(uri);
                            UserInfoUtil.saveHeadPic(uri);
                            CommonUtils.showToast(UserInfoActivity.this, "修改头像成功");
                            //同步涂鸦
                            File image = new File(uri);
                            TuyaHomeSdk.getUserInstance().uploadUserAvatar(image, new IBooleanCallback() {
                                @SuppressLint("TuyaLogUse")
                                @Override
                                public void onSuccess() {
                                    Log.d(TAG, "涂鸦同步头像成功！");
                                }

                                @SuppressLint("TuyaLogUse")
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    Log.d(TAG, "涂鸦同步头像失败！" + errorMsg);
                                }
                            });
                        } else if (i == 2) {
                            // Email: only the view and local store are updated; unlike nickname
                            // and picture, nothing is synced to the SDK.
                            emailText.setText(email);
                            UserInfoUtil.saveEmail(email);
                            dialog.dismiss();
                            CommonUtils.showToast(UserInfoActivity.this, "修改邮箱成功");
                        }
                    }
                });
    }

    /**
     * Fetches the full profile, copies each field into the SDK's cached User and saves it, then
     * resolves the zone's display name. A null bean or no cached user skips everything, and
     * failures are ignored.
     */
    public void updateUserInfo() {
        mStencilBusiness.userInfoUpdate(new Business.ResultListener<UserExBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, UserExBean bean, String s) {
                if (bean != null) {
                    User userInfo = TuyaHomeSdk.getUserInstance().getUser();
                    if (userInfo != null) {
                        userInfo.setTimezoneId(bean.getTimezoneId());
                        userInfo.setMobile(bean.getMobile());
                        userInfo.setHeadPic(bean.getHeadPic());
                        userInfo.setNickName(bean.getNickname());
                        userInfo.setEmail(bean.getEmail());
                        userInfo.setRegFrom(bean.getRegFrom());
                        userInfo.setTempUnit(bean.getTempUnit());
                        userInfo.setDomain(bean.getDomain());
                        userInfo.setUsername(bean.getUsername());
                        TuyaHomeSdk.getUserInstance().saveUser(userInfo);
                        getTimeZone(bean.getTimezoneId());
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, UserExBean bean, String errorMsg) {
            }
        });
    }

    /**
     * Requests the full zone list, then saves and shows the display string of the first entry
     * whose id equals timezoneId; if none matches, the stored zone and label stay unchanged.
     */
    private void getTimeZone(final String timezoneId) {
        TimeZoneBusiness timeZoneBusiness = new TimeZoneBusiness();
        timeZoneBusiness.requestTimeZone(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TimezoneeBean> timezoneeBeans, String s) {
                for (TimezoneeBean bean : timezoneeBeans) {
                    if (bean.getTimezoneId().equals(timezoneId)) {
                        String display = bean.getDisplay();
                        UserInfoUtil.saveTimeZone(display);
                        time_zone.setText(display);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TimezoneeBean> timezoneeBeans, String s) {

            }
        });
    }

    public boolean isEmail(String email) {
        if (null == email || "".equals(email)) return true;
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");//复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /*自动弹出键盘*/
    private void showInputMethod() {
        // toggleSoftInput flips the keyboard's visibility, so it raises the keyboard when hidden;
        // HIDE_NOT_ALWAYS applies only if it was already showing.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling here. Otherwise the first selected path goes into uri for
        // display, while a scaled copy from ImageUtil.scal is the file actually uploaded.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("selector_results");
            uri = stringArrayListExtra.get(0);
            HashMap<String, RequestBody> params = new HashMap<>();
            File file = ImageUtil.scal(stringArrayListExtra.get(0));
            params.put("pic[]\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            updatePic(params);

        }

        // Only a confirmed zone choice reloads the profile; cancelling leaves the shown zone
        // unchanged.
        if (requestCode == REQUEST_CHOOSE_TIMEZONE && resultCode == RESULT_OK) {
            updateUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the business object created in onCreate.
        if (mStencilBusiness != null) {
            mStencilBusiness.onDestroy();
        }
    }
}
