/*
 * Writes the argument's markup to a file on external storage, parses that file on a background
 * thread into rows, and shows the rows in a list. Each p element becomes one row holding the text
 * of the span elements inside it. Nothing happens unless both storage permissions are granted.
 * fileName must be set before the parsing thread starts, and the adapter is bound on the UI thread
 * only after parsing returns a non-empty result.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material.MaterialGoodsParameterAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.FileUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MaterialDetailTwoFragment extends XFragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private String fileName;

    public MaterialDetailTwoFragment() {
    }

    public static MaterialDetailTwoFragment newInstance(String param1) {
        MaterialDetailTwoFragment fragment = new MaterialDetailTwoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material_detail_two;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

            // If either storage permission is missing, no file is written and the list stays
            // empty.
            if (MyUtils.checkPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                // The file sits in a folder named after the package under external storage. The
                // previous copy is deleted before writing, so the parser reads only the current
                // argument.
                String filePath = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName();
                fileName = filePath + File.separator + "material_goods_parmeter.xml";
                FileUtils.delete(fileName);
                FileUtils.writeText(fileName, mParam1);

                //解析数据
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing reads a file, so it runs off the main thread; fileName was
                        // assigned before the thread started.
                        final List<List<String>> goodsParameters = XmlPullParser();
                        // A null or empty result leaves the list view untouched.
                        if (goodsParameters != null && goodsParameters.size() != 0) {
                            // The list view and its adapter are created and filled on the UI
                            // thread only.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CustomListView listView = (CustomListView) context.findViewById(R.id.two_listview);
                                    SimpleListAdapter adapter = new MaterialGoodsParameterAdapter(context);
                                    listView.setAdapter(adapter);
                                    adapter.setData(goodsParameters);
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    public void setParam(String mParam1) {
    }

    /**
     * A p start tag opens a new row, each span inside it adds its text through nextText, and the p
     * end tag appends the row. For example, <p><span>Color</span><span>Red</span></p> gives the
     * row ["Color", "Red"].
     */
    public List<List<String>> XmlPullParser() {
        List<List<String>> goodsParameters = null;
        List<String> lists = null;
        XmlPullParser parser = Xml.newPullParser();
        FileInputStream in = null;
        try {
            in = new FileInputStream(fileName);
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Both names are reset on every event, so nothing carries over from the previous
                // tag.
                String xmlTag = "";
                String START_TAG_Name = "";
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        goodsParameters = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        xmlTag = parser.getName();
                        if (xmlTag.equals("p")) {
                            lists = new ArrayList<>();
                        }

                        Log.i("zzz", "XmlPullParser: attributeCount=" + parser.getAttributeCount());
                        Log.i("zzz", "XmlPullParser: name=" + parser.getName());
                        Log.i("zzz", "XmlPullParser: text=" + parser.getText());

                        // Spans outside any p are skipped because lists is null there.
                        if (lists != null) {
                            START_TAG_Name = parser.getName();
                            Log.i("zzz", "XmlPullParser: START_TAG_Name=" + parser.getName());
                            //解析数据
                            if (START_TAG_Name.equals("span")) {
                                // nextText leaves the parser on the span's END_TAG and the
                                // following next() moves past it, so span end tags never reach the
                                // END_TAG case.
                                String content = parser.nextText();
                                lists.add(content);
                                Log.i("zzz", "XmlPullParser: span=" + content);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("p")) {
                            // Rows are added in document order, which is the order the list shows
                            // them in.
                            goodsParameters.add(lists);
                            lists = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when parsing throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null if parsing fails before START_DOCUMENT, for example when the file cannot be
        // opened, and otherwise the rows collected so far.
        return goodsParameters;
    }

}
