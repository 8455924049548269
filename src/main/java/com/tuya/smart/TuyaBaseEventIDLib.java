/*
 * Declares a non-instantiable holder of public string constants, each named with a TY_EVENT_
 * prefix and set to an opaque hexadecimal literal. The class has no methods, no mutable state and
 * no logic, so nothing here depends on call order or on shared state. Code elsewhere reads these
 * fields through the class name. Blank lines split the list into runs whose names share a prefix,
 * such as the message, home-click and security runs. Those blank lines only aid reading and have
 * no effect on compilation.
 */
package com.tuya.smart;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java gives it the
 * default public one. Every member is static, though, so an instance would carry no data and the
 * fields are meant to be read as TuyaBaseEventIDLib.NAME.
 */
public final class TuyaBaseEventIDLib {
    /**
     * Each field is a static final String set from a literal, which makes it a compile-time
     * constant. The compiler copies the literal into every class that references it. If a value
     * changes here, any class compiled against the old value keeps the old string until it is
     * recompiled. Constants like these can also be used as case labels in a switch on a String.
     */
    public static final String TY_EVENT_WIFI_CONNECT_FOR_PROGRAM = "08df1fa818836fac7d9f27ab6f50818f";
    public static final String TY_EVENT_WIFI_NEW_UI_ACTION = "665e093a5c9544a07e2d21b33b504658";
    public static final String TY_EVENT_RECORDING_IMAGE_CLICK = "2773c0793a4d07d7391ad2c2a9539a14";
    public static final String TY_EVENT_RECORDING_VIDEO_CLICK = "1141b766d9bbd33c5e68f6379c6ea962";
    public static final String TY_EVENT_ACTIVATOR_SEARCH_ENTER = "01af234e28a893bef33d2ff8e2a60c37";
    public static final String TY_EVENT_ACTIVATOR_SEARCH_SEARCH = "fe20e9c93cfc73a9c14e0e3245924d47";
    public static final String TY_EVENT_DEVICE_CONFIG_PASSWORD_SHOW = "fef14f49977e6aaa22729f5018e0e3a6";
    public static final String TY_EVENT_DEVICE_CONFIG_TARGET_DEVICE = "3ea258a845b3b71fcaf82834d5fa673e";
    public static final String TY_EVENT_DEVICE_CONFIG_AP_NEXT_BUTTON = "4feb533cf615e0e081d0caece2611eae";
    public static final String TY_EVENT_CAMERA_FUNCTION_ERROR = "3db2038c506d76b19634649836e0147c";
    public static final String TY_EVENT_DEVICE_CONFIG_LOG = "f4f2a110cb793fab83aa6a9ecb3ddbe3";
    /**
     * The trailing _2 is part of the identifier, and this field holds its own literal. The code
     * ties it to no other field, so a value without the suffix would be a separate constant.
     */
    public static final String TY_EVENT_CAMERA_SDK_INIT_TIME_2 = "bd57f37ad5551f3c1a729fd38ff5b9bc";
    public static final String TY_EVENT_DEVICE_TIMER_NOTIFICATION = "7eb0eec9c6683e4937b5c9e010c2c0f0";
    /**
     * This and the next field also end in _2. Each stands alone and has nothing in common with any
     * similarly named field apart from the text of its name.
     */
    public static final String TY_EVENT_P2P_CONNECT_2 = "7943c75166e7585d58e646911a1893f2";
    public static final String TY_EVENT_P2P_CONNECT_TIME_2 = "f303423eeac96d97c40d7842dfbb622e";
    public static final String TY_EVENT_IPC_CXX_SDK_EXTRA_DATA = "6373a341d61c14a618387a409549afa6";
    public static final String TY_EVENT_IPC_P2P_FULL_LINK = "9940ca39689bc17c9bde34aeaa5c91b1";
    public static final String TY_EVENT_P2P_SERVICE_INFO = "35b243122241e8c0da9208a028c33f45";
    public static final String TY_EVENT_MQTT_IPC_SEND_ACK = "00fb6ff4d33414d3e614ca5a813d3fbe";
    public static final String TY_EVENT_MQTT_IPC_SEND_MSG = "4b58e2524e457b98e472729ff4c65f86";
    public static final String TY_EVENT_RECORDING_CLICK = "eb391c4f9b870d1498f73db1a5cb974b";
    public static final String TY_EVENT_APP_LAUNCH_TIME = "0b2cca8f89350ce0e83ae38c9a8eda54";
    public static final String TY_EVENT_APP_CHANGE_LANGUAGE = "4f472f9159e7fb624bc1dc388fe0951f";
    public static final String TY_EVENT_APP_LAUNCH_HOT = "6f38b3c41c4702c6aa51db66520ad3c6";
    public static final String TY_EVENT_APP_LAUNCH = "0c8f6addbe9678138904f12722c9a724";
    public static final String TY_EVENT_PUSH_RECEIVE = "3d373a2d9fe7aeca7334c07fbccd17a3";
    public static final String TY_EVENT_WIFI_CONFIG_FAILURE = "f22f53893cedc95aa34844b792f341ba";
    public static final String TY_EVENT_DNS_RESOLVER_START = "301a414324c7170052c396188fdccd6d";
    public static final String TY_EVENT_WIFI_CONFIG_START = "bc78b0af622a504d8d1d7dc12bf84f0c";
    public static final String TY_EVENT_IP_REQUEST_FAILURE = "00502deb6c711028ff53c539d92cac2f";
    public static final String TY_EVENT_DNS_RESOLVER_FAILURE = "eb9988834a16c4cc847f98121cdaa150";
    public static final String TY_EVENT_DNS_RESOLVER_SUCCESS = "c12048e3c9e74f809e2400e37313f9d3";
    /**
     * The _3 suffix here, and on the two related fields below, is plain name text. Each of the
     * three holds its own independent literal.
     */
    public static final String TY_EVENT_OTA_FAILURE_3 = "07a9db555c9ec73d3839b5b6ad976c77";
    public static final String TY_EVENT_BLE_SINGLE_CONNECT = "c29bb3a9fe300fcc9dee70068309a5c5";
    public static final String TY_EVENT_OTA_SUCCESS_3 = "facd282afba47b1ba81f15549d4b0d86";
    public static final String TY_EVENT_BLE_CONFIG = "a5edb7fb59a6b10ff6959150ddf73388";
    public static final String TY_EVENT_MESH_CONFIG = "e6b5236772babeeddbe2f95e5b760eae";
    public static final String TY_EVENT_OTA_TIMEOUT_3 = "db321a2ba598ffa10d2f209eb2fc54a4";
    public static final String TY_EVENT_BLE_DEVICE_LOCAL_LOG = "c0430632c2629824f8f6f5ed7db11287";
    public static final String TY_EVENT_MQTT_CONNECT_SUCCESS = "f1b6fe85ba9f18c6e58ac3ec4a80623f";
    public static final String TY_EVENT_MQTT_CONNECT_START = "015103896e0fee9bf42518e87ecf43f5";
    public static final String TY_EVENT_MQTT_CONNECT_FAILURE_NETWORK = "7ff33bbc8ec019708cdb437ea12f9292";
    public static final String TY_EVENT_REPORT_OFFLINE_LOG = "55bac466bf71ba65710644b76c763c66";
    public static final String TY_EVENT_REPORT_USER_LOG = "497b67dac0ca0b7b4190fc75e5798981";
    /**
     * The NEW in the name is only part of the identifier. Nothing in the class links this field to
     * TY_EVENT_WIFI_CONFIG_START or to any other field.
     */
    public static final String TY_EVENT_WIFI_CONFIG_SUCCESS_NEW = "3c99d3ab3debaf41d896296b490d2a85";
    public static final String TY_EVENT_OTA_TRACE_BEGIN = "95ea1e3d91c087ed372f8019289447b7";
    public static final String TY_EVENT_CONFIG_LOADKEY = "2f77124af3b7b5a7f4295b61352dc005";
    /**
     * The V2 suffix is part of the name only. No older or paired constant is referenced or
     * enforced by the class.
     */
    public static final String TY_EVENT_SDK_API_STAT_V2 = "e889097fab1e256a452aaaad16c118b0";
    public static final String TY_EVENT_SCENE_CREATE_SMART = "f6c383d4a1d0664fe8aa36e9c15732e3";
    public static final String TY_EVENT_SCENE_EDIT_SMART = "22bf0c5652589c4d9bb293da1c3fa9de";
    public static final String TY_EVENT_SCENE_CREATE_SMART_SUCCESS = "3dc882b1117ac292453db90538944c24";
    public static final String TY_EVENT_WEB_IPC = "aabeba33dc3bf3f3a2e7e698e837e819";
    public static final String TY_EVENT_API_DNS = "87076e150d7ae50adbf2e47e4fb1efb8";
    public static final String TY_EVENT_ALEXA_GOTO_LINK = "ee9948b5bb7465ef037b413f94756b1d";
    public static final String TY_EVENT_ALEXA_LINK_WITH_ALEXA_APP = "543e371fa3b0acec628c61221ca05b42";
    public static final String TY_EVENT_TIMER_EDIT_ALIAS_NAME = "38252ce844725667a077854e92516c7b";
    public static final String TY_EVENT_ALEXA_BIND_SUCCESS = "06557251d53f38393bcc864527837ce6";
    public static final String TY_EVENT_ALEXA_BIND_RETRY = "23a568c59376fe457ea928fb0b574ef2";
    public static final String TY_EVENT_ALEXA_BIND_FAIL = "21c9ac60457fc9dc995031b91a37e898";
    public static final String TY_EVENT_MY_HELPCENTER = "3d3afeb5377d0eb737f1bbb164f76ec4";
    public static final String TY_EVENT_ME_MORE_ALEXA = "84dd2aead73558e6501eee6a32b6c5e1";
    public static final String TY_EVENT_PANEL_MORE_ALEXA = "9fe7e732bfbcbf55280542915b6229da";
    public static final String TY_EVENT_DEVICE_DETAIL_CREATE_GROUP = "0d161de239fb7939c4d483c7f10fa2e3";
    public static final String TY_EVENT_DEVICE_DETAIL_SCENE_AND_AUTOMATION = "2e41799eedc1b691b3ed62f8f055d8a7";
    public static final String TY_EVENT_DEVICE_DETAIL_HEADER_INFO_EDIT = "313feb9fdb407bcf03a28ce0e1e3765d";
    public static final String TY_EVENT_DEVICE_DETAIL_SHARE_DEVICE = "537dc57e13433a622a598af6d66bfa76";
    public static final String TY_EVENT_DEVICE_CHANGE_NAME_IN_EDIT_PAGE = "a5b0ac4086e5417d5d4b076d38bc66aa";
    public static final String TY_EVENT_DEVICE_CHANGE_ROOM_IN_EDIT_PAGE = "cd177132df40c87ad222257c46d86319";
    public static final String TY_EVENT_DEVICE_CHANGE_ICON_BY_LIBRARY = "59854d971407f10ebe5b80fc945cc33f";
    public static final String TY_EVENT_DEVICE_OFFLINE_NOTIFICATION = "44050ab24b8a7a804cffd77c546f9a52";
    public static final String TY_EVENT_PANEL_CLICKED = "3e37eb7af82e97c76e89a22050650af1";
    public static final String TY_EVENT_PANEL_BRIDGE_STARTUP_DURATION = "25a34577024c0354260420d454760c63";
    public static final String TY_EVENT_MONITORING_CLICK = "87738d3010ded155274f5b70f4e777f1";
    public static final String TY_EVENT_MONITORING_PROF_CLICK = "31b2a6ba9376e478b79481f89e00b182";
    public static final String TY_EVENT_MONITORING_SELF_CLICK = "faaffdf0b5e06ea75346ecefa77ef9c6";
    public static final String TY_EVENT_MONITORING_SUBMIT_CLICK = "f5ed56485d4d35b9acca59955fd62272";
    public static final String TY_EVENT_MESSAGE_SEND = "b8917fb0777177b67ac972681d2a765b";
    public static final String TY_EVENT_SPEECH_HELPER_ADD_HOME = "1dfcbe8e61a15a45da513c5e944d0183";
    public static final String TY_EVENT_SPEECH_HELPER_ENTRANCE = "15e7d4b13ddda6bee698c8d1c1d7cc18";
    public static final String TY_EVENT_SPEECH_HELPER_ACTION = "f8277f0eef6e22e16c5dc924bdb52707";
    public static final String TY_EVENT_FAMILY_TRANSFER_FAMILY_OWNER = "5b4d42aad6c52fb01da95477eb5eefe1";
    public static final String TY_EVENT_FAMILY_TRANSFER_FAMILY_OWNER_CONFIRM = "6f3307b1614db9d2ce7f610b5af60d7d";
    public static final String TY_EVENT_FAMILY_REMOVE_FAMILY = "169621c7b598485c8527d59ae0e6f323";
    public static final String TY_EVENT_DEVICE_ICON_CHANGE = "a3bb341d27dd08fe0230ba29bf6e05d9";
    public static final String TY_EVENT_MY_MODIFY_PIC_CLICK = "3188fddfce75dc5f8d25caa71ac5cd9f";
    public static final String TY_EVENT_MY_SCAN_CLICK = "5f41264617d4e0abbe955c91be405b15";
    public static final String TY_EVENT_MY_MODIFY_USERNAME_CLICK = "bf1e513e3e2123b144d0a70096092e03";
    public static final String TY_EVENT_MY_MODIFY_USERNAME_SUCCESS = "affdca716d8518f40e13874189dc5a4b";
    public static final String TY_EVENT_MY_MODIFY_PIC_SUCCESS = "a9de872a3abc1b8b325d93014dc5c3ad";
    public static final String TY_EVENT_DEVICE_MORE_FEEDBACK = "bd23ecc8a5f72de3c88eb6dfc15cc022";
    public static final String TY_EVENT_SCENE_BACK_FROM_ADDCONDITION = "efa837b09dbfdfd8f1cc57088b32c71e";
    public static final String TY_EVENT_DEVICE_CONFIG_HELP = "551194ee14a2c54185b0d579b5550d3c";
    public static final String TY_EVENT_DEVICE_CONFIG_MORE_FAQ = "def0f1b5f532dabcd10e6e3600ac93ef";
    public static final String TY_EVENT_DEVICE_CONFIG_START_SEARCH = "fe7bc51cf80a6e1e530d5164c4414d4d";
    public static final String TY_EVENT_SCENE_SORT_SMART_SUCCESS = "6ca83b5de2e3b6f38cde7f067de9f314";
    public static final String TY_EVENT_SCENE_EDIT_COVERIMG = "5411ae13d06cf645b227f9b7cb116cb1";
    /**
     * The identifier is used exactly as spelled. Renaming it would break every source reference to
     * this name, even though callers compiled earlier would still hold the inlined value.
     */
    public static final String TY_EVENT_DEVICE_CONFIG_FEEDBACK_CANCLE = "3992670eed87bf8e4dfc7ae1d4a3ceef";
    public static final String TY_EVENT_DEVICE_CONFIG_FULL_LINK = "9bdc5e88ec8589fbe7fd49847ef5bc61";

