// Stand-in for the smart-home SDK's user manager: a plain sign-in that accepts a phone number with
// any non-empty password and keeps the session (the signed-in User) in SharedPreferences, so it
// survives a restart; the account's other fields start from the data file's "user".
package com.tuya.smart.home.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;

import java.io.File;

public class TuyaUser {
    private static final String PREFS = "tuya_user_session";
    private static final String KEY_USER = "user";

    private User mUser;

    private SharedPreferences prefs() {
        return TuyaSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized User getUser() {
        if (mUser == null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null) {
                mUser = JSON.parseObject(json, User.class);
            }
        }
        return mUser;
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public synchronized void saveUser(User user) {
        mUser = user;
        if (user == null) {
            prefs().edit().remove(KEY_USER).apply();
        } else {
            prefs().edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
        }
    }

    /**
     * Any non-empty password signs in, and countryCode is only stored; the SDK checks the phone
     * number and password with the cloud and fails on wrong ones.
     */
    public void loginWithPhonePassword(final String countryCode, final String phone, final String passwd, final ILoginCallback callback) {
        final TuyaCloud cloud = TuyaCloud.getInstance();
        if (TextUtils.isEmpty(phone)) {
            cloud.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("USER_NAME_IS_EMPTY", "手机号不能为空");
                }
            });
            return;
        }
        if (TextUtils.isEmpty(passwd)) {
            cloud.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("USER_PASSWD_WRONG", "密码错误");
                }
            });
            return;
        }
        JSONObject seed = cloud.getSeed().getJSONObject("user");
        User user = seed == null ? new User() : seed.toJavaObject(User.class);
        User old = getUser();
        if (old != null && phone.equals(old.getMobile())) {
            user = old;
        }
        user.setPhoneCode(countryCode);
        user.setMobile(phone);
        user.setUsername(phone);
        if (TextUtils.isEmpty(user.getNickName())) {
            user.setNickName(phone);
        }
        saveUser(user);
        final User signedIn = user;
        cloud.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(signedIn);
            }
        });
    }

    /** The cloud regions an account may live in. */
    public void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback) {
        TuyaCloud.call(() -> {
            Region region = new Region();
            region.setServers(JSON.parseArray(TuyaCloud.getInstance().getSeed().getString("regions"), Region.Server.class));
            return region;
        }, callback::onSuccess, callback::onError);
    }

    public void logout(final ILogoutCallback callback) {
        saveUser(null);
        TuyaCloud.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Only the local session is dropped here; the SDK asks the cloud to cancel the account itself.
     */
    public void cancelAccount(final IResultCallback callback) {
        final boolean signedIn = isLogin();
        saveUser(null);
        TuyaCloud.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError("USER_SESSION_INVALID", "未登录");
                }
            }
        });
    }

    /** Runs change on the signed-in user and saves it; false when nobody is signed in. */
    private synchronized boolean update(UserChange change) {
        User user = getUser();
        if (user == null) {
            return false;
        }
        change.apply(user);
        saveUser(user);
        TuyaSdk.getEventBus().post(new PersonalInfoEventModel());
        return true;
    }

    private interface UserChange {
        void apply(User user);
    }

    public void setTempUnit(final TempUnitEnum unit, final IResultCallback callback) {
        final boolean ok = update(new UserChange() {
            @Override
            public void apply(User user) {
                user.setTempUnit(unit == TempUnitEnum.Fahrenheit ? 2 : 1);
            }
        });
        TuyaCloud.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError("USER_SESSION_INVALID", "未登录");
                }
            }
        });
    }

    public void reRickName(final String nickName, final IReNickNameCallback callback) {
        final boolean ok = !TextUtils.isEmpty(nickName) && update(new UserChange() {
            @Override
            public void apply(User user) {
                user.setNickName(nickName);
            }
        });
        TuyaCloud.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError("USER_NICKNAME_INVALID", "昵称修改失败");
                }
            }
        });
    }

    /**
     * Nothing is uploaded here: headPic becomes the local file's URI. The SDK uploads the file to
     * the cloud.
     */
    public void uploadUserAvatar(final File file, final IBooleanCallback callback) {
        final boolean ok = file != null && file.isFile() && update(new UserChange() {
            @Override
            public void apply(User user) {
                user.setHeadPic(Uri.fromFile(file).toString());
            }
        });
        TuyaCloud.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError("UPLOAD_FAILED", "头像上传失败");
                }
            }
        });
    }
}
