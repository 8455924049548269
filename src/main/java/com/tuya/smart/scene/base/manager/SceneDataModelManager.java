/*
 * Keeps one lazily created instance that caches the current family's scenes from the home SDK in
 * several views: an id-keyed map in server order, manual and automation lists split from it, a
 * recommended list, and the distinct backgrounds seen. getSceneList rebuilds the map and the two
 * split lists on each success, while getRecommedSceneList rebuilds only the recommended list, so
 * each listener also gets whatever the other call last cached. getDevSceneList reloads first and
 * then filters the split lists by device. The same instance holds the scene the edit pages change
 * in place, which sceneTaskCreate and SceneConditionManager write into directly.
 */
package com.tuya.smart.scene.base.manager;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and caches the scenes of the current family (manual scenes, automations, recommended
 * ones) and holds the scene that the edit pages work on.
 */
public class SceneDataModelManager {
    /**
     * Created on the first getInstance call; the synchronized accessor stops two threads from each
     * creating an instance.
     */
    private static SceneDataModelManager sInstance;

    /**
     * LinkedHashMap keeps scenes in the order the server returned them, so the list handed to
     * listeners follows that order; a later scene with a repeated id replaces the earlier value
     * but keeps its first position.
     */
    private final Map<String, SmartSceneBean> mSceneBeanMap = new LinkedHashMap<>();
    private final List<SmartSceneBean> mManualSceneBeans = new ArrayList<>();
    private final List<SmartSceneBean> mSmartSceneBeans = new ArrayList<>();
    private final List<SmartSceneBean> mRecommendSceneBeans = new ArrayList<>();
    /**
     * Distinct non-empty backgrounds; getSceneList only adds to it and never clears it, so only
     * clearSceneMap empties it.
     */
    private final List<String> mSceneBgs = new ArrayList<>();
    /**
     * While null, sceneTaskCreate and SceneConditionManager.sceneConditionCreate return without
     * changing anything.
     */
    private SmartSceneBean mCurEditSmartSceneBean;

    public static synchronized SceneDataModelManager getInstance() {
        if (sInstance == null) {
            sInstance = new SceneDataModelManager();
        }
        return sInstance;
    }

