/*
 * Wraps the SDK's SceneBean for editing: the constructor copies a scene in, toSceneBean copies it
 * back out, and isManual decides from the conditions whether the scene is manual. The condition
 * and action lists are copied into new lists on the way in, so adding or removing entries does not
 * touch the source bean's lists. The entries themselves and preConditions stay shared with the
 * source. On the way out, a manual scene sends an empty condition list.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A scene of the family as the scene pages edit it: a manual scene has no conditions (or only the
 * manual marker of entity type 99), an automation has conditions.
 */
public class SmartSceneBean extends SceneMenuBean {
    /**
     * 条件匹配方式：任一条件满足 / 所有条件满足
     */
    public static final int MATCH_TYPE_ANY = 1;
    public static final int MATCH_TYPE_ALL = 2;

    /**
     * The field is public as well as reachable through its getter and setter. It may be null,
     * which isManual treats as manual.
     */
    public List<SceneCondition> conditions;
    private List<SceneTask> actions;
    private String background;
    private String coverColor;
    private boolean enabled;
    private boolean top;
    /**
     * Apart from newLocalScene, the fields from here through star are not carried by the SceneBean
     * constructor or by toSceneBean. They change only through their setters.
     */
    private boolean boundForPanel;
    private boolean localLinkage;
    private boolean recommended;
    private boolean newLocalScene;
    private String recommandDes;
    private int star;
    /**
     * Defaults to any-match, which the SceneBean constructor also uses when the SDK reports 0.
     */
    private int matchType = MATCH_TYPE_ANY;
    /**
     * 生效时间段：一项 {"start","end","loops","timeInterval"}，为空表示全天生效
     */
    private List<Map<String, Object>> preConditions;

    /**
     * Creates a bean with only field defaults: matchType is any-match and the lists are null.
     */
    public SmartSceneBean() {
    }

    public SmartSceneBean(SceneBean sceneBean) {
        setId(sceneBean.getId());
        setName(sceneBean.getName());
        setCode(sceneBean.getCode());
        setCoverIcon(sceneBean.getCoverIcon());
        // A null background becomes "", so a bean built here never returns null from
        // getBackground.
        background = sceneBean.getBackground() == null ? "" : sceneBean.getBackground();
        coverColor = sceneBean.getDisplayColor();
        enabled = sceneBean.isEnabled();
        top = sceneBean.isStickyOnTop();
        // New lists keep membership edits local until toSceneBean. A null list stays null.
        conditions = sceneBean.getConditions() == null ? null : new ArrayList<>(sceneBean.getConditions());
        actions = sceneBean.getActions() == null ? null : new ArrayList<>(sceneBean.getActions());
        // Not copied: this is the same list object the SDK bean holds.
        preConditions = sceneBean.getPreConditions();
        // A match type of 0 becomes 1 (any), and 2 stays 2.
        matchType = sceneBean.getMatchType() == 0 ? MATCH_TYPE_ANY : sceneBean.getMatchType();
        newLocalScene = sceneBean.isNewLocalScene();
    }

    /**
     * The scene as the SDK saves it.
     */
    public SceneBean toSceneBean() {
        SceneBean sceneBean = new SceneBean();
        sceneBean.setId(getId());
        sceneBean.setName(getName());
        sceneBean.setCode(getCode());
        sceneBean.setCoverIcon(getCoverIcon());
        sceneBean.setBackground(background);
        sceneBean.setDisplayColor(coverColor);
        sceneBean.setEnabled(enabled);
        sceneBean.setStickyOnTop(top);
        // A manual scene, including one whose only condition is of entity type 99, saves with an
        // empty list, which drops that marker. An automation saves its own conditions list rather
        // than a copy.
        sceneBean.setConditions(isManual() ? new ArrayList<SceneCondition>() : conditions);
        // Actions pass out by reference, so later edits to this bean's list also appear in the
        // returned SceneBean.
        sceneBean.setActions(actions);
        sceneBean.setPreConditions(preConditions);
        sceneBean.setMatchType(matchType);
        sceneBean.setNewLocalScene(newLocalScene);
        return sceneBean;
    }

    /**
     * 没有条件，或只有手动条件（entityType 99）的为手动场景
     */
    public boolean isManual() {
        // null or [] gives true, and [type 99] gives true. [type 99, device condition] gives false
        // because the size check fails.
        return conditions == null || conditions.isEmpty()
                || (conditions.size() == 1 && conditions.get(0).getEntityType() == 99);
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public String getRecommandDes() {
        return recommandDes;
    }

    public void setRecommandDes(String recommandDes) {
        this.recommandDes = recommandDes;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public List<Map<String, Object>> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<Map<String, Object>> preConditions) {
        this.preConditions = preConditions;
    }
}
