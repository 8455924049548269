package com.tuya.smart.homepage.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The home page's service in the framework registry: it tells the home page when the home's
 * devices or rooms change elsewhere.
 */
public abstract class AbsHomepageService extends MicroService {
}
