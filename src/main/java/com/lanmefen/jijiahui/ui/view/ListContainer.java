/*
 * Builds a two-pane picker: a left list of part types (PartRoomAdapter on recycler1) and a right
 * list of packages (PackageAdapter on recycler2) with a sticky type header bar above it. Tapping a
 * type scrolls the package list to the first package of that type. Scrolling the package list
 * updates the header text, pushes the header up when the next group's header reaches it, and
 * passes the top type to the left list through setType. initData must run before setAddClick,
 * because setAddClick reads the package list that initData stores.
 */
package com.lanmefen.jijiahui.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.utils.ViewUtils;

import java.util.List;

public class ListContainer<T> extends LinearLayout {
    private Context mContext;

    private RecyclerView typeRecyclerView, packageRecyclerView;
    /**
     * Layout manager of the package list, created in setAddClick; moveToPosition and the scroll
     * listener read visible positions from it.
     */
    private LinearLayoutManager linearLayoutManager;
    public PartRoomAdapter partRoomAdapter;
    public PackageAdapter packageAdapter;

    /**
     * Data of the package list; initData stores its second argument here, and setAddClick hands it
     * to PackageAdapter and reads item 0, so the list must not be empty.
     */
    private List<T> packageList;

    private LinearLayout type_ll;
    private TextView type_name;

    /**
     * move is set when a jump has only brought the target row into view at the bottom; the next
     * onScrolled call then finishes the jump to row index.
     */
    private boolean move;
    private int index;

    public ListContainer(Context context) {
        super(context);
    }

    /**
     * Inflates view_listcontainer, which provides the recycler1, recycler2, type_ll and type_name
     * views looked up later.
     */
    public ListContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(mContext, R.layout.view_listcontainer, this);
    }

    @SuppressWarnings("unchecked")
    public void initData(List<T> packageList, List<T> partList) {
        this.packageList = partList;
        typeRecyclerView = findViewById(R.id.recycler1);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        View footerView = new View(mContext);
        footerView.setMinimumHeight(ViewUtils.dip2px(mContext, 50));
        partRoomAdapter = new PartRoomAdapter(packageList);
        // The blank footer gives the list 50dp of extra space after its last row.
        partRoomAdapter.addFooterView(footerView);
        partRoomAdapter.bindToRecyclerView(typeRecyclerView);
        typeRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        ((DefaultItemAnimator) typeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        typeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // Clicks are ignored while the package list is still scrolling or settling, so one
                // jump is never started on top of another.
                if (packageRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    // fromClick makes PartRoomAdapter.setType ignore the types passed in while the
                    // package list scrolls past other groups during this jump.
                    partRoomAdapter.fromClick = true;
                    partRoomAdapter.setChecked(position);
                    String type = view.getTag().toString();
                    // Linear search for the first package whose part type name equals the clicked
                    // row's tag, which PartRoomAdapter.convert sets to the type name; only the
                    // first match is used.
                    for (int i = 0; i < partList.size(); i++) {
                        T item = partList.get(i);
                        String name = null;
                        if (item instanceof PackageModel) {
                            name = ((PackageModel) item).getPartTypeName();
                        }
                        if (name.equals(type)) {
                            index = i;
                            moveToPosition(index);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Scrolls the package list so row index sits at the top. For example, with rows 3 to 8
     * visible: index 2 uses scrollToPosition; index 5 scrolls by the top of child 2; index 12 uses
     * scrollToPosition, which only brings the row into view, and sets move so onScrolled aligns
     * it.
     */
    private void moveToPosition(int index) {
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (index <= first) {
            packageRecyclerView.scrollToPosition(index);
        } else if (index <= last) {
            int top = packageRecyclerView.getChildAt(index - first).getTop();
            packageRecyclerView.scrollBy(0, top);
        } else {
            packageRecyclerView.scrollToPosition(index);
            move = true;
        }
    }

    public void setAddClick(AddWidget.OnAddClick mLister) {
        packageRecyclerView = findViewById(R.id.recycler2);
        View footerView = new View(mContext);
        footerView.setMinimumHeight(ViewUtils.dip2px(mContext, 50));
        linearLayoutManager = new LinearLayoutManager(mContext);
        packageRecyclerView.setLayoutManager(linearLayoutManager);
        ((DefaultItemAnimator) packageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        packageAdapter = new PackageAdapter(packageList, mLister);
        packageAdapter.addFooterView(footerView);
        packageAdapter.bindToRecyclerView(packageRecyclerView);
        type_ll = findViewById(R.id.type_ll);
        type_name = findViewById(R.id.type_name);
        // The header bar starts with the type of the first package, before any scroll event has
        // happened.
        if ((packageList.get(0) instanceof PackageModel)) {
            type_name.setText(((PackageModel) packageList.get(0)).getPartTypeName());
        }

        packageRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        // Any touch on the package list clears fromClick, so type syncing resumes once the user
        // drags. Returning false leaves the touch to the list itself.
        packageRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                partRoomAdapter.fromClick = false;
                return false;
            }
        });
        packageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second phase of an off-screen jump. n is the target's offset among the attached
                // children, and it is checked because the target may still be out of range.
                if (move) {
                    move = false;
                    int n = index - linearLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount()) {
                        recyclerView.smoothScrollBy(0, recyclerView.getChildAt(n).getTop());
                    }
                    return;
                }
                // The row 5px below the list top is the one under the sticky bar; its content
                // description, set by PackageAdapter to its part type name, becomes the header
                // text and the selected type.
                View viewHeader = recyclerView.findChildViewUnder(type_ll.getMeasuredWidth() / 2, 5);
                if (viewHeader != null && viewHeader.getContentDescription() != null) {
                    type_name.setText(String.valueOf(viewHeader.getContentDescription()));
                    partRoomAdapter.setType(String.valueOf(viewHeader.getContentDescription()));
                }
                // Probes just below the sticky bar. If that row starts a new group and its top is
                // still positive, the bar is shifted by top minus bar height. For example, a bar
                // 40px tall and a top of 25 give -15, so the next header pushes the current one
                // up.
                View viewTitle = recyclerView.findChildViewUnder(type_ll.getMeasuredWidth() / 2, type_ll.getMeasuredHeight() + 1);
                if (viewTitle != null && viewTitle.getTag() != null) {
                    int position = (int) viewTitle.getTag();
                    int dealtY = viewTitle.getTop() - type_ll.getMeasuredHeight();
                    if (position == PackageAdapter.HAS_STICKY_VIEW) {
                        if (viewTitle.getTop() > 0) {
                            type_ll.setTranslationY(dealtY);
                        } else {
                            type_ll.setTranslationY(0);
                        }
                    } else if (position == PackageAdapter.NONE_STICKY_VIEW) {
                        type_ll.setTranslationY(0);
                    }
                }
            }
        });
    }
}
