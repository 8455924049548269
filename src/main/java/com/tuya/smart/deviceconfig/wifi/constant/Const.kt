/*
 * String constants for the Wi-Fi device configuration flow: command branch names, verification
 * modes, result keys and states, keys for passing values between screens, band labels, and the
 * drawables for four signal levels.
 */
package com.tuya.smart.deviceconfig.wifi.constant

import com.tuya.smart.deviceconfig.R

//手机WIFI发送指令分支
const val QUICK = "quick"
const val SLOW = "slow"
const val EZ = "ez"        //EZ模式
const val AP =  "ap"

//配网方式
const val SYSTEM = "system"        //免验证提示
const val APP = "app"              //通过APP验证
const val CONFIG_TYPE = "config_type"


//结果传递参数
const val CONFIG_RESULT = "config_result"
//配网状态
const val CONFIG_FAILURE = "failure"
/**
 * CONFIG_FAILURE, CONFIG_SUCCESS and CONFIG_CANCEL are the states carried under CONFIG_RESULT.
 */
const val CONFIG_SUCCESS = "success"
const val CONFIG_CANCEL = "cancel"

//wifi链接类型
const val WIFI_TYPE = "wifi_type"           //配网返回参数

/**
 * Each of these keys has the constant's own name, lowercased, as its value, so renaming a constant
 * keeps the old key unless the string changes too.
 */
const val HOTSPOT_IS_SUITABLE = "hotspot_is_suitable"
const val IS_HOTPOT_CONNECT_SUCCESS = "is_hotpot_connect_success"
const val CLICK_SCANNED_HOTSPOT_SSID = "click_scanned_hotspot_ssid"
const val IS_SUCCESS = "is_success"
const val WIFI_CHOOSE_TYPE = "wifi_choose_type"
const val LIGHT_STATUS = "light_status"
const val HAS_CLICK_HELP = "has_click_help"
const val HOTSPOT_SSID= "hotspot_ssid"
const val WIFI_SSID = "wifi_ssid"

//WIFI信号类型
const val WIFI_24G = "2.4G"
const val WIFI_5G = "5G"
const val WIFI_245G = "2.4G/5G"

//默认字符
const val EMPTY_STRING = ""

//wifi信号状态
val RSSI_IMAGE = arrayOf(
    R.drawable.config_wifi_wifi_freq1,R.drawable.config_wifi_wifi_freq2,R.drawable.config_wifi_wifi_freq3,R.drawable.config_wifi_wifi_freq4
)
