package com.tuya.smart.speech.view;

import com.tuya.smart.speech.bean.DicBean;

import java.util.List;

/**
 * The tip page: control tips and the voice guide.
 */
public interface ITipView {
    void controlTips(List<String> tips);

    void controlTipsError(String message);

    void todoTips(List<DicBean> tips);

    void todoTipsError(String message);
}
