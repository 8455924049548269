package com.lanmefen.jijiahui;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * Gives the Meizu push receiver a class in the app's own package.
 */
public class MeizuReceiver extends MeizuPushReceiver {
}
