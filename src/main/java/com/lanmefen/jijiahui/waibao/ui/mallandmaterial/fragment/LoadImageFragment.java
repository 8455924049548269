/*
 * Builds its view in code rather than from a layout, and hands the picture load to Glide, bound to
 * this fragment.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;

/**
 * One page of the picture viewer: the picture at the given URL, fitted to the screen.
 */
public class LoadImageFragment extends Fragment {
    private static final String ARG_URL = "url";

    /**
     * Keeps the URL in the arguments Bundle, which Android restores when it recreates the
     * fragment, so the same picture loads again after recreation.
     */
    public static Fragment newInstance(String url) {
        LoadImageFragment fragment = new LoadImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no arguments, the load is given null. Placeholder and error are the same drawable,
        // so the view shows the loading image while loading, on failure and for null alike.
        Glide.with(this)
                .load(getArguments() == null ? null : getArguments().getString(ARG_URL))
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading))
                .into(imageView);
        return imageView;
    }
}
