package com.tuya.smart.deviceconfig.wifi.ext

import android.app.Application
import com.tuya.smart.api.MicroContext

// 当前应用
fun getApplication(): Application = MicroContext.getApplication()
