/*
 * Shared scene edit page. onCreate binds the views, asks the subclass for its presenter, and reads
 * the scene in edit from the scene data model manager to fill the name, the condition and task
 * lists, the match type and the effective period. User actions go to the presenter, which calls
 * back through the ISceneEditView methods here to refresh lists, show tips or toasts, check
 * gateways before delete, and close the page. mConditions and mTasks back the two adapters, so row
 * positions index into them. Subclasses choose the presenter and whether the scene is manual,
 * which hides the conditions and automation settings.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.scene.main.adapter.RecommandConditionAdapter;
import com.tuya.smart.scene.main.adapter.RecommandTaskAdapter;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The page that adds or edits a scene: its name and cover, its conditions (automations only),
 * its tasks, the automation's settings, and delete.
 */
public abstract class BaseSceneEditActivity extends AppCompatActivity implements ISceneEditView {
    /**
     * Id of the single options menu item, matched in onOptionsItemSelected.
     */
    private static final int MENU_SAVE = 1;

    protected BaseScenePresenter mPresenter;
    private TextView mTvName;
    private View mCover;
    private SimpleDraweeView mSdvBackground;
    private TextView mTvTips;
    private TextView mTvConditionType;
    private TextView mTvEffectivePeriod;
    private TextView mTvZigbeeValidate;
    private View mConditionLayout;
    private View mSmartSettingsLayout;
    private RecommandConditionAdapter mConditionAdapter;
    private RecommandTaskAdapter mTaskAdapter;
    /**
     * Backing lists given to the adapters; updateConditionList and updateTaskList replace their
     * content in place, so the adapters keep the same list objects.
     */
    private final List<SceneCondition> mConditions = new ArrayList<>();
    private final List<SceneTask> mTasks = new ArrayList<>();

    /**
     * Called once in onCreate, before any listener that uses mPresenter is attached.
     */
    protected abstract BaseScenePresenter createPresenter();

