// Stand-in for the smart-home SDK's robot-vacuum current map and route files.
package com.tuya.smart.android.sweeper.bean;

import java.io.Serializable;

public class SweeperPathBean implements Serializable {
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
