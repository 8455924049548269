/*
 * Runs the voice-command screen. It asks for the audio-recording permission and creates a
 * ChatOldPresenter only once that permission is held. The presenter's callbacks become rows in a
 * reversed RecyclerView and states of the mic view. A TipFragment in fl_Content shows tips over
 * the commands; isShowTip tracks which tip list the question icon reflects. isTouchQuestion
 * records whether the mic has been pressed, which switches the icon from swapping lists inside the
 * fragment to hiding and showing the whole fragment.
 */
package com.tuya.smart.speech.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.speech.BlurBehind;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.adapter.CommandAdapter;
import com.tuya.smart.speech.bean.CommandMsgBean;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.presenter.ChatOldPresenter;
import com.tuya.smart.speech.view.IChatView;
import com.tuya.smart.speech.widget.MicOldView;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.app.Constant;
import com.tuyasmart.stencil.utils.ActivityUtils;

/**
 * Implementing OnShowTipIconListener lets the fragment reveal the question icon once its guide
 * data has arrived.
 */
public class SpeechActivity extends AppCompatActivity implements IChatView, TipFragment.OnShowTipIconListener {

    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult to
     * tell this request's answer apart.
     */
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    private static final String TAG = "ChatHuohuo";
    /**
     * The fragment is added under this tag, and onCreate looks it up again by the same tag after
     * the activity is recreated.
     */
    private String mFragmentTag = "tip";
    /**
     * True while the guide list is shown and the question icon is the grey variant.
     */
    private boolean isShowTip = false;
    /**
     * Becomes true on the first mic press, or on recreation when the restored fragment was hidden.
     * From then on the question icon hides or shows the whole tip page instead of switching lists.
     */
    private boolean isTouchQuestion = false;
    private TextView tvPower;
    private ImageView ivBack;
    private ImageView ivQuestion;
    private TextView tvAddDeskTop;
    private RecyclerView recyclerView;
    private MicOldView micView;
    private CommandAdapter commandAdapter;

    private ChatOldPresenter mPresenter;
    private StatService  mStatService;
    private TipFragment tipFragment;

