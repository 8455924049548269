/*
 * Walks a user through the first two steps of building an automation, using one list view for both
 * steps. First the list offers conditions. A tap either saves a tap-to-run condition or opens that
 * condition's screen through SmartCreataPresenter. When showConditionView is called back, the
 * header lists the chosen conditions and the same list is refilled with task types, which the next
 * tap opens.
 */
package com.tuya.smart.scene.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.presenter.SmartCreataPresenter;
import com.tuya.smart.scene.main.view.ISmartCreateView;

/**
 * The automation guide: first the condition (or "run by tap"), then the first task; the edit
 * page follows.
 */
public class SmartCreateActivity extends AppCompatActivity implements ISmartCreateView {
    private static final int MANUAL = 0;
    /**
     * CONDITIONS and CONDITION_NAMES are parallel: the tapped position indexes both, so an entry
     * added to one must go at the same index in the other.
     */
    private static final int[] CONDITIONS = {SmartCreataPresenter.CONDITION_WEATHER, SmartCreataPresenter.CONDITION_POSITION,
            SmartCreataPresenter.CONDITION_TIMER, SmartCreataPresenter.CONDITION_DEIVCE, MANUAL};
    private static final int[] CONDITION_NAMES = {R.string.scene_weather, R.string.scene_geofence, R.string.timer,
            R.string.scene_device, R.string.scene_click_execute};
    /**
     * ACTIONS and ACTION_NAMES are parallel in the same way, position for position.
     */
    private static final int[] ACTIONS = {SmartCreataPresenter.ACTION_EXECUTE_DEVICE, SmartCreataPresenter.ACTION_EXECUTE_SMART,
            SmartCreataPresenter.ACTION_SEND_MESSAGE, SmartCreataPresenter.ACTION_DELAY};
    private static final int[] ACTION_NAMES = {R.string.scene_device, R.string.scene_enable_disable_smart,
            R.string.scene_send_notice, R.string.scene_delay};

    private SmartCreataPresenter mPresenter;
    private ListView mListView;
    private TextView mTvHeader;
    /**
     * False while the list shows conditions. showConditionView sets it, and after that the click
     * listener reads positions as task choices; nothing here resets it.
     */
    private boolean mConditionChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        setTitle(R.string.scene_create_smart);
        mTvHeader = findViewById(R.id.tv_header);
        mListView = findViewById(R.id.lv_list);
        // The activity serves as both the context and the ISmartCreateView that the presenter
        // reports back to.
        mPresenter = new SmartCreataPresenter(this, this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mConditionChosen) {
                    mPresenter.gotoActionActivity(ACTIONS[position]);
                } else if (CONDITIONS[position] == MANUAL) {
                    mPresenter.saveManualCondition();
                } else {
                    mPresenter.gotoConditionActivity(CONDITIONS[position]);
                }
            }
        });
        showItems(CONDITION_NAMES);
        mTvHeader.setVisibility(View.VISIBLE);
        mTvHeader.setText(R.string.scene_guide_condition);
    }

    /**
     * Each string resource id is resolved to its text in the same order, so list position p shows
     * names[p] and maps back to the parallel arrays.
     */
    private void showItems(int[] names) {
        String[] texts = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            texts[i] = getString(names[i]);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
    }

    @Override
    public void showConditionView() {
        SmartSceneBean bean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        StringBuilder chosen = new StringBuilder();
        if (bean != null && bean.getConditions() != null) {
            for (SceneCondition condition : bean.getConditions()) {
                // Entity type 99 is shown with the tap-to-run text. Any other condition shows its
                // display expression, or its entity name when that expression is empty. Each
                // condition goes on its own line, with no newline before the first.
                String text = condition.getEntityType() == 99 ? getString(R.string.scene_click_execute)
                        : TextUtils.isEmpty(condition.getExprDisplay()) ? condition.getEntityName() : condition.getExprDisplay();
                chosen.append(chosen.length() == 0 ? "" : "\n").append(text);
            }
        }
        mConditionChosen = true;
        // With no bean or no conditions, the format argument is an empty string.
        mTvHeader.setText(getString(R.string.scene_guide_action, chosen.toString()));
        showItems(ACTION_NAMES);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
