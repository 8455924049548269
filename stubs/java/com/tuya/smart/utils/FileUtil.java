// Stand-in for the smart-home SDK's file helper.
package com.tuya.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /** Writes the bytes to the path, creating its folders; false on failure. */
    public static boolean byteToFile(byte[] data, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (data == null || dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
