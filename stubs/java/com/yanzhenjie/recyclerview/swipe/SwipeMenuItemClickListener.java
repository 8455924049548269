// Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenuItemClickListener: a menu button was tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
