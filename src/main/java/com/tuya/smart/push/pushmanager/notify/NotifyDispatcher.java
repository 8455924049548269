/*
 * Routes a parsed push: it first posts the bean to PushCenterService, then picks an INotify
 * handler from the bean's controller and runs it. The last handler is kept so that getIntent can
 * return its tap intent afterwards.
 */
package com.tuya.smart.push.pushmanager.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.push.pushmanager.notify.parser.INotify;
import com.tuya.smart.push.pushmanager.notify.parser.NotifyEnum;

public class NotifyDispatcher {
    private Context context;
    private INotify notifyImpl;

    public NotifyDispatcher(Context context) {
        this.context = context;
    }

    public void dispatcher(PushBean pushBean) {
        // The bean must be non-null and have a non-empty controller and action. Anything else is
        // ignored and leaves the previous handler in place.
        if (pushBean != null && !TextUtils.isEmpty(pushBean.getC()) && !TextUtils.isEmpty(pushBean.getA())) {

            PushCenterService pushCenterService = (PushCenterService) MicroServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
            pushCenterService.onPostData(pushBean);

            NotifyEnum notifyEnum = NotifyEnum.to(pushBean.getC());
            // The handler's parse takes this module's PushBean subclass, so other bean types are
            // only posted. Handlers are created through their no-arg constructor. If that fails,
            // the method returns quietly.
            if (notifyEnum != null && pushBean instanceof com.tuya.smart.push.pushmanager.bean.PushBean) {
                try {
                    notifyImpl = (INotify) notifyEnum.getClazz().newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    return;
                }
                notifyImpl.parse(context, (com.tuya.smart.push.pushmanager.bean.PushBean) pushBean);
            }

        }
    }

    /**
     * Returns null until a dispatch has created a handler.
     */
    public Intent getIntent() {
        return notifyImpl == null ? null : notifyImpl.getIntent();
    }
}
