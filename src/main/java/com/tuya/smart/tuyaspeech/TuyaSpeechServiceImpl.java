/*
 * Plugs the cloud recognition flow into the speech service: getSpeechModel builds a new
 * TuyaChatModel from the context and handler on each call and does not use the LoaderManager.
 */
package com.tuya.smart.tuyaspeech;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.speech.AbsTuyaSpeechService;
import com.tuya.smart.speech.model.IChatModel;
import com.tuya.smart.tuyaspeech.model.TuyaChatModel;

/**
 * The speech service: recognition in the cloud from recorded audio.
 */
public class TuyaSpeechServiceImpl extends AbsTuyaSpeechService {
    @Override
    public IChatModel getSpeechModel(Context context, SafeHandler handler, LoaderManager manager) {
        return new TuyaChatModel(context, handler);
    }
}
