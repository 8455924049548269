// Stand-in for the smart-home framework's module config: the route table, the service table and
// the start-up pipelines. Routes and services name classes by string; a class that is absent is
// skipped when it is asked for.
package com.tuya.smart.framework.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleConfigLoader {
    private static final ModuleConfigLoader INSTANCE = new ModuleConfigLoader();

    /** Route name (the host of tuyasmart://<route>) -> activity class name. */
    private final Map<String, String> mRouteMap = new HashMap<>();
    /** Service interface class name -> implementation class name. */
    private final Map<String, String> mServiceMap = new HashMap<>();
    /** Pipeline name -> Runnable class names run by AppInitializer.init. */
    private final Map<String, List<String>> mPipeLineMap = new HashMap<>();

    private ModuleConfigLoader() {
        // The app's own screens.
        route("personal_info", "com.lanmefen.jijiahui.ui.activity.UserInfoActivity");
        // Screens of this stand-in.
        route("browser", "com.tuyasmart.stencil.base.activity.BrowserActivity");
        route("panel", "com.tuya.smart.panel.base.activity.DevicePanelActivity");
        route("rn_panel", "com.tuya.smart.panel.reactnative.ReactPanelActivity");
        route("ota", "com.tuya.smart.panel.ota.FirmwareUpgradeActivity");
        // Screens of the project's smart-home modules.
        route("houseScene", "com.tuya.smart.scene.main.activity.HouseSceneActivity");
        route("devManualAndSmart", "com.tuya.smart.scene.main.activity.DevManualAndSmartActivity");
        route("family_manage", "com.tuya.smart.family.activity.FamilyManageActivity");
        route("familyAction", "com.tuya.smart.family.activity.NoFamilyActivity");
        route("room_manage", "com.tuya.smart.family.activity.RoomManageActivity");
        route("family_devices", "com.tuya.smart.family.activity.FamilyDeviceActivity");
        route("friend", "com.tuya.smart.sharedevice.ui.ShareListActivity");
        route("dev_share_edit", "com.tuya.smart.sharedevice.ui.AddShareDevicesActivity");
        route("config_device", "com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity");
        route("speech", "com.tuya.smart.speech.activity.VoiceSpeechActivity");
        route("speech_shortcut", "com.tuya.smart.speech.activity.SpeechActivity");
        route("personal_choose_timezone", "com.tuya.smart.personal.base.activity.TimeZoneActivity");
        route("more_service", "com.tuya.smart.personal.mist.PersonalCenterActivity");
        route("push_setting", "com.tuya.smart.personal.base.activity.PushSettingActivity");
        route("messageCenter", "com.tuya.smart.personal.base.activity.MessageCenterActivity");
        route("helpAndFeedBack", "com.tuya.smart.personal.base.activity.FeedbackActivity");
        route("helpCenter", "com.tuya.smart.personal.base.activity.FeedbackActivity");
        route("gesture_guide", "com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity");
        route("change_gesture", "com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity");
        route("camera_door_bell", "com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity");
        route("camera_panel", "com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity");
        route("dev_base_info", "com.tuya.smart.ipc.panelmore.activity.CameraInfoActivity");
        route("camera_motion_monitor", "com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity");
        route("camera_face_recognition", "com.tuya.smart.ipc.recognition.activity.FaceRecognitionActivity");

        // Framework services of this stand-in.
        service("com.tuya.smart.api.service.RedirectService", "com.tuya.smart.api.service.RedirectService");
        service("com.tuya.smart.commonbiz.api.family.AbsFamilyService", "com.tuya.smart.commonbiz.api.family.AbsFamilyService");
        service("com.tuya.smart.commonbiz.api.AbsDeviceService", "com.tuya.smart.commonbiz.api.AbsDeviceService");
        service("com.tuya.smart.panelcaller.api.AbsPanelCallerService", "com.tuya.smart.panelcaller.api.AbsPanelCallerService");
        service("com.tuya.smart.dashboard.api.AbsDashboardService", "com.tuya.smart.dashboard.api.AbsDashboardService");
        service("com.tuya.smart.map.AbsGeoFenceService", "com.tuya.smart.map.AbsGeoFenceService");
        service("com.tuya.smart.statapi.StatService", "com.tuya.smart.statapi.StatService");
        service("com.tuya.smart.api.loginapi.LoginCountryService", "com.tuya.smart.api.loginapi.LoginCountryService");
        service("com.tuya.smart.personalcenter.api.PersonalService", "com.tuya.smart.personalcenter.api.PersonalService");
        service("com.tuya.smart.api.PushCenterService", "com.tuya.smart.api.PushCenterService");
        // Services that the project's modules implement.
        service("com.tuya.smart.homepage.api.AbsHomepageService", "com.tuya.smart.homepage.service.HomepageServiceImpl");
        service("com.tuya.smart.family.api.AbsFamilyBusinessService", "com.tuya.smart.family.service.FamilyBusinessServiceImpl");
        service("com.tuya.smart.scene.api.SceneDataService", "com.tuya.smart.scene.service.SceneDataServiceImpl");
        service("com.tuya.smart.scene.api.SceneMainService", "com.tuya.smart.scene.service.SceneMainServiceImpl");
        service("com.tuya.smart.speech.AbsTuyaSpeechService", "com.tuya.smart.tuyaspeech.TuyaSpeechServiceImpl");
        service("com.tuya.smart.push.api.OppoService", "com.tuya.smart.push.oppo.OppoServiceImpl");
        service("com.tuya.smart.commonbiz.api.login.AbsLoginEventService", "com.tuya.smart.push.pushmanager.service.PushLoginEventServiceImpl");
        service("com.tuya.smart.ipc.camera.debugtool.api.IPCDebugToolService", "com.tuya.smart.ipc.camera.debugtool.IPCDebugToolServiceImpl");

        List<String> async = new ArrayList<>();
        async.add("com.tuya.smart.android.tangram.scheduler.StartUpConfig");
        mPipeLineMap.put("PIPE_LINE_APPLICATION_ASYNC", async);
    }

    private void route(String route, String activityClass) {
        mRouteMap.put(route, activityClass);
    }

    private void service(String serviceClass, String implClass) {
        mServiceMap.put(serviceClass, implClass);
    }

    public static ModuleConfigLoader getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getRouteMap() {
        return mRouteMap;
    }

    public Map<String, String> getServiceMap() {
        return mServiceMap;
    }

    public Map<String, List<String>> getPipeLineMap() {
        return mPipeLineMap;
    }
}
