/*
 * Shows two sliders, one for siren volume and one for siren duration, each starting from the
 * presenter's current progress and mirrored in a text label. While the user drags, only the label
 * changes. The final position reaches CameraSirenAdjustPresenter when the finger lifts, and the
 * presenter drives the loading indicator through ICameraLoadView.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSirenAdjustPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;
import com.tuya.smart.utils.ProgressUtil;

/**
 * The siren's volume and duration; a value is sent when the slider is let go.
 */
public class CameraSirenAdjustActivity extends AppCompatActivity implements ICameraLoadView {
    private CameraSirenAdjustPresenter mPresenter;

    public static Intent gotoCameraSirenAdjustActivity(String devId, Context context) {
        // Uses the same extra key as the dp-list pages, which onCreate reads back.
        return new Intent(context, CameraSirenAdjustActivity.class).putExtra(CameraDpListActivity.EXTRA_DEV_ID, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_siren_adjust);
        setTitle(R.string.ipc_settings_siren);
        // Must be built before bind is called, because both sliders take their start values from
        // it.
        mPresenter = new CameraSirenAdjustPresenter(this, getIntent().getStringExtra(CameraDpListActivity.EXTRA_DEV_ID), this);
        bind(R.id.sb_siren_volume, R.id.tv_siren_volume, mPresenter.getSirenVolumeProgress(), true);
        bind(R.id.sb_siren_duration, R.id.tv_siren_duration, mPresenter.getSirenDurationProgress(), false);
    }

    /**
     * Wires one slider to its label: both start at progress, the label follows every change, and
     * the volume flag picks which presenter setter gets the final position. E.g. dragging volume
     * from 20 to 60 shows each value on the way but calls setSirenVolumeProgress(60) once.
     */
    private void bind(int seekBarId, int valueId, int progress, final boolean volume) {
        final TextView value = findViewById(valueId);
        SeekBar seekBar = findViewById(seekBarId);
        seekBar.setProgress(progress);
        value.setText(String.valueOf(progress));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so changes made by code also update the label.
                value.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (volume) {
                    mPresenter.setSirenVolumeProgress(seekBar.getProgress());
                } else {
                    mPresenter.setSirenDurationProgress(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void showLoading() {
        ProgressUtil.showLoading(this, null);
    }

    @Override
    public void hideLoading() {
        ProgressUtil.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading indicator before the presenter is released.
        ProgressUtil.hideLoading();
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
