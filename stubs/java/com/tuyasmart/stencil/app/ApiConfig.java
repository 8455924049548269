// Stand-in for the smart-home SDK's cloud environment setting.
package com.tuyasmart.stencil.app;

public class ApiConfig {
    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }

    private final EnvConfig mEnv;

    public ApiConfig(EnvConfig env) {
        mEnv = env;
    }

    public EnvConfig getEnv() {
        return mEnv;
    }
}
