/*
 * Edits the effective period of the automation in edit, kept as the first entry of its
 * pre-conditions: a map with timeInterval, start, end and loops. onCreate reads that entry to pick
 * the radio button and fill the two 24-hour pickers. save writes a new single-entry list back to
 * the scene bean, posts an update event on the SDK event bus, and closes the page. periodText
 * reads the same entry to build the edit page's label, so the keys and the four interval names
 * must stay the same in all three places.
 */
package com.tuya.smart.scene.edit.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.model.UpdateEffectivePeriodModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Chooses when the automation in edit may run: all day, daytime, night or a custom span.
 */
public class EffectivePeriodActivity extends AppCompatActivity {
    /**
     * Interval names stored under timeInterval and compared in onCreate and periodText; ALL_DAY is
     * also the default when there is no period.
     */
    private static final String ALL_DAY = "allDay";
    private static final String DAYTIME = "daytime";
    private static final String NIGHT = "night";
    private static final String CUSTOM = "custom";

    private RadioGroup mRgPeriod;
    private TimePicker mTpStart;
    private TimePicker mTpEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_effective_period);
        setTitle(R.string.scene_effective_period);
        mRgPeriod = findViewById(R.id.rg_period);
        mTpStart = findViewById(R.id.tp_start);
        mTpEnd = findViewById(R.id.tp_end);
        mTpStart.setIs24HourView(true);
        mTpEnd.setIs24HourView(true);
        final View customLayout = findViewById(R.id.ll_custom);
        // Registered before the check below, so the selection made there can also set the custom
        // block's visibility.
        mRgPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                customLayout.setVisibility(checkedId == R.id.rb_custom ? View.VISIBLE : View.GONE);
            }
        });
        Map<String, Object> period = period(SceneDataModelManager.getInstance().getCurEditSmartSceneBean());
        // With no stored period this is all day; an unknown name also falls to all day in the
        // check below.
        String interval = period == null ? ALL_DAY : String.valueOf(period.get("timeInterval"));
        mRgPeriod.check(DAYTIME.equals(interval) ? R.id.rb_daytime : NIGHT.equals(interval) ? R.id.rb_night
                : CUSTOM.equals(interval) ? R.id.rb_custom : R.id.rb_all_day);
        // The pickers are filled from any stored period, even a preset one, so switching to custom
        // starts from its times.
        if (period != null) {
            setTime(mTpStart, String.valueOf(period.get("start")));
            setTime(mTpEnd, String.valueOf(period.get("end")));
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private static void setTime(TimePicker timePicker, String time) {
        // "18:00" gives hour 18 and minute 0; any other number of parts is ignored.
        String[] parts = time.split(":");
        if (parts.length == 2) {
            timePicker.setCurrentHour(Integer.parseInt(parts[0]));
            timePicker.setCurrentMinute(Integer.parseInt(parts[1]));
        }
    }

    private void save() {
        Map<String, Object> period = new HashMap<>();
        int checked = mRgPeriod.getCheckedRadioButtonId();
        // Defaults for all day: the whole day from 00:00 to 23:59.
        String start = "00:00";
        String end = "23:59";
        if (checked == R.id.rb_daytime) {
            period.put("timeInterval", DAYTIME);
            start = "06:00";
            end = "18:00";
        } else if (checked == R.id.rb_night) {
            period.put("timeInterval", NIGHT);
            start = "18:00";
            // Night ends at 06:00, earlier than its 18:00 start, so it spans midnight.
            end = "06:00";
        } else if (checked == R.id.rb_custom) {
            period.put("timeInterval", CUSTOM);
            // Zero-padded in US locale to match the HH:mm form that setTime splits.
            start = String.format(Locale.US, "%02d:%02d", mTpStart.getCurrentHour(), mTpStart.getCurrentMinute());
            end = String.format(Locale.US, "%02d:%02d", mTpEnd.getCurrentHour(), mTpEnd.getCurrentMinute());
        } else {
            period.put("timeInterval", ALL_DAY);
        }
        period.put("start", start);
        period.put("end", end);
        // Every period repeats on all seven days.
        period.put("loops", "1111111");
        List<Map<String, Object>> preConditions = new ArrayList<>();
        preConditions.add(period);
        // Replaces any existing pre-conditions with this single entry.
        SceneDataModelManager.getInstance().getCurEditSmartSceneBean().setPreConditions(preConditions);
        // Posted so that listeners on the event bus learn the period has changed.
        TuyaSdk.getEventBus().post(new UpdateEffectivePeriodModel());
        finish();
    }

    private static Map<String, Object> period(SmartSceneBean bean) {
        // Only the first pre-condition is treated as the period; the result is null when the bean
        // or its list is null or empty.
        return bean == null || bean.getPreConditions() == null || bean.getPreConditions().isEmpty() ? null : bean.getPreConditions().get(0);
    }

    /**
     * The automation's effective period as the edit page shows it.
     */
    public static String periodText(Context context, SmartSceneBean bean) {
        Map<String, Object> period = period(bean);
        // A period without timeInterval gives the string "null" here, which shows as all day.
        String interval = period == null ? ALL_DAY : String.valueOf(period.get("timeInterval"));
        switch (interval) {
            case DAYTIME:
                return context.getString(R.string.scene_period_daytime);
            case NIGHT:
                return context.getString(R.string.scene_period_night);
            case CUSTOM:
                // Custom shows the raw times, for example "08:00-20:30"; period is non-null here
                // because a null period maps to all day.
                return period.get("start") + "-" + period.get("end");
            default:
                return context.getString(R.string.scene_period_all_day);
        }
    }
}
