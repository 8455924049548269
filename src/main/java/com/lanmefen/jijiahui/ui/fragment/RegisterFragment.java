/*
 * Drives a phone-number registration screen: onCreateView inflates the layout, stores the input
 * views in fields and wires taps to getCode, register, the two agreement links and a pair of image
 * views that act as a consent toggle. getCode checks the number, starts a 60-second countdown on a
 * background thread and asks HttpLoginMethods for an SMS code. The thread posts each remaining
 * second to a Handler that updates the code button. register checks every input in a fixed order
 * and only then submits them through HttpLoginMethods, reporting errors and success with toasts.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.RegisterModel;
import com.lanmefen.jijiahui.net.php_api.HttpLoginMethods;
import com.lanmefen.jijiahui.ui.activity.LoginActivity;
import com.lanmefen.jijiahui.ui.activity.WebviewAcivity;
import com.lanmefen.jijiahui.utils.CommonUtils;

import io.reactivex.observers.DisposableObserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RegisterFragment extends Fragment {

    private EditText account, password, verification_code, pwd_second;
    /**
     * Consent toggle: tapping either image hides it and shows the other, and register treats a
     * hidden selected image as consent not given.
     */
    private ImageView selected, unselected;
    private TextView user_agreement, privacy_statement, get_verification_code;
    private Button register;

    public RegisterFragment(){

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Views are looked up once here; every later method, including the countdown Handler,
        // reads them through these fields.
        View view = inflater.inflate(R.layout.fragment_register,container,false);
        account = view.findViewById(R.id.user_phone);
        verification_code = view.findViewById(R.id.user_phone_code);
        password = view.findViewById(R.id.user_reg_pwd);
        pwd_second = view.findViewById(R.id.pwd_second);

        selected = view.findViewById(R.id.selected);
        unselected = view.findViewById(R.id.unselected);
        selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected.setVisibility(View.GONE);
                unselected.setVisibility(View.VISIBLE);
            }
        });
        unselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected.setVisibility(View.VISIBLE);
                unselected.setVisibility(View.GONE);
            }
        });

        get_verification_code = view.findViewById(R.id.tv_phonecode_get);
        get_verification_code.setOnClickListener(v -> getCode());

        register = view.findViewById(R.id.register);
        register.setOnClickListener(v -> register());

        privacy_statement = view.findViewById(R.id.privacy_statement);
        privacy_statement.setOnClickListener(v -> toWebview(0));

        user_agreement = view.findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(v -> toWebview(1));

        return view;
    }

    private void getCode(){
        // An invalid number only shows the toast inside checkPhone; no countdown starts and no
        // request is sent.
        if (checkPhone()){
            startTime();
            // Disabled before the request so repeated taps cannot start a second countdown; only
            // the Handler re-enables it, when the countdown reaches 1, whether the request
            // succeeded or failed.
            get_verification_code.setEnabled(false);
            HttpLoginMethods.getInstance()
                    .getPhoneCode(new DisposableObserver<Object>() {
                                      @Override
                                      public void onError( Throwable e) {
                                          // Request failures surface only as a toast of the
                                          // exception message; the countdown keeps running.
                                          CommonUtils.showToast(getActivity(),e.getLocalizedMessage());
                                      }

                                      @Override
                                      public void onNext( Object o) {
                                          Toast.makeText(getActivity(),"发送成功！",Toast.LENGTH_SHORT).show();
                                      }

                                      @Override
                                      public void onComplete() {

                                      }
                                  }
                    ,account.getText().toString(),"R");
        }
    }

    private void register(){
        // Checks run in the order below and the first failure shows its toast and returns, so a
        // password shorter than 6 is reported even when the confirmation also differs.
        String p = account.getText().toString();
        String pwd = password.getText().toString();
        String code = verification_code.getText().toString();
        String pwds = pwd_second.getText().toString();

        // Only the length is tested: exactly 11 characters passes, so 10 digits fails here, while
        // the characters themselves are not checked.
        if (CommonUtils.isEmpty(p) || p.length() != 11){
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

        // A length below 6 fails, so 6 characters is the shortest password accepted.
        if (pwd.length() < 6){
            CommonUtils.showToast(getActivity(),"密码长度不小于六位！");
            return;
        }

        // An empty confirmation fails before any comparison; otherwise both entries must be
        // identical.
        if (CommonUtils.isEmpty(pwds) || !pwd.equals(pwds)){
            CommonUtils.showToast(getActivity(),"密码不一致！");
            return;
        }

        // Consent is read from which image is visible rather than from a separate flag.
        if (selected.getVisibility() == View.GONE){
            CommonUtils.showToast(getActivity(),"请阅读用户协议和隐私政策！");
            return;
        }

        // The request reads the EditTexts again; they hold the same text that was just validated,
        // since nothing changes them in between.
        HttpLoginMethods.getInstance()
                .userRegister(new DisposableObserver<RegisterModel>() {
                                  @Override
                                  public void onError( Throwable e) {
                                      CommonUtils.showToast(getActivity(),e.getLocalizedMessage());
                                  }

                                  @Override
                                  public void onNext( RegisterModel registerModel) {
                                      CommonUtils.showToast(getActivity(),"注册成功！");
                                      // After the success toast, calls LoginActivity's static
                                      // setCurrentItem with 0.
                                      LoginActivity.setCurrentItem(0);
                                  }

                                  @Override
                                  public void onComplete() {

                                  }
                              },
                        account.getText().toString(),
                        password.getText().toString(),
                        verification_code.getText().toString());
    }

    /**
     * Same 11-character rule as register, used by getCode so a code is requested only for a number
     * that passes it.
     */
    private boolean checkPhone(){
        String p = account.getText().toString();
        if (CommonUtils.isEmpty(p) || p.length() != 11) {
            CommonUtils.showToast(getActivity(),"请输入正确的手机号码！");
            return false;
        }
        return true;
    }

    /**
     * Returns the lowercase hex MD5 of the bytes of data in the platform default charset, or ""
     * for null or empty input or when MD5 is unavailable.
     */
    public static String encryptMD5(String data) {
        if (TextUtils.isEmpty(data))
            return "";
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(data.getBytes());
            StringBuilder hex = new StringBuilder();
            String stmp;
            for (byte b : hash) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead
                // of the sign-extended "ffffffff".
                stmp = Integer.toHexString(b & 0xFF);

                // Single-digit values are left-padded, e.g. 10 gives "a" and is appended as "0a",
                // so each byte yields two characters and the 16-byte digest yields 32.
                if (stmp.length() == 1)
                    hex.append("0").append(stmp);
                else
                    hex.append(stmp);
            }
            data = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return data;
    }

    /**
     * Type 0 is passed for the privacy statement link and 1 for the user agreement, under the
     * extra key "type".
     */
    private void toWebview(int type){
        Intent i = new Intent(getActivity(), WebviewAcivity.class);
        i.putExtra("type",type);
        getActivity().startActivity(i);
    }

    @SuppressLint("JavaChineseString")
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("JavaChineseString")
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the seconds left, e.g. 60 shows "60s"; the value 1 ends the
            // countdown by restoring the button text instead of showing "1s".
            if (msg.what == 1){
                get_verification_code.setText("点击获取");
                get_verification_code.setEnabled(true);
            }else {
                get_verification_code.setText(msg.what + "s");
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    /**
     * 倒计时
     */
    private void startTime() {
        // Sends 60, 59, down to 1, one second apart, so the button comes back about 59 seconds
        // after the first tick; the loop ends after sending 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean active = true;
                int i = 60;
                while (active){
                    handler.sendEmptyMessage(i);
                    if (i == 1){
                        active = false;
                    }
                    i--;
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }
}
