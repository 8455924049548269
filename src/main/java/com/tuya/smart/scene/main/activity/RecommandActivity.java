package com.tuya.smart.scene.main.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.main.adapter.RecommandConditionAdapter;
import com.tuya.smart.scene.main.adapter.RecommandTaskAdapter;
import com.tuya.smart.scene.main.presenter.RecommandPresenter;
import com.tuya.smart.scene.main.view.IRecommandView;

import java.util.List;

/**
 * One recommended scene ("recommand_data", "recommand_type"): what it does, to add it or to mark
 * it as not interesting.
 */
public class RecommandActivity extends AppCompatActivity implements IRecommandView {
    private RecommandPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_recommand);
        mPresenter = new RecommandPresenter(this, this);
        findViewById(R.id.btn_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoEditSceneActivity();
            }
        });
        findViewById(R.id.btn_not_interest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.unLikeRecommand();
            }
        });
    }

    @Override
    public void initTopView(String name, String describe, int star, String color, String background) {
        setTitle(name);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_describe)).setText(describe);
        ((RatingBar) findViewById(R.id.rb_star)).setRating(star);
        try {
            findViewById(R.id.view_cover).setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // keeps the layout's color
        }
        if (!TextUtils.isEmpty(background)) {
            ((SimpleDraweeView) findViewById(R.id.sdv_background)).setImageURI(Uri.parse(background));
        }
    }

    @Override
    public void initBottomView(List<SceneCondition> conditions, List<SceneTask> tasks) {
        RecommandConditionAdapter conditionAdapter = new RecommandConditionAdapter(this);
        conditionAdapter.setData(conditions);
        RecyclerView rvCondition = findViewById(R.id.rv_condition);
        rvCondition.setLayoutManager(new LinearLayoutManager(this));
        rvCondition.setAdapter(conditionAdapter);
        RecommandTaskAdapter taskAdapter = new RecommandTaskAdapter(this);
        taskAdapter.setData(tasks);
        RecyclerView rvTask = findViewById(R.id.rv_task);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(taskAdapter);
    }

    @Override
    public void showTipDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.got_it, null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
