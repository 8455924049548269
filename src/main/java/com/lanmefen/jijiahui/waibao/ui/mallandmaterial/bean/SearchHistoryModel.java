/*
 * Two-level holder: a list of Bean entries, each pairing a userId with that user's
 * HotKeywordsModel list. Both levels have setters, so either list can be replaced whole.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

/** Every user's search history, kept as JSON in the user settings. */
public class SearchHistoryModel {
    /**
     * Null until setData is called; no empty list is created here.
     */
    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    /** One user's search history. */
    public static class Bean {
        /**
         * userId is a String, so matching a user means comparing with equals.
         */
        private String userId;
        private List<HotKeywordsModel> data;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<HotKeywordsModel> getData() {
            return data;
        }

        public void setData(List<HotKeywordsModel> data) {
            this.data = data;
        }
    }
}
