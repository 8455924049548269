/*
 * Runs a full-screen voice command screen: a blurred backdrop, a tip fragment, a mic button and a
 * list of recent command messages. A press on the mic is first gated on network and microphone
 * permission, then drives TuyaChatPresenter to start and stop recording. The presenter reports
 * back through the ITuyaChatView callbacks, which push each message into CommandAdapter and reset
 * the mic and guide controls. The tip fragment and the list share the screen, so showing one hides
 * the other. Permission is requested once at startup; a denial offers the app's system settings
 * page and then closes the activity.
 */
package com.tuya.smart.speech.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.speech.BlurBehind;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.adapter.CommandAdapter;
import com.tuya.smart.speech.bean.CommandMsgBean;
import com.tuya.smart.speech.presenter.TuyaChatPresenter;
import com.tuya.smart.speech.view.ITuyaChatView;
import com.tuya.smart.speech.widget.MicView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class VoiceSpeechActivity extends AppCompatActivity implements TipFragment.OnShowTipIconListener, ITuyaChatView {

    private final String TAG = VoiceSpeechActivity.class.getSimpleName();
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    private ImageView ivClose;
    private ImageView ivGuide;
    private MicView micView;
    private TextView tvAddDeskTop;
    private RecyclerView recyclerView;
    private CommandAdapter commandAdapter;
    private TuyaChatPresenter tuyaChatPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_activity_voice);

        // On recreation the fragment manager already holds the tip fragment under its tag; picking
        // it up here makes showPage skip adding a second copy.
        if (savedInstanceState != null) {
            tipFragment = (TipFragment) getSupportFragmentManager().findFragmentByTag(mFragmentTag);
        }
        BlurBehind.getInstance().withAlpha(30).withFilterColor(Color.parseColor("#000000")).setBackground(this);

        initView();
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivGuide = (ImageView) findViewById(R.id.ivGuide);

        micView = (MicView) findViewById(R.id.viewMic);

        tvAddDeskTop = (TextView) findViewById(R.id.tvAddDeskTop);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.back(VoiceSpeechActivity.this, 2);
                finish();
            }
        });

        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide button does nothing until a tip fragment exists, which showPage
                // ensures by the end of initView.
                if (tipFragment != null) {
                    ivGuide.setImageResource(R.drawable.speech_ty_guide_gray);
                    showTipPage();
                }
            }
        });

        micView.setTouchListener(new MicView.onButtonTouchListener() {
            @Override
            public void onTouchDown() {
                // A press hides the tips and reveals the list before recording starts; a release
                // only asks the presenter to stop.
                hideTipPage();
                tuyaChatPresenter.start();
            }

            @Override
            public void onTouchUp() {
                tuyaChatPresenter.stop();
            }

            @Override
            public boolean canTouch() {
                // Checked before a press counts. Without network the presenter is told and the
                // press is refused. Without the record permission the system prompt is raised and
                // the press is refused, so the user must press again after granting.
                boolean available = NetworkUtil.isNetworkAvailable(VoiceSpeechActivity.this);
                if (available) {
                    boolean requestRecordPermission = requestPermission(Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE);
                    if (requestRecordPermission) {
                        return true;
                    } else {
                        tuyaChatPresenter.noPermission();
                        return false;
                    }
                } else {
                    tuyaChatPresenter.noNetWork();
                    return false;
                }
            }
        });

        tvAddDeskTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuyaChatPresenter.addDeskTopCut(VoiceSpeechActivity.this);
            }
        });

        // The listeners above reach the presenter only from later user events, so creating it
        // after they are attached is enough.
        tuyaChatPresenter = new TuyaChatPresenter(this, this);

        //init recyclerView
        commandAdapter = new CommandAdapter(this);
        // With reverse layout, adapter position 0, the newest message, is drawn at the bottom and
        // older ones stack above it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        recyclerView.setAdapter(commandAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        recyclerView.setItemAnimator(itemAnimator);

        // Tips show first, and the permission is asked up front so the first mic press usually
        // finds it granted.
        showPage();
        requestPermission(Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE);
    }

    private final String mFragmentTag = "tip";
    private TipFragment tipFragment;

    private void showPage() {
        if (tipFragment == null) {
            tipFragment = new TipFragment();
            tipFragment.setShowTipIconListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_Content, tipFragment, mFragmentTag).show(tipFragment).commit();
        }
    }

    /**
     * Showing tips hides the list; hideTipPage undoes both.
     */
    private void showTipPage() {
        recyclerView.setVisibility(View.GONE);
        if (tipFragment == null) {
            tipFragment = new TipFragment();
            tipFragment.setShowTipIconListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_Content, tipFragment, mFragmentTag).show(tipFragment).commit();
        } else {
            tipFragment.question();
            getSupportFragmentManager().beginTransaction().show(tipFragment).commit();
        }

    }

    private void hideTipPage() {
        recyclerView.setVisibility(View.VISIBLE);
        // The isHidden check skips a redundant hide transaction, since this runs on every mic
        // press and every recordStart.
        if (tipFragment != null && !tipFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(tipFragment).commit();
        }
    }


    private boolean requestPermission(String permission, int requestCode) {
        // Runtime permissions only exist from API 23; below that they are granted at install, so
        // this returns true. From 23 on it returns true only if already granted; otherwise it
        // raises the system prompt and returns false, and the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        boolean isPermission = ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED;
        if (isPermission) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showIcon() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.back(this, 2);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == EXTERNAL_AUDIO_REQ_CODE) {
            // An empty result array, as when the request is interrupted, is treated the same as an
            // explicit refusal.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_simple_confirm_title), getString(R.string.voice_nopermissions_contentaz), getString(R.string.ty_confirm), getString(R.string.ty_cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // Opens this app's details page in system settings so the microphone can
                        // be granted there. Both dialog buttons finish the activity, so the screen
                        // is built fresh when the user comes back.
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                        finish();
                        return true;
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tuyaChatPresenter != null) {
            tuyaChatPresenter.onDestroy();
        }
    }


    @Override
    public void recordStart(CommandMsgBean bean) {
        L.d(TAG, "recordStart");
        commandAdapter.addNewCommand(bean);
        // Recording hides the tips, and disabling the guide keeps them closed until recordStop or
        // recordError enables it again.
        hideTipPage();
        ivGuide.setEnabled(false);
    }

    @Override
    public void recordStop() {
        L.d(TAG, "recordStop");
        // Unlike the error and result callbacks, this leaves the mic view as it is and only
        // re-enables the guide.
        ivGuide.setEnabled(true);
    }

    @Override
    public void recordError() {
        L.d(TAG, "recordError");
        // The error and final-result callbacks reset the mic view so the next press starts from
        // its idle state.
        micView.reset();
        ivGuide.setEnabled(true);
    }

    @Override
    public void recognizeSuccess(CommandMsgBean bean) {
        L.d(TAG, "recognizeSuccess");
        commandAdapter.addNewCommand(bean);
    }

    @Override
    public void recognizeFail(CommandMsgBean bean) {
        L.d(TAG, "recognizeFail");
        micView.reset();
        commandAdapter.addNewCommand(bean);

    }


    @Override
    public void commandResultSuccess(CommandMsgBean bean) {
        L.d(TAG, "commandResultSuccess");
        micView.reset();
        commandAdapter.addNewCommand(bean);
    }

    @Override
    public void commandResultFail(CommandMsgBean bean) {
        L.d(TAG, "commandResultFail");
        micView.reset();
        commandAdapter.addNewCommand(bean);
    }

    @Override
    public void nextSpeechIsContinue(boolean isContinue) {
        micView.tipIsContinue(isContinue);
    }
}
