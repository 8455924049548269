// Stand-in for the smart-home framework's MicroService: base of every service in the registry.
package com.tuya.smart.api.service;

public abstract class MicroService {
}
