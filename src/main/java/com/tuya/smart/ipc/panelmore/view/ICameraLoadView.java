/*
 * Lets a presenter show and hide a loading indicator on its view.
 */
package com.tuya.smart.ipc.panelmore.view;

public interface ICameraLoadView {
    void showLoading();

    void hideLoading();
}
