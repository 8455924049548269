/*
 * Edits a timer condition. onCreate fills a 24-hour time picker, and one check box per week-day
 * label, from the condition passed in. save rebuilds the condition from those widgets, hands it to
 * the shared condition manager under the temporary id, and closes the page. The boxes in mDays
 * keep the order of the loops string, so box i maps to character i.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.manager.SceneConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A timer condition (entity type 6): a time and the week days it repeats on ("loops", Sunday
 * first; none: once, on the next such time). "extra_timer_condition" is the condition edited,
 * "extra_condition_temp_id" the one replaced.
 */
public class ConditionTimerActivity extends AppCompatActivity {
    private TimePicker mTimePicker;
    /**
     * One box per entry of the week-day array, in array order; save reads them back in the same
     * order to build the loops string.
     */
    private final List<CheckBox> mDays = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_timer);
        setTitle(R.string.timer);
        mTimePicker = findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);
        LinearLayout weekLayout = findViewById(R.id.ll_week);
        // Default used when nothing is edited or the expression has no loops: seven zeros, so no
        // box starts checked.
        String loops = "0000000";
        SceneCondition edited = (SceneCondition) getIntent().getSerializableExtra("extra_timer_condition");
        // Only a map as the first expression element is read; any other shape leaves the picker at
        // its current time and all days unchecked.
        if (edited != null && edited.getExpr() != null && !edited.getExpr().isEmpty() && edited.getExpr().get(0) instanceof Map) {
            Map<?, ?> expr = (Map<?, ?>) edited.getExpr().get(0);
            // A time such as "07:30" splits into hour 7 and minute 30; any other number of parts
            // is ignored, and a non-numeric part would make parseInt throw.
            String[] time = String.valueOf(expr.get("time")).split(":");
            if (time.length == 2) {
                mTimePicker.setCurrentHour(Integer.parseInt(time[0]));
                mTimePicker.setCurrentMinute(Integer.parseInt(time[1]));
            }
            if (expr.get("loops") != null) {
                loops = String.valueOf(expr.get("loops"));
            }
        }
        String[] days = getResources().getStringArray(R.array.scene_week_days);
        for (int i = 0; i < days.length; i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(days[i]);
            // The bounds check covers a loops string shorter than the day list: with "101" and
            // seven labels, boxes 0 and 2 are checked and boxes 3 to 6 stay clear.
            checkBox.setChecked(i < loops.length() && loops.charAt(i) == '1');
            // Zero width with weight 1 gives each day an equal share of the row.
            weekLayout.addView(checkBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mDays.add(checkBox);
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        StringBuilder loops = new StringBuilder();
        for (CheckBox day : mDays) {
            loops.append(day.isChecked() ? '1' : '0');
        }
        // Zero-padded in US locale, so 7:05 becomes "07:05", the same two-part form that onCreate
        // splits on the colon.
        String time = String.format(Locale.US, "%02d:%02d", mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
        Map<String, Object> expr = new HashMap<>();
        expr.put("time", time);
        expr.put("loops", loops.toString());
        // The device's time zone id and today's date as yyyyMMdd are stamped at save time, not
        // carried over from the edited condition.
        expr.put("timeZoneId", TimeZone.getDefault().getID());
        expr.put("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        List<Object> exprList = new ArrayList<>();
        exprList.add(expr);
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(6);
        condition.setEntityId("timer");
        condition.setEntitySubIds("timer");
        condition.setEntityName(getString(R.string.timer));
        condition.setExpr(exprList);
        // Display text is the repeat description built from loops, followed by the time.
        condition.setExprDisplay(SceneUtil.loopsToShowRepeat(loops.toString()) + " " + time);
        // -1 is passed when the intent carries no temporary id.
        SceneConditionManager.getInstance().sceneConditionCreate(getIntent().getIntExtra("extra_condition_temp_id", -1), condition);
        finish();
    }
}
