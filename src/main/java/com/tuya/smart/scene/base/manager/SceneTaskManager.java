package com.tuya.smart.scene.base.manager;

import java.util.Arrays;
import java.util.List;

/**
 * Which scene task executors must run in the cloud and which can be sent to the device directly.
 */
public class SceneTaskManager {
    /**
     * 只能云端执行的动作：触发场景、启停自动化、延时
     */
    private static final List<String> SPECIAL_EXECUTORS = Arrays.asList("ruleTrigger", "ruleEnable", "ruleDisable", "delay");
    private static final List<String> LOCAL_EXECUTORS = Arrays.asList("dpIssue", "irIssueVii");
    private static final SceneTaskManager INSTANCE = new SceneTaskManager();

    public static SceneTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean taskIsSpecialType(String actionExecutor) {
        return SPECIAL_EXECUTORS.contains(actionExecutor);
    }

    public boolean taskIsCanLocalExecute(String actionExecutor) {
        return LOCAL_EXECUTORS.contains(actionExecutor);
    }
}
