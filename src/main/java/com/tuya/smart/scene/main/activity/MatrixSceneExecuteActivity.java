package com.tuya.smart.scene.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.adapter.RecommandTaskAdapter;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;

/**
 * Shows the scene that was just run (EXTRA_EXECUTE_SCENE, as JSON) with the tasks it sent.
 */
public class MatrixSceneExecuteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_execute);
        SmartSceneBean bean = JSONObject.parseObject(getIntent().getStringExtra(SceneListPresenter.EXTRA_EXECUTE_SCENE), SmartSceneBean.class);
        setTitle(R.string.scene_execute);
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(bean == null ? "" : bean.getName());
        RecommandTaskAdapter adapter = new RecommandTaskAdapter(this);
        RecyclerView rvTask = findViewById(R.id.rv_task);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(adapter);
        adapter.setData(bean == null ? null : bean.getActions());
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
