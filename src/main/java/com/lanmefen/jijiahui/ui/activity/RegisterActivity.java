/*
 * Serves both sign-up and password reset, chosen by the "flag" extra: 1, the default, means
 * register and 2 means reset. The user first loads an image captcha for an 11-digit phone number.
 * Then they request an SMS code, which needs the phone and the captcha text. That request starts a
 * 60-second countdown thread that posts ticks to handler, and handler relabels the button and
 * finally re-enables it. register validates every field, then calls userRegister or setFogetPwd
 * and closes on success. onDestroy sets destroyed and clears queued messages, so the countdown
 * stops.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PhotoCodeModel;
import com.lanmefen.jijiahui.model.RegisterModel;
import com.lanmefen.jijiahui.net.php_api.HttpLoginMethods;
import com.lanmefen.jijiahui.utils.CommonUtils;

import io.reactivex.observers.DisposableObserver;

 //注册页
public class RegisterActivity extends BaseActivity {
     String TAG = "RegisterActivity";
     TextView get_verification_code, title,privacy_statement,user_agreement,tv_photocode_get;
     EditText account, verification_code, password,user_photo_code,pwd_second;
     Button register;
     ImageView exit,ivPhotoCode;
     /**
      * Read once in onCreate. Any value other than 1 or 2 keeps the register labels, but register
      * and getCode then send no request.
      */
     int flag;
     /**
      * Volatile because the main thread writes it in onDestroy while the countdown thread reads
      * it, so the loop sees the change and ends.
      */
     private volatile boolean destroyed;
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_register);
         flag=getIntent().getIntExtra("flag",1);
         init();
     }

     @Override
     protected void onDestroy() {
         destroyed = true;
         // Drops ticks already queued, so none reaches the views after destruction.
         handler.removeCallbacksAndMessages(null);
         super.onDestroy();
     }

     @SuppressLint("JavaChineseString")
     private void init() {
         account = (EditText) findViewById(R.id.user_phone);
         verification_code = (EditText) findViewById(R.id.user_phone_code);
         password = (EditText) findViewById(R.id.user_reg_pwd);
         title = (TextView) findViewById(R.id.title);
         exit = (ImageView) findViewById(R.id.exit);
         exit.setOnClickListener((View v) -> {
             finish();
         });

         tv_photocode_get = (TextView) findViewById(R.id.tv_photocode_get);
         tv_photocode_get.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The first tap swaps the text link for the image view for good; later refreshes
                 // come from tapping the image itself.
                 tv_photocode_get.setVisibility(View.GONE);
                 ivPhotoCode.setVisibility(View.VISIBLE);
                 getPhoto();
             }
         });

         // Assigned after the listener above is created but before any click can run, so the
         // listener finds it set.
         ivPhotoCode = (ImageView) findViewById(R.id.iv_photo_code);
         ivPhotoCode.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 getPhoto();
             }
         });

         user_photo_code = (EditText) findViewById(R.id.user_photo_code);

         get_verification_code = (TextView) findViewById(R.id.tv_phonecode_get);
         get_verification_code.setOnClickListener((View v) -> {
             getCode();
         });

         privacy_statement = (TextView) findViewById(R.id.privacy_statement);
         privacy_statement.setOnClickListener((View v) -> {
             toWebview(0);
         });

         user_agreement = (TextView) findViewById(R.id.user_agreement);
         user_agreement.setOnClickListener((View v) -> {
             toWebview(1);
         });

         pwd_second = (EditText) findViewById(R.id.pwd_second);
         register = (Button) findViewById(R.id.register);
         register.setOnClickListener((View v) -> {
             register();
         });

         // Reset mode relabels the screen 重置密码 ("reset password") and the button 提交 ("submit"),
         // and hides the agreement row.
         if(flag==2){
             title.setText("重置密码");
             register.setText("提交");
             findViewById(R.id.ll_agreement).setVisibility(View.GONE);
         }
     }

     /**
      * type 0 opens the privacy statement and type 1 the user agreement, matching the two links
      * above.
      */
     private void toWebview(int type) {
         Intent intent = new Intent(this, WebviewAcivity.class);
         intent.putExtra("type", type);
         startActivity(intent);

     }

     @SuppressLint("JavaChineseString")
     private void register() {

         String phone = account.getText().toString();
         String pwd = password.getText().toString();
         String code = verification_code.getText().toString();
         String photoCode = user_photo_code.getText().toString();
         String pwdSecond = pwd_second.getText().toString();
         // Checks run in order, and the first failure shows a toast and returns. For example, a
         // 10-digit phone is rejected here, a 5-character password fails the length check, and a
         // confirmation that differs fails the last check.
         if (CommonUtils.isEmpty(phone) || phone.length() != 11) {
             CommonUtils.showToast(this, "请输入正确的手机号码！");
             return;
         }
         if (CommonUtils.isEmpty(photoCode)) {
             CommonUtils.showToast(this, "请输入图片验证码！");
             return;
         }
         if (CommonUtils.isEmpty(code)) {
             CommonUtils.showToast(this, "请输入短信验证码！");
             return;
         }
         if (CommonUtils.isEmpty(pwd)) {
             CommonUtils.showToast(this, "请输入密码！");
             return;
         }
         if (pwd.length() < 6) {
             CommonUtils.showToast(this, "密码长度不小于六位！");
             return;
         }
         if (CommonUtils.isEmpty(pwdSecond) || !pwd.equals(pwdSecond)) {
             CommonUtils.showToast(this, "请输入正确的确认密码！");
             return;
         }

         // Both requests send the phone, password and SMS code, read again from the fields. The
         // captcha text is not sent here.
         if(flag==1){
             HttpLoginMethods.getInstance().userRegister(new DisposableObserver<RegisterModel>() {
                 @Override
                 public void onNext(RegisterModel registerModel) {
                     CommonUtils.showToast(RegisterActivity.this, "注册成功！");
                     finish();
                 }

                 @Override
                 public void onError(Throwable e) {
                     CommonUtils.showToast(RegisterActivity.this, e.getMessage());
                 }

                 @Override
                 public void onComplete() {

                 }
             }, account.getText().toString(), password.getText().toString(), verification_code
                     .getText().toString());
         }else if(flag==2){
             HttpLoginMethods.getInstance().setFogetPwd(new DisposableObserver<Object>() {
                 @Override
                 public void onNext(Object registerModel) {
                     CommonUtils.showToast(RegisterActivity.this, "重置成功！");
                     finish();
                 }

                 @Override
                 public void onError(Throwable e) {
                     CommonUtils.showToast(RegisterActivity.this, e.getMessage());
                 }

                 @Override
                 public void onComplete() {

                 }
             }, account.getText().toString(), password.getText().toString(), verification_code
                     .getText().toString());
         }

     }
     @SuppressLint("JavaChineseString")
     private void getPhoto() {
         if (checkPhone()) {
             HttpLoginMethods.getInstance().getPhotoCode(new DisposableObserver<PhotoCodeModel>() {
                 @Override
                 public void onNext(PhotoCodeModel photoCodeModel) {
                     String imageUrl = photoCodeModel.getImageUrl();
                     // Skipping both caches makes each tap fetch a fresh captcha even if the
                     // server reuses the same URL.
                     RequestOptions options = new RequestOptions()
                             .placeholder(R.mipmap.spzw)
                             .skipMemoryCache(true)
                             .diskCacheStrategy(DiskCacheStrategy.NONE);//不做硬盘缓存
                     Glide.with(RegisterActivity.this).load(imageUrl).apply(options).into(ivPhotoCode);

                 }

                 @Override
                 public void onError(Throwable e) {
                     CommonUtils.showToast(RegisterActivity.this, e.getMessage());
                 }

                 @Override
                 public void onComplete() {

                 }
             }, account.getText().toString());
         }

     }

     @SuppressLint("JavaChineseString")
     private void getCode() {
         // The countdown starts and the button is disabled before the request is sent, so the
         // button stays locked for 60 seconds whether or not the send succeeds.
         if (checkPhone() && checkPhoto()) {
             startTime();
             get_verification_code.setEnabled(false);

             if(flag==1){
                 HttpLoginMethods.getInstance().getPhoneCode(new DisposableObserver<Object>() {
                     @Override
                     public void onNext(Object phoneCodeModel) {
                         Toast.makeText(RegisterActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();

                     }

                     @Override
                     public void onError(Throwable e) {
                         CommonUtils.showToast(RegisterActivity.this, e.getMessage());
                     }

                     @Override
                     public void onComplete() {

                     }
                 }, account.getText().toString(), user_photo_code.getText().toString());
             }else if(flag==2){
                 HttpLoginMethods.getInstance().getFogetCode(new DisposableObserver<Object>() {
                     @Override
                     public void onNext(Object phoneCodeModel) {
                         Toast.makeText(RegisterActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();

                     }

                     @Override
                     public void onError(Throwable e) {
                         CommonUtils.showToast(RegisterActivity.this, e.getMessage());
                     }

                     @Override
                     public void onComplete() {

                     }
                 }, account.getText().toString(), user_photo_code.getText().toString());
             }


         }

     }

     @SuppressLint("JavaChineseString")
     private boolean checkPhone() {
         String phone = account.getText().toString();
         if (CommonUtils.isEmpty(phone) || phone.length() != 11) {
             CommonUtils.showToast(this, "请输入正确的手机号码！");
             return false;
         }
         return true;
     }

     private boolean checkPhoto() {
         String photo = user_photo_code.getText().toString();
         if (CommonUtils.isEmpty(photo)) {
             CommonUtils.showToast(this, "请输入图片验证码！");
             return false;
         }
         return true;
     }

     /**
      * The thread sends the numbers 60 down to 1, one per second: 60 messages over about a minute.
      * It stops after sending 1, or early once destroyed is set. The local flag only controls this
      * loop and hides the activity's flag field.
      */
     private void startTime() {
         new Thread(new Runnable() {
             @Override
             public void run() {
                 boolean flag = true;
                 int i = 60;
                 while (flag && !destroyed) {
                     handler.sendEmptyMessage(i);
                     if (i == 1) {
                         flag = false;
                     }
                     i--;
                     SystemClock.sleep(1000);//休眠1秒
                 }
             }
         }).start();
     }

     @SuppressLint("JavaChineseString")
     private Handler handler = new Handler(new Handler.Callback() {
         @Override
         public boolean handleMessage(Message msg) {

             // msg.what is the seconds left. Ticks 60 to 2 show "60s" down to "2s". Tick 1
             // restores 点击获取 ("tap to get") and re-enables the button.
             if (msg.what == 1) {
                 get_verification_code.setText("点击获取");
                 get_verification_code.setEnabled(true);
             } else {
                 get_verification_code.setText(msg.what + "s");
             }

             // Returning false lets the Handler's own handleMessage run after this callback.
             return false;
         }
     });
 }
