/*
 * Declares an abstract micro service through which another module supplies an IChatModel speech
 * model, built from a context, a SafeHandler and a LoaderManager.
 */
package com.tuya.smart.speech;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.speech.model.IChatModel;

public abstract class AbsTuyaSpeechService extends MicroService {
    public abstract IChatModel getSpeechModel(Context context, SafeHandler handler, LoaderManager manager);
}
