/*
 * Edits a numeric comparison condition. onCreate reads the edited condition from a JSON string and
 * looks up the data point's schema on the device to get its min, max and unit; when no schema is
 * found, it falls back to outdoor temperature with -40 to 50 °C. The seek bar runs from 0 to max
 * minus min, so every value is held as an offset from mMin. save adds mMin back, builds the
 * condition through the shared condition manager, and closes the page.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.manager.SceneConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * A condition that compares a number data point of the device ("devId", EXTRA_DP_ID), or the
 * outdoor temperature (no device), with a value. "extra_operate_data" is the condition edited,
 * "extra_condition_temp_id" the one replaced.
 */
public class ConditionValueOperatorActivity extends AppCompatActivity {
    public static final String EXTRA_DP_ID = "dpId";

    private DeviceBean mDeviceBean;
    private String mDpId;
    private String mDpName;
    private String mUnit;
    /**
     * Range used for the temperature fallback; replaced by the schema's range when a data point is
     * found.
     */
    private int mMin = -40;
    private int mMax = 50;
    private RadioGroup mRgOperator;
    private SeekBar mSbValue;
    private TextView mTvValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_value_operator);
        mRgOperator = findViewById(R.id.rg_operator);
        mSbValue = findViewById(R.id.sb_value);
        mTvValue = findViewById(R.id.tv_value);

        SceneCondition edited = null;
        String data = getIntent().getStringExtra("extra_operate_data");
        if (!TextUtils.isEmpty(data)) {
            edited = JSONObject.parseObject(data, SceneCondition.class);
        }
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
        // When editing, the data point id comes from the condition's sub ids rather than from the
        // intent.
        mDpId = edited != null ? edited.getEntitySubIds() : getIntent().getStringExtra(EXTRA_DP_ID);
        SchemaBean schemaBean = mDeviceBean == null || mDpId == null ? null : mDeviceBean.getSchemaMap().get(mDpId);
        if (schemaBean != null) {
            JSONObject property = SceneUtil.parseProperty(schemaBean);
            mMin = property.getIntValue("min");
            // A missing min reads as 0 and a missing max becomes 100, so a schema with neither
            // gives a 0 to 100 range.
            mMax = property.containsKey("max") ? property.getIntValue("max") : 100;
            mUnit = property.getString("unit");
            mDpName = schemaBean.getName();
            setTitle(mDeviceBean.getName());
        } else {
            // Without a schema the page becomes the weather temperature condition, with data point
            // id "temp" and unit °C.
            mDpId = "temp";
            mUnit = "°C";
            mDpName = getString(R.string.scene_weather_temp);
            setTitle(mDpName);
        }
        // SeekBar progress starts at 0, so the range is shifted: with min -40 and max 50 the bar
        // runs 0 to 90, and progress 60 means 20.
        mSbValue.setMax(mMax - mMin);
        mSbValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns the shifted progress back into the real value, with the unit when there is
                // one.
                mTvValue.setText((progress + mMin) + (mUnit == null ? "" : mUnit));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Default is the middle of the range, by integer division: (-40 + 50) / 2 = 5.
        int value = (mMin + mMax) / 2;
        String operator = "==";
        // The edited expression is read as a list like [dp, operator, value]; operator and value
        // are taken only when the third element is a number.
        if (edited != null && edited.getExpr() != null && !edited.getExpr().isEmpty() && edited.getExpr().get(0) instanceof List) {
            List<?> expr = (List<?>) edited.getExpr().get(0);
            if (expr.size() > 2 && expr.get(2) instanceof Number) {
                operator = String.valueOf(expr.get(1));
                value = ((Number) expr.get(2)).intValue();
            }
        }
        // Any operator other than < or > selects equal.
        mRgOperator.check("<".equals(operator) ? R.id.rb_less : ">".equals(operator) ? R.id.rb_greater : R.id.rb_equal);
        mSbValue.setProgress(value - mMin);
        // The label is also set directly, so it shows the starting value even if setProgress fires
        // no change callback.
        mTvValue.setText(value + (mUnit == null ? "" : mUnit));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        int checked = mRgOperator.getCheckedRadioButtonId();
        String operator = checked == R.id.rb_less ? "<" : checked == R.id.rb_greater ? ">" : "==";
        // Reverses the offset: progress 60 with min -40 gives 20.
        int value = mSbValue.getProgress() + mMin;
        // The display text is the value followed by its unit, for example "20°C".
        SceneCondition condition = SceneConditionManager.getInstance().createCondition(mDeviceBean, mDpId, mDpName,
                operator, value, value + (mUnit == null ? "" : mUnit));
        SceneConditionManager.getInstance().sceneConditionCreate(getIntent().getIntExtra("extra_condition_temp_id", -1), condition);
        finish();
    }
}
