/*
 * Screen for an incoming doorbell call. It connects to the camera through
 * DoorBellDirectCameraPresenter and shows the live image until the user answers or hangs up.
 * Answering swaps the media for two-way talk, and the sound button then toggles the camera's
 * audio. The presenter reports back through the IDoorBellDirectCameraView callbacks, which update
 * the status text and the buttons. Lifecycle events are forwarded to the presenter.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.presenter.DoorBellDirectCameraPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;

/**
 * A doorbell call (route "camera_door_bell", extra "devId"): it rings and shows the door until the
 * call is answered (talk and sound) or hung up.
 */
public class DoorBellCameraActivity extends AppCompatActivity implements IDoorBellDirectCameraView {
    private DoorBellDirectCameraPresenter mPresenter;
    private TextView mStatus;
    private Button mAnswer;
    private Button mMute;
    /**
     * Whether the camera's sound is on. It is false until talk starts and is set optimistically by
     * the sound button.
     */
    private boolean mSoundOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_door_bell);
        setTitle(R.string.ipc_door_bell_title);
        mStatus = findViewById(R.id.tv_door_bell_status);
        mAnswer = findViewById(R.id.btn_door_bell_answer);
        mMute = findViewById(R.id.btn_door_bell_mute);
        String devId = getIntent().getStringExtra("devId");
        // Falls back to the "extra_camera_uuid" extra when "devId" is absent.
        mPresenter = new DoorBellDirectCameraPresenter(this, devId != null ? devId : getIntent().getStringExtra("extra_camera_uuid"), this);
        // The monitor view is given to the presenter before initMedia.
        mPresenter.generateMonitor(findViewById(R.id.mv_door_bell));
        mPresenter.initMedia();
        mAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering stops the current media first and only then starts talk.
                mPresenter.stopMedia();
                mPresenter.startTalk();
            }
        });
        mMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the request goes out. showSpeakerOpera flips it back if
                // the request fails.
                mSoundOn = !mSoundOn;
                if (mSoundOn) {
                    mPresenter.onResumeMute();
                } else {
                    mPresenter.onPauseMute();
                }
            }
        });
        findViewById(R.id.btn_door_bell_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
    }

    private void hangUp() {
        // The presenter is told the call ended before the activity closes.
        mPresenter.finishDoorBellCall();
        finish();
    }

    @Override
    public void showCameraInfoConnect(String status) {
        mStatus.setVisibility(View.VISIBLE);
        mStatus.setText(status);
    }

    @Override
    public void showCameraInfoFailed() {
        mStatus.setVisibility(View.VISIBLE);
        mStatus.setText(R.string.ipc_status_stream_failed);
    }

    @Override
    public void showCameraPlayView(boolean accepted) {
        mStatus.setVisibility(View.GONE);
        // Once the call is accepted the answer button goes away, and the status text hides as the
        // picture plays.
        mAnswer.setVisibility(accepted ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSpeakView(boolean talking) {
        mAnswer.setVisibility(talking ? View.GONE : View.VISIBLE);
        // The sound button works only while talking. Each time talk starts, sound is reset to on.
        mMute.setEnabled(talking);
        if (talking) {
            mSoundOn = true;
            mMute.setText(R.string.ipc_sound_on);
        }
    }

    @Override
    public void showSpeakerOpera(boolean success) {
        // Example: sound is on and the user taps, so mSoundOn becomes false. If that fails, it
        // returns to true and the label stays "sound on".
        if (!success) {
            mSoundOn = !mSoundOn;
        }
        mMute.setText(mSoundOn ? R.string.ipc_sound_on : R.string.ipc_sound_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity's own onPause runs.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back hangs the call up instead of merely leaving the screen.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
