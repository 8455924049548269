/*
 * Base screen where the user picks a Wi-Fi network and enters its password before device
 * configuration. Subclasses supply the presenter, the layout, the config mode and what confirm
 * does. On attach it registers a callback with the Wi-Fi helper, then fills the SSID and any
 * cached password into the choose-and-input view. The confirm button is enabled only for an open
 * network or a long enough password. connectWifi, requestToken and the button's loading state tie
 * subclass actions to Wi-Fi callbacks and to the base presenter's token results.
 */
package com.tuya.smart.deviceconfig.wifi.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum
import com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity
import com.tuya.smart.deviceconfig.wifi.contract.BaseWorkWifiChooseContract
import com.tuya.smart.deviceconfig.wifi.contract.PermissionGrantListener
import com.tuya.smart.deviceconfig.wifi.ext.decryptSpString
import com.tuya.smart.deviceconfig.wifi.ext.getApplication
import com.tuya.smart.deviceconfig.wifi.ext.res2String
import com.tuya.smart.deviceconfig.wifi.presenter.BaseWifiChoosePresenter
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.deviceconfig.wifi.utils.WifiEncryptType
import com.tuya.smart.deviceconfig.wifi.utils.WifiScanResult
import com.tuya.smart.deviceconfig.wifi.view.WifiChooseAndInputPasswordView
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * 业务层
 */
