package com.tuya.smart.scene.base.event.model;

/**
 * A new scene was saved: the pages opened to build it close.
 */
public class ScenePageCloseModel {
}
