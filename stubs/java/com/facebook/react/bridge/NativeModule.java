// Stand-in for React Native's NativeModule: a named module that JS calls.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void onCatalystInstanceDestroy();
}
