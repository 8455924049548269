package com.tuya.smart.scene.base.event.model;

/**
 * Notice tasks (push, phone call, SMS) were set on the scene in edit.
 */
public class AddSceneNoticeTaskventModel {
}
