/*
 * Static checks about homes: whether home management should be shown, whether a home's information
 * has been filled in, and whether a name equals the localized default home name.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.R;

import java.util.List;

/**
 * 家庭相关
 */

public final class FamilyHomeUtils {
    private FamilyHomeUtils() {
        // Throwing stops creation even through reflection, keeping the class purely static.
        throw new UnsupportedOperationException("can't initialize this way");
    }

    /**
     * 是否显示家庭管理
     */
    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeBeans,HomeBean currentHome) {
        // Two or more homes are enough; with exactly one, the answer depends on whether the
        // current home's info is completed; an empty list gives false.
        return homeBeans.size() > 1 || (homeBeans.size() == 1 && isFamilyInfoCompleted(context,currentHome));
    }

    /**
     * 家庭信息是否完善过
     */
    public static boolean isFamilyInfoCompleted(@NonNull Context context, @Nullable HomeBean home) {

        // A non-null home counts as completed when any one holds: its name differs from the
        // localized default, its geo name is non-empty, or it has at least one room.
        return home != null && (!context.getResources().getString(R.string.ty_home_default_home_name).equals(home.getName()) ||!TextUtils.isEmpty(home.getGeoName())|| !home.getRooms().isEmpty());
    }

    /**
     * 是否是默认家庭
     */
    public static boolean isDefaultFamily(@NonNull Context context, String currentHomeName) {
        return context.getResources().getString(R.string.ty_home_default_home_name).equals(currentHomeName);
    }

}
