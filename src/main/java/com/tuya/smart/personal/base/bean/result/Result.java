package com.tuya.smart.personal.base.bean.result;

import android.arch.lifecycle.MutableLiveData;

/**
 * The answer of a repository request as live data: its state and its value.
 */
public class Result<T> {
    public MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    public MutableLiveData<T> t = new MutableLiveData<>();
}
