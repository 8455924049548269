package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialTest extends AppTestCase {

    private static View material(Activity cm, int room, int item) {
        ListView rooms = cm.findViewById(R.id.lv_material);
        return ((ViewGroup) rooms.getChildAt(room).findViewById(R.id.room_material)).getChildAt(item);
    }

    private static Activity openMaterial(Activity cm, int room, int item) {
        ListView list = cm.findViewById(R.id.lv_material).getRootView().findViewById(R.id.lv_material);
        AdapterView<?> mats = (AdapterView<?>) list.getChildAt(room).findViewById(R.id.room_material);
        mats.performItemClick(mats.getChildAt(item), item, item);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.follow(cm);
    }

    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void explore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = signIn();
        Activity zz = open(main, main.findViewById(R.id.zz_ll));
        ViewGroup tabs = zz.findViewById(R.id.tabGroup);
        click(zz, tabs.getChildAt(1));
        AdapterView<?> schemes = zz.findViewById(R.id.scheme_recyclerview);
        Activity cm = open(zz, schemes.getChildAt(1).findViewById(R.id.tv_materialSelect));
        // M5 + M6 code 0: replace the living room floor with the upgrade one
        Activity ml = openMaterial(cm, 0, 0);
        AppHost.shoot(ml);
        click(ml, R.id.material_screening2L);
        AppHost.shoot(ml);
        RecyclerView grid = ml.findViewById(R.id.recyclerLayout).findViewById(R.id.recyclerLayout) instanceof RecyclerView
                ? null : null;
        View first = findRow(ml);
        Activity md = open(ml, first);
        AppHost.shoot(md);
        click(md, R.id.material_join_configuration);
        System.out.println("[out] toast " + toast() + " finishing " + md.isFinishing());
        back(md, ml);
        System.out.println("[out] list finishing " + ml.isFinishing());
        back(ml, cm);
        AppHost.shoot(cm);
        // M6 code 1: bedroom floor -> upgrade one is not for bedrooms
        ml = openMaterial(cm, 1, 0);
        click(ml, R.id.material_screening2L);
        md = open(ml, findRow(ml));
        click(md, R.id.material_join_configuration);
        Dialog d = ShadowDialog.getLatestDialog();
        AppHost.shoot(md);
        System.out.println("[out] dialog " + AppHost.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.tv_confirm).performClick();
        AppHost.settle();
        System.out.println("[out] toast " + toast() + " finishing " + md.isFinishing());
        back(md, ml);
        back(ml, cm);
        AppHost.shoot(cm);
        // M6 code 6: scan
        View scan = cm.findViewById(R.id.fm_rightMenu);
        Activity cap = open(cm, scan);
        AppHost.shoot(cap);
        type(cap, R.id.capture_code, "M1002");
        md = open(cap, cap.findViewById(R.id.capture_confirm));
        AppHost.shoot(md);
        click(md, R.id.material_join_configuration);
        d = ShadowDialog.getLatestDialog();
        System.out.println("[out] dialog " + AppHost.texts(d.getWindow().getDecorView()));
        RecyclerView rv = d.findViewById(R.id.rv_list);
        AppHost.settle();
        row(rv, 0).performClick();
        AppHost.settle();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        d = ShadowDialog.getLatestDialog();
        System.out.println("[out] dialog " + AppHost.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.tv_confirm).performClick();
        AppHost.settle();
        d = ShadowDialog.getLatestDialog();
        System.out.println("[out] dialog " + AppHost.texts(d.getWindow().getDecorView()));
        rv = d.findViewById(R.id.rv_list);
        row(rv, 0).performClick();
        AppHost.settle();
        System.out.println("[out] toast " + toast() + " finishing " + md.isFinishing());
        back(md, cap);
        back(cap, cm);
        AppHost.shoot(cm);
        // M8: 定制
        Activity ac = open(cm, cm.findViewById(R.id.material_customization));
        AppHost.shoot(ac);
        AdapterView<?> cg = ac.findViewById(R.id.classify_grid);
        cg.performItemClick(cg.getChildAt(1), 1, 1);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ml = AppHost.follow(ac);
        AppHost.shoot(ml);
        md = open(ml, findRow(ml));
        click(md, R.id.material_join_configuration);
        d = ShadowDialog.getLatestDialog();
        AppHost.shoot(md);
        d.findViewById(R.id.material_confirm).performClick();
        AppHost.settle();
        System.out.println("[out] toast " + toast() + " finishing " + md.isFinishing());
        back(md, ml);
        back(ml, ac);
        System.out.println("[out] classify finishing " + ac.isFinishing());
        back(ac, cm);
        // M3
        Activity check = open(cm, cm.findViewById(R.id.check_material));
        AppHost.shoot(check);
    }

    private static View findRow(Activity ml) {
        RecyclerView rv = findRecycler(ml.getWindow().getDecorView());
        AppHost.settle();
        return row(rv, 0);
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
