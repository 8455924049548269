/*
 * Drives the login screen: a password or SMS-code login, a password-reset panel, and a 60-second
 * countdown on the code buttons. A login first goes to the app's server through HttpLoginMethods.
 * onNext stores the returned profile and a Tuya password in UserInfoUtil, and onComplete then
 * signs in to the Tuya home SDK with that stored password. Tuya success saves the login state,
 * requests the time zone and opens MainActivity. codeView is shared between getCode, which picks
 * the requesting panel's button, and startTime, which counts it down on a background thread
 * through the main-thread handler.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.LoginModel;
import com.lanmefen.jijiahui.net.php_api.HttpLoginMethods;
import com.lanmefen.jijiahui.ui.activity.MainActivity;
import com.lanmefen.jijiahui.ui.activity.SplashActivity;
import com.lanmefen.jijiahui.ui.view.TextDialog;
import com.lanmefen.jijiahui.ui.view.WaitDialog;
import com.lanmefen.jijiahui.utils.CommonUtils;
import com.lanmefen.jijiahui.utils.Constant;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.tuya.appsdk.api.TuyaAppLogin;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.business.TimeZoneBusiness;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class LoginFragment extends Fragment implements View.OnClickListener{
    private LinearLayout login_view,modify_view,ll_login_pwd,ll_login_phonecode;
    private EditText account,password,login_phonecode;
    private EditText phone_number,verification_code,pwd_first,pwd_second;
    private TextView modify_pwd,pwd_login,code_login;
    private Button login,modify;
    /**
     * Read from global preferences in onCreateView and passed unchanged as the last argument of
     * the server login.
     */
    private String alias;
    private WaitDialog mWaitDialog;
    /**
     * codeView is the code button whose countdown is about to start; getCode sets it before
     * startTime reads it.
     */
    private TextView go_login,send_login_phonecode,tv_phonecode_get,codeView;

    public LoginFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        login_view = (LinearLayout) view.findViewById(R.id.login_view);
        modify_view = (LinearLayout) view.findViewById(R.id.modify_view);
        modify_pwd = (TextView) view.findViewById(R.id.modify_pwd);
        modify_pwd.setOnClickListener(this);
        tv_phonecode_get = (TextView) view.findViewById(R.id.tv_phonecode_get);
        tv_phonecode_get.setOnClickListener(this);
        code_login = (TextView) view.findViewById(R.id.code_login);
        code_login.setOnClickListener(this);
        pwd_login = (TextView) view.findViewById(R.id.pwd_login);
        pwd_login.setOnClickListener(this);
        send_login_phonecode = (TextView) view.findViewById(R.id.send_login_phonecode);
        send_login_phonecode.setOnClickListener(this);
        ll_login_pwd = (LinearLayout) view.findViewById(R.id.ll_login_pwd);
        ll_login_phonecode = (LinearLayout) view.findViewById(R.id.ll_login_phonecode);

        alias = PreferencesGlobalUtil.getString("save_alias");
        Log.d("save_alias",String.valueOf(alias));
        account = (EditText) view.findViewById(R.id.user_phone);
        password = (EditText) view.findViewById(R.id.user_pwd);
        login_phonecode = (EditText) view.findViewById(R.id.login_phonecode);
        login = (Button) view.findViewById(R.id.login);
        login.setOnClickListener(this);
        // With both cancel paths off, neither the back key nor a tap outside closes the dialog, so
        // it stays up until a login callback dismisses it.
        mWaitDialog = new WaitDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setWaitText("正在登录...");
        mWaitDialog.setCancelable(false);
        mWaitDialog.setCanceledOnTouchOutside(false);

        phone_number = (EditText) view.findViewById(R.id.phone);
        verification_code = (EditText) view.findViewById(R.id.user_phone_code);
        pwd_first= (EditText) view.findViewById(R.id.pwd_first);
        pwd_second= (EditText) view.findViewById(R.id.pwd_second);
        modify = (Button) view.findViewById(R.id.modify);
        // The reset button goes straight to modify through this lambda, so it has no case in
        // onClick.
        modify.setOnClickListener(v -> modify());
        go_login= (TextView) view.findViewById(R.id.go_login);
        go_login.setOnClickListener(this);

        // Until the privacy flag is saved as accepted, the non-cancelable TextDialog appears every
        // time this view is created.
        if (!UserInfoUtil.getPrivacy()){
            TextDialog textDialog = new TextDialog(getActivity());
            textDialog.setCancelable(false);
            textDialog.show();
        }
        return view;
    }

    @SuppressLint("JavaChineseString")
    private void doLogin(String phone, String pwd, String phonecode){
        if (CommonUtils.isEmpty(phone)){
            CommonUtils.showToast(getActivity(),"请输入账号！");
            return;
        }
        // Only the visible mode's field is required: with the password row showing, an empty
        // password is rejected; with the code row showing, an empty code is rejected.
        if (ll_login_pwd.getVisibility() == View.VISIBLE){
            if (CommonUtils.isEmpty(pwd)){
                CommonUtils.showToast(getActivity(),"请输入密码！");
                return;
            }
        }
        if (ll_login_phonecode.getVisibility() == View.VISIBLE){
            if (CommonUtils.isEmpty(phonecode)){
                CommonUtils.showToast(getActivity(),"请输入验证码！");
                return;
            }
        }
        mWaitDialog.show();
        String password = "";
        String codeNumber = "";
        // Only the visible mode's value is sent, and the other goes as an empty string; if neither
        // row is visible both are sent as typed. Example: code login with code "1234" sends
        // password "" and code "1234".
        if (ll_login_pwd.getVisibility() == View.VISIBLE){
            password = pwd;
        }else if (ll_login_phonecode.getVisibility() == View.VISIBLE){
            codeNumber = phonecode;
        }else{
            password = pwd;
            codeNumber = phonecode;
        }
        // onNext saves the profile before onComplete runs, so tuyaLogin reads the Tuya password
        // just stored; a stream that completes with no value leaves whatever UserInfoUtil already
        // held.
        HttpLoginMethods.getInstance().userLogin(new DisposableObserver<LoginModel>() {
            @Override
            public void onError(Throwable e) {
                CommonUtils.showToast(getActivity(),e.getLocalizedMessage());
                // The dialog is dismissed here on a server error; on server success it stays up
                // through the Tuya sign-in, which dismisses it in either outcome.
                if (mWaitDialog != null) mWaitDialog.dismiss();
            }

            @Override
            public void onComplete() {
                tuyaLogin(phone, UserInfoUtil.getTuya_pwd());
            }

            @SuppressLint("TuyaLogUse")
            @Override
            public void onNext(LoginModel loginModel) {
                UserInfoUtil.saveHeadPic(loginModel.getPortrait());
                UserInfoUtil.savePhone(loginModel.getPhone_mob());
                UserInfoUtil.saveNickname(loginModel.getName());
                UserInfoUtil.saveUserId(loginModel.getUser_id());
                UserInfoUtil.saveUserToken(loginModel.getToken());
                UserInfoUtil.saveEmail(loginModel.getEmail());
                UserInfoUtil.saveTuya_pwd(loginModel.getTuya_pwd());
            }
        },phone,password,codeNumber,alias);
    }

    @SuppressLint("JavaChineseString")
    private void modify(){
        // Checks run in order (11-character phone, code, non-empty password, at least six
        // characters, matching repeat), and the first failure shows its toast and returns.
        // Example: phone "12345" has length 5 and stops at the first check.
        String phone = phone_number.getText().toString();
        String pwd = pwd_first.getText().toString();
        String code = verification_code.getText().toString();
        String pwd_second = this.pwd_second.getText().toString();

        if (CommonUtils.isEmpty(phone) || phone.length() != 11){
            CommonUtils.showToast(getActivity(),"请输入正确的手机号码！");
            return;
        }

        if (CommonUtils.isEmpty(code)){
            CommonUtils.showToast(getActivity(),"请输入短信验证码！");
            return;
        }

        if (CommonUtils.isEmpty(pwd)){
            CommonUtils.showToast(getActivity(),"请输入密码！");
            return;
        }

        // Length counts characters, so "abc12" (5) is rejected and "abc123" (6) passes.
        if (pwd.length() < 6){
            CommonUtils.showToast(getActivity(),"密码长度不小于六位！");
            return;
        }

        if (CommonUtils.isEmpty(pwd_second) || !pwd.equals(pwd_second)){
            CommonUtils.showToast(getActivity(),"密码不一致！");
            return;
        }

        HttpLoginMethods.getInstance().setFogetPwd(new DisposableObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                CommonUtils.showToast(getActivity(),e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {
                // Only onNext switches back to the login panel; onComplete does nothing, so a
                // request that completes with no value leaves the reset panel open and shows no
                // toast.
                CommonUtils.showToast(getActivity(),"修改密码成功！");
                login_view.setVisibility(View.VISIBLE);
                modify_view.setVisibility(View.GONE);
            }
        },phone,pwd,code);
    }

    private void tuyaLogin(String phone, String pwd) {
        // The password here is the Tuya password that the server login stored, not the one the
        // user typed.
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword(Constant.COUNTRYCODE, phone, pwd, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                UserInfoUtil.saveLoginState(true);
                //获取时区：
                getTimeZone(user.getTimezoneId());
                UserInfoUtil.saveLoginState(true);
                SplashActivity.getRole();
                TuyaAppLogin.loginSuccess();
                if (mWaitDialog != null) mWaitDialog.dismiss();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // Finishing the host activity keeps the back key from returning to the login
                // screen.
                getActivity().finish();
            }

            @Override
            public void onError(String code, String error) {
                CommonUtils.showToast(getActivity(),error);
                if (mWaitDialog != null) mWaitDialog.dismiss();
            }
        });
    }

    @SuppressLint("JavaChineseString")
    private void getTimeZone(String timeZoneId) {
        TimeZoneBusiness business = new TimeZoneBusiness();
        business.requestTimeZone(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TimezoneeBean> timeZoneBeans, String error) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TimezoneeBean> timeZoneBeans, String s) {
                for (final TimezoneeBean timezoneeBean : timeZoneBeans) {
                    if (timezoneeBean.getTimezoneId().equals(timeZoneId)) {
                        UserInfoUtil.saveTimeZone(timezoneeBean.getDisplay());
                        break;
                    }
                }
            }
        });

    }

    /**
     * The countdown starts and the button is disabled before the request is sent, whatever its
     * outcome. Both act on the button of the panel that asked (codeView). The change flag is
     * passed through unchanged: "F" from the reset panel, "L" from code login.
     */
    @SuppressLint("JavaChineseString")
    private void getCode(String login_account,String change){
        // An invalid number gets checkPhone's toast and returns before any countdown starts or the
        // button is disabled.
        boolean isPhone = checkPhone(login_account);
        if (!isPhone) return;
        // Any value other than "F" selects the login panel's button.
        codeView = "F".equals(change) ? tv_phonecode_get : send_login_phonecode;
        // codeView must be assigned before this call, because startTime copies it at once; a later
        // request from the other panel then cannot redirect this countdown.
        startTime();
        codeView.setEnabled(false);
        HttpLoginMethods.getInstance().getPhoneCode(new DisposableObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                CommonUtils.showToast(getActivity(),e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {
                Toast.makeText(getActivity(),"发送成功！",Toast.LENGTH_SHORT).show();
            }
        },login_account,change);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login:
                // All three fields are read whatever the mode; doLogin uses the visibility of the
                // password and code rows to decide which ones matter.
                doLogin(account.getText().toString(),password.getText().toString(),login_phonecode.getText().toString());
                break;
            case R.id.modify_pwd:
                login_view.setVisibility(View.GONE);
                modify_view.setVisibility(View.VISIBLE);
                break;
            case R.id.go_login:
                login_view.setVisibility(View.VISIBLE);
                modify_view.setVisibility(View.GONE);
                break;
            case R.id.tv_phonecode_get:
                // The reset panel takes its number from the phone field, while code login below
                // uses the account field.
                getCode(phone_number.getText().toString(),"F");
                break;
            case R.id.pwd_login:
                // Switching to password login also shows the reset-password link; switching to
                // code login hides it.
                pwd_login.setVisibility(View.GONE);
                code_login.setVisibility(View.VISIBLE);
                modify_pwd.setVisibility(View.VISIBLE);
                ll_login_pwd.setVisibility(View.VISIBLE);
                ll_login_phonecode.setVisibility(View.GONE);
                break;
            case R.id.code_login:
                pwd_login.setVisibility(View.VISIBLE);
                code_login.setVisibility(View.GONE);
                modify_pwd.setVisibility(View.GONE);
                ll_login_pwd.setVisibility(View.GONE);
                ll_login_phonecode.setVisibility(View.VISIBLE);
                break;
            case R.id.send_login_phonecode:
                getCode(account.getText().toString(),"L");
                break;
            default:
                break;
        }
    }

    @SuppressLint("JavaChineseString")
    private boolean checkPhone(String phone){
        if (CommonUtils.isEmpty(phone) || phone.length() != 11){
            CommonUtils.showToast(getActivity(),"请输入正确的手机号码！");
            return false;
        }else{
            return true;
        }
    }

    @SuppressLint("JavaChineseString")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            TextView view = (TextView) message.obj;
            if (message.what == 1){
                view.setText("点击获取");
                view.setEnabled(true);
            }else{
                view.setText(message.what +"s");
            }
            return false;
        }
    });

    private void startTime(){
        // Copying codeView into a final local ties this thread to one button even if codeView
        // changes while it runs.
        final TextView target = codeView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 60, 59 and so on down to 1, sleeping one second after each send on this
                // background thread. flag becomes 0 right after sending 1, so the loop ends after
                // about 60 seconds.
                for (int i = 60,flag = 1; flag != 0 ; i--) {
                    handler.obtainMessage(i, target).sendToTarget();
                    if (i == 1) flag = 0;
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }
}
