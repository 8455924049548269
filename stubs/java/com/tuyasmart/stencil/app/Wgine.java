// Stand-in for the smart-home SDK's runtime settings: the cloud environment and the app version.
package com.tuyasmart.stencil.app;

public class Wgine {
    public static String appVersion;
    private static ApiConfig.EnvConfig sEnv = ApiConfig.EnvConfig.ONLINE;

    public static void setEnv(ApiConfig.EnvConfig env) {
        sEnv = env;
    }

    public static ApiConfig.EnvConfig getEnv() {
        return sEnv;
    }
}
