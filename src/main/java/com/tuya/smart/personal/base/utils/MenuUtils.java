package com.tuya.smart.personal.base.utils;

import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the menu groups that the models build into the rows a menu list shows.
 */
public class MenuUtils {

    /**
     * Lets a model adjust a row while it is made from its menu item.
     */
    public interface ChangeToMenuBeans {
        void change(MenuBean menuBean, IMenuBean originalBean);
    }

    /**
     * The groups' items in order; a missing or empty group adds nothing.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> groups) {
        List<MenuBean> list = new ArrayList<>();
        for (List<IMenuBean> group : groups) {
            if (group == null) {
                continue;
            }
            for (IMenuBean item : group) {
                MenuBean bean = new MenuBean();
                bean.setTag(item.getTag());
                bean.setTitle(item.getTitle());
                bean.setSubTitle(item.getSubTitle());
                bean.setClick(item.getClick());
                bean.setTarget(item.getTarget());
                bean.setNeedToken(item.getNeedToken());
                bean.setSwitchMode(item.getSwitchMode());
                bean.setItemContentDesc(item.getItemContentDesc());
                bean.setSwitchBtnContentDesc(item.getSwitchBtnContentDesc());
                bean.setSubTitleContentDesc(item.getSubTitleContentDesc());
                list.add(bean);
            }
        }
        return list;
    }
}
