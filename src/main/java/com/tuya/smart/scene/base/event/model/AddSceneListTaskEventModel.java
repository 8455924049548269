package com.tuya.smart.scene.base.event.model;

/**
 * Scene tasks (run a scene, enable or disable an automation) were added to the scene in edit.
 */
public class AddSceneListTaskEventModel {
}