abstract class BaseWorkWifiChooseFragment<T : BasePresenter> : Fragment(),
    PermissionGrantListener, BaseWorkWifiChooseContract.View {
    /**
     * Set in onCreateView from the abstract presenter property, so it is null until the view is
     * created.
     */
    protected var mPresenter: T? = null
    /**
     * Built in onCreateView with this fragment as its view, so token results come back through
     * onGetTokenSuccess and onGetTokenFail.
     */
    protected var mBasePresenter: BaseWorkWifiChooseContract.Presenter? = null
    /**
     * Holds the last token reported by the base presenter and stays null until one succeeds.
     */
    protected var mToken: String? = null

    abstract val presenter: T

    /**
     * Looked up on every access through view!!, so this throws if it is read before onCreateView
     * returns a view or after the view is gone.
     */
    private val mChooseAndInputWifiView
        get() = view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView)

    private val mTvConfirm
        get() = view!!.findViewById<LoadingButton>(R.id.mTvConfirm)

    // region: 生命周期

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The helper is initialized and the callback registered before any view exists, which is
        // why onWifiChanged checks view before touching it.
        Wifi.init(getApplication())
        Wifi.addWifiCallback(mWifiCallback)
    }

    override fun onDetach() {
        super.onDetach()
        // The same callback object is removed again in onDestroy.
        Wifi.removeWifiCallback(mWifiCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mPresenter = presenter
        mBasePresenter = BaseWifiChoosePresenter(context!!, this)
        // The inflated layout must contain mChooseAndInputWifiView and mTvConfirm, because the
        // getters above find them by these ids.
        return LayoutInflater.from(context)
            .inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initData fills the SSID and cached password first, so checkPassword can then clear the
        // field for an open network and the button check sees the final values.
        initData()
        initEvent()
        initView()

        checkPassword(Wifi.currentSSID())
        checkConfirmButton()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from settings with Wi-Fi still off prompts again,
        // guarded by mIsOpenWifiDialogShowing.
        checkWifiEnable()
    }

    abstract val layoutId: Int

    open fun initData() {

        setSSID()
    }

    open fun initView() {}

    open fun initEvent() {
        mChooseAndInputWifiView.setOnChangeWifiListener { openWifiChoosePage() }

        mChooseAndInputWifiView.setOnPasswordChangeListener {
            checkConfirmButton()
        }

        // The keyboard is closed first. Both limits are 58, so a 59-character password in EZ or AP
        // mode opens a confirm dialog, while other modes skip the length check.
        mTvConfirm.setOnClickListener {
            mChooseAndInputWifiView.let {
                closeKeyboard()
                when {
                    (configType == ConfigModeEnum.EZ &&
                            it.password.length > MAX_EZ_PASSWORD_LEN ||
                            configType == ConfigModeEnum.AP &&
                            it.password.length > MAX_AP_PASSWORD_LEN
                            ) -> {
                        requestCheckPwdLength()
                    }
                    else -> {
                        onConfirmClick()
                    }
                }
            }

        }
    }

    abstract val configType: ConfigModeEnum

    // endregion: 生命周期

    protected open fun setSSID(ssid: String = Wifi.currentSSID()) {
        // An empty SSID leads to checkWifiEnable, which prompts only when Wi-Fi is off.
        if (ssid.isNotEmpty() && mChooseAndInputWifiView != null) {
            mChooseAndInputWifiView.ssid = ssid
            // Cleared before the cache lookup so a previous network's password never stays in the
            // field when the new SSID has no cached entry.
            mChooseAndInputWifiView.password = ""
            // restore the password saved for this network
            val cacheName = "TY_WIFI_PASSWD" + ssid
            val blePwdCache = cacheName.decryptSpString(AES_KEY)
            if (blePwdCache.isNotEmpty()) {
                mChooseAndInputWifiView.password = blePwdCache
            }

            checkConfirmButton()

        } else {


            checkWifiEnable()

        }
    }

    // region: 确认连接
    abstract fun onConfirmClick()

    /**
     * Receives true from the connect-success callback and false from connectWifi when the phone is
     * already on the requested SSID.
     */
    abstract fun onWifiConnected(isConnect: Boolean = true)

    /**
     * Records the SSID last passed to the helper. It is only written here.
     */
    private var mConnectWifi: String = ""

    protected fun connectWifi(ssid: String, password: String) {
        val currentSSID = Wifi.currentSSID()
        // No connect attempt is made when already on the target SSID. Otherwise an empty password
        // selects OPEN and any other password selects WEP.
        if (currentSSID != ssid) {
            showLoading()
            if (password.isEmpty()) {
                Wifi.connectWifi(ssid, password, WifiEncryptType.OPEN)
            } else {
                Wifi.connectWifi(ssid, password, WifiEncryptType.WEP)
            }
            mConnectWifi = ssid

        } else {
            onWifiConnected(false)
        }
    }

    open fun onWifiConnectFailed() {}

    /**
     * On failure this hides the loading state, shows a dialog and re-reads the current SSID. On
     * success it forwards to onWifiConnected().
     */
    private val mWifiCallback = object : Wifi.WifiCallback {

        override fun onUpdateScanResult(scanResults: Collection<WifiScanResult>) {
            super.onUpdateScanResult(scanResults)
        }

        override fun onWifiChanged(ssid: String) {
            if (view != null) setSSID(ssid)
        }

        override fun onWifiConnectSuccess(ssid: String) {
            onWifiConnected()
        }

        override fun onWifiConnectFail(ssid: String) {
            hideLoading()
            showWifiConnectFailDialog()
            setSSID()
        }

    }

    private fun showWifiConnectFailDialog() {
        // Skipped when the fragment has no context. The dialog has an empty title and its confirm
        // listener does nothing.
        context?.let {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                it, "", R.string.config_wifi_connect_fail_tip.res2String(it),
                FamilyDialogUtils.ConfirmListener { }
            )
        }
    }
    // endregion: 确认连接

    // region: init token token

    protected fun requestToken() {
        // Loading is shown here, but only the failure path hides it. onGetTokenSuccess just stores
        // the token.
        showLoading()
        mBasePresenter?.requestToken()
    }

    override fun onGetTokenSuccess(token: String) {
        mToken = token
    }

    override fun onGetTokenFail(reason: String?) {
        hideLoading()
    }

    // endregion: init token token

    // region: 权限回调

    override fun onPermissionGrant() {
        // Refreshes the SSID and cached password from the current connection once the permission
        // is granted.
        setSSID()
    }

    // endregion: 权限回调

    // region: loading

    override fun showLoading() {
        // Loading is shown on the confirm button itself rather than in a separate dialog.
        mTvConfirm.setLoading(true)
    }

    override fun hideLoading() {
        mTvConfirm.setLoading(false)
    }

    // endregion: loading

    override fun onDestroy() {
        Wifi.removeWifiCallback(mWifiCallback)
        super.onDestroy()
    }

    /**
     * Keeps repeated onResume or empty-SSID calls from stacking dialogs. Either dialog button
     * resets it.
     */
    private var mIsOpenWifiDialogShowing = false

    private fun checkPassword(ssid: String) {
        // For an open network the password is cleared and input is disabled. Here only
        // onActivityResult turns input back on.
        if (Wifi.isOpenWifi(ssid)) {
            mChooseAndInputWifiView.password = ""
            mChooseAndInputWifiView.isEnabled = false
        }
    }

    private fun checkConfirmButton() {
        val ssid = mChooseAndInputWifiView.ssid
        // An open network enables confirm whatever the password. EZ and AP need at least 8
        // characters, so 7 keeps it disabled and 8 enables it. Any other mode stays disabled.
        if (Wifi.isOpenWifi(ssid)) {
            mTvConfirm.isEnabled = true
        } else if (
            configType == ConfigModeEnum.EZ
            && mChooseAndInputWifiView.password.length >= MIN_WIFI_PASSWORD_LEN
        ) {
            mTvConfirm.isEnabled = true
        } else {
            mTvConfirm.isEnabled = configType == ConfigModeEnum.AP &&
                    mChooseAndInputWifiView.password.length >= MIN_WIFI_PASSWORD_LEN

        }
    }

    private fun checkWifiEnable() {
        if (!Wifi.isEnabled()) {
            showOpenWifiDialog()
        }
    }

    private fun showOpenWifiDialog() {
        if (!mIsOpenWifiDialogShowing) {
            mIsOpenWifiDialogShowing = true
            FamilyDialogUtils.showConfirmDialog(context,
                getString(R.string.ty_simple_confirm_title), getString(R.string.ty_ez_current_no_wifi),
                getString(R.string.ty_ap_connect_go), object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onCancelClick() {
                        mIsOpenWifiDialogShowing = false
                    }

                    override fun onConfirmClick() {
                        Wifi.openWifiSetting()
                        mIsOpenWifiDialogShowing = false
                    }
                })
        }
    }

    private fun requestCheckPwdLength() {
        // The message is formatted with the AP maximum, which equals the EZ maximum.
        val msg = R.string.ty_config_dev_pwd_length_over_access.res2String(context!!)
            .format(MAX_AP_PASSWORD_LEN)

        FamilyDialogUtils.showConfirmAndCancelDialog(activity!!,
            getString(R.string.ty_simple_confirm_title),
            msg, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                }

                override fun onConfirmClick() {
                    // Qualified with the fragment name because, inside the listener object, plain
                    // onConfirmClick would call the listener's own method.
                    this@BaseWorkWifiChooseFragment.onConfirmClick()
                }
            })
    }


    // region: 键盘

    private fun closeKeyboard() {
        val manager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }
    // endregion: 键盘

    // region: open wifi choose page Activity

    protected fun openWifiChoosePage() {
        val intent = Intent(context, WifiChooseActivity::class.java)
        // The chosen network comes back in onActivityResult under REQUEST_OPEN_WIFI_CHOOSE.
        startActivityForResult(intent, REQUEST_OPEN_WIFI_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with a non-empty "Result_Wifi_Choose" extra is applied. setSSID loads any
        // cached password, then input is enabled or disabled by whether the network is open.
        if (requestCode == REQUEST_OPEN_WIFI_CHOOSE && resultCode == Activity.RESULT_OK) {
            val wifi = data?.getStringExtra("Result_Wifi_Choose")
            if (!wifi.isNullOrEmpty()) {
                setSSID(wifi)

                if (Wifi.isOpenWifi(wifi)) {
                    mChooseAndInputWifiView.disableInputPassword()
                } else
                    mChooseAndInputWifiView.enableInputPassword()
            }
        }
    }

    // endregion: open wifi choose page Activity


    companion object {
        /**
         * Matched in onActivityResult to recognise the result of the Wi-Fi choose page.
         */
        const val REQUEST_OPEN_WIFI_CHOOSE = 0x01
        const val TAG = "BaseWorkWifiChooseFragment"

        /**
         * Lengths are counted in characters of the password string.
         */
        const val MIN_WIFI_PASSWORD_LEN = 8
        const val MAX_EZ_PASSWORD_LEN = 58
        const val MAX_AP_PASSWORD_LEN = 58
        /**
         * Passed to decryptSpString when reading cached network passwords in setSSID.
         */
        const val AES_KEY = "YOUR_16_BYTE_KEY"
    }
}
