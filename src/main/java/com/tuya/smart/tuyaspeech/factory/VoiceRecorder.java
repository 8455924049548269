/*
 * Wraps VoiceTuyaRecorder for the speech service. start() first checks the application's
 * record-audio permission, then lets the inner recorder run; each chunk is reported twice, first
 * as a volume in dB and then as raw bytes, and recorder failures become ERROR_RECORD. realStop()
 * stops and waits for the inner recorder, which then reports onVoiceEnd.
 */
package com.tuya.smart.tuyaspeech.factory;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.speech.media.VoiceTuyaRecorder;

/**
 * The microphone recorder of the speech service: it also reports the volume of each chunk and
 * says why it could not record (ERROR_NO_PERMISSION without the record permission).
 */
public class VoiceRecorder {
    public static final int ERROR_NO_PERMISSION = 909;
    public static final int ERROR_RECORD = 1;

    public interface Callback {
        void onVoiceStart();

        void onVoice(byte[] data, int size);

        void onVoiceEnd();

        void onVoiceError(int error);

        void onVolume(double volume);
    }

    private final Callback mCallback;
    private final VoiceTuyaRecorder mRecorder;

    public VoiceRecorder(final Callback callback) {
        mCallback = callback;
        mRecorder = new VoiceTuyaRecorder(new VoiceTuyaRecorder.Callback() {
            @Override
            public void onVoiceStart() {
                callback.onVoiceStart();
            }

            @Override
            public void onVoice(byte[] data, int size) {
                // Volume comes before the bytes, so a listener sees each chunk's level first; both
                // run on the recorder's worker thread.
                callback.onVolume(volume(data, size));
                callback.onVoice(data, size);
            }

            @Override
            public void onVoiceEnd() {
                callback.onVoiceEnd();
            }

            @Override
            public void onVoiceError() {
                callback.onVoiceError(ERROR_RECORD);
            }
        });
    }

    public void start() {
        if (ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Without permission no recorder is created, and the error is reported at once on the
            // caller's thread.
            mCallback.onVoiceError(ERROR_NO_PERMISSION);
            return;
        }
        mRecorder.start();
    }

    public void realStop() {
        mRecorder.stop();
    }

    public int getSampleRate() {
        return mRecorder.getSampleRate();
    }

    /** Loudness in dB of 16-bit little-endian samples; 0 for silence. */
    private static double volume(byte[] data, int size) {
        double sum = 0;
        int count = size / 2;
        for (int i = 0; i < count; i++) {
            // Little-endian: the low byte is masked to 0..255 and the high byte stays signed to
            // carry the sign; bytes 0x00, 0x80 give -32768.
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += sample * sample;
        }
        // Mean square power in dB: a sample of 32767 throughout gives 10 * log10(1073676289),
        // about 90.3; silence returns 0 instead of the log of zero.
        return count == 0 || sum == 0 ? 0 : 10 * Math.log10(sum / count);
    }
}
