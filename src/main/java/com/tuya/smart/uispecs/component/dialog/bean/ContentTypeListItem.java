/*
 * Holds the data for a list dialog: an object that stands for the current choice and the rows to
 * show. Each row has a title, an image Uri and a disabled flag. The values are only carried, set
 * once in the constructors and read back through getters.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

import android.net.Uri;

import java.util.List;

/**
 * The rows of a one-column picture list dialog, and the object it currently stands for.
 */
public class ContentTypeListItem {
    /**
     * Any type; this class only stores it and hands it back.
     */
    private final Object currentObject;
    /**
     * The list is kept as given, not copied, so the caller's later changes show through
     * getListItemBeans.
     */
    private final List<ListItemBean> listItemBeans;

    public ContentTypeListItem(Object currentObject, List<ListItemBean> listItemBeans) {
        this.currentObject = currentObject;
        this.listItemBeans = listItemBeans;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public List<ListItemBean> getListItemBeans() {
        return listItemBeans;
    }

    public static class ListItemBean {
        private final String title;
        private final Uri image;
        /**
         * Only stored here; whether a disabled row can be clicked is decided by whoever reads the
         * flag.
         */
        private final boolean disabled;

        public ListItemBean(String title, Uri image, boolean disabled) {
            this.title = title;
            this.image = image;
            this.disabled = disabled;
        }

        public String getTitle() {
            return title;
        }

        public Uri getImage() {
            return image;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }
}
