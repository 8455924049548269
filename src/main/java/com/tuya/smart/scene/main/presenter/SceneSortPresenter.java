/*
 * Reorders and deletes scenes for a sorting screen by delegating the work to SceneSortModel, which
 * reports results as Handler messages. The constructor gives the model this presenter's mHandler,
 * so outcomes come back through handleMessage under the WHAT_* codes. getSceneList reads the
 * cached manual or smart list directly and pushes it to the view. After a successful sort or
 * delete, a UI update request is broadcast so other screens refresh.
 */
package com.tuya.smart.scene.main.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.model.ISceneSortModel;
import com.tuya.smart.scene.main.model.SceneSortModel;
import com.tuya.smart.scene.main.view.ISceneSortView;
import com.tuyasmart.stencil.event.EventSender;

import java.util.List;

public class SceneSortPresenter extends BasePresenter {
    private ISceneSortModel mModel;
    private ISceneSortView mView;

    public static final int WHAT_SORT_SUC = 1500;
    public static final int WHAT_SORT_FAIL = 1501;
    public static final int WHAT_DELETE_SUC = 1502;
    public static final int WHAT_DELETE_FAIL = 1503;

    public SceneSortPresenter(Context context, ISceneSortView view) {
        // mHandler comes from BasePresenter; the model posts the WHAT_* results to it, and they
        // arrive in handleMessage.
        mModel = new SceneSortModel(context, mHandler);
        mView = view;
    }

    public void sortScene(List<SmartSceneBean> list) {
        mModel.sortScene(list);
    }

    public void deleteScene(SmartSceneBean smartSceneBean) {
        mModel.deleteScene(smartSceneBean);
    }

    public void getSceneList(int type) {

        // Type 0 selects manual scenes; any other value selects smart scenes.
        if (type == 0) {
            List<SmartSceneBean> list = SceneDataModelManager.getInstance().getManualSceneBeans();
            mView.updateData(list);
        } else {
            List<SmartSceneBean> list = SceneDataModelManager.getInstance().getSmartSceneBeans();
            mView.updateData(list);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SORT_SUC:
                // A successful sort closes the screen before the global UI refresh is requested.
                mView.finishActivity();
                EventSender.sendUIUpdateRequest();
                break;
            case WHAT_DELETE_SUC:
                mView.showToast(R.string.ty_del_scene_succ);
                mView.removeSuc();
                EventSender.sendUIUpdateRequest();
                break;
            case WHAT_DELETE_FAIL:
                // A delete-failure message carries a Result in obj, and its error text is shown as
                // the toast.
                Result result = (Result) msg.obj;
                mView.showToast(result.error);
                break;
            case WHAT_SORT_FAIL:
                mView.showToast(R.string.ty_sort_fail);
                break;
            default:
                break;
        }

        // Every message, handled or not, is still passed on to the base implementation.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
