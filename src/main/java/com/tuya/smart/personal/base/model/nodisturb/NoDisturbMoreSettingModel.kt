/*
 * Keeps the do-not-disturb push switches in local preferences in step with the server and builds
 * the settings menu from them. On creation it fetches the marketing switch from the server and
 * overwrites the stored one if they differ. Later toggles go to the server first, and the stored
 * value changes only after the server accepts. Code 100 through resultSuccess tells the caller to
 * refresh, and -100 through resultError reports a failed toggle.
 */
package com.tuya.smart.personal.base.model.nodisturb

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.push.PushType
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.PreferencesUtil

class NoDisturbMoreSettingModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), INoDisturbMoreSettingModel {
    init {
        // Sync the stored marketing push switch with the server state
        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, object: ITuyaDataCallback<Boolean?> {
            override fun onSuccess(aBoolean: Boolean?) {
                // A missing preference reads as true, so a server value of false with nothing
                // stored counts as a change and posts 100. Server errors are ignored, and the
                // stored value stays.
                if (aBoolean != PreferencesUtil.getBoolean("nodisturb_switch_other", true)) {
                    setChecked(PushType.PUSH_MARKETING, aBoolean!!)
                    resultSuccess(100, null)
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {}
        } as ITuyaDataCallback<Boolean?>)
    }

    override fun onDestroy() {
        TuyaHomeSdk.getPushInstance().onDestroy()
    }

    /**
     * Maps each push type to its preference key. Any other type leaves preferences untouched.
     */
    private fun setChecked(pushType: PushType, isChecked: Boolean) {
        when (pushType) {
            PushType.PUSH_ALARM -> PreferencesUtil.set("nodisturb_switch_alarm", isChecked)
            PushType.PUSH_FAMILY -> PreferencesUtil.set("nodisturb_switch_family", isChecked)
            PushType.PUSH_NOTIFY -> PreferencesUtil.set("nodisturb_switch_notify", isChecked)
            PushType.PUSH_MARKETING -> PreferencesUtil.set("nodisturb_switch_other", isChecked)
            else -> {}
        }
    }

    override fun switchPushStatusByType(pushType: PushType, checked: Boolean) {
        // Nothing to do when the stored value already matches
        if (pushType == PushType.PUSH_ALARM && checked == PreferencesUtil.getBoolean("nodisturb_switch_alarm", true)) {
            return
        }
        if (pushType == PushType.PUSH_FAMILY && checked == PreferencesUtil.getBoolean("nodisturb_switch_family", true)) {
            return
        }
        if (pushType == PushType.PUSH_NOTIFY && checked == PreferencesUtil.getBoolean("nodisturb_switch_notify", true)) {
            return
        }
        if (pushType == PushType.PUSH_MARKETING && checked == PreferencesUtil.getBoolean("nodisturb_switch_other", true)) {
            return
        }
        // Because a missing key reads as true, turning a never-stored switch on returns early,
        // while turning it off reaches the server. The preference write and code 100 follow only
        // on success, so a failure leaves the stored value unchanged.
        TuyaHomeSdk.getPushInstance().setPushStatusByType(pushType, checked, object: ITuyaDataCallback<Boolean?> {
            override fun onSuccess(aBoolean: Boolean?) {
                setChecked(pushType, checked)
                resultSuccess(100, null)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                resultError(-100, errorCode, errorMessage)
            }
        } as ITuyaDataCallback<Boolean?>)
    }

    override fun getNoDisturbMoreSettingList(): List<MenuBean> {
        val iMenuBeans: MutableList<MutableList<IMenuBean?>?> = ArrayList<MutableList<IMenuBean?>?>()
        // This class never writes the nodisturb_switch_noraml key. The normal row only reflects
        // what is stored under it, or true when nothing is.
        val mBooleanSettingNormal: Boolean = PreferencesUtil.getBoolean("nodisturb_switch_noraml", true)
        val mBooleanSettingOther: Boolean = PreferencesUtil.getBoolean("nodisturb_switch_other", true)
        val list: MutableList<IMenuBean?> = ArrayList()
        val iMenuBean = IMenuBean()
        iMenuBean.setTag("TAG_NORMAL")
        iMenuBean.setTitle(MicroContext.getApplication().getString(R.string.ty_message_more_normal_push))
        // The two rows use different switch mode pairs, 17 or 18 here and 1 or 2 below, each
        // chosen by the stored flag.
        if (mBooleanSettingNormal) {
            iMenuBean.setSwitchMode(17)
        } else {
            iMenuBean.setSwitchMode(18)
        }
        iMenuBean.setTarget("")
        list.add(iMenuBean)
        val iMenuBean1 = IMenuBean()
        iMenuBean1.setTag("TAG_OTHER")
        iMenuBean1.setTitle(MicroContext.getApplication().getString(R.string.ty_message_more_other_push))
        if (mBooleanSettingOther) {
            iMenuBean1.setSwitchMode(1)
        } else {
            iMenuBean1.setSwitchMode(2)
        }
        iMenuBean1.setTarget("")
        list.add(iMenuBean1)
        // Both rows go into a single group, which MenuUtils converts into the returned MenuBean
        // list.
        iMenuBeans.add(list)
        return MenuUtils.IMenuBeansChangeToMenuBeans(iMenuBeans)
    }

}
