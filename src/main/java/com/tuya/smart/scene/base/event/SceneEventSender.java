/*
 * Wraps each scene event in its model and posts it on the bus returned by TuyaSdk.getEventBus().
 * Every method builds a new model per call and returns right after posting. No state is kept here.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.event.model.AddSceneFromRecommandModel;
import com.tuya.smart.scene.base.event.model.DeleteRecommandModel;
import com.tuya.smart.scene.base.event.model.FragmentUpdateDataEventModel;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsModel;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.event.model.SceneTabSwitchModel;
import com.tuya.smart.scene.base.event.model.SceneTaskRefreshModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

/**
 * Posts the scene module's events on the SDK event bus.
 */
public class SceneEventSender {

    public static void sendSceneTabSwitch(boolean isManual) {
        TuyaSdk.getEventBus().post(new SceneTabSwitchModel(isManual));
    }

    public static void sendAddSceneFromRecommand() {
        TuyaSdk.getEventBus().post(new AddSceneFromRecommandModel());
    }

    public static void closeBeforeActivity() {
        TuyaSdk.getEventBus().post(new ScenePageCloseModel());
    }

    /**
     * index names the changed task of the scene in edit. The notice screen passes -1 because no
     * single index applies, while the delay screen passes its task index.
     */
    public static void updateSceneTask(int index) {
        TuyaSdk.getEventBus().post(new SceneTaskRefreshModel(index));
    }

    /**
     * The list is handed over as given, as the answer to a SceneFaceConditionsGetModel request.
     */
    public static void sendFaceCondtionsData(List<SceneCondition> conditions) {
        TuyaSdk.getEventBus().post(new SceneFaceConditionsModel(conditions));
    }

    public static void sendDeleteRecommand() {
        TuyaSdk.getEventBus().post(new DeleteRecommandModel());
    }

    /**
     * The two fragment updates differ only in the recommend flag, which is false here and true in
     * the next method.
     */
    public static void sendFragmentUpdata() {
        TuyaSdk.getEventBus().post(new FragmentUpdateDataEventModel(false));
    }

    public static void sendFragmentUpdataRecommend() {
        TuyaSdk.getEventBus().post(new FragmentUpdateDataEventModel(true));
    }
}