    /**
     * A manual scene has no conditions.
     */
    protected abstract boolean isManualScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_edit);
        mTvName = findViewById(R.id.tv_scene_name);
        mCover = findViewById(R.id.view_cover);
        mSdvBackground = findViewById(R.id.sdv_background);
        mTvTips = findViewById(R.id.tv_tips);
        mTvConditionType = findViewById(R.id.tv_condition_type);
        mTvEffectivePeriod = findViewById(R.id.tv_effective_period);
        mTvZigbeeValidate = findViewById(R.id.tv_zigbee_validate);
        mConditionLayout = findViewById(R.id.ll_condition);
        mSmartSettingsLayout = findViewById(R.id.ll_smart_settings);

        // Created before any listener can fire and before initView runs later in onCreate.
        mPresenter = createPresenter();
        SmartSceneBean bean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        // An empty id marks a scene not yet saved: the title reads add, and the delete button is
        // hidden below.
        setTitle(TextUtils.isEmpty(bean.getId()) ? R.string.scene_add : R.string.scene_edit);
        mTvName.setText(bean.getName());
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditNameDialog(false);
            }
        });

        mConditionAdapter = new RecommandConditionAdapter(this);
        RecyclerView rvCondition = findViewById(R.id.rv_condition);
        rvCondition.setLayoutManager(new LinearLayoutManager(this));
        rvCondition.setAdapter(mConditionAdapter);
        onRowClicks(rvCondition, new RowListener() {
            @Override
            public void onClick(int position) {
                // position indexes mConditions, which holds exactly the rows the adapter shows.
                mPresenter.editCondition(mConditions.get(position), position);
            }

            @Override
            public void onDelete(int position) {
                mPresenter.deleteCondition(mConditions.get(position), position);
            }
        });
        mTaskAdapter = new RecommandTaskAdapter(this);
        RecyclerView rvTask = findViewById(R.id.rv_task);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(mTaskAdapter);
        onRowClicks(rvTask, new RowListener() {
            @Override
            public void onClick(int position) {
                mPresenter.editTask(mTasks.get(position), 0, position);
            }

            @Override
            public void onDelete(int position) {
                mPresenter.deleteTask(mTasks.get(position), position);
            }
        });

        findViewById(R.id.tv_add_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addSceneCondition();
            }
        });
        findViewById(R.id.tv_add_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual scenes pass 0 and automations pass 1 to addTask.
                mPresenter.addTask(isManualScene() ? 0 : 1);
            }
        });
        mTvConditionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the match type from the scene in edit, not from the label, and asks the
                // presenter for the other of the two types.
                SmartSceneBean current = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
                mPresenter.setConditionType(current.getMatchType() == SmartSceneBean.MATCH_TYPE_ALL
                        ? SmartSceneBean.MATCH_TYPE_ANY : SmartSceneBean.MATCH_TYPE_ALL);
            }
        });
        mTvEffectivePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.chooseEffectivePeriod();
            }
        });
        CheckBox cbStickTop = findViewById(R.id.cb_stick_top);
        cbStickTop.setChecked(bean.isTop());
        cbStickTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setStickTop(isChecked);
            }
        });
        View btnDelete = findViewById(R.id.btn_delete);
        // Only a scene that has an id can be deleted.
        btnDelete.setVisibility(TextUtils.isEmpty(bean.getId()) ? View.GONE : View.VISIBLE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(BaseSceneEditActivity.this)
                        .setMessage(R.string.scene_delete_confirm)
                        .setPositiveButton(R.string.scene_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion runs only after this confirmation, and through the
                                // presenter.
                                mPresenter.delete();
                            }
                        })
                        .setNegativeButton(R.string.scene_cancel, null)
                        .show();
            }
        });

        // Hidden before initView and before the lists fill, so manual scenes never show the
        // condition and settings blocks.
        if (isManualScene()) {
            hideZigeeCondition();
        }
        mPresenter.initView();
        // Conditions of entity type 99 are dropped before display, so they never appear as rows.
        updateConditionList(filterConditions(bean.getConditions()));
        updateTaskList(bean.getActions());
        updateConditionType(bean.getMatchType());
        updateEffectivePeriod();
    }

    /**
     * Returns a new list without type-99 conditions; null input gives an empty list.
     */
    private static List<SceneCondition> filterConditions(List<SceneCondition> conditions) {
        List<SceneCondition> list = new ArrayList<>();
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                if (condition.getEntityType() != 99) {
                    list.add(condition);
                }
            }
        }
        return list;
    }

    /**
     * Row callbacks wired by onRowClicks: a tap edits, a confirmed long press deletes.
     */
    private interface RowListener {
        void onClick(int position);

        void onDelete(int position);
    }

    /**
     * A tap on a row edits it, a long press offers to delete it.
     */
    private void onRowClicks(final RecyclerView recyclerView, final RowListener listener) {
        // Listeners are set each time a row view attaches, so recycled views get handlers bound to
        // this recycler and listener.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, not at attach time, so it
                        // follows rows that moved; NO_POSITION is ignored.
                        int position = recyclerView.getChildAdapterPosition(view);
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onClick(position);
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is fixed at the press and used unchanged when delete is
                        // confirmed in the dialog.
                        final int position = recyclerView.getChildAdapterPosition(view);
                        if (position == RecyclerView.NO_POSITION) {
                            // Returning false leaves the long press unhandled when the row has no
                            // adapter position.
                            return false;
                        }
                        new AlertDialog.Builder(BaseSceneEditActivity.this)
                                .setMessage(R.string.scene_delete_item_confirm)
                                .setPositiveButton(R.string.scene_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listener.onDelete(position);
                                    }
                                })
                                .setNegativeButton(R.string.scene_cancel, null)
                                .show();
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown in the action bar.
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.scene_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            mPresenter.saveScene();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the presenter reports changes, back asks before discarding them; otherwise it
        // closes as normal.
        if (mPresenter.hasSceneEdit()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.scene_discard_confirm)
                    .setPositiveButton(R.string.scene_discard, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.scene_cancel, null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getSceneName() {
        // The label is the working copy of the name, which the name dialog writes to.
        return mTvName.getText().toString();
    }

    @Override
    public void showEditNameDialog(final boolean isManualAdd) {
        final EditText editText = new EditText(this);
        editText.setText(getSceneName());
        editText.setSingleLine();
        new AlertDialog.Builder(this)
                .setTitle(R.string.scene_name)
                .setView(editText)
                .setPositiveButton(R.string.scene_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvName.setText(editText.getText().toString().trim());
                        if (isManualAdd && !TextUtils.isEmpty(getSceneName())) {
                            mPresenter.saveScene();
                        }
                    }
                })
                .setNegativeButton(R.string.scene_cancel, null)
                .show();
    }

    @Override
    public void displaySceneImage(String coverColor, String coverIcon, String background) {
        // Fallback cover colour, used when coverColor is empty or does not parse.
        int color = Color.parseColor("#63A993");
        try {
            if (!TextUtils.isEmpty(coverColor)) {
                // coverColor is expected without the leading #, for example "FF0000";
                // Color.parseColor throws IllegalArgumentException on a bad value, which is caught
                // so the fallback stays.
                color = Color.parseColor("#" + coverColor);
            }
        } catch (IllegalArgumentException e) {
            // default cover color
        }
        mCover.setBackgroundColor(color);
        // An empty background leaves the current image in place.
        if (!TextUtils.isEmpty(background)) {
            mSdvBackground.setImageURI(Uri.parse(background));
        }
    }

    @Override
    public void updateConditionList(List<SceneCondition> conditions) {
        // Cleared and refilled in place; null gives an empty list.
        mConditions.clear();
        if (conditions != null) {
            mConditions.addAll(conditions);
        }
        mConditionAdapter.setData(mConditions);
        mConditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTaskList(List<SceneTask> tasks) {
        mTasks.clear();
        if (tasks != null) {
            mTasks.addAll(tasks);
        }
        mTaskAdapter.setData(mTasks);
    }

    @Override
    public void updateConditionType(int type) {
        // Any type other than MATCH_TYPE_ALL shows as any.
        mTvConditionType.setText(type == SmartSceneBean.MATCH_TYPE_ALL ? R.string.scene_match_all : R.string.scene_match_any);
    }

    @Override
    public void updateEffectivePeriod() {
        // Reads the period from the scene in edit on each call, so calling it after a change
        // refreshes the label.
        mTvEffectivePeriod.setText(getString(R.string.scene_effective_period) + "  "
                + EffectivePeriodActivity.periodText(this, SceneDataModelManager.getInstance().getCurEditSmartSceneBean()));
    }

    @Override
    public void hideZigeeCondition() {
        mConditionLayout.setVisibility(View.GONE);
        mSmartSettingsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showManualTips() {
        mTvTips.setVisibility(View.VISIBLE);
        mTvTips.setText(R.string.scene_manual_tips);
    }

    @Override
    public void showSmartTips() {
        mTvTips.setVisibility(View.VISIBLE);
        mTvTips.setText(R.string.scene_smart_tips);
    }

    @Override
    public void showDeleteZigbeeValidateView() {
        mTvZigbeeValidate.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideZigbeeView(Map<String, Boolean> result) {
        mTvZigbeeValidate.setVisibility(View.GONE);
    }

    @Override
    public void hideZigbeeViewDelete(Map<String, Boolean> result) {
        mTvZigbeeValidate.setVisibility(View.GONE);
        // Delete goes ahead when there is no result or no entry is false; a single false value
        // shows the offline toast and keeps the scene.
        if (result == null || !result.containsValue(false)) {
            mPresenter.modelDelete();
        } else {
            showToast(R.string.scene_gateway_offline);
        }
    }

    @Override
    public void hideLoadingDialog() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(this, resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.shortToast(this, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the activity's own teardown.
        mPresenter.onDestroy();
    }
}
