// Stand-in for the smart-home panel's LZ4 decoder (robot-vacuum maps): decodes one LZ4 block
// through lz4-java.
package com.tuya.smart.panel.reactnative.view.laserMap;

import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;

public class Lz4Util {
    /** Decodes the LZ4 block src into dst; returns the decoded length, or -1 for bad input. */
    public static int lz4DecompressSafe(byte[] src, byte[] dst) {
        try {
            return LZ4Factory.safeInstance().safeDecompressor().decompress(src, 0, src.length, dst, 0);
        } catch (LZ4Exception e) {
            return -1;
        }
    }
}
