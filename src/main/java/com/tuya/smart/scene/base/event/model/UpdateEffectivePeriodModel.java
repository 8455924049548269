package com.tuya.smart.scene.base.event.model;

/**
 * The effective period of the scene in edit changed.
 */
public class UpdateEffectivePeriodModel {
}
