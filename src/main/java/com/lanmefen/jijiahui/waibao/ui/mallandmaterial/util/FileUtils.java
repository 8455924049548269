/*
 * Two static helpers over java.io. delete succeeds only for a path that exists and is removed.
 * writeText creates any missing parent folders, writes the text as UTF-8 over earlier content, and
 * on an IOException logs through LogUtils and returns false instead of throwing.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Small file helpers: delete a file, write a text file (UTF-8, creating its folder).
 */
public class FileUtils {

    public static boolean delete(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static boolean writeText(String path, String text) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If the folders can't be made, opening the stream below fails and the method returns
            // false.
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            // A null text writes an empty file.
            writer.write(text == null ? "" : text);
            return true;
        } catch (IOException e) {
            LogUtils.e("FileUtils", "writeText " + path + ": " + e.getMessage());
            return false;
        }
    }
}
