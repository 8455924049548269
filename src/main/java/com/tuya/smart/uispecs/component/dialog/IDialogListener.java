package com.tuya.smart.uispecs.component.dialog;

/**
 * What a dialog's content tells its caller; each content names its own kind.
 */
public interface IDialogListener {
}
