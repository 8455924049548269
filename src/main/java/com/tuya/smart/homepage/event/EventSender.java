/*
 * Builds control and warning event objects from home-page UI beans and posts them on the SDK's
 * shared event bus, so subscribers react without holding a reference to the caller. Every public
 * method goes through send. The private constructor and all-static members mean the class is never
 * instantiated.
 */
package com.tuya.smart.homepage.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.homepage.event.type.DpControlEventModel;
import com.tuya.smart.homepage.event.type.DpsControlEventModel;
import com.tuya.smart.homepage.event.type.WarnUpdateEventModel;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.ArrayList;
import java.util.List;

public final class EventSender {

    private EventSender() {

    }

    static void send(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }

    public static void sendDpControlSwitch(HomeItemUIBean bean, boolean isAdmin) {
        DpControlEventModel eventModel = new DpControlEventModel();
        eventModel.setAdmin(isAdmin);
        eventModel.setUiId(bean.getId());
        eventModel.setGroup(bean.isGroup());
        // Type 0 marks a toggle of the whole item, identified only by the item id. The data-point
        // variants use type 1 and also carry a dp id.
        eventModel.setType(0);
        send(eventModel);
    }

    public static void sendDpControlUsefulFun(ClientDpUiBean bean, boolean isAdmin) {
        DpControlEventModel eventModel = new DpControlEventModel();
        eventModel.setAdmin(isAdmin);
        eventModel.setUiId(bean.getParentId());
        eventModel.setDpId(bean.getId());
        eventModel.setType(1);
        send(eventModel);
    }

    /**
     * A null list posts nothing, while an empty list still posts a DpsControlEventModel with no
     * entries. Unlike the single-bean overload, each entry here also carries the bean's icon font.
     */
    public static void sendDpControlUsefulFun(List<ClientDpUiBean> list, boolean isAdmin) {
        if (list == null) {
            return;
        }

        List<DpControlEventModel> controlEventModelList = new ArrayList<>();
        for (ClientDpUiBean bean : list) {
            DpControlEventModel eventModel = new DpControlEventModel();
            eventModel.setAdmin(isAdmin);
            eventModel.setUiId(bean.getParentId());
            eventModel.setDpId(bean.getId());
            eventModel.setIconFont(bean.getIconFontContent());
            eventModel.setType(1);
            controlEventModelList.add(eventModel);
        }
        send(new DpsControlEventModel(controlEventModelList));
    }

    public static void notifyWarnDataUpdate() {
        send(new WarnUpdateEventModel());
    }

}