    private void initView() {
        // The lookup can yield null, which is why the desktop click handler checks mStatService
        // before logging an event.
        mStatService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        tvPower = findViewById(R.id.tvPower);
        ivBack = findViewById(R.id.ivClose);
        ivQuestion = findViewById(R.id.ivGuide);
        tvAddDeskTop = findViewById(R.id.tvAddDeskTop);
        recyclerView = findViewById(R.id.recycler);
        micView = findViewById(R.id.viewMic);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.back(SpeechActivity.this, 2);
                finish();
            }
        });

        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a tip fragment exists.
                if (tipFragment != null) {
                    // After a mic press the fragment has been hidden, so the icon toggles the
                    // entire tip page against the command list.
                    if (isTouchQuestion) {
                        if (isShowTip) {
                            hideTipPage();
                        } else {
                            showTipPage();
                        }
                    } else {
                        // Before any mic press the fragment stays on screen and the icon only
                        // swaps its list. controlTips brings back command tips, question shows the
                        // guide, and the grey icon marks the guide.
                        if(isShowTip){
                            isShowTip = false;
                            ivQuestion.setImageResource(R.drawable.speech_ty_guide);
                            tipFragment.controlTips();
                        } else {
                            isShowTip = true;
                            ivQuestion.setImageResource(R.drawable.speech_ty_guide_gray);
                            tipFragment.question();
                        }
                    }
                }
            }
        });

        tvAddDeskTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStatService != null) {
                    mStatService.event("1dfcbe8e61a15a45da513c5e944d0183");
                }
                mPresenter.addDeskTopCut(SpeechActivity.this);
            }
        });

        commandAdapter = new CommandAdapter(this);
        // With reverseLayout set to true, adapter position 0 is laid out at the bottom of the list
        // rather than the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        recyclerView.setAdapter(commandAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New and removed command rows animate over 500 ms each.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        recyclerView.setItemAnimator(itemAnimator);

        // On a fresh start this adds the tip fragment; on recreation the restored fragment already
        // exists, so it only shows the icon.
        showPage();
    }

    /**
     * 隐藏 提示 显示 命令页面
     */
    private void hideTipPage() {
        isShowTip = false;
        ivQuestion.setImageResource(R.drawable.speech_ty_guide);
        recyclerView.setVisibility(View.VISIBLE);
        // The isHidden check avoids committing a hide transaction for a fragment that is already
        // hidden.
        if (tipFragment != null && !tipFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(tipFragment).commit();
        }
    }

    /**
     * 显示 提示 隐藏 命令页面
     */
    private void showTipPage() {
        isShowTip = true;
        ivQuestion.setImageResource(R.drawable.speech_ty_guide_gray);
        recyclerView.setVisibility(View.GONE);
        // A newly created fragment loads both lists itself in onViewCreated. An existing one is
        // switched to the guide by question before it is shown again.
        if (tipFragment == null) {
            tipFragment = new TipFragment();
            tipFragment.setShowTipIconListener(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_Content, tipFragment, mFragmentTag).show(tipFragment).commit();
        } else {
            tipFragment.question();
            getSupportFragmentManager().beginTransaction().show(tipFragment).commit();
        }
    }

    private void showPage() {
        if (tipFragment == null) {
            tipFragment = new TipFragment();
            tipFragment.setShowTipIconListener(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_Content, tipFragment, mFragmentTag).show(tipFragment).commit();
        } else {
            // A fragment restored by the FragmentManager was never given this activity as its
            // listener, so its showIcon callback cannot reach the icon. The icon is made visible
            // here directly instead.
            ivQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_activity_index);
        if (Build.VERSION.SDK_INT >= 21) {
            // Only applied on API 21 and above.
            CommonUtil.setSystemBarColorAboveL(this, Color.TRANSPARENT, false);
        }

        if (savedInstanceState != null) {
            // After recreation the FragmentManager has already re-added the fragment under the
            // tag; reusing it prevents showPage from adding a second copy.
            tipFragment = (TipFragment) getSupportFragmentManager().findFragmentByTag(mFragmentTag);
            // A hidden restored fragment means the mic had been pressed, so the icon keeps its
            // page-toggle behaviour.
            isTouchQuestion = tipFragment != null && tipFragment.isHidden();
        }

        // The background is blurred with a black filter at alpha 30.
        BlurBehind.getInstance().withAlpha(30).withFilterColor(Color.parseColor("#000000")).setBackground(this);

        initView();
        // Paired with detachActivity in onDestroy.
        Constant.attachActivity(this);

        // When the permission is already held, or on API levels below 23, the presenter is created
        // at once. Otherwise it is created in onRequestPermissionsResult after the user grants it.
        if (requestPermission(Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE)) {
            mPresenter = new ChatOldPresenter(this, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == EXTERNAL_AUDIO_REQ_CODE) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter = new ChatOldPresenter(this, this);
            } else {
                // The denial dialog closes the screen either way. Confirm first opens this app's
                // system details page so the user can grant the microphone there.
                FamilyDialogUtils.showConfirmAndCancelDialog(this,
                        getString(R.string.ty_simple_confirm_title),
                        getString(R.string.voice_nopermissions_contentaz),
                        getString(R.string.ty_confirm),
                        getString(R.string.ty_cancel), false, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object data) {
                                ActivityUtils.back(SpeechActivity.this, 2);
                                finish();
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // This builds a package:<own package name> URI so the settings
                                // screen opens for this app.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                ActivityUtils.back(SpeechActivity.this, 2);
                                finish();
                                return true;
                            }
                        });
            }
        }
    }

    /**
     * Returns true when the permission is granted, or below API 23 where permissions are granted
     * at install. False means a request was launched, and its answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean requestPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            result = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return result;
    }

    @Override
    public void overListening() {
        // Listening has ended, so the mic view moves to its waiting state while the result is
        // pending.
        micView.waiting();
    }

    @Override
    public void overErrorListening(MessageBean messageBean) {
        LogUtil.d(TAG, messageBean.getText());
        // Error, network and command rows all use type 3; recognized speech uses 2 and the
        // listening prompt uses 1.
        commandAdapter.addNewCommand(new CommandMsgBean(messageBean.getText(), 3));
        micView.reset();
    }

    @Override
    public void networkError(MessageBean messageBean) {
        LogUtil.d(TAG, messageBean.getText());
        commandAdapter.addNewCommand(new CommandMsgBean(messageBean.getText(), 3));
        micView.reset();
        // The dialog has an empty title and cancel label, and both buttons just dismiss it by
        // returning true.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.speech_desktop_nonetwork),
                getString(R.string.ty_confirm),
                "",false, new BooleanConfirmAndCancelListener() {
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

    @Override
    public void addCommandMessage(MessageBean messageBean) {
        LogUtil.d(TAG, messageBean.getText());
        commandAdapter.addNewCommand(new CommandMsgBean(messageBean.getText(), 3));
        micView.reset();
    }

    @Override
    public void updateMessage(MessageBean messageBean) {

    }

    @Override
    public void addMessage(MessageBean messageBean) {
        // The recognized text is wrapped in double quotes, so hello is shown as "hello".
        String text = "\"" + messageBean.getText() + "\"";
        LogUtil.d(TAG, text);
        commandAdapter.addNewCommand(new CommandMsgBean(text, 2));
    }

    @Override
    public void updateVolumeAni(int volume) {

    }

    @Override
    public void showWaitRecognizeAni() {

    }

    @Override
    public void onBackPressed() {
        // Runs ActivityUtils.back before the default back handling finishes the activity.
        ActivityUtils.back(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Constant.detachActivity(this);
        // mPresenter stays null if the audio permission was never granted, hence the check.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (micView != null) {
            micView.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void updateSpeechPower(boolean available) {
        // The power label is shown only while the presenter reports speech as available.
        tvPower.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initSpeechSuccess() {
        // The mic stays hidden and unresponsive until speech initialisation succeeds, and only
        // then is its press listener installed.
        micView.setVisibility(View.VISIBLE);
        micView.setTouchListener(new MicOldView.onButtonTouchListener() {
            @Override
            public void onTouchDown() {
                // The first press sets isTouchQuestion for the rest of the activity's life, so the
                // question icon afterwards toggles the whole page.
                isTouchQuestion = true;
                // The question icon is disabled while the mic is held and re-enabled on release,
                // so the tip page cannot reopen mid-recording.
                ivQuestion.setClickable(false);
                hideTipPage();
                // The listening prompt row is added before recognition starts.
                commandAdapter.addNewCommand(new CommandMsgBean(getString(R.string.speech_in_listening), 1));
                mPresenter.startListening();
            }

            @Override
            public void onTouchUp() {
                ivQuestion.setClickable(true);
                mPresenter.stopListening();
            }
        });
    }

    @Override
    public void initSpeechFail() {
        // Initialisation failure leaves nothing usable, so both buttons finish the activity.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.voice_nonetwork),
                getString(R.string.ty_confirm),
                "",false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        SpeechActivity.this.finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        SpeechActivity.this.finish();
                        return true;
                    }
                });
    }

    @Override
    public void nextSpeechIsContinue(boolean isContinue) {
        micView.tipIsContinue(isContinue);
    }

    @Override
    public void showIcon() {
        // TipFragment calls this once the guide list holds at least one entry.
        ivQuestion.setVisibility(View.VISIBLE);
    }
}
