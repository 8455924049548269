package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.scrollChanged;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the soft-decoration style list: a style header ("name" + "S" + "description") or one
 * of its classes.
 */
public class ScrollBean extends SectionEntity<ScrollBean.ScrollItemBean> {

    public ScrollBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ScrollBean(ScrollItemBean scrollItemBean) {
        super(scrollItemBean);
    }

    /** A soft-decoration class: its name, price, the style it belongs to, codes and picture. */
    public static class ScrollItemBean {
        private String text;
        private String price;
        private String type;
        private String code;
        private String templateCode;
        private String pic;

        public ScrollItemBean(String text, String price, String type, String code, String templateCode, String pic) {
            this.text = text;
            this.price = price;
            this.type = type;
            this.code = code;
            this.templateCode = templateCode;
            this.pic = pic;
        }

        public String getText() {
            return text;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public String getCode() {
            return code;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public String getPic() {
            return pic;
        }
    }
}
