package com.tuya.smart.scene.base.event.model;

/**
 * A recommended scene was marked as not interesting.
 */
public class DeleteRecommandModel {
}