    /**
     * This run shares the MESSAGE prefix. Declaration order carries no meaning, because each
     * initializer is a literal and no field refers to another.
     */
    public static final String TY_EVENT_MESSAGE_DETAIL = "0026a67224c53345ff260fd7e55e9e77";
    public static final String TY_EVENT_MESSAGE_FAVORITE = "8d21013366c701b0c5afbc73c3df9dc2";
    public static final String TY_EVENT_MESSAGE_CALENDAR = "24d53654b38e82f6dfe033d37e921c95";
    public static final String TY_EVENT_MESSAGE_BATCH_DELETE = "4550082fbacb9409548d89b6951f8c03";
    public static final String TY_EVENT_MESSAGE_BATCH_FAVORITE = "c797b14d96c1fde6aa2bed36c6289878";
    public static final String TY_EVENT_MESSAGE_SECURITY = "1900b56546855dd7ead7be2cb174df53";
    public static final String TY_EVENT_MESSAGE_CAMERA = "ca84eabc8441b2fbaeaccfc5e88050e4";
    public static final String TY_EVENT_MESSAGE_OTHER = "0b5b240a0281a668c06c83ce397065ec";
    /**
     * The CLICK_HOME_POP fields form a small run that shares a name prefix. Like the rest, each is
     * an independent literal with no grouping type behind it.
     */
    public static final String TY_EVENT_CLICK_HOME_POP_HOME_MANAGER = "2ec6bf7d398f63b1bab56d5746bf1549";
    public static final String TY_EVENT_CLICK_HOME_POP_SORT = "3e9c21353d80a01330171d2c63fc1492";
    public static final String TY_EVENT_CLICK_HOME_POP_CELL_TYPE = "3e001bec6c2c38a5f65d04a164af63d9";

