/*
 * Mutable holder of six string fields with paired getters and setters; jh_id is kept as a String
 * here, whereas MaterialInfoModel holds jh_id as an Integer.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/** A banner or category entry of the mall home. */
public class ApiAdvertiseMentsSubject {
    private String name;
    private String image;
    /**
     * types is plain text; no value is checked or limited here.
     */
    private String types;
    private String collection;
    /**
     * collection and parent_collection are separate strings; nothing in this class links one to
     * the other.
     */
    private String parent_collection;
    private String jh_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getParent_collection() {
        return parent_collection;
    }

    public void setParent_collection(String parent_collection) {
        this.parent_collection = parent_collection;
    }

    public String getJh_id() {
        return jh_id;
    }

    public void setJh_id(String jh_id) {
        this.jh_id = jh_id;
    }
}
