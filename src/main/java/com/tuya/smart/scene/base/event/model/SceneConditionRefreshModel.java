package com.tuya.smart.scene.base.event.model;

/**
 * The conditions of the scene in edit changed.
 */
public class SceneConditionRefreshModel {
}
