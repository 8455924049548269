// Stand-in for the smart-home framework's usage statistics: events are logged only.
package com.tuya.smart.statapi;

import android.util.Log;

import com.tuya.smart.api.service.MicroService;

import java.util.Map;

public class StatService extends MicroService {
    public void event(String eventId) {
        Log.d("StatService", eventId);
    }

    public void event(String eventId, Map<String, String> values) {
        Log.d("StatService", eventId + " " + values);
    }
}
