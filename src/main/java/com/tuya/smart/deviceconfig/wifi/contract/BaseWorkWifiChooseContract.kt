/*
 * Pairs a presenter that requests a token and opens the explanation page with a view that receives
 * the token outcome and loading toggles.
 */
package com.tuya.smart.deviceconfig.wifi.contract

interface BaseWorkWifiChooseContract {
    interface Presenter {
        //获取 token
        fun requestToken()
        //跳转说明界面
        fun openExplainPage()
    }

    interface View : PermissionGrantListener {
        //获取token失败
        fun onGetTokenFail(reason: String?)
        //获取 token 成功
        fun onGetTokenSuccess(token:String)
        fun showLoading()
        fun hideLoading()
    }
}
