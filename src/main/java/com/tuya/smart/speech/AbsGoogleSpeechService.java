/*
 * Declares an abstract micro service that reports whether its speech support is available for a
 * given context. It also supplies two chat models built from the same context, handler and loader
 * manager: an ITuyaChatModel and an older IChatModel.
 */
package com.tuya.smart.speech;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.speech.model.IChatModel;
import com.tuya.smart.speech.model.ITuyaChatModel;

public abstract class AbsGoogleSpeechService extends MicroService {
    public abstract boolean isSupportGoogleService(Context context);

    public abstract ITuyaChatModel getSpeechModel(Context context, SafeHandler handler, LoaderManager manager);

    public abstract IChatModel getOldSpeechModel(Context context, SafeHandler handler, LoaderManager manager);
}
