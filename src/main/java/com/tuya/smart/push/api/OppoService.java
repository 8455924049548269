package com.tuya.smart.push.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The OPPO push channel's service: whether this phone can use it.
 */
public abstract class OppoService extends MicroService {
    public abstract boolean isSupportOppoPush();
}
