package com.tuya.smart.speech.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a raw 16-bit mono PCM recording into a WAV file.
 */
public class RecorderUtils {

    /**
     * @param bufferSize size of the copy buffer, the recorder's buffer size
     * @return false when the PCM file cannot be read or the WAV file cannot be written
     */
    public static boolean pcmToWave(int sampleRate, long bufferSize, String pcmPath, String wavPath) {
        byte[] data = new byte[(int) Math.max(bufferSize, 1024)];
        try (FileInputStream in = new FileInputStream(pcmPath);
             FileOutputStream out = new FileOutputStream(wavPath)) {
            long audioLen = in.getChannel().size();
            out.write(header(audioLen, sampleRate));
            for (int n; (n = in.read(data)) != -1; ) {
                out.write(data, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static byte[] header(long audioLen, long sampleRate) {
        long dataLen = audioLen + 36;
        long byteRate = sampleRate * 2;
        return new byte[]{'R', 'I', 'F', 'F',
                (byte) dataLen, (byte) (dataLen >> 8), (byte) (dataLen >> 16), (byte) (dataLen >> 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0,
                (byte) sampleRate, (byte) (sampleRate >> 8), (byte) (sampleRate >> 16), (byte) (sampleRate >> 24),
                (byte) byteRate, (byte) (byteRate >> 8), (byte) (byteRate >> 16), (byte) (byteRate >> 24),
                2, 0, 16, 0, 'd', 'a', 't', 'a',
                (byte) audioLen, (byte) (audioLen >> 8), (byte) (audioLen >> 16), (byte) (audioLen >> 24)};
    }
}
