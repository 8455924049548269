/*
 * Holds the app's custom permission names as string constants so they can be referenced from code.
 */
package com.lanmefen.jijiahui;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanmefen.jijiahui.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.lanmefen.jijiahui.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lanmefen.jijiahui.permission.MIPUSH_RECEIVE";
    }
}
