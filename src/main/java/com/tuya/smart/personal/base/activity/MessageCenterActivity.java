/*
 * One activity serves two modes, chosen by EXTRA_MSG_TYPE. With 0 or no extra it lists message
 * kinds; otherwise it lists that kind's messages. Both modes fill the same mRows and SimpleAdapter
 * through LiveData observers tied to this activity's lifecycle. Clicking a kind starts a new
 * instance of this activity with the kind's type and title. In message mode, a long press asks to
 * delete one message, and a finished delete reloads the list. The repository of the active mode
 * has its requests cancelled in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageContainerBean;
import com.tuya.smart.personal.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.NetworkState;
import com.tuya.smart.personal.base.bean.result.Result;
import com.tuya.smart.personal.base.lifecycle.repository.MessageContainerRepository;
import com.tuya.smart.personal.base.lifecycle.repository.MessageContainerRepositoryImpl;
import com.tuya.smart.personal.base.lifecycle.repository.MessageRepository;
import com.tuya.smart.personal.base.lifecycle.repository.MessageRepositoryImpl;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message center (route messageCenter): the message kinds with their new-message marks; a kind
 * opens this screen again with its messages (extra EXTRA_MSG_TYPE), where a long press deletes one.
 */
public class MessageCenterActivity extends AppCompatActivity {
    public static final String EXTRA_MSG_TYPE = "msg_type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TITLE = "sub_title";
    /**
     * loadMessages always asks for the first page with this size; no further pages are requested.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Each row holds a KEY_TITLE and a KEY_SUB_TITLE value, which the adapter maps to text1 and
     * text2. Row positions match mContainers or mMessages, so clicks index those lists directly.
     */
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;
    private int mMsgType;
    private MessageContainerRepository mContainerRepository;
    private MessageRepository mMessageRepository;
    private Result<List<MessageStatusBean>> mListResult;
    /**
     * Replaced whole by each observer call, so the click handlers read the list that matches the
     * rows on screen.
     */
    private List<MessageContainerBean> mContainers = new ArrayList<>();
    private List<MessageStatusBean> mMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
                new String[]{KEY_TITLE, KEY_SUB_TITLE}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(mAdapter);
        // A missing extra gives 0, the kinds mode; any other type opens message mode for that
        // kind.
        mMsgType = getIntent().getIntExtra(EXTRA_MSG_TYPE, 0);
        if (mMsgType == 0) {
            initContainers(listView);
        } else {
            // KEY_TITLE also serves as the extra carrying the kind's title, set by the click
            // handler in initContainers.
            setTitle(getIntent().getStringExtra(KEY_TITLE));
            initMessages(listView);
        }
    }

    private void initContainers(ListView listView) {
        mContainerRepository = new MessageContainerRepositoryImpl();
        // A local LiveData: the cached kinds are put in first, and the same holder is then handed
        // to the new-message request.
        MutableLiveData<List<MessageContainerBean>> containers = new MutableLiveData<>();
        containers.observe(this, new Observer<List<MessageContainerBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageContainerBean> list) {
                mContainers = list;
                mRows.clear();
                for (MessageContainerBean bean : list) {
                    // A kind with new messages shows the has-new string as its subtitle; otherwise
                    // the subtitle is empty.
                    mRows.add(row(bean.getTitle(), bean.isHasNew() ? getString(R.string.personal_message_has_new) : ""));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // The cached list is set at once; the observer receives it when the activity reaches the
        // started state.
        containers.setValue(mContainerRepository.getMessageList(this));
        // The holder that the observer above watches is passed in, so a value posted to it redraws
        // the rows.
        mContainerRepository.requestMessageNew(this, containers);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageContainerBean bean = mContainers.get(position);
                // Opens another instance of this screen, in message mode for the clicked kind.
                Intent intent = new Intent(MessageCenterActivity.this, MessageCenterActivity.class);
                intent.putExtra(EXTRA_MSG_TYPE, bean.getType());
                intent.putExtra(KEY_TITLE, bean.getTitle());
                startActivity(intent);
            }
        });
    }

    private void initMessages(ListView listView) {
        mMessageRepository = new MessageRepositoryImpl();
        // Result bundles LiveData fields: t for the data and networkState for the request state.
        // Both are observed below.
        mListResult = new Result<>();
        mListResult.t.observe(this, new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> list) {
                mMessages = list;
                mRows.clear();
                for (MessageStatusBean bean : list) {
                    // The subtitle is month-day, two spaces, then the content. For example, month
                    // 3, day 7 and content "Hi" give "3-7  Hi".
                    mRows.add(row(bean.getData().getMsgTitle(),
                            bean.getMonth() + "-" + bean.getDay() + "  " + bean.getData().getMsgContent()));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mListResult.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState state) {
                // Only failures are shown, as a toast with the error message; other states are
                // ignored.
                if (state != null && state.getStatus() == NetworkState.Status.FAILED) {
                    ToastUtil.shortToast(MessageCenterActivity.this, state.getErrorMsg());
                }
            }
        });
        // Its value is never read: each value set on t triggers a reload, so the deleted message
        // drops out of the list.
        final Result<Boolean> deleteResult = new Result<>();
        deleteResult.t.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean deleted) {
                loadMessages();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The message is taken when the long press happens, so the confirmed delete
                // targets the pressed row.
                final MessageBean message = mMessages.get(position).getData();
                new AlertDialog.Builder(MessageCenterActivity.this)
                        .setMessage(R.string.personal_message_delete)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the current kind, the message's source id and its id
                                // as a string.
                                mMessageRepository.deleteMessageByIds(mMsgType, message.getMsgSrcId(),
                                        String.valueOf(message.getId()), deleteResult);
                            }
                        })
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });
        // The first load runs after the observers exist, so its result reaches the list.
        loadMessages();
    }

    private void loadMessages() {
        mMessageRepository.requestMessageListByType(mMsgType, 0, PAGE_SIZE, mListResult);
    }

    /**
     * Builds one adapter row under the two keys the SimpleAdapter reads.
     */
    private static Map<String, String> row(String title, String subTitle) {
        Map<String, String> row = new HashMap<>();
        row.put(KEY_TITLE, title);
        row.put(KEY_SUB_TITLE, subTitle);
        return row;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the repository of the current mode was created; the other stays null.
        if (mContainerRepository != null) {
            mContainerRepository.cancelAll();
        }
        if (mMessageRepository != null) {
            mMessageRepository.cancelAll();
        }
    }
}
