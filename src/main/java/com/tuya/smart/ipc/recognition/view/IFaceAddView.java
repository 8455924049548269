/*
 * Callbacks for a face-adding screen: counts, errors, pager steps and closing.
 */
package com.tuya.smart.ipc.recognition.view;

public interface IFaceAddView {
    void setStringCount(int sum, int current);

    void showError();

    void initViewPager();

    void scrollToNext();

    void closeActivity();
}
