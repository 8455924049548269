/*
 * Android helpers for the Wi-Fi configuration screens: resource lookups, dp/px conversion,
 * activity launching, AES-encrypted values kept through StorageHelper, building the list of
 * hotspot name patterns, and safe casting.
 */
package com.tuya.smart.deviceconfig.wifi.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.TextView

import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.utils.AssetsUtils
import com.tuya.smart.deviceconfig.utils.PermissionUtil
import com.tuya.smart.utils.AES
import com.tuyasmart.stencil.utils.ActivityUtils

//颜色资源转Int
fun Int.res2Color(ctx: Context):Int = ctx.resources.getColor(this)

//字符串资源转字符串
fun Int.res2String(ctx: Context):String = ctx.resources.getString(this)

//bool资源转Bool
fun Int.res2Bool(ctx: Context):Boolean = ctx.resources.getBoolean(this)

/**
 * The result is truncated, not rounded: 1.5 dp at density 3.0 gives 4.5, which becomes 4 px.
 */
fun Float.dp2px(ctx: Context):Int = (this * ctx.resources.displayMetrics.density).toInt()
fun Int.dp2px(ctx: Context):Int = (this * ctx.resources.displayMetrics.density).toInt()
fun Int.px2dp(ctx: Context):Float = this / ctx.resources.displayMetrics.density

fun TextView.setTextColorByResource(resId: Int) {
    setTextColor(resId.res2Color(context))
}

/**
 * 带动画的跳转activity
 *
 * @param intent
 * @param requestCode
 * @param direction
 * @param finish
 */
fun Context.startActivityForResultWithAnim(intent: Intent,
                                           requestCode: Int = -1, direction: Int = 0, finish: Boolean = false) {
    // On a non-Activity context nothing happens and no error is raised.
    if (this is Activity) {
        ActivityUtils.startActivityForResult(this, intent, requestCode, direction, finish)
    }
}

fun Context.hasPermission(permission: String): Boolean = PermissionUtil.checkSinglePermission(permission, this)

fun Context.isGpsOpen(): Boolean = PermissionUtil.checkSystemGPSLocation(this)

fun Context.getScreenWidth() = resources.displayMetrics.widthPixels

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : Activity> Context.startActivityForResult(requestCode: Int) {
    // Non-Activity contexts are silently ignored.
    if (this is Activity)
        startActivityForResult(Intent(this, T::class.java), requestCode)
}

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int) {
    startActivityForResult(Intent(this.context, T::class.java), requestCode)
}

fun Context?.finishActivity() {
    if (this is Activity) {
        finish()
    }
}

/** 跳转到其他 Activity 不带参数 */
fun <T : Any> Context.startActivityNoArgs(clazz: Class<T>) {
    startActivity(Intent(this, clazz))
}

// 扩展string
fun String.decryptSpString(aesKey: String): String {
    // The receiver is the storage key, not the text: the stored value is read and decrypted with
    // aesKey, and any exception yields an empty string.
    return try {
        AES.decryptString(StorageHelper.getStringValue(this, null), aesKey)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Unlike decryptSpString, the receiver here is the plaintext and key names where it is stored.
 */
fun String.encryptSpString(aesKey: String, key: String) {
    StorageHelper.setStringValue(key, AES.encryptString(this, aesKey))
}

fun Context.getSuitableAPList(): List<String> {
    val suitableAPList = mutableListOf<String>()

    //有配置文件的情况优先使用
    val assetResources = AssetsUtils.getDataFromAssets(this, "asset_resource.json")
    // ap_mode_ssid from the asset file takes priority; otherwise the theme attribute
    // ap_default_ssid is read and the TypedArray is recycled once the string is taken.
    val suitableAP= if(assetResources.ap_mode_ssid != null){
        assetResources.ap_mode_ssid
    }else{
        val array = this.obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))
        array.getString(0).let {
            array.recycle()
            it
        }
    }
    // A null or empty source falls back to a single "SmartLife_XXXX" entry.
    if (TextUtils.isEmpty(suitableAP)) {
        suitableAPList.add("SmartLife_XXXX")
    } else {
        // Splits on "|" and drops trailing empty parts, so "A|B|" becomes "A_XXXX" and "B_XXXX".
        val suitableArray = suitableAP!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (ap in suitableArray) {
            suitableAPList.add("${ap}_XXXX")
        }
    }
    return suitableAPList
}

/**
 * Returns null on a type mismatch instead of throwing; reified T lets the check run at runtime.
 */
inline fun <reified T> Any.safelyCast(): T? = this as? T

// 频率(MHz)是否在 2.4GHz 频段
val Int.is24GHz: Boolean get() = this in 2401..2499

// 频率(MHz)是否在 5GHz 频段
val Int.is5GHz: Boolean get() = this in 4901..5899
