/*
 * Shows the user's messages in a list with a swipe menu. It loads them from the server, marks a
 * tapped unread message as read, opens its redirect address in PushActivity, deletes a message
 * from the swipe menu, and marks all of them read from the read button. Each server call is added
 * to one CompositeDisposable, which onDestroy clears so no callback runs on a finished activity.
 * Changes to unread messages update the "badgeCount" value in SharedPref and BadgeUtils, the same
 * count MainActivity fetches from the server.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.MessageModel;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.BaseRecyclerHolder;
import com.lanmefen.jijiahui.ui.CommonAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.BadgeUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced as a whole on every load; the adapter is built on the same list object, so removals
     * show after notifyDataSetChanged.
     */
    private List<MessageModel> messageModelList = new ArrayList<>();
    private CommonAdapter adapter;
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Codes sent to the server for a single message; READ, which is 1, is also the state given to
     * the message locally, and the read button sends the same 1 for all messages.
     */
    private int READ = 1;
    private int DELETE = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Clearing disposes pending requests first, so their callbacks cannot touch views after
        // the activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * 初始化view
     */
    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("消息中心");
        findViewById(R.id.head_back).setOnClickListener(this);
        findViewById(R.id.read).setOnClickListener(this);
        // The creator and click listener are only built here; initData attaches them to the list
        // once the data arrives.
        setSwipeMenu();
        recyclerView = findViewById(R.id.message_list);
    }

    /**
     * 设置列表侧滑菜单
     */
    private void setSwipeMenu() {
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets the same single red delete item, on its right menu only.
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(MessageActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.red))
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(160)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(swipeMenuItem);
            }
        };

        swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before acting, so a deleted row does not stay swiped open.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                int position = menuBridge.getPosition();
                // Only a click on item 0 in direction -1 deletes; onCreateMenu adds just that one
                // item, to the right menu.
                if (direction == -1) {
                    if (position == 0) {
                        // The adapter position indexes messageModelList directly, because the
                        // adapter is built on that list.
                        editMessageState(String.valueOf(messageModelList.get(adapterPosition).getId()), DELETE, adapterPosition);
                    }
                }
            }
        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        disposables.add(HttpMethods.getInstance()
                .getMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<MessageModel>>() {
                    @Override
                    public void onNext(List<MessageModel> value) {
                        messageModelList = value;
                        // The layout manager and adapter are rebuilt on every load, including the
                        // reload after marking all as read.
                        linearLayoutManager = new LinearLayoutManager(MessageActivity.this, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        adapter = new CommonAdapter<MessageModel>(MessageActivity.this, messageModelList, R.layout.item) {
                            @Override
                            public void convert(BaseRecyclerHolder holder, MessageModel item, int position, boolean isScrolling) {
                                holder.setText(R.id.title, item.getTitle());
                                holder.setText(R.id.content, "内容：" + item.getContent());
                                holder.setText(R.id.time, "时间：" + item.getCreate_time());
                                // The arrow shows for any redirect value other than the empty
                                // string, null included.
                                if (!"".equals(item.getRedirect_url())) {
                                    holder.setVisible(R.id.arrow, View.VISIBLE);
                                } else {
                                    holder.setVisible(R.id.arrow, View.GONE);
                                }
                                // State 0 is unread, the same test editMessageState uses, and
                                // shows the dot.
                                if (item.getState() == 0) {
                                    holder.setVisible(R.id.circle, View.VISIBLE);
                                } else {
                                    holder.setVisible(R.id.circle, View.GONE);
                                }
                            }
                        };
                        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView parent, View view, int position) {
                                // The dot is hidden on the clicked row at once, before the server
                                // answers; onError in editMessageState rebinds the rows to bring
                                // it back.
                                View view1 = linearLayoutManager.findViewByPosition(position);
                                View circle = view1.findViewById(R.id.circle);
                                circle.setVisibility(View.GONE);
                                MessageModel messageModel = messageModelList.get(position);
                                // Only unread messages call the server, so tapping a read message
                                // again never lowers the badge twice.
                                if (messageModel.getState() == 0) {
                                    editMessageState(String.valueOf(messageModelList.get(position).getId()), READ, position);
                                }
                                // The redirect opens whether or not the read update succeeds.
                                if (!"".equals(messageModelList.get(position).getRedirect_url())) {
                                    Intent intent = new Intent(MessageActivity.this, PushActivity.class);
                                    intent.putExtra("url", messageModelList.get(position).getRedirect_url());
                                    startActivity(intent);
                                }
                            }
                        });

                        // The swipe creator and listener are set while no adapter is attached, and
                        // the new adapter is attached last.
                        recyclerView.setAdapter(null);
                        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
                        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
                        recyclerView.setAdapter(adapter);

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * 修改消息的状态
     *
     * @param id       消息的id
     * @param state    消息状态
     * @param position 消息在数组中的索引
     */
    private void editMessageState(String id, int state, final int position) {
        // The model object is captured now, because by the time the reply comes a reload or
        // another delete may have moved or replaced it; indexOf below then finds it again, or
        // returns -1 and the reply is ignored.
        final MessageModel model = messageModelList.get(position);
        disposables.add(HttpMethods.getInstance()
                .editMessageState(id, state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        int index = messageModelList.indexOf(model);
                        if (index < 0) {
                            return;
                        }
                        // Read before setState changes it, so only a message that was unread
                        // lowers the badge. Example: badge 3, delete an unread one gives 2; delete
                        // a read one leaves 3.
                        boolean unread = model.getState() == 0;
                        if (state == DELETE) {
                            messageModelList.remove(index);
                            adapter.notifyDataSetChanged();
                        } else {
                            model.setState(READ);
                        }
                        if (!unread) {
                            return;
                        }
                        int count = SharedPref.getInstance(MessageActivity.this).getInt("badgeCount", 0);
                        // Example: a stored count of 5 becomes 4, which is saved and passed to
                        // BadgeUtils.
                        count--;
                        SharedPref.getInstance(MessageActivity.this).putInt("badgeCount", count);
                        BadgeUtils.setCount(count, getApplicationContext());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        // Rebinding restores the dot that the click hid, since the model still has
                        // state 0.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 标记全部消息
     */
    private void allMessageState(int state) {
        disposables.add(HttpMethods.getInstance()
                .allMessageState(state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The badge is set to 0 locally on success rather than fetched again.
                        SharedPref.getInstance(MessageActivity.this).putInt("badgeCount", 0);
                        BadgeUtils.setCount(0, getApplicationContext());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The list is reloaded only on completion, so rows show the new states;
                        // after an error it is not reloaded.
                        initData();
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.read:
                allMessageState(1);
                break;
            default:
                break;
        }
    }

    /**
     * 获取时间转化成字符串
     *
     * @param date       要格式化的时间
     * @param dateformat 时间格式
     * @return 格式化后的字符串，出错时返回空字符串
     */
    public static String getTimeString(Date date, String dateformat) {
        // Returns "" when formatting throws, e.g. for an invalid pattern or a null date or
        // pattern.
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
            sdf.setTimeZone(TimeZone.getDefault());
            Date to = date;
            result = sdf.format(to);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
}
