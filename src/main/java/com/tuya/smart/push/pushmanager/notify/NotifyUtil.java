package com.tuya.smart.push.pushmanager.notify;

import java.util.Random;

public class NotifyUtil {
    private static final Random RANDOM = new Random();

    /**
     * A new notification id, so that each push gets a notification of its own.
     */
    public static int getRandomNotifyId() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
