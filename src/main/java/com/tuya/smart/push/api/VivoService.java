package com.tuya.smart.push.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The Vivo push channel's service: whether this phone can use it.
 */
public abstract class VivoService extends MicroService {
    public abstract boolean isSupportVivoPush();
}
