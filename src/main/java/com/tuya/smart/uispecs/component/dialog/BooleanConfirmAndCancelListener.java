package com.tuya.smart.uispecs.component.dialog;

/**
 * Buttons of a dialog: returning true closes it.
 */
public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object data);

    boolean onCancel(Object data);
}
