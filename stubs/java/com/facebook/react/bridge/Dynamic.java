// Stand-in for React Native's Dynamic: a value of a map whose type is not known beforehand.
package com.facebook.react.bridge;

public interface Dynamic {
    boolean isNull();
}
