package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhengzhuangTest extends AppTestCase {

    @Test
    public void explore() throws Exception {
        Activity main = signIn();
        Activity zz = open(main, main.findViewById(R.id.zz_ll));
        ViewGroup tabs = zz.findViewById(R.id.tabGroup);
        click(zz, tabs.getChildAt(1));
        AppHost.shoot(zz);
        AdapterView<?> schemes = zz.findViewById(R.id.scheme_recyclerview);
        Activity book = open(zz, schemes.getChildAt(2).findViewById(R.id.tv_isAppoint));
        type(book, R.id.edit_address, "幸福路1号");
        click(book, R.id.btn_commit);
        System.out.println("[out] toast " + toast() + " finishing " + book.isFinishing());
        back(book, zz);
        AppHost.shoot(zz);
        Activity sign = open(zz, schemes.getChildAt(0).findViewById(R.id.tv_isAppoint));
        AppHost.shoot(sign);
        System.out.println("[out] toast " + toast());
        back(sign, zz);
        Activity mat = open(zz, schemes.getChildAt(1).findViewById(R.id.tv_materialSelect));
        AppHost.shoot(mat);
        back(mat, zz);
        back(zz, main);
        Activity orders = open(main, main.findViewById(R.id.ll_yuyue));
        AppHost.shoot(orders);
        RecyclerView rv = orders.findViewById(R.id.rlv_weizhuang_order_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.texts(rv.getChildAt(i)).contains("整装") && AppHost.texts(rv.getChildAt(i)).contains("待接单")) {
                Activity detail = open(orders, rv.getChildAt(i));
                AppHost.shoot(detail);
                click(detail, R.id.btn_commit);
                System.out.println("[out] toast " + toast() + " finishing " + detail.isFinishing());
                break;
            }
        }
    }
}
