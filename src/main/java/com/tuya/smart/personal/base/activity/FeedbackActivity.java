/*
 * On create, the screen asks ChooseFeedbackTypeModel for the topic list and shows it; only topic
 * rows can be picked. On send, the trimmed text, the contact and the picked topic's help-desk id
 * and type go to AddFeedbackModel. Each model reports back through its own SafeHandler callback,
 * and any reply other than success shows the Result's error. A successful send closes the screen,
 * and both models are destroyed with the activity.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.AddFeedbackModel;
import com.tuya.smart.personal.base.model.ChooseFeedbackTypeModel;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Help and feedback (routes helpAndFeedBack, helpCenter): the user picks a topic from the cloud's
 * list, writes the feedback and a contact, and sends it.
 */
public class FeedbackActivity extends AppCompatActivity {
    private ChooseFeedbackTypeModel mTypeModel;
    private AddFeedbackModel mAddModel;
    /**
     * Mirrors the adapter's rows index for index, so a clicked position maps straight to its bean;
     * showTypes refills both together.
     */
    private final List<FeedbackTypeViewBean> mTypes = new ArrayList<>();
    private ArrayAdapter<String> mTypeAdapter;
    /**
     * Null until a topic row is clicked; send then falls back to an empty id and type 0.
     */
    private FeedbackTypeViewBean mSelectedType;
    private TextView mTypeView;
    private EditText mContentView;
    private EditText mContactView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        mTypeView = findViewById(R.id.feedback_type);
        mContentView = findViewById(R.id.feedback_content);
        mContactView = findViewById(R.id.feedback_contact);
        ListView typeList = findViewById(R.id.feedback_type_list);
        mTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        typeList.setAdapter(mTypeAdapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedbackTypeViewBean bean = mTypes.get(position);
                // Group titles (type 0) are headers only.
                if (bean.getType() == 1) {
                    mSelectedType = bean;
                    mTypeView.setText(bean.getTitle());
                }
            }
        });
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Both callbacks are wired before getFeedbackType runs at the end of onCreate, so its
        // reply is handled here.
        mTypeModel = new ChooseFeedbackTypeModel(this, new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == ChooseFeedbackTypeModel.WHAT_FEEDBACK_TYPE_GET_SUCCESS) {
                    // On success the Result's obj is an ArrayList of view beans; any other what is
                    // treated as a failure and shows the error.
                    showTypes((ArrayList<FeedbackTypeViewBean>) ((Result<?>) msg.obj).getObj());
                } else {
                    ToastUtil.shortToast(FeedbackActivity.this, ((Result<?>) msg.obj).getError());
                }
                return true;
            }
        }));
        mAddModel = new AddFeedbackModel(this, new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == AddFeedbackModel.WHAT_SEND_FEEDBACK_SUCCESS) {
                    ToastUtil.shortToast(FeedbackActivity.this, R.string.personal_feedback_sent);
                    // Only success closes the screen; on failure the typed text stays for another
                    // try.
                    finish();
                } else {
                    ToastUtil.shortToast(FeedbackActivity.this, ((Result<?>) msg.obj).getError());
                }
                return true;
            }
        }));
        // Started last, after the views, the adapter and both handlers exist.
        mTypeModel.getFeedbackType();
    }

    private void showTypes(List<FeedbackTypeViewBean> types) {
        mTypes.clear();
        mTypes.addAll(types);
        mTypeAdapter.clear();
        for (FeedbackTypeViewBean bean : types) {
            // Group titles are shown in 【】 brackets to stand apart from topics, e.g. a group
            // "Account" becomes "【Account】", while topic titles are shown as they are.
            mTypeAdapter.add(bean.getType() == 0 ? "【" + bean.getTitle() + "】" : bean.getTitle());
        }
    }

    private void send() {
        // Whitespace-only text trims to empty and is rejected like no text, with no request sent.
        String content = mContentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(this, R.string.personal_feedback_empty);
            return;
        }
        // A topic is optional; without one the request still goes out with an empty id and type 0.
        String hdId = mSelectedType == null ? "" : mSelectedType.getHdId();
        int hdType = mSelectedType == null ? 0 : mSelectedType.getHdType();
        mAddModel.sendFeedback(content, mContactView.getText().toString().trim(), hdId, hdType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each model is told the screen is gone, after the activity's own teardown.
        mTypeModel.onDestroy();
        mAddModel.onDestroy();
    }
}
