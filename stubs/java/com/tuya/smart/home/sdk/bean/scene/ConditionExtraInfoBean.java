// Stand-in for the smart-home SDK's extra data of a scene condition (geofence, members).
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.Map;

public class ConditionExtraInfoBean implements Serializable {
    private String geotitle;
    private String members;
    private Map<String, Object> center;
    private int radius;

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public Map<String, Object> getCenter() {
        return center;
    }

    public void setCenter(Map<String, Object> center) {
        this.center = center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
