/*
 * Holds one board shape parsed by Gson, binding the same JSON keys the same way Board does but
 * without styleName, tags or collected, and building on DesignShape rather than Design.
 * DesignShapeWrapper.convertToDesign creates it from a wrapper value keyed "BOARD", then sets its
 * design type and copies the wrapper's index onto it. Accessors read and write fields directly,
 * except getItems, which creates the list on first read.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.item.ItemShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson skips JSON keys that have no matching field, so a board record that carries styleName, tags
 * or collected parses into this class without error and simply drops those values.
 */
public class BoardShape extends DesignShape {

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("color")
    private String color;
    /**
     * Missing numeric or boolean keys leave 0 or false, which reads the same as a value actually
     * sent.
     */
    @Expose
    @SerializedName("scene")
    private int scene;
    @Expose
    @SerializedName("sceneName")
    private String sceneName;
    /**
     * Must arrive as JSON text or a number; an object or array here fails the parse.
     */
    @Expose
    @SerializedName("canvasData")
    private String canvasData;
    /**
     * Parsed into whatever Java type matches the JSON: map, list, String, Double or Boolean.
     */
    @Expose
    @SerializedName("inspireFrom")
    private Object inspireFrom;
    @Expose
    @SerializedName("project")
    private Object project;
    /**
     * Null until the JSON provides an array or getItems first runs; a JSON null also leaves it
     * null.
     */
    @Expose
    @SerializedName("items")
    private List<ItemShape> items = null;
    @Expose
    @SerializedName("title")
    private Object title;
    @Expose
    @SerializedName("inHome")
    private boolean inHome;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("canSearch")
    private boolean canSearch;
    @Expose
    @SerializedName("retain")
    private boolean retain;
    @Expose
    @SerializedName("style2")
    private int style2;
    @Expose
    @SerializedName("scene2")
    private int scene2;
    @Expose
    @SerializedName("source")
    private int source;
    @Expose
    @SerializedName("recycle")
    private boolean recycle;
    /**
     * Any number here is read as a Double, so 7 becomes 7.0; compare it with that in mind.
     */
    @Expose
    @SerializedName("projectId")
    private Object projectId;
    @Expose
    @SerializedName("originalCount")
    private int originalCount;
    @Expose
    @SerializedName("copyDesignFrom")
    private String copyDesignFrom;
    @Expose
    @SerializedName("copyDesignFromSubject")
    private String copyDesignFromSubject;
    @Expose
    @SerializedName("me")
    private boolean me;
    @Expose
    @SerializedName("realScene")
    private String realScene;

    public String getRealScene() {
        return realScene;
    }

    public void setRealScene(String realScene) {
        this.realScene = realScene;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getCanvasData() {
        return canvasData;
    }

    public void setCanvasData(String canvasData) {
        this.canvasData = canvasData;
    }

    public Object getInspireFrom() {
        return inspireFrom;
    }

    public void setInspireFrom(Object inspireFrom) {
        this.inspireFrom = inspireFrom;
    }

    public Object getProject() {
        return project;
    }

    public void setProject(Object project) {
        this.project = project;
    }

    /**
     * Lazily stores and returns an empty ArrayList when none is held, so the result is never null
     * and additions to it persist on this shape.
     */
    public List<ItemShape> getItems() {
        if (null == items) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Stores the caller's list itself; after setItems(null) the next getItems hands out a fresh
     * empty list.
     */
    public void setItems(List<ItemShape> items) {
        this.items = items;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    /**
     * The get- and is-prefixed readers of inHome, canSearch, retain, recycle and me return the
     * same field, so either form gives the same answer.
     */
    public boolean getInHome() {
        return inHome;
    }

    public void setInHome(boolean inHome) {
        this.inHome = inHome;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean getCanSearch() {
        return canSearch;
    }

    public void setCanSearch(boolean canSearch) {
        this.canSearch = canSearch;
    }

    public boolean getRetain() {
        return retain;
    }

    public void setRetain(boolean retain) {
        this.retain = retain;
    }

    public int getStyle2() {
        return style2;
    }

    public void setStyle2(int style2) {
        this.style2 = style2;
    }

    public int getScene2() {
        return scene2;
    }

    public void setScene2(int scene2) {
        this.scene2 = scene2;
    }

    public String getCopyDesignFrom() {
        return copyDesignFrom;
    }

    public void setCopyDesignFrom(String copyDesignFrom) {
        this.copyDesignFrom = copyDesignFrom;
    }

    public String getCopyDesignFromSubject() {
        return copyDesignFromSubject;
    }

    public void setCopyDesignFromSubject(String copyDesignFromSubject) {
        this.copyDesignFromSubject = copyDesignFromSubject;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean getRecycle() {
        return recycle;
    }

    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }

    public int getOriginalCount() {
        return originalCount;
    }

    public void setOriginalCount(int originalCount) {
        this.originalCount = originalCount;
    }

    /**
     * Returns the raw parsed value; check whether it is a Double, String or other type before
     * casting.
     */
    public Object getProjectId() {
        return projectId;
    }

    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    public boolean getMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public boolean isInHome() {
        return inHome;
    }

    public boolean isCanSearch() {
        return canSearch;
    }

    public boolean isRetain() {
        return retain;
    }

    public boolean isRecycle() {
        return recycle;
    }

    public boolean isMe() {
        return me;
    }
}
