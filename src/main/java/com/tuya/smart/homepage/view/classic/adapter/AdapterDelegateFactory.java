/*
 * Builds the ordered delegate lists that a delegation adapter registers for the home device list,
 * one list per display style. The two methods differ only in their first entry, the device-item
 * delegate for the few or the multi style; both then append the empty-tip, share-tip and last
 * delegates, all built from the same inflater and context. Each call returns a new mutable list
 * with new delegate instances.
 */
package com.tuya.smart.homepage.view.classic.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.adapter.BaseDelegate;
import com.tuya.smart.homepage.view.base.adapter.NaEmptyTipDelegate;
import com.tuya.smart.homepage.view.base.adapter.NaLastDelegate;
import com.tuya.smart.homepage.view.base.adapter.NaShareTipDelegate;
import com.tuya.smart.homepage.view.classic.adapter.delegate.NaFewStyleDevDelegate;
import com.tuya.smart.homepage.view.classic.adapter.delegate.NaMultiStyleDevDelegate;

import java.util.ArrayList;
import java.util.List;

public final class AdapterDelegateFactory {
    /**
     * Static factory only; never instantiated.
     */
    private AdapterDelegateFactory() {
    }

    public static List<BaseDelegate> generateNaFewStyleDelegateList(Context context, final LayoutInflater inflater) {
        List<BaseDelegate> result = new ArrayList<>();
        result.add(new NaFewStyleDevDelegate(inflater, context));
        result.add(new NaEmptyTipDelegate(inflater, context));
        result.add(new NaShareTipDelegate(inflater, context));
        result.add(new NaLastDelegate(inflater, context));
        return result;
    }

    public static List<BaseDelegate> generateNaMultiStyleDelegateList(Context context, final LayoutInflater inflater) {
        List<BaseDelegate> result = new ArrayList<>();
        result.add(new NaMultiStyleDevDelegate(inflater, context));
        result.add(new NaEmptyTipDelegate(inflater, context));
        result.add(new NaShareTipDelegate(inflater, context));
        result.add(new NaLastDelegate(inflater, context));
        return result;
    }
}
