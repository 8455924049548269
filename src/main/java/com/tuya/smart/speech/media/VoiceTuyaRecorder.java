/*
 * Captures microphone audio for the voice assistant. start() opens an AudioRecord and, only when
 * it is really recording, starts a worker thread that loops in record(), passing each non-empty
 * read to the callback and pacing itself to real time. stop() clears the shared volatile flag,
 * joins that thread, frees the recorder and only then calls onVoiceEnd. mThread doubles as the
 * running marker: start() does nothing while it is set, and stop() does nothing when it is null.
 */
package com.tuya.smart.speech.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records 16 kHz 16-bit mono PCM from the microphone on its own thread and hands each chunk to
 * the callback; stop() waits for the last chunk and then reports the end on the caller's thread.
 */
public class VoiceTuyaRecorder {
    private static final int SAMPLE_RATE = 16000;

    public interface Callback {
        void onVoiceStart();

        void onVoice(byte[] data, int size);

        void onVoiceEnd();

        void onVoiceError();
    }

    private final Callback mCallback;
    private final int mSizeInBytes;
    private AudioRecord mAudioRecord;
    private Thread mThread;
    private volatile boolean mRecording;

    public VoiceTuyaRecorder(Callback callback) {
        mCallback = callback;
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 40 ms of audio: 16000 / 25 = 640 samples, times 2 bytes = 1280 bytes, or the
        // platform minimum if that is larger.
        mSizeInBytes = Math.max(minSize, SAMPLE_RATE / 25 * 2);
    }

    public void start() {
        // Already recording, so a second start() is ignored.
        if (mThread != null) {
            return;
        }
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, mSizeInBytes);
            mAudioRecord.startRecording();
        } catch (RuntimeException e) {
            release();
        }
        // A recorder that was built but did not enter the recording state also counts as failure;
        // onVoiceError then runs on the caller's thread and no thread is started.
        if (mAudioRecord == null || mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            release();
            mCallback.onVoiceError();
            return;
        }
        // Set before the thread starts so record() enters its loop; stop() clears it to end the
        // loop.
        mRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "VoiceTuyaRecorder");
        mThread.start();
    }

    private void record() {
        // One buffer is reused for every read, so onVoice must use or copy the bytes before it
        // returns.
        byte[] buffer = new byte[mSizeInBytes];
        long startNanos = System.nanoTime();
        long total = 0;
        // Runs on the worker thread, before the first read.
        mCallback.onVoiceStart();
        while (mRecording) {
            int size = mAudioRecord.read(buffer, 0, buffer.length);
            // A negative read is an AudioRecord error code: the loop ends at once with
            // onVoiceError, but the AudioRecord stays open, and a later stop() frees it and also
            // reports onVoiceEnd.
            if (size < 0) {
                mRecording = false;
                mCallback.onVoiceError();
                return;
            }
            if (size > 0) {
                mCallback.onVoice(buffer, size);
                total += size;
            }
            // A read never runs ahead of the clock: the microphone gives SAMPLE_RATE samples a second.
            long aheadMillis = total * 1000 / (SAMPLE_RATE * 2) - (System.nanoTime() - startNanos) / 1000000;
            // After 32000 bytes, one second of audio, read in 400 ms, aheadMillis is 1000 - 400 =
            // 600 and the thread sleeps 600 ms.
            if (aheadMillis > 0) {
                try {
                    Thread.sleep(aheadMillis);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop without any callback.
                    return;
                }
            }
        }
    }

    public void stop() {
        if (mThread == null) {
            return;
        }
        // Ends the loop after the read in progress; join then waits, so no onVoice arrives after
        // onVoiceEnd.
        mRecording = false;
        try {
            mThread.join();
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set; the recorder is still released and onVoiceEnd still
            // reported.
            Thread.currentThread().interrupt();
        }
        mThread = null;
        release();
        mCallback.onVoiceEnd();
    }

    private void release() {
        if (mAudioRecord != null) {
            try {
                // stop() throws on a recorder that never initialized, such as one that failed in
                // start(); release() must still run.
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public int getSizeInBytes() {
        return mSizeInBytes;
    }
}
