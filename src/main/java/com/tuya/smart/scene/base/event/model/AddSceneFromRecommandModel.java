package com.tuya.smart.scene.base.event.model;

/**
 * A recommended scene was added to the family's scenes.
 */
public class AddSceneFromRecommandModel {
}
