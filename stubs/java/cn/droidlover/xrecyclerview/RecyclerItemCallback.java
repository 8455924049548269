// Stand-in for XRecyclerView's RecyclerItemCallback: row click callback; callers override what they need.
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, H> {

    public void onItemClick(int position, T model, int tag, H holder) {
    }
}
