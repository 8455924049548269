// Stand-in for the smart-home SDK's robot-vacuum map frame: the cloud file that holds it.
package com.tuya.smart.android.sweeper.bean;

import java.io.Serializable;

public class SweeperDataBean implements Serializable {
    private String devId;
    private String mapPath;
    private String routePath;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public String getRoutePath() {
        return routePath;
    }

    public void setRoutePath(String routePath) {
        this.routePath = routePath;
    }
}
