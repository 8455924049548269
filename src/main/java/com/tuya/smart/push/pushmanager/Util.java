/*
 * Turns push URI strings into PushBean objects and drops repeated messages by keeping recent
 * message ids in a list together with the time each arrived. Entries older than twenty seconds are
 * cleared on a background task that locks CommonRender.msgList. wakeAndUnlock can light a dark
 * screen for a few seconds when media is enabled.
 */
package com.tuya.smart.push.pushmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.render.CommonRender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Util {
    public static final String TAG = "PUSH-Util";
    public static final String MSG_KEY = "msgid";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String urlEncodeInterrogation = "%3F"; // %3F means ?
    public static final String urlEncodeEqual = "%3D"; //%3D means =

    public static PushBean parseMessage(String intentString) {
        if (TextUtils.isEmpty(intentString) || !intentString.startsWith("tuya://")) {
            return null;
        }
        PushBean message = new PushBean();
        int tuyaindex = intentString.indexOf("//");
        String messageString = intentString.substring(tuyaindex + 2);
        String[] params = messageString.split("[?]");
        message.setC(params[0]);

        String bodyString = params.length > 1 ? params[1] : null;
        if (!TextUtils.isEmpty(bodyString)) {
            // A limit of -1 keeps empty tokens, so "ct=&a=x" still gives ct an empty value. Each
            // recognised key consumes the next token as its value. An unrecognised key advances by
            // only one, so its value is then tested as a key.
            String[] temp = bodyString.split("=|&", -1);
            for (int i = 0; i + 1 < temp.length; i++) {
                if (TextUtils.equals(temp[i], "a")) {
                    i++;
                    message.setA(temp[i]);
                } else if (TextUtils.equals(temp[i], "ct")) {
                    i++;
                    message.setCt(temp[i]);
                } else if (TextUtils.equals(temp[i], "cc")) {
                    i++;
                    message.setCc(temp[i]);
                } else if (TextUtils.equals(temp[i], "p")) {
                    i++;
                    message.setP(JSON.parseObject(temp[i]));
                } else if (TextUtils.equals(temp[i], "link")) {
                    i++;
                    String link = temp[i];
                    message.setLink(link);
                    try {
                        // The link value is still URL-encoded, so it is split on the encoded "?"
                        // and "=". For example, "x%3FdevId%3Dabc" yields devId "abc". If either
                        // part is missing, the array index throws, the error is logged, and devId
                        // is left as it was. A later plain "devId" key still overwrites it.
                        String linkQuery = link.split(urlEncodeInterrogation)[1];
                        if (linkQuery.startsWith("devId")) {
                            message.setDevId(linkQuery.split(urlEncodeEqual)[1]);
                        }
                    } catch (ArrayIndexOutOfBoundsException ae) {
                        L.e(TAG, "cannot parse devId");
                    }
                } else if (TextUtils.equals(temp[i], "ts")) {
                    i++;
                    message.setTs(temp[i]);
                } else if (TextUtils.equals(temp[i], "type")) {
                    i++;
                    message.setType(temp[i]);
                } else if (TextUtils.equals(temp[i], "msgId")) {
                    i++;
                    message.setMsgId(temp[i]);
                } else if (TextUtils.equals(temp[i], "devId")) {
                    i++;
                    message.setDevId(temp[i]);
                }
            }
        }
        return message;
    }

    /**
     * Any value in a stored map can match, either the id or the timestamp. A miss records the id
     * and time and returns false, so the first call with an id returns false and any repeat
     * returns true until the entry is cleared. This method takes no lock itself.
     */
    public static boolean ifMsgExist(List<Map<String, String>> msgList, String msgID, String time) {
        for (Map<String, String> item : msgList) {
            if (item.containsValue(msgID)) {
                return true;
            }
        }
        Map<String, String> pair = new HashMap<>();
        pair.put(MSG_KEY, msgID);
        pair.put(TIMESTAMP_KEY, time);
        msgList.add(pair);
        return false;
    }

    /**
     * 清除二十秒前的推送过滤mapList
     */
    public static void clearOverTime() {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // Locking the shared list keeps this sweep from interleaving with other code that
                // synchronizes on the same list. Removal goes through the iterator because
                // removing from the list during iteration would throw.
                synchronized (CommonRender.msgList) {
                    Iterator<Map<String, String>> iterator = CommonRender.msgList.iterator();
                    while (iterator.hasNext()) {
                        String timeStr = iterator.next().get(TIMESTAMP_KEY);
                        // Timestamps are compared as epoch milliseconds. An entry stored at 1000
                        // and checked at 22000 is 21000 ms old, which is more than 20000, so it is
                        // removed. A non-numeric timestamp throws NumberFormatException.
                        Long time = Long.parseLong(timeStr);
                        if (System.currentTimeMillis() - time > 20 * 1000) {
                            iterator.remove();
                        }
                    }
                }
            }
        });
    }

    /**
     * 如果开启并且屏幕关闭，点亮屏幕6秒
     */
    @SuppressLint({"WakelockTimeout", "WakelockTimeout"})
    public static void wakeAndUnlock(Context context, boolean isMediaOn) {
        // Nothing happens unless media is on and the screen is dark. In that case the wake lock
        // turns the screen on. Its 6000 ms timeout releases it without an explicit release call.
        if (isMediaOn) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm.isScreenOn()) {
                L.d(TAG, "screen is on");
            } else {
                PowerManager.WakeLock m_sserverWakeLock = null;
                if (pm != null) {
                    m_sserverWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
                }
                m_sserverWakeLock.acquire(6 * 1000L);
                L.d(TAG, "screen on");

            }

        } else {
            L.d(TAG, "screen off");

        }
    }
}
