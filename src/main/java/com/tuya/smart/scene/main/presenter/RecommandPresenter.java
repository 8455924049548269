/*
 * Shows one recommended scene, passed in through the launching Intent, and lets the user either
 * open it in an editor or dismiss it. The constructor reads the scene bean and recommendation type
 * from Intent extras, fills the view's top and bottom sections, and registers on the event bus;
 * onDestroy unregisters, so the two calls are paired. Editing makes the matching cached scene the
 * current edit target before starting the smart or manual editor. Dismissing removes the
 * recommendation remotely and, on success, deletes the scene locally, closes the page and
 * broadcasts the deletion.
 */
package com.tuya.smart.scene.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.business.SceneActionBusiness;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.main.view.IRecommandView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.CountryUtils;

public class RecommandPresenter extends BasePresenter implements ScenePageCloseEvent {
    public static final int SCENE_TYPE_MAUNAL = 0;
    public static final int SCENE_TYPE_SMART = 1;

    private Activity mActivity;
    private IRecommandView mView;

    private SmartSceneBean bean;
    private int recommandType;

    public RecommandPresenter(Activity activity, IRecommandView recommandView) {
        this.mActivity = activity;
        this.mView = recommandView;
        // The extra must hold a SmartSceneBean, because its fields are read a few lines below
        // without a check.
        bean = (SmartSceneBean) mActivity.getIntent().getSerializableExtra("recommand_data");
        // Defaults to -1 when the extra is absent; gotoEditSceneActivity treats every value other
        // than SCENE_TYPE_SMART, -1 included, as a manual scene.
        recommandType = mActivity.getIntent().getIntExtra("recommand_type", -1);
        String color;
        if (TextUtils.isEmpty(bean.getCoverColor())) {
            // default cover color when the scene has none
            color = "#" + "63A993";
        } else {
            // The stored color has no leading '#', so one is prepended; for example, "FF8800"
            // becomes "#FF8800".
            color = "#" + bean.getCoverColor();
        }
        recommandView.initTopView(bean.getName(), bean.getRecommandDes(), bean.getStar(), color, bean.getBackground());
        recommandView.initBottomView(bean.getConditions(), bean.getActions());
        // Registration lets onEvent finish this activity when a page-close event is posted; it
        // stays active until onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
    }


    public void gotoEditSceneActivity() {
        // Scenes with geofencing conditions are blocked unless CountryUtils.isForeign() is true;
        // the user sees a tip dialog instead of an editor.
        if (SceneUtil.isContainGeoFencing(bean.getConditions()) && !CountryUtils.isForeign()) {
            mView.showTipDialog(mActivity.getString(R.string.scene_android_not_support), "");
        } else if (recommandType == SCENE_TYPE_SMART) {
            if (bean == null) {
                return;
            }
            Intent intent = SmartEditActivity.getEditSmartActivityIntent(mActivity);
            // The cached scene with the same id, not the recommendation bean, is flagged enabled
            // and top and made the current edit bean; if none is cached, the current edit bean is
            // left unchanged and the editor still opens.
            SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(bean.getId());
            if (sceneBean != null) {
                sceneBean.setEnabled(true);
                sceneBean.setTop(true);
                SceneDataModelManager.getInstance().setCurEditSmartSceneBean(sceneBean);
            }
            // Only the background image travels in the Intent; the rest of the scene reaches the
            // editor through the data model manager.
            intent.putExtra("imageUri", bean.getBackground());
            ActivityUtils.startActivity(mActivity, intent, 3, false);
        } else {
            if (bean == null) {
                return;
            }
            // Mirrors the smart branch; only the editor Intent differs.
            Intent intent = ManualEditActivity.getEditManualActivityIntent(mActivity);
            SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(bean.getId());
            if (sceneBean != null) {
                sceneBean.setTop(true);
                sceneBean.setEnabled(true);
                SceneDataModelManager.getInstance().setCurEditSmartSceneBean(sceneBean);
            }

            intent.putExtra("imageUri", bean.getBackground());
            ActivityUtils.startActivity(mActivity, intent, 3, false);
        }
    }

    
    public void unLikeRecommand() {
        // The id is parsed as a long, so a non-numeric id throws NumberFormatException before any
        // request is made.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneRemove(SceneUtil.getHomeId(), Long.parseLong(bean.getId()), null, new IResultCallback() {
            @Override
            public void onSuccess() {
                // On success the local delete runs first, then the page closes, then other screens
                // are told a recommendation was deleted.
                SceneActionBusiness business = new SceneActionBusiness();
                business.sceneDelete(mActivity, bean.getId());
                backAndUpdateSceneList(bean);
                SceneEventSender.sendDeleteRecommand();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the page stays open and the error text from the callback is shown.
                mView.showTipDialog(errorMessage, "");
            }
        });
    }

    /**
     * Closes the page by delegating to the view's back press.
     */
    private void backAndUpdateSceneList(SmartSceneBean bean) {
        mView.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ScenePageCloseModel model) {
        mActivity.finish();
    }
}