    /**
     * This run shares the CLICK_HOME prefix. The blank line above only separates it visually from
     * the POP run and adds no structure the compiler sees.
     */
    public static final String TY_EVENT_CLICK_HOME_VOICE = "d077b17f40473eecb363881a6404faec";
    public static final String TY_EVENT_CLICK_HOME_DEVICE_ITEM_SWITCH = "edffd7f343789da1ff93a0e4277aacd8";
    public static final String TY_EVENT_CLICK_HOME_SCENE_ITEM = "763800377cfbd4fec48bc7538752010f";
    public static final String TY_EVENT_CLICK_HOME_SHOW_POP_OPTIONS = "3cfa25e20fc51de6a614d2dca99441b6";
    public static final String TY_EVENT_CLICK_HOME_UNFOLD_DEVICE_ACTION = "6dfa046915ea3795c8b7c349e0ed380d";
    public static final String TY_EVENT_CLICK_HOME_WEATHER = "41b7b6fc7ec6a6c4ea486f1e5af55e87";

    /**
     * These three fields share the DEVICE_CONFIG prefix with fields declared earlier. Being placed
     * apart from them changes nothing, since fields are looked up by name, not by position.
     */
    public static final String TY_EVENT_DEVICE_CONFIG_UI_ACTION_FULL_LINK = "330aa8e5a6db86d8014963406a5552bc";
    public static final String TY_EVENT_DEVICE_CONFIG_USE_5G_WIFI = "8b2b755c1371405c2be398b8c155d70e";
    public static final String TY_EVENT_DEVICE_CONFIG_ALERT_NOT_SUPPORT_5G = "ed91aca05b712658626d59e3dc67d94e";