    /**
     * Loads the family's scenes; the listener gets all of them and the recommended ones.
     */
    public void getSceneList(final SceneCacheDataManager.SceneDataRequestListener listener) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SceneUtil.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                // The three family caches are emptied before refilling, so a scene gone from the
                // server disappears; the recommended list and the backgrounds are left as they
                // are.
                mSceneBeanMap.clear();
                mManualSceneBeans.clear();
                mSmartSceneBeans.clear();
                if (sceneBeans != null) {
                    for (SceneBean sceneBean : sceneBeans) {
                        // Each SDK bean is wrapped once, and isManual puts it in exactly one of
                        // the two split lists.
                        SmartSceneBean bean = new SmartSceneBean(sceneBean);
                        mSceneBeanMap.put(bean.getId(), bean);
                        if (bean.isManual()) {
                            mManualSceneBeans.add(bean);
                        } else {
                            mSmartSceneBeans.add(bean);
                        }
                        // A background is added once, e.g. two scenes with the same image add a
                        // single entry.
                        if (!TextUtils.isEmpty(bean.getBackground()) && !mSceneBgs.contains(bean.getBackground())) {
                            mSceneBgs.add(bean.getBackground());
                        }
                    }
                }
                if (listener != null) {
                    // The listener gets a copy of the map values, so changing that list leaves the
                    // cache alone, but the recommended list passed is the cached list itself.
                    listener.onSuc(new ArrayList<>(mSceneBeanMap.values()), mRecommendSceneBeans);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Loads the recommended scenes that the cloud offers the family.
     */
    public void getRecommedSceneList(final SceneCacheDataManager.SceneDataRequestListener listener) {
        TuyaHomeSdk.getSceneManagerInstance().getRecommendSceneList(SceneUtil.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                mRecommendSceneBeans.clear();
                for (SceneBean sceneBean : sceneBeans) {
                    SmartSceneBean bean = new SmartSceneBean(sceneBean);
                    bean.setRecommended(true);
                    mRecommendSceneBeans.add(bean);
                }
                if (listener != null) {
                    // The first list is the family map as getSceneList last left it, empty if that
                    // has not succeeded since the last clear.
                    listener.onSuc(new ArrayList<>(mSceneBeanMap.values()), mRecommendSceneBeans);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * The backgrounds the family's scenes use.
     */
    public void getSceneAppearances(SceneCacheDataManager.SceneAppearanceListener listener) {
        if (listener != null) {
            // Answers at once from the cache with no request; the result is a copy, empty if no
            // getSceneList has succeeded since clearSceneMap.
            listener.onSuc(new ArrayList<>(mSceneBgs));
        }
    }

    /**
     * Loads the scenes, then hands on the manual scenes and the automations in which the device
     * (or group) takes part.
     */
    public void getDevSceneList(final String devId, final SceneCacheDataManager.SceneDataRequestListener listener) {
        // Reloads from the server before filtering; the first and second arguments of this inner
        // callback are ignored in favour of the freshly rebuilt split lists.
        getSceneList(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(List<SmartSceneBean> first, List<SmartSceneBean> second) {
                List<SmartSceneBean> manual = new ArrayList<>();
                List<SmartSceneBean> smart = new ArrayList<>();
                for (SmartSceneBean bean : mManualSceneBeans) {
                    if (hasEntity(bean, devId)) {
                        manual.add(bean);
                    }
                }
                for (SmartSceneBean bean : mSmartSceneBeans) {
                    if (hasEntity(bean, devId)) {
                        smart.add(bean);
                    }
                }
                // first holds the device's manual scenes and second its automations; either may be
                // empty.
                listener.onSuc(manual, smart);
            }

            @Override
            public void onError(String errorCode, String error) {
                listener.onError(errorCode, error);
            }
        });
    }

    /**
     * True when the id matches any condition's entity, any task's entity, or a device inside a
     * group that a group data-point task targets; conditions are checked before tasks and the
     * first match returns.
     */
    private static boolean hasEntity(SmartSceneBean bean, String devId) {
        if (bean.getConditions() != null) {
            for (SceneCondition condition : bean.getConditions()) {
                if (TextUtils.equals(condition.getEntityId(), devId)) {
                    return true;
                }
            }
        }
        if (bean.getActions() != null) {
            for (SceneTask task : bean.getActions()) {
                if (TextUtils.equals(task.getEntityId(), devId)) {
                    return true;
                }
                // A group task carries a digits-only group id as its entity id, e.g. "1234" is
                // looked up as group 1234 and each of its member devices is compared with devId.
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor()) && TextUtils.isDigitsOnly(task.getEntityId())) {
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                    if (groupBean != null && groupBean.getDeviceBeans() != null) {
                        for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
                            if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public Map<String, SmartSceneBean> getSceneBeanMap() {
        return mSceneBeanMap;
    }

    /**
     * Looks in the family map first, then searches the recommended scenes one by one; null for a
     * null id or when neither holds it.
     */
    public SmartSceneBean getSmartSceneBeanBySceneId(String sceneId) {
        if (sceneId == null) {
            return null;
        }
        SmartSceneBean bean = mSceneBeanMap.get(sceneId);
        if (bean == null) {
            for (SmartSceneBean recommend : mRecommendSceneBeans) {
                if (sceneId.equals(recommend.getId())) {
                    return recommend;
                }
            }
        }
        return bean;
    }

    public List<SmartSceneBean> getManualSceneBeans() {
        return mManualSceneBeans;
    }

    public List<SmartSceneBean> getSmartSceneBeans() {
        return mSmartSceneBeans;
    }

    public List<SmartSceneBean> getRecommendSceneBeans() {
        return mRecommendSceneBeans;
    }

    public List<String> getSceneBgs() {
        return mSceneBgs;
    }

    /**
     * Drops a deleted scene from the cache.
     */
    public void removeScene(String sceneId) {
        // Removing by object drops the same instance from whichever split list holds it; for an
        // unknown id the map gives null and the lists are left as they are.
        SmartSceneBean bean = mSceneBeanMap.remove(sceneId);
        mManualSceneBeans.remove(bean);
        mSmartSceneBeans.remove(bean);
        // Walks backwards so removing by index does not skip the element that shifts into its
        // place; every recommended entry with this id is removed.
        for (int i = mRecommendSceneBeans.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mRecommendSceneBeans.get(i).getId(), sceneId)) {
                mRecommendSceneBeans.remove(i);
            }
        }
    }

    /**
     * Empties the cache (another family became current).
     */
    public void clearSceneMap() {
        // Unlike getSceneList, this also empties the recommended list and the backgrounds; the
        // scene in edit is kept.
        mSceneBeanMap.clear();
        mManualSceneBeans.clear();
        mSmartSceneBeans.clear();
        mRecommendSceneBeans.clear();
        mSceneBgs.clear();
    }

    public SmartSceneBean getCurEditSmartSceneBean() {
        return mCurEditSmartSceneBean;
    }

    public void setCurEditSmartSceneBean(SmartSceneBean curEditSmartSceneBean) {
        mCurEditSmartSceneBean = curEditSmartSceneBean;
    }

    /**
     * Adds a task to the scene in edit, or replaces the task at index.
     */
    public void sceneTaskCreate(Integer index, SceneTask task) {
        SmartSceneBean bean = mCurEditSmartSceneBean;
        if (bean == null || task == null) {
            return;
        }
        if (bean.getActions() == null) {
            bean.setActions(new ArrayList<SceneTask>());
        }
        // A null, negative or too-large index appends: with 2 tasks, index 2 or -1 adds a third
        // while index 1 replaces the second. No refresh event is posted here, unlike
        // sceneConditionCreate.
        if (index != null && index >= 0 && index < bean.getActions().size()) {
            bean.getActions().set(index, task);
        } else {
            bean.getActions().add(task);
        }
    }
}
