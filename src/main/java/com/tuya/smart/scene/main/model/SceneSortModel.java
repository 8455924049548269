/*
 * Sends changes from the sort screen to the Tuya home SDK. Each outcome is reported through
 * BaseModel's resultSuccess or resultError, tagged with SceneSortPresenter's message codes. Both
 * methods return at once, and the result arrives later in the SDK callback.
 */
package com.tuya.smart.scene.main.model;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.main.presenter.SceneSortPresenter;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SceneSortModel extends BaseModel implements ISceneSortModel {

    public SceneSortModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void sortScene(List<SmartSceneBean> list) {
        // Ids are collected in list order, so the list order is the order sent for the current
        // home; an empty list sends an empty order.
        List<String> ids = new ArrayList<>();
        for (SmartSceneBean bean : list) {
            ids.add(bean.getId());
        }
        TuyaHomeSdk.getSceneManagerInstance().sortSceneList(SceneUtil.getHomeId(), ids, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(SceneSortPresenter.WHAT_SORT_SUC, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(SceneSortPresenter.WHAT_SORT_FAIL, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void deleteScene(final SmartSceneBean bean) {
        TuyaHomeSdk.newSceneInstance(bean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                // The local cache drops the scene only after the server confirms. The bean is
                // passed on so the receiver knows which scene went.
                SceneDataModelManager.getInstance().removeScene(bean.getId());
                resultSuccess(SceneSortPresenter.WHAT_DELETE_SUC, bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(SceneSortPresenter.WHAT_DELETE_FAIL, errorCode, errorMsg);
            }
        });
    }

    /**
     * This model holds nothing that needs releasing.
     */
    @Override
    public void onDestroy() {
    }
}
