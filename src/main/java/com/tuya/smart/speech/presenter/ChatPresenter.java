/*
 * Runs the same voice-command chat flow as ChatOldPresenter but always uses ChatModel. It sets a
 * 20-second init timeout and shows no loading view. Requests and their outcomes still pass through
 * mHandler into handleMessage, which updates IChatView. Init failure and init timeout are shown as
 * the no-network error bubble and stop the model. Command success forwards no keep-session flag,
 * and there is no shortcut handling.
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

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.model.ChatModel;
import com.tuya.smart.speech.model.IChatModel;
import com.tuya.smart.speech.view.IChatView;
import com.tuyasmart.stencil.manager.FamilyManager;

public class ChatPresenter extends BasePresenter {

    private static final String TAG = "ChatPresentermumu";
    private IChatView mView;
    private IChatModel mModel;
    private Context mContext;
    private final String mRecognizeTip;

    public ChatPresenter(AppCompatActivity context, IChatView iChatView) {
        super(context);
        this.mContext = context;
        this.mView = iChatView;
        initMode(context);
        mRecognizeTip = context.getString(R.string.voice_nonetwork);
    }

    /**
     * The timeout is queued for 20000 ms before the model is built. mModel is still null when the
     * constructor calls this method, so the ChatModel branch always runs.
     */
    private void initMode(AppCompatActivity context) {
        // Fallback timeout in case the speech platform never reports its init result
        mHandler.sendEmptyMessageDelayed(IChatModel.MSG_PLATFORM_INIT_TIMEOUT, 20000);
        TuyaSdk.isForeginAccount();

        if (null == mModel) {
            mModel = new ChatModel(context);
        }
    }

    /**
     * Same order as before: network first, then record-audio permission. Both failures are posted
     * to mHandler so that handleMessage shows them.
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
     * The method only checks the grant. Below API 23 it is always true because permissions are
     * granted at install time.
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
     * Posts the code "9302" with the permission text. handleMessage routes it to
     * requestRecogniseFail, which stops the model.
     */
    public void noPermission() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(IChatModel.MSG_NO_PERMISSION);
            msg.obj = new Result("9302", mContext.getString(R.string.voice_nopermissions_contentaz));
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Unlike ChatOldPresenter, none of the init cases hides a loading view, because none is shown
     * here.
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
            // Queued failure, partial-update and timeout messages are cleared before the final
            // text is handled, so none of them is delivered after it.
            case IChatModel.MSG_PLATFORM_RECOGNISE_FINAL:
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_RECOGNISE_FAIL);
                mHandler.removeMessages(IChatModel.MSG_REQUEST_COMMAND_FAIL);
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_RECOGNISE_UPDATE);
                requestRecogniseFinal(msg);
                break;
            case IChatModel.MSG_PLATFORM_INIT_FAIL:
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                platformInitFail();
                break;
            case IChatModel.MSG_PLATFORM_INIT_SUCC:
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                mView.initSpeechSuccess();
                break;
            case IChatModel.MSG_PLATFORM_INIT_TIMEOUT:
                mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
                platformInitFail();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Init failure and timeout reuse the no-network text in a mode-2 error bubble and stop the
     * model, instead of calling a separate init-failed view method.
     */
    private void platformInitFail() {
        MessageBean messageBean = new MessageBean();
        messageBean.setMode(2);
        messageBean.setText(mRecognizeTip);
        mView.overErrorListening(messageBean);
        mModel.stopListen();
    }

    /**
     * Partial text goes to the view only when it is non-empty. The bean is returned in every case
     * so that requestRecogniseFinal can reuse the unpacking.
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
     * The bean is unpacked through requestRecogniseUpdate. After the view updates, its text is
     * sent for execution with the current home id, and then the model is stopped.
     */
    private void requestRecogniseFinal(Message msg) {
        MessageBean messageBean = requestRecogniseUpdate(msg);

        mView.addMessage(messageBean);
        mView.overListening();

        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        mModel.requestExecute(homeId, messageBean.getText());
        mModel.stopListen();
    }

    /**
     * Used for both missing permission and recognition failure. Result.getError() becomes the text
     * of the mode-2 error bubble.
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
     * Same mode-2 error bean as a recognition failure, but it goes to networkError.
     */
    private void requestNetWorkFail(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = new MessageBean();
        messageBean.setMode(2);
        messageBean.setText(result.getError());
        mView.networkError(messageBean);
        mModel.stopListen();
    }

    private void requestCommandFail(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();
        mView.addCommandMessage(messageBean);
    }

    /**
     * Success and failure both just add the command bean; keep-session is not read here.
     */
    private void requestCommandSucc(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();
        mView.addCommandMessage(messageBean);
    }

    /**
     * The timeout is removed before teardown so that it cannot fire into a destroyed view. The
     * model must extend BaseModel for the cast to succeed.
     */
    @Override
    public void onDestroy() {
        mHandler.removeMessages(IChatModel.MSG_PLATFORM_INIT_TIMEOUT);
        if (null != mModel)
            ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
