// Stand-in for the smart-home SDK's scene permission of a member.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class SceneAuthBean implements Serializable {
    private String sceneId;
    private String name;
    private boolean auth;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
