/*
 * Loads the URL passed as the fragment argument into a web view. initView has to run before the
 * private initData because loading the page goes through mWebView. The fragment also has an XML
 * pull parser that reads the file at fileName and collects the src and title attributes of each
 * img element into GoodsDesc objects.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material;

import android.os.Bundle;
import android.util.Xml;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.GoodsDesc;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomWebView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MaterialDetailOneFragment extends XFragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private String fileName;
    private CustomWebView mWebView;

    public MaterialDetailOneFragment() {
    }

    public static MaterialDetailOneFragment newInstance(String param1) {
        MaterialDetailOneFragment fragment = new MaterialDetailOneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material_detail_one;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments, no view is looked up and no page is loaded.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            initView();
            initData();
        }
    }

    private void initData() {
        mWebView.loadUrl(mParam1);
    }

    private void initView() {
        // The web view is looked up on the host activity, not on the fragment's own view.
        mWebView = context.findViewById(R.id.one_webview);
    }

    public void setParam(String mParam1) {
    }

    /**
     * A START_TAG for img creates a GoodsDesc, its src and title attributes are copied in, and the
     * matching END_TAG adds it to the list and clears it. For example, <img src="a.png"
     * title="A"/> gives one entry with src a.png and title A. The list is created on
     * START_DOCUMENT, so a failure before that point returns null, and a later failure returns the
     * entries collected so far.
     */
    public List<GoodsDesc> XmlPullParser() {
        List<GoodsDesc> getDescs = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new FileInputStream(fileName), "UTF-8");
            int eventType = parser.getEventType();
            GoodsDesc desc = null;
            String tagName;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        getDescs = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (tagName.equals("img")) {
                            desc = new GoodsDesc();
                        }
                        // Start tags nested inside an img element also copy their src or title
                        // into the current entry, because desc stays set until the img END_TAG.
                        if (desc != null) {
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                if (parser.getAttributeName(i).equals("src")) {
                                    desc.setSrc(parser.getAttributeValue(i));
                                } else if (parser.getAttributeName(i).equals("title")) {
                                    desc.setTitle(parser.getAttributeValue(i));
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Tag names are compared case-sensitively, so IMG would not match.
                        if (parser.getName().equals("img")) {
                            getDescs.add(desc);
                            desc = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getDescs;
    }

}
