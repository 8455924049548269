/*
 * Runs a voice-command chat screen. start checks the network and the record-audio permission
 * before asking the model to listen, and the model reports back by posting messages to the
 * presenter's handler. handleMessage routes those messages into view calls, each carrying a
 * CommandMsgBean whose second argument is 1 for record start, 2 for recognized text and 3 for
 * command results. The constructor picks the model once: the Google speech service's model for a
 * foreign account when that service is present and supported, otherwise TuyaChatModel. A final
 * recognition result is shown, sent back to the model for execution, and listening then stops.
 */
package com.tuya.smart.speech.presenter;

import android.Manifest;
import android.content.Context;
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
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.CommandMsgBean;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.model.ITuyaChatModel;
import com.tuya.smart.speech.model.TuyaChatModel;
import com.tuya.smart.speech.shortcut.SpeechShortCutManager;
import com.tuya.smart.speech.view.ITuyaChatView;
import com.tuya.smart.uispecs.component.CheckBox;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class TuyaChatPresenter extends BasePresenter {
    private ITuyaChatView mView;
    private ITuyaChatModel mModel;
    private Context mContext;
    /**
     * Loaded once in the constructor so message handling can build bean text without resource
     * lookups.
     */
    private String mErrorMsgTip;
    private String mStartMsgTip;
    /**
     * Preference key; once stored as true, addDeskTopCut stops showing its tip dialog.
     */
    private final String TIP_ADD_DESKTOP = "add_desktop";

    public TuyaChatPresenter(AppCompatActivity activity, ITuyaChatView view) {
        super(activity);
        this.mContext = activity;
        this.mView = view;
        // Must run after mContext is set, because the Google branch of initModel shows the loading
        // view with mContext.
        initModel(activity);
        mErrorMsgTip = activity.getString(R.string.voice_time_error);
        mStartMsgTip = activity.getString(R.string.speech_in_listening);
    }

    /**
     * Network comes first: with no network the dialog appears and the permission is not checked at
     * all.
     */
    public void start() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (requestPermission(Manifest.permission.RECORD_AUDIO)) {
                mModel.startListen();
            } else {
                noPermission();
            }
        } else {
            noNetWork();
        }
    }

    public void stop() {
        // The model may also stop itself, since final recognition and recognition failure both
        // call stopListen.
        mModel.stopListen();
    }

    /**
     * Requests the shortcut every time, then shows the tip dialog unless the user earlier
     * confirmed it with the checkbox ticked.
     */
    public void addDeskTopCut(Context context) {
        SpeechShortCutManager.addShortCutCompact(context);
        if (!PreferencesGlobalUtil.getBoolean(TIP_ADD_DESKTOP)) {
            View view = LayoutInflater.from(context).inflate(R.layout.speech_view_add_shortcut, null, false);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
            TextView textView = (TextView) view.findViewById(R.id.tvAddTip);
            Context applicationContext = context.getApplicationContext();
            // The tip is formatted with the app label, which is an empty string when the lookup
            // fails.
            textView.setText(applicationContext.getString(R.string.speech_tip_try_add_to_desktop, getApplicationName(applicationContext, applicationContext.getPackageName())));
            FamilyDialogUtils.showCustomDialog(context, "", "", context.getString(R.string.cancel_tip), "", false,
                    view,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            // Only confirming with the box ticked stores the flag; cancelling, or
                            // confirming unticked, lets the dialog appear again next time.
                            if (checkBox.isChecked()) {
                                PreferencesGlobalUtil.set(TIP_ADD_DESKTOP, true);
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
        }
    }

    /**
     * 获取应用名称,失败时返回空字符串
     */
    private String getApplicationName(Context context, String packageName) {
        // Any exception, such as an unknown package, is logged and turned into an empty string
        // rather than thrown.
        try {
            PackageManager packageManager = context.getPackageManager();
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            LogUtil.w("AppUtils", "getApplicationName error: " + e);
            return "";
        }
    }

    private void initModel(AppCompatActivity activity) {
        // Foreign accounts use the Google-backed model only when the service is registered and
        // reports support for this activity; every other case falls back to TuyaChatModel.
        if (TuyaSdk.isForeginAccount()) {
            AbsGoogleSpeechService service = (AbsGoogleSpeechService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsGoogleSpeechService.class.getName());
            if (service != null && service.isSupportGoogleService(activity)) {
                // 连接超时
                mHandler.sendEmptyMessageDelayed(ITuyaChatModel.MSG_PLATFORM_INIT_TIMEOUT, (long) (1000 * 20));
                ProgressUtils.showLoadingViewFullPage(mContext);
                // The model gets the presenter's handler, so all its results return through
                // handleMessage.
                mModel = service.getSpeechModel(activity, mHandler, activity.getSupportLoaderManager());
            } else {
                mModel = new TuyaChatModel(activity, mHandler);
            }
        } else {
            mModel = new TuyaChatModel(activity, mHandler);
        }

    }

    /**
     * 请求执行命令
     */
    private void requestCommandFail(Message message) {

        // Expects msg.obj to be a Result wrapping a MessageBean; any other payload throws
        // ClassCastException.
        MessageBean messageBean = (MessageBean) ((Result) message.obj).getObj();
        // Command-result text from this path is shown as-is, unlike commandResultFail below, which
        // wraps it in quotes.
        CommandMsgBean commandMsgBean = new CommandMsgBean(messageBean.getText(), 3);
        mView.commandResultFail(commandMsgBean);
    }

    /**
     * 请求执行命令
     */
    private void requestCommandSucc(Message message) {

        MessageBean messageBean = (MessageBean) ((Result) message.obj).getObj();
        CommandMsgBean commandMsgBean = new CommandMsgBean(messageBean.getText(), 3);
        mView.commandResultSuccess(commandMsgBean);
    }

    private void recordStart() {

        CommandMsgBean commandMsg = new CommandMsgBean(mStartMsgTip, 1);
        mView.recordStart(commandMsg);
    }

    /**
     * 识别语音失败
     */
    private void recognizeFail() {
        // The tip is wrapped in double quotes, so a tip X is displayed as "X", matching how
        // recognized speech is shown.
        CommandMsgBean commandMsg = new CommandMsgBean("\"" + mErrorMsgTip + "\"", 2);
        mView.recognizeFail(commandMsg);
    }

    /**
     * 语音识别成功(不做请求,只是客户端加到界面上)
     */
    private void recognizeSuccess(String str) {
        // Null or empty recognized text is replaced by the error tip, so the view never shows an
        // empty pair of quotes.
        str = TextUtils.isEmpty(str) ? mErrorMsgTip : str;
        CommandMsgBean commandMsg = new CommandMsgBean("\"" + str + "\"", 2);
        mView.recognizeSuccess(commandMsg);
    }

    /**
     * 执行命令成功
     */
    private void commandResultSuccess(String str) {
        CommandMsgBean commandMsgBean = new CommandMsgBean("\"" + str + "\"", 3);
        mView.commandResultSuccess(commandMsgBean);
    }

    /**
     * 执行命令失败
     */
    private void commandResultFail(String str) {
        CommandMsgBean commandMsgBean = new CommandMsgBean("\"" + str + "\"", 3);
        mView.commandResultFail(commandMsgBean);
    }

    /**
     * 收到将识别的文字发送给服务端的长链接指令
     */
    private void requestRecogniseFinal(Message message) {
        // Reuses the update path to display the text, then executes it and stops listening; with
        // empty text nothing is displayed but execution and stop still happen.
        CommandMsgBean messageBean = requestRecogniseUpdate(message);
        mModel.requestExecute(messageBean.getCommandMsg());
        mModel.stopListen();
    }

    /**
     * 收到请求语音识别文字返回指令
     */
    private CommandMsgBean requestRecogniseUpdate(Message msg) {
        Result res = (Result) msg.obj;
        MessageBean bean = (MessageBean) res.getObj();
        String commandText = bean.getText();
        // Empty text yields a bean with empty text and skips the view update.
        if (TextUtils.isEmpty(commandText)) {
            return new CommandMsgBean("", 2);
        }

        CommandMsgBean commandMsg = new CommandMsgBean(commandText,
                2);
        mView.commandResultSuccess(commandMsg);
        return commandMsg;
    }

    /**
     * 语音识别请求失败
     */
    private void requestRecogniseFail(Message msg) {
        Result res = (Result) msg.obj;
        MessageBean bean = new MessageBean();
        bean.setMode(2);
        bean.setText(res.getError());
        // The Result's error text is shown unquoted as a failed command result before listening
        // stops.
        CommandMsgBean commandMsgBean = new CommandMsgBean(res.getError(),
                3);
        mView.commandResultFail(commandMsgBean);
        mModel.stopListen();
    }

    public void noPermission() {
    }

    public void noNetWork() {
        // Only the confirm label is set; both callbacks return true.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", mContext.getString(R.string.voice_nonetwork), mContext.getString(R.string.ty_confirm), "", false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }

    public void connectFail() {
        // Shown after platform initialization fails or times out, with a different message from
        // noNetWork.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", mContext.getString(R.string.speech_desktop_nonetwork), mContext.getString(R.string.ty_confirm), "", false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }

    /**
     * 检查权限
     *
     * @param permission 权限名
     * @return 是否有某项权限
     */
    private boolean requestPermission(String permission) {
        // Only checks the current grant and never prompts; below API 23 (M) it returns true
        // because permissions are granted at install.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int permissionStatus = ContextCompat.checkSelfPermission(mContext,
                permission);

        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        return hasPermission;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ITuyaChatModel.MSG_PLATFORM_RECOGNISE_FINAL:
                // Pending failure, code 9090, init-timeout and update messages are dropped so a
                // late one cannot overwrite the final result or raise the timeout dialog.
                mHandler.removeMessages(ITuyaChatModel.MSG_PLATFORM_RECOGNISE_FAIL);
                mHandler.removeMessages(9090);
                mHandler.removeMessages(ITuyaChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                mHandler.removeMessages(ITuyaChatModel.MSG_PLATFORM_RECOGNISE_UPDATE);
                requestRecogniseFinal(msg);
                break;
            case ITuyaChatModel.MSG_PLATFORM_RECOGNISE_FAIL:
                requestRecogniseFail(msg);
                break;
            case ITuyaChatModel.WHAT_SEND_MSG_SUCCESS:
                // Here the Result's obj field holds the String to display, unlike the
                // command-request cases, which hold a MessageBean.
                commandResultSuccess((String) ((Result) msg.obj).obj);
                break;
            case ITuyaChatModel.WHAT_SEND_MSG_FAILED:
                commandResultFail((String) ((Result) msg.obj).obj);
                break;
            case ITuyaChatModel.WHAT_RECOGNIZE_RESULT_FAILED:
                recognizeFail();
                break;
            case ITuyaChatModel.WHAT_RECOGNIZE_RESULT_SUCCESS:
                recognizeSuccess((String) ((Result) msg.obj).obj);
                break;
            case ITuyaChatModel.WHAT_RECORD_START:
                recordStart();
                break;
            case ITuyaChatModel.WHAT_RECORD_END:
                mView.recordStop();
                break;
            case ITuyaChatModel.WHAT_RECORD_ERROR:
                mView.recordError();
                break;
            case ITuyaChatModel.MSG_REQUEST_COMMAND_SUCC:
                requestCommandSucc(msg);
                break;
            case 9090:
                requestCommandFail(msg);
                break;
            case ITuyaChatModel.WHAT_NEXT_SPEECH_TAG:
                Result isMoreSpeech = (Result) msg.obj;
                // The Result's obj must be a Boolean saying whether another utterance follows.
                mView.nextSpeechIsContinue((Boolean) isMoreSpeech.obj);
                break;
            case ITuyaChatModel.MSG_PLATFORM_INIT_SUCC:
                ProgressUtils.hideLoadingViewFullPage();
                break;
            case ITuyaChatModel.MSG_PLATFORM_INIT_FAIL:
            // Init failure and timeout share one path; removing the pending timeout keeps an early
            // failure from showing the dialog a second time 20 s later.
            case ITuyaChatModel.MSG_PLATFORM_INIT_TIMEOUT:
                ProgressUtils.hideLoadingViewFullPage();
                mHandler.removeMessages(ITuyaChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                connectFail();
                break;
            default:
                break;
        }
        // Every message, handled or not, is still passed to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            // The cast requires the chosen model to extend BaseModel, or onDestroy throws
            // ClassCastException.
            BaseModel model = (BaseModel) this.mModel;
            if (model != null) {
                model.onDestroy();
            }
        }
    }
}
