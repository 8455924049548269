// Stand-in for the smart-home SDK's Sig Mesh manager: the stand-in cloud holds no mesh networks.
package com.tuya.smart.home.sdk.api;

public class TuyaSigMesh {
    /** The Sig Mesh network with this id; null, as the cloud has none. */
    public Object getSigMeshBean(String meshId) {
        return null;
    }
}
