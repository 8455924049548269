/*
 * Runs a small step machine over one GestureLockView. onCreate fixes the mode and first step, and
 * showStep resets the pad and sets the prompt. onComplete, called by the pad when a pattern ends,
 * checks the pattern and moves the step on. mStep and mFirstPassword carry the flow between
 * patterns: verify leads to draw in change mode or to finishing in verify mode; draw leads to
 * confirm; confirm either saves and finishes or falls back to draw. Both successful exits set
 * RESULT_OK and raise GesturePasswordUtil.isHasInputPassword.
 */
package com.tuya.smart.personal.base.gesturePassword.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.gesturePassword.util.GesturePasswordUtil;
import com.tuya.smart.personal.base.gesturePassword.view.GestureLockView;
import com.tuyasmart.stencil.utils.PreferencesUtil;

/**
 * Gesture password (routes gesture_guide, change_gesture; extra "mode_type"): "1" verifies the
 * password, "2" creates one (drawn twice), "3" changes it (the old one first). Without the extra
 * it creates one when none is set, else changes it. Failed checks count towards the lockout of
 * GesturePasswordUtil, during which no pattern is taken.
 */
public class GesturePasswordActivity extends AppCompatActivity implements GestureLockView.OnCompleteListener {
    private static final String MODE_VERIFY = "1";
    private static final String MODE_CREATE = "2";
    private static final String MODE_CHANGE = "3";
    private static final int STEP_VERIFY = 0;
    private static final int STEP_DRAW = 1;
    private static final int STEP_CONFIRM = 2;
    /**
     * Each point is one digit, so the check is on string length: "123" fails and "1235" passes.
     */
    private static final int MIN_POINTS = 4;

    private String mMode;
    private int mStep;
    private String mFirstPassword;
    private TextView mTip;
    private GestureLockView mLockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_gesture_password);
        mTip = findViewById(R.id.tv_gesture_tip);
        mLockView = findViewById(R.id.gesture_lock_view);
        mLockView.setOnCompleteListener(this);
        mMode = getIntent().getStringExtra("mode_type");
        if (mMode == null) {
            // Without the extra, the choice follows whether a password is already set, so a first
            // run creates and later runs change.
            mMode = GesturePasswordUtil.isSetGesturePassword() ? MODE_CHANGE : MODE_CREATE;
        }
        // Only create mode skips the old-password check. Verify, change and any other mode value
        // start at STEP_VERIFY.
        mStep = MODE_CREATE.equals(mMode) ? STEP_DRAW : STEP_VERIFY;
        showStep();
    }

    private void showStep() {
        // Clearing here wipes the last pattern and its error colour before each new prompt.
        mLockView.clear();
        if (mStep == STEP_VERIFY) {
            if (GesturePasswordUtil.isLockByTryMore()) {
                mTip.setText(R.string.personal_gesture_locked);
                // A disabled pad declines touches, so onComplete is not called, and nothing in
                // this screen enables the pad again.
                mLockView.setEnabled(false);
                return;
            }
            mTip.setText(MODE_VERIFY.equals(mMode) ? R.string.personal_gesture_draw : R.string.personal_gesture_draw_old);
        } else {
            mTip.setText(mStep == STEP_DRAW ? R.string.personal_gesture_draw_new : R.string.personal_gesture_draw_again);
        }
    }

    @Override
    public void onComplete(String password) {
        if (mStep == STEP_VERIFY) {
            // The drawn digits go through GesturePasswordUtil.getPassword before the compare, the
            // same conversion applied to the argument of setLocalPassword when saving.
            if (TextUtils.equals(GesturePasswordUtil.getPassword(password), PreferencesUtil.getString("gesture_password"))) {
                GesturePasswordUtil.checkedSuccess();
                GesturePasswordUtil.isHasInputPassword = true;
                if (MODE_VERIFY.equals(mMode)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mStep = STEP_DRAW;
                    showStep();
                }
            } else {
                GesturePasswordUtil.checkFailed();
                // checkFailed counts this miss first, so the miss that reaches the limit shows the
                // locked prompt at once instead of the wrong-pattern one.
                if (GesturePasswordUtil.isLockByTryMore()) {
                    showStep();
                } else {
                    mLockView.showError();
                    mTip.setText(R.string.personal_gesture_wrong);
                }
            }
        } else if (mStep == STEP_DRAW) {
            // A short pattern keeps the step at STEP_DRAW and leaves the red pattern on the pad
            // until the next touch-down clears it.
            if (password.length() < MIN_POINTS) {
                mLockView.showError();
                mTip.setText(R.string.personal_gesture_too_short);
                return;
            }
            mFirstPassword = password;
            mStep = STEP_CONFIRM;
            showStep();
        } else if (password.equals(mFirstPassword)) {
            GesturePasswordUtil.setLocalPassword(GesturePasswordUtil.getPassword(password));
            // This is the same preference PersonalCenterFragment writes from the gesture switch
            // row.
            PreferencesUtil.set("setting_gesture_password", true);
            GesturePasswordUtil.isHasInputPassword = true;
            setResult(RESULT_OK);
            finish();
        } else {
            mLockView.showError();
            mTip.setText(R.string.personal_gesture_mismatch);
            // Falling back to STEP_DRAW without calling showStep keeps the mismatch prompt
            // visible. The next pattern is taken as a fresh first drawing and overwrites
            // mFirstPassword.
            mStep = STEP_DRAW;
        }
    }
}