    /**
     * This field stands alone between blank lines. Its longer prefix is just part of its
     * identifier and creates no link to the DEVICE_CONFIG fields.
     */
    public static final String TY_EVENT_TUYA_SMART_DEVICE_CONFIG_LINK = "4fe07b5de306e577c49baa22d9624e43";

    /**
     * Two more MESSAGE-prefixed constants appear here, separate from the run above. A caller
     * cannot tell from the class which run a field came from.
     */
    public static final String TY_EVENT_MESSAGE_BATCH_CLICK = "5ac99421494b669a05943c468573334d";
    public static final String TY_EVENT_MESSAGE_SLIDE_DELETE = "754f64fa51f7a0f9c77ea9e7ac401c8b";

    /**
     * The SECURITY run that follows nests names by underscore segments, such as SECURITY_MENU and
     * SECURITY_MODE_SETTING. That nesting exists only in the identifiers; each field is still a
     * flat, independent string.
     */
    public static final String TY_EVENT_RECORDING_LINKAGE_VIDEO_CLICK = "c87000aad60bf94bf0ba9ca795dbbd42";
    public static final String TY_EVENT_SECURITY_ABNORMAL_ARROW = "09e561fae35fe4eff524f0c0e195be81";
    public static final String TY_EVENT_SECURITY_BANNER = "3baa85362f56549e06c8f8d612615d32";
    public static final String TY_EVENT_SECURITY_MENU = "cc4032664377b259c653f4829b2f6fed";
    public static final String TY_EVENT_SECURITY_MENU_PERSONAL = "880ea3559f40c660f3878311df34c8e3";
    /**
     * The identifier is used exactly as it is written. Any reference to this field must match that
     * spelling, because Java resolves fields by exact name.
     */
    public static final String TY_EVENT_SECURITY_MENU_NOTIFICATIN_SETTING = "1b1e927accad8b99f4a458c77a878d02";
    public static final String TY_EVENT_SECURITY_MENU_SERVICE_PLAN = "e41bf683ad1903e75279cb72563fb30a";
    public static final String TY_EVENT_SECURITY_MENU_PRODUCT_SHOP = "d6496aabe7abc73e05be54c18c3f5f93";
    public static final String TY_EVENT_SECURITY_MENU_HEAD = "d71770692f2c00ce6d5a2acef849f2c2";
    public static final String TY_EVENT_SECURITY_MENU_ABOUT = "d0f86894c00b0f260930fd5f9097c53a";
    public static final String TY_EVENT_SECURITY_MENU_LOGOUT = "c28a9e21d5bb2bfc07d2303c44deca0f";
    public static final String TY_EVENT_SECURITY_MENU_LOCATION_SETTING = "5551e3dcd4a888d94e893ecf5dcd8427";
    public static final String TY_EVENT_SECURITY_MENU_MODE_SETTING = "c3d3719281e7e6fc8faba1c8b063bc0b";
    public static final String TY_EVENT_SECURITY_MENU_HELP = "96893cce39b38260a710263d57bb919e";
    public static final String TY_EVENT_SECURITY_MODE_SETTING = "826e5bb2aacbecf1d92f909a21a004d5";
    public static final String TY_EVENT_SECURITY_MODE_SETTING_MODE_AWAY = "8bb7e2cd71dbdbb4a088560809fc80d4";
    public static final String TY_EVENT_SECURITY_MODE_SETTING_MODE_STAY = "4bb9e790a680c141696a0549bb9d861a";
    public static final String TY_EVENT_SECURITY_MODE_SETTING_DELAY_STAY = "e89abdfdce9b00c2723fae189007efa1";
    public static final String TY_EVENT_SECURITY_MODE_SETTING_DELAY_AWAY = "fbf41e96584a52ec49d33f90ce04b327";
    public static final String TY_EVENT_SECURITY_SOS = "47ba8a3bdfb2499c4fa142e5950a8508";
    public static final String TY_EVENT_SECURITY_LOCATION = "e78a4faf171b259df493594930726196";
    /**
     * The identifier is used exactly as spelled. It ends the SECURITY run, and its value stands on
     * its own like every other field in the class.
     */
    public static final String TY_EVENT_SECURITY_LOCATION_MANAGENT = "9003c9a83e200f7e66935de32932dc0d";

    /**
     * The last field sits alone after a blank line. Anything added after it follows the same
     * pattern: a public static final String set from a literal, so that it is still inlined as a
     * compile-time constant.
     */
    public static final String TY_EVENT_ROOM_DEVICE = "36fe56169ff210f59a4875db5b0982a9";

}
