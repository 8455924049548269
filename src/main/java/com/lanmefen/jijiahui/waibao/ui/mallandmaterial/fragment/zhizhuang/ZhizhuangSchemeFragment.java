/*
 * Shows a vertical RecyclerView of item_zhizhuang_scheme rows through a CommonAdapter. The list
 * holds two plain Object entries, so exactly two rows appear. In each row, both the details view
 * and the order view open ZzOrderActivity with no extras.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhizhuang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.BaseRecyclerHolder;
import com.lanmefen.jijiahui.ui.CommonAdapter;
import com.lanmefen.jijiahui.ui.activity.ZzOrderActivity;

import java.util.ArrayList;
import java.util.List;

//制装个性化方案
public class ZhizhuangSchemeFragment extends XFragment{

    /**
     * Found through context in initData, not in the fragment's own root view.
     */
    private RecyclerView zhizhuang_scheme;
    private LinearLayoutManager linearLayoutManager;
    private CommonAdapter commonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhizhuang_scheme;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list size alone sets the row count; convert never reads item.
        List<Object> list=new ArrayList<>();
        list.add(new Object());
        list.add(new Object());
        zhizhuang_scheme=context.findViewById(R.id.zhizhuang_scheme);
        // Vertical and not reversed, so rows stack top to bottom in list order.
        linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        zhizhuang_scheme.setLayoutManager(linearLayoutManager);

        // convert runs each time a row is bound and sets new click listeners on that row's views
        // every time.
        commonAdapter=new CommonAdapter<Object>(context,list, R.layout.item_zhizhuang_scheme) {
            @Override
            public void convert(BaseRecyclerHolder holder, Object item, int position, boolean isScrolling) {
                // No position or item is put in the intent, so every row opens the same screen.
                holder.getView(R.id.view_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ZhizhuangSchemeFragment.this.context, ZzOrderActivity.class);
                        ZhizhuangSchemeFragment.this.context.startActivity(intent);
                    }
                });
                // Does the same as the details click: it starts ZzOrderActivity with an empty
                // intent.
                holder.getView(R.id.order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ZhizhuangSchemeFragment.this.context, ZzOrderActivity.class);
                        ZhizhuangSchemeFragment.this.context.startActivity(intent);
                    }
                });
            }

        };

        zhizhuang_scheme.setAdapter(commonAdapter);


    }
}
