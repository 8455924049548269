// Stand-in for the smart-home panel's LZ4 decoder (robot-vacuum maps): decodes one LZ4 block.
package com.tuya.smart.panel.reactnative.view.laserMap;

public class Lz4Util {
    /** Decodes the LZ4 block src into dst; returns the decoded length, or -1 for bad input. */
    public static int lz4DecompressSafe(byte[] src, byte[] dst) {
        int in = 0;
        int out = 0;
        try {
            while (in < src.length) {
                int token = src[in++] & 0xff;
                int literals = token >>> 4;
                if (literals == 15) {
                    int b;
                    do {
                        b = src[in++] & 0xff;
                        literals += b;
                    } while (b == 255);
                }
                System.arraycopy(src, in, dst, out, literals);
                in += literals;
                out += literals;
                if (in >= src.length) {
                    break;
                }
                int offset = (src[in] & 0xff) | (src[in + 1] & 0xff) << 8;
                in += 2;
                if (offset == 0 || offset > out) {
                    return -1;
                }
                int match = (token & 0xf) + 4;
                if ((token & 0xf) == 15) {
                    int b;
                    do {
                        b = src[in++] & 0xff;
                        match += b;
                    } while (b == 255);
                }
                if (out + match > dst.length) {
                    return -1;
                }
                for (int i = 0; i < match; i++) {
                    dst[out] = dst[out - offset];
                    out++;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return -1;
        }
        return out;
    }
}
