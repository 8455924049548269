/*
 * Wait dialog under this package; it only forwards context and theme to its superclass.
 */
package com.lanmefen.jijiahui.waibao.ui.view;

import android.content.Context;

/**
 * 等待提示框，与 ui.view.WaitDialog 相同
 */
public class WaitDialog extends com.lanmefen.jijiahui.ui.view.WaitDialog {

    public WaitDialog(Context context, int theme) {
        super(context, theme);
    }
}
