/*
 * Fills the status text at the right of a device card and hides the view when there is nothing to
 * say.
 */
package com.tuya.smart.homepage.view.classic.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;

import java.util.List;

/**
 * The state at the right of a card where no switch shows: a warning, offline or upgrading, else
 * the item's values. Gone when there is nothing to show.
 */
public class SensorStatusView extends TextView {
    /**
     * Red is used for the warning case only. Every other text is grey.
     */
    private static final int COLOR_WARN = 0xFFE5432F;
    private static final int COLOR_NORMAL = 0xFF8A8A8A;

    public SensorStatusView(Context context) {
        super(context);
    }

    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSensorData(MonitorUIBean monitor, List<ClientDpUiBean> sensors, int switchStatus, boolean online, boolean updating) {
        String text = null;
        int color = COLOR_NORMAL;
        // The cases are checked in priority order. A warning wins over upgrading, upgrading wins
        // over offline, and offline wins over the value list.
        if (monitor != null) {
            text = getResources().getString(R.string.homepage_dev_warning);
            color = COLOR_WARN;
        } else if (updating) {
            text = getResources().getString(R.string.homepage_dev_updating);
        } else if (!online) {
            text = getResources().getString(R.string.homepage_dev_offline);
        } else if (switchStatus == -1 && sensors != null && !sensors.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (ClientDpUiBean sensor : sensors) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                // Each sensor becomes "name value" on its own line. For example, two sensors give
                // "Temp 23\nHumidity 40".
                builder.append(sensor.getName()).append(' ').append(sensor.getValue());
            }
            text = builder.toString();
        }
        setTextColor(color);
        setText(text);
        // When no case matched, text is still null, so the view is GONE rather than showing an
        // empty line.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
