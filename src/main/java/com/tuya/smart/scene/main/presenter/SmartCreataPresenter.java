/*
 * Supports creating a smart scene: it opens condition and action picker screens chosen by integer
 * codes, records a manual condition, and reacts to refresh events from the event bus. The
 * constructor replaces the current edit scene with a fresh empty bean and registers for events;
 * onDestroy unregisters. A task refresh event opens the smart scene editor, and a condition
 * refresh event redraws the condition view.
 */
package com.tuya.smart.scene.main.presenter;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.mistbase.utils.TemplateActivityUtils;
import com.tuya.smart.scene.action.activity.ChooseSmartActivity;
import com.tuya.smart.scene.action.activity.DelayActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.base.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.base.event.model.SceneConditionRefreshModel;
import com.tuya.smart.scene.base.event.model.SceneTaskRefreshModel;
import com.tuya.smart.scene.base.manager.SceneConditionManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.condition.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.GeofenceSelectActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.main.view.ISmartCreateView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;

public class SmartCreataPresenter extends BasePresenter implements SceneTaskRefreshEvent, SceneConditionRefreshEvent {

    /**
     * Condition codes for gotoConditionActivity; the action codes below reuse the values 1 to 4
     * and belong only to gotoActionActivity.
     */
    public static final int CONDITION_WEATHER = 1;
    public static final int CONDITION_POSITION = 2;
    public static final int CONDITION_TIMER = 3;
    public static final int CONDITION_DEIVCE = 4;
    public static final int ACTION_EXECUTE_DEVICE = 1;
    public static final int ACTION_EXECUTE_SMART = 2;
    public static final int ACTION_SEND_MESSAGE = 3;
    public static final int ACTION_DELAY = 4;

    private Activity mAc;
    private ISmartCreateView mSmartCreateView;

    public SmartCreataPresenter(Activity activity, ISmartCreateView smartCreateView) {
        this.mAc = activity;
        this.mSmartCreateView = smartCreateView;
        // Starting with an empty bean means every condition and action chosen afterwards builds a
        // new scene rather than changing one already being edited.
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(new SmartSceneBean());
        TuyaSdk.getEventBus().register(this);
    }

    public void gotoConditionActivity(int type) {
        Intent intent = new Intent();
        switch (type) {
            case CONDITION_WEATHER:
                // The weather condition reuses the general condition list screen, narrowed by the
                // "type" extra.
                intent.putExtra("type", "onlyWeather");
                intent.setClass(mAc, ConditionCreateListActivity.class);
                break;
            case CONDITION_POSITION:
                intent.setClass(mAc, GeofenceSelectActivity.class);
                break;
            case CONDITION_TIMER:
                intent.setClass(mAc, ConditionTimerActivity.class);
                break;
            case CONDITION_DEIVCE:
                intent.setClass(mAc, DeviceChooseActivity.class);
                // The device picker gets the int 2 under "type" when it is used to choose a
                // condition.
                intent.putExtra("type", 2);
                break;
            default:
                break;
        }


        ActivityUtils.startActivity(mAc, intent, 0, false);
    }

    public void gotoActionActivity(int type) {

        if (type == ACTION_EXECUTE_SMART) {

            // A smart scene action opens a template-driven screen with an empty parameter map
            // instead of an Intent.
            HashMap<String, Object> devIdStruct = new HashMap();
            TemplateActivityUtils.gotoActivity(ChooseSmartActivity.class, mAc, "scene_choose_smart.mist", devIdStruct, "family");
        } else {
            Intent intent = new Intent();
            switch (type) {
                case ACTION_EXECUTE_DEVICE:
                    // In the action branch the "type" key holds a String, unlike the int 2 set for
                    // the device condition.
                    intent.putExtra("type", "onlyWeather");
                    intent.setClass(mAc, DeviceChooseActivity.class);
                    break;
                case ACTION_SEND_MESSAGE:
                    intent.setClass(mAc, PushOperatorActivity.class);
                    // The push operator screen opens with both choice flags cleared.
                    intent.putExtra("isChoosePush", false);
                    intent.putExtra("isChoosePhone", false);
                    break;
                case ACTION_DELAY:
                    intent.setClass(mAc, DelayActivity.class);
                    break;
                default:
                    break;
            }
            ActivityUtils.startActivity(mAc, intent, 0, false);
        }

    }

    public void saveManualCondition() {
        SceneCondition sceneCondition = new SceneCondition();
        // entity type of a manual condition
        sceneCondition.setEntityType(99);
        // The condition carries only its entity type; null is passed as the first argument to the
        // condition manager.
        SceneConditionManager.getInstance().sceneConditionCreate(null, sceneCondition);
        // The condition view is refreshed here directly instead of waiting for a condition refresh
        // event.
        mSmartCreateView.showConditionView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(SceneTaskRefreshModel sceneTaskRefreshModel) {
        // Each task refresh event starts the smart scene editor again, so every event opens one
        // editor.
        Intent intent = new Intent(mAc, SmartEditActivity.class);
        ActivityUtils.startActivity(mAc, intent, 0, true);
    }

    @Override
    public void onEvent(SceneConditionRefreshModel sceneConditionRefreshModel) {
        // Any condition refresh posted on the bus re-renders the condition area.
        mSmartCreateView.showConditionView();
    }
}
