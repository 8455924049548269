/*
 * Template for push handlers. parse stores the context and bean, then calls the afterParse hook,
 * which subclasses use to fill meta and render. show, shake and media read integer flags from
 * payload p, where 0 means false and any other value means true. Each flag defaults to true when p
 * or its key is missing.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Context;

import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuya.smart.push.pushmanager.notify.meta.GoingMeta;
import com.tuya.smart.push.pushmanager.notify.render.CommonRender;
import com.tuya.smart.push.pushmanager.notify.render.GoingRender;

public abstract class BaseNotify implements INotify {
    protected PushBean message;
    protected CommonMeta commonMeta;
    protected GoingMeta goingMeta;
    protected Context context;

    public void beforeParse(Context context, PushBean pushBean) {

    }

    @Override
    public void parse(Context context, PushBean pushBean) {
        // The hook runs before context and message are assigned, so an override sees only its
        // arguments.
        beforeParse(context, pushBean);

        this.context = context;
        this.message = pushBean;

        afterParse();
    }

    public void afterParse() {

    }

    @Override
    public boolean show() {
        if (message.getP() != null && message.getP().get("show") != null) {
            Integer iShow = (Integer) message.getP().get("show");
            return iShow != 0;
        }
        return true;
    }

    @Override
    public boolean shake() {
        if (message.getP() != null && message.getP().get("shake") != null) {
            Integer iShake = (Integer) message.getP().get("shake");
            return iShake != 0;
        }
        return true;
    }

    @Override
    public boolean media() {
        if (message.getP() != null && message.getP().get("media") != null) {
            Integer iMedia = (Integer) message.getP().get("media");
            return iMedia != 0;
        }
        return true;
    }

    @Override
    public CommonMeta getCommonMeta() {
        return commonMeta;
    }

    /**
     * A new renderer is made on each call and given this handler. commonMeta should therefore be
     * filled before this is called.
     */
    protected void renderCommon() {
        CommonRender render = new CommonRender();
        render.render(context, this);
    }

    @Override
    public GoingMeta getGoingMeta() {
        return goingMeta;
    }

    /**
     * Like renderCommon, but the renderer is handed a handler whose going meta comes from
     * getGoingMeta.
     */
    protected void renderGoing() {
        GoingRender render = new GoingRender();
        render.render(context, this);
    }
}
