/*
 * Shows a two-pane picker for soft furnishing categories. The left list holds category names, and
 * the right two-column grid shows each category as a header row followed by its classify items.
 * One request fills left and right as results arrive, and only on completion are both adapters
 * built and the header positions recorded in tPosition. Tapping a left entry scrolls the grid to
 * that category's header, and scrolling the grid moves and retitles the floating title and
 * highlights the matching left entry. Item taps start a room picker or a style detail screen for a
 * result through the hosting activity.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.ruanzhuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.SoftBudgetModel;
import com.lanmefen.jijiahui.model.SoftClassiftsModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang.RuanzhuangRoomSelectActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang.RzStyleDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.scrollChanged.ScrollBean;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.scrollChanged.ScrollLeftAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.scrollChanged.ScrollRightAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RuanzhuangProjectsFragment extends Fragment {
    private String TAG=RuanzhuangProjectsFragment.class.getSimpleName();
    private RecyclerView recLeft;
    private RecyclerView recRight;
    private TextView rightTitle;
    private List<SoftBudgetModel> softBudgetModels;
    /**
     * Category names in server order; entry i matches the i-th header row in right and the i-th
     * entry in tPosition.
     */
    private List<String> left;
    /**
     * Flat grid rows: for each category one header bean, then one item bean per classify.
     */
    private List<ScrollBean> right;
    /**
     * Positions in right of every header row, filled in onComplete; the left click handler indexes
     * it with the clicked left position.
     */
    private List<Integer> tPosition = new ArrayList<>();
    private ScrollLeftAdapter leftAdapter;
    private ScrollRightAdapter rightAdapter;
    private GridLayoutManager rightManager;
    /**
     * Subscription for the style request, disposed in onDestroyView so its callbacks stop writing
     * to lists and views that are gone.
     */
    private DisposableObserver<List<SoftBudgetModel>> softStyleObserver;
    /**
     * Request code for both screens started from the grid; because startActivityForResult is
     * called on getActivity(), the activity receives the result.
     */
    private int resultCode = 10000;
    // 右边第一个可见的position
    private int first = 0;
    // 标题的高度
    private int tHeight;
    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public RuanzhuangProjectsFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ruanzhuang_type, container, false);

        recLeft = inflate.findViewById(R.id.rec_left);
        recRight = inflate.findViewById(R.id.rec_right);
        rightTitle = inflate.findViewById(R.id.right_title);
        // The request starts only after the three views are bound, because its callbacks write to
        // them.
        initData();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending request from reaching onComplete after the view is gone.
        if (softStyleObserver != null) {
            softStyleObserver.dispose();
        }
        // Nulling the adapters makes initLeft and initRight build fresh ones for the next view
        // instead of notifying adapters bound to the destroyed RecyclerViews; first goes back to 0
        // so title tracking starts at the top.
        leftAdapter = null;
        rightAdapter = null;
        first = 0;
    }

    /**
     * Counts header rows from 0 through position, and the count minus one is the category index in
     * left. Example: right = [H, a, b, H, c] and position 4 give two headers, index 1, so
     * left.get(1).
     */
    private String headerName(int position) {
        int index = -1;
        for (int i = 0; i <= position; i++) {
            if (right.get(i).isHeader) {
                index++;
            }
        }
        return left.get(index);
    }

    private void initData() {
        left = new ArrayList<>();
        right = new ArrayList<>();
        // left and right are replaced, but tPosition is created once with the fragment, so it is
        // cleared to drop header positions from an earlier view.
        tPosition.clear();
        // Results are observed on the main thread, so onNext and onComplete can change the lists
        // and views directly.
        softStyleObserver = ErpHttpMethods.getInstance().getSoftStyle().observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<List<SoftBudgetModel>>() {


            @Override
            public void onNext(List<SoftBudgetModel> listdata) {
                Log.d(TAG,listdata.size()+"");

                // Each model adds one name to left and one header to right, which keeps the header
                // count equal to left's size; headerName and tPosition depend on this.
                for (SoftBudgetModel model : listdata) {
                    left.add(model.getName());
                    // Header text joins the name and description with "S": name "A" and
                    // description "B" give "ASB". The title is later taken from the category's
                    // entry in left, which yields "A".
                    right.add(new ScrollBean(true, model.getName() + "S" + model.getDescription()));
                    for (SoftClassiftsModel softClassift : model.getSoftClassifts()) {
                        // Every item bean also receives its category name, model.getName(), along
                        // with the classify's code, template code and picture.
                        right.add(new ScrollBean(new ScrollBean.ScrollItemBean(softClassift.getName(), softClassift.getPrice(), model.getName(), softClassift.getCode(),softClassift.getTemplateCode(), softClassift.getPic())));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only logs the error, so onComplete never runs, neither adapter is built and both
                // panes stay empty.
                Log.d(TAG, "getSoftStyle failed", e);

            }

            @Override
            public void onComplete() {
                // Both adapters are built only after the whole list has arrived, so they start
                // with complete data.
                initLeft();
                initRight();
                // Header positions are collected in order, so tPosition.get(i) is the row of
                // category i.
                for (int i = 0; i < right.size(); i++) {
                    if (right.get(i).isHeader) {
                        tPosition.add(i);
                    }
                }
            }
        });
    }

    private void initRight() {
        // rightManager is read by the scroll listener and by the left click handler, so it must be
        // assigned before either can run.
        rightManager = new GridLayoutManager(getContext(), 2);
        if (rightAdapter == null) {
            // The adapter receives the same right and left list instances that this fragment
            // fills.
            rightAdapter = new ScrollRightAdapter(R.layout.scroll_right, R.layout.layout_right_title, right, left, getActivity());
            recRight.setLayoutManager(rightManager);
            recRight.setAdapter(rightAdapter);
            // A tap on a classify beside its picture picks the rooms to furnish with it.
            recRight.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Header rows are ignored; item rows send their code, template code, picture
                    // and type to the room selector.
                    if (!right.get(position).isHeader) {
                        Intent intent = new Intent(getActivity(), RuanzhuangRoomSelectActivity.class);
                        intent.putExtra("code", right.get(position).t.getCode());
                        intent.putExtra("templateCode", right.get(position).t.getTemplateCode());
                        intent.putExtra("pic", right.get(position).t.getPic());
                        intent.putExtra("style", right.get(position).t.getType());
                        getActivity().startActivityForResult(intent, resultCode);
                    }
                }
            });
        } else {
            rightAdapter.notifyDataSetChanged();
        }
        // A click on a registered child view inside a row opens the style detail for that
        // classify, sending its code as both partTypeCode and code.
        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RzStyleDetailActivity.class);
                intent.putExtra("partTypeCode", right.get(position).t.getCode());
                intent.putExtra("partTypeName", right.get(position).t.getText());
                intent.putExtra("templateCode", right.get(position).t.getTemplateCode());
                intent.putExtra("code", right.get(position).t.getCode());
                getActivity().startActivityForResult(intent, resultCode);
            }
        });

        // Sets the title before any scrolling: with first at 0 and row 0 a header, it shows the
        // first category.
        if (!right.isEmpty() && right.get(first).isHeader) {
            rightTitle.setText(headerName(first));
        }

        recRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The title height is cached on each scroll state change; until the first change
                // tHeight is 0.
                tHeight = rightTitle.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the row at first is a header whose top is at least the title height, the
                // title's bottom is placed on that header's top (top 50, height 40 gives y 10).
                // Otherwise the title is pinned at y 0.
                if (right.get(first).isHeader) {
                    View view = rightManager.findViewByPosition(first);
                    if (view != null) {
                        if (view.getTop() >= tHeight) {
                            rightTitle.setY(view.getTop() - tHeight);
                        } else {
                            rightTitle.setY(0);
                        }
                    }
                }


                // When the first visible row changes, the title resets to y 0 and shows a
                // category: headerName for a header row, the item's type otherwise. The >= 0 check
                // skips the -1 returned when no row is visible.
                int firstVisibleItemPosition = rightManager.findFirstVisibleItemPosition();
                if (first != firstVisibleItemPosition && firstVisibleItemPosition >= 0) {
                    first = firstVisibleItemPosition;
                    rightTitle.setY(0);
                    if (right.get(first).isHeader) {
                        rightTitle.setText(headerName(first));
                    } else {
                        rightTitle.setText(right.get(first).t.getType());
                    }
                }

                // Highlights the left entry whose name equals the title text exactly.
                for (int i = 0; i < left.size(); i++) {
                    if (left.get(i).equals(rightTitle.getText().toString())) {
                        leftAdapter.selectItem(i);
                    }
                }

                // When the last row is fully visible, the last category is selected even if its
                // header never became the first visible row.
                if (rightManager.findLastCompletelyVisibleItemPosition() == right.size() - 1) {
                    leftAdapter.selectItem(left.size() - 1);
                }

            }
        });
    }


    private void initLeft() {
        if (leftAdapter == null) {
            // Created without data; setNewData below supplies the list.
            leftAdapter = new ScrollLeftAdapter(R.layout.scroll_left, null);
            recLeft.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recLeft.setAdapter(leftAdapter);
        } else {
            leftAdapter.notifyDataSetChanged();

        }
        // The adapter receives the same left list instance this fragment filled.
        leftAdapter.setNewData(left);
        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item) {
                    leftAdapter.selectItem(position);
                    if (tPosition.size() > 0) {
                        // Left index i maps to tPosition.get(i), the i-th header row, and an
                        // offset of 0 puts that header at the top of the grid.
                        rightManager.scrollToPositionWithOffset(tPosition.get(position), 0);

                    }
                }
            }
        });
    }


    /**
     * Plain holder pairing an id with a part type name; getType and setType read and write
     * partTypeName.
     */
    public static class RunzhuangType {
        int id;
        String partTypeName;

        public RunzhuangType(int id, String partTypeName) {
            this.id = id;
            this.partTypeName = partTypeName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return partTypeName;
        }

        public void setType(String partTypeName) {
            this.partTypeName = partTypeName;
        }
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its fragment; it holds a
     * package id, name, part type name and BigDecimal total.
     */
    public class RunzhuangPackage {
        int id;
        String name;
        String partTypeName;
        BigDecimal totalPrice;

        public RunzhuangPackage(int id, String name, String partTypeName, BigDecimal totalPrice) {
            this.id = id;
            this.name = name;
            this.partTypeName = partTypeName;
            this.totalPrice = totalPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return partTypeName;
        }

        public void setType(String partTypeName) {
            this.partTypeName = partTypeName;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * @param context {@link Context}
     * @param dimenId dimen id
     * @return 返回dp
     */
    public float getDimens(Context context, int dimenId) {
        // Dividing the pixel dimension by the screen density converts it back to dp: 48px at
        // density 3.0 gives 16.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return context.getResources().getDimension(dimenId) / dm.density;
    }

    public int dpToPx(Context context, float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
