/*
 * SceneControlWidgetProvider implements View and calls requestSceneList on each widget update and
 * operateOpenScene on a tap. Its View methods store the pushed title, tip or items in
 * SceneDataManager and then redraw.
 */
package com.tuya.smart.scenewidget.iview;

import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;

import java.util.List;

public interface SceneContract {

    interface View {
        void setPresenter(SceneWidgetPresenter presenter);

        void updateTitle(String title);

        void noHome();

        void updateGridView(List<WidgetItemBean> items);

        void updateExecuteStatus();
    }

    interface Presenter {
        void requestSceneList();

        void operateOpenScene(ShortcutCommandBean item);

        void onAccountChanged();

        void onDestroy();
    }
}
