/*
 * Runs a voice-command chat screen and chooses its speech model once, when it is built. A model
 * from a registered speech service is preferred; if there is none, ChatModel is used. A 5-second
 * init timeout is set at the same time. Local failures in startListening (no network, no
 * record-audio permission) are posted to mHandler rather than handled inline. As a result, model
 * reports and local errors both go through handleMessage, which unpacks each Result into a
 * MessageBean for the view. A final recognition is echoed to the view, executed against the
 * current home, and ends listening. The class can also add a desktop shortcut and show a tip
 * dialog that the user can turn off for good.
 */
package com.tuya.smart.speech.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.speech.AbsGoogleSpeechService;
import com.tuya.smart.speech.AbsTuyaSpeechService;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.model.ChatModel;
import com.tuya.smart.speech.model.IChatModel;
import com.tuya.smart.speech.shortcut.SpeechShortCutManager;
import com.tuya.smart.speech.view.IChatView;
import com.tuya.smart.uispecs.component.CheckBox;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.manager.FamilyManager;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class ChatOldPresenter extends BasePresenter {

    private static final String TAG = "ChatPresentermumu";
    private IChatView mView;
    private IChatModel mModel;
    private Context mContext;
    /**
     * The no-network text is loaded once and is the error text in the MSG_NO_NETWORK Result that
     * startListening builds.
     */
    private final String mRecognizeTip;
    /**
     * This is the global preference key for the shortcut tip. Once it is true, addDeskTopCut still
     * adds the shortcut but no longer shows the dialog.
     */
    private final String TIP_ADD_DESKTOP = "add_desktop";

    /**
     * The activity is the context, the source of the loader manager for service models, and the
     * host of the loading view. Every other method dereferences mModel, so initMode must finish
     * before any of them is called.
     */
    public ChatOldPresenter(AppCompatActivity context, IChatView iChatView) {
        super(context);
        this.mContext = context;
        this.mView = iChatView;
        initMode(context);
        mRecognizeTip = context.getString(R.string.voice_nonetwork);
    }

    /**
     * The timeout message is queued before a model is chosen. It fires after 5000 ms unless an
     * init success, init failure or final recognition removes it first. It is also queued when the
     * ChatModel fallback is used.
     */
    private void initMode(AppCompatActivity context) {
        // Fallback timeout in case the speech platform never reports its init result
        mHandler.sendEmptyMessageDelayed(IChatModel.MSG_PLATFORM_INIT_TIMEOUT, 5000);
        // Foreign accounts only try AbsGoogleSpeechService, and only when it is registered and
        // isSupportGoogleService accepts the context. Other accounts try AbsTuyaSpeechService
        // first and fall back to the Google service under the same check.
        if (TuyaSdk.isForeginAccount()) {
            AbsGoogleSpeechService name = (AbsGoogleSpeechService) MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleSpeechService.class.getName());
            if (null != name && name.isSupportGoogleService(context)) {
                ProgressUtils.showLoadingViewFullPage(context);
                mModel = name.getOldSpeechModel(context, mHandler, context.getSupportLoaderManager());
                // The loading view and updateSpeechPower(false) are applied only when a service
                // supplies the model. handleMessage hides the loader again when init succeeds,
                // fails or times out.
                mView.updateSpeechPower(false);
            }
        } else {
            AbsTuyaSpeechService name = (AbsTuyaSpeechService) MicroServiceManager.getInstance().findServiceByInterface(AbsTuyaSpeechService.class.getName());
            if (null != name) {
                ProgressUtils.showLoadingViewFullPage(context);
                mModel = name.getSpeechModel(context, mHandler, context.getSupportLoaderManager());
                mView.updateSpeechPower(false);
            } else {
                AbsGoogleSpeechService nameGoogle = (AbsGoogleSpeechService) MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleSpeechService.class.getName());
                if (null != nameGoogle && nameGoogle.isSupportGoogleService(context)) {
                    ProgressUtils.showLoadingViewFullPage(context);
                    mModel = nameGoogle.getOldSpeechModel(context, mHandler, context.getSupportLoaderManager());
                    mView.updateSpeechPower(false);
                }
            }
        }

        // This fallback ensures that mModel is never null after construction. No loading view is
        // shown on this path.
        if (null == mModel) {
            mModel = new ChatModel(context);
        }
    }

    /**
     * Network is checked before permission, so an offline device without permission reports the
     * network error. Example: offline → MSG_NO_NETWORK carrying Result("9301", no-network text) →
     * requestNetWorkFail → view.networkError, and the model is told to stop.
     */
    public void startListening() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (requestPermission(Manifest.permission.RECORD_AUDIO)) {
                mModel.startListen();
            } else {
                noPermission();
            }
        } else {
            Message message = mHandler.obtainMessage(IChatModel.MSG_NO_NETWORK);
            message.obj = new Result("9301", mRecognizeTip);
            mHandler.sendMessage(message);
        }
    }

    /**
     * The method only checks the current grant and opens no system prompt. Below API 23 it returns
     * true because permissions are granted at install time.
     */
    private boolean requestPermission(String manifestPermission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int hasPermissions = ContextCompat.checkSelfPermission(mContext, manifestPermission);
        return hasPermissions == PackageManager.PERMISSION_GRANTED;
    }

    public void stopListening() {
        mModel.stopListen();
    }

    /**
     * The code "9302" and the permission text go to the same handler path as a recognition
     * failure, which ends listening with an error bubble.
     */
    public void noPermission() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(IChatModel.MSG_NO_PERMISSION);
            msg.obj = new Result("9302", mContext.getString(R.string.voice_nopermissions_contentaz));
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Every message is dispatched here on the handler. Each case turns the Result in msg.obj into
     * view calls, and the message is then passed on to super.handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case IChatModel.MSG_REQUEST_COMMAND_SUCC:
                requestCommandSucc(msg);
                break;
            case IChatModel.MSG_REQUEST_COMMAND_FAIL:
                requestCommandFail(msg);
                break;
            case IChatModel.MSG_NO_NETWORK:
                requestNetWorkFail(msg);
                break;
            case IChatModel.MSG_NO_PERMISSION:
            case IChatModel.MSG_PLATFORM_RECOGNISE_FAIL:
                requestRecogniseFail(msg);
                break;
            case IChatModel.MSG_PLATFORM_RECOGNISE_UPDATE:
                requestRecogniseUpdate(msg);
                break;
            case IChatModel.MSG_PLATFORM_RECOGNISE_FINAL:
                // Still-queued failure, partial-update and init-timeout messages are dropped so
                // that none of them is delivered after the final text has been shown and executed.
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_RECOGNISE_FAIL);
                mHandler.removeMessages(IChatModel.MSG_REQUEST_COMMAND_FAIL);
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_RECOGNISE_UPDATE);
                requestRecogniseFinal(msg);
                break;
            // Init failure and timeout end the same way: the loader is hidden, any pending timeout
            // is cancelled, and the view is told that init failed.
            case IChatModel.MSG_PLATFORM_INIT_FAIL:
                ProgressUtils.hideLoadingViewFullPage();
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                platformInitFail();
                break;
            // On success the pending timeout is removed, so a late MSG_PLATFORM_INIT_TIMEOUT
            // cannot report failure after the view was told init succeeded.
            case IChatModel.MSG_PLATFORM_INIT_SUCC:
                ProgressUtils.hideLoadingViewFullPage();
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                mView.initSpeechSuccess();
                break;
            case IChatModel.MSG_PLATFORM_INIT_TIMEOUT:
                ProgressUtils.hideLoadingViewFullPage();
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                platformInitFail();
                break;
        }
        return super.handleMessage(msg);
    }

    private void platformInitFail() {
        mView.initSpeechFail();
    }

    /**
     * The shortcut is requested on every call. The early return only skips the tip dialog, so the
     * dialog keeps appearing until the user confirms it with the checkbox ticked.
     */
    public void addDeskTopCut(Context context) {
        SpeechShortCutManager.addShortCutCompact(context);
        if (PreferencesGlobalUtil.getBoolean(TIP_ADD_DESKTOP)) return;
        View view = LayoutInflater.from(context).inflate(R.layout.speech_view_add_shortcut, null, false);
        final CheckBox checkBox = view.findViewById(R.id.cbSelect);
        TextView textView = view.findViewById(R.id.tvAddTip);
        Context applicationContext = context.getApplicationContext();
        // The app label is read through the application context. If the lookup fails,
        // getApplicationName returns an empty string and the tip text has an empty name.
        textView.setText(applicationContext.getString(R.string.speech_tip_try_add_to_desktop
                , getApplicationName(applicationContext, applicationContext.getPackageName())));
        FamilyDialogUtils.showCustomDialog(context, "", "", context.getString(R.string.cancel_tip),
                "", false, view, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        // Only confirming with the checkbox ticked saves the opt-out. Cancelling,
                        // or confirming without the tick, leaves the preference unset.
                        if (checkBox.isChecked())
                            PreferencesGlobalUtil.set(TIP_ADD_DESKTOP, true);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                });
    }

    /**
     * The label comes from the package manager's ApplicationInfo. Any exception, including an
     * unknown package, is logged, and the starting empty string is returned.
     */
    private String getApplicationName(Context context, String packageName) {
        String applicationName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            LogUtil.w("AppUtils", "getApplicationName error: " + e);
        }
        return applicationName;
    }

    /**
     * Handles partial recognition. A bean with empty or null text is returned without reaching the
     * view, so blank interim results add no bubble. handleMessage ignores the returned bean.
     */
    private MessageBean requestRecogniseUpdate(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();
        String text = messageBean.getText();
        if (TextUtils.isEmpty(text)) return messageBean;

        messageBean.setText(text);
        mView.addMessage(messageBean);
        return messageBean;
    }

    /**
     * Shows the final bean, ends the listening UI, then sends the recognised text for execution
     * with the home id from FamilyManager. The model is stopped only after the request has been
     * made.
     */
    private void requestRecogniseFinal(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();

        mView.addMessage(messageBean);
        mView.overListening();
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        mModel.requestExecute(homeId, messageBean.getText());
        mModel.stopListen();
    }

    /**
     * This path is shared by MSG_NO_PERMISSION and MSG_PLATFORM_RECOGNISE_FAIL. A new mode-2 bean
     * carries Result.getError() to overErrorListening, and the model is stopped.
     */
    private void requestRecogniseFail(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = new MessageBean();
        messageBean.setMode(2);
        messageBean.setText(result.getError());
        mView.overErrorListening(messageBean);
        mModel.stopListen();
    }

    /**
     * Builds the same mode-2 error bean as a recognition failure but hands it to networkError
     * instead.
     */
    private void requestNetWorkFail(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = new MessageBean();
        messageBean.setMode(2);
        messageBean.setText(result.getError());
        mView.networkError(messageBean);
        mModel.stopListen();
    }

    /**
     * A failed command is shown exactly like a successful one, but keep-session is not forwarded.
     */
    private void requestCommandFail(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();
        mView.addCommandMessage(messageBean);
    }

    private void requestCommandSucc(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();
        mView.addCommandMessage(messageBean);
        // The bean's keep-session flag tells the view whether the next utterance continues the
        // same session.
        mView.nextSpeechIsContinue(messageBean.isKeepSession());
    }

    /**
     * The init timeout is cancelled first so that it cannot reach the view after destruction. The
     * cast assumes every IChatModel in use extends BaseModel.
     */
    @Override
    public void onDestroy() {
        mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
        if (null != mModel)
            ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
