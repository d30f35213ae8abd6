/*
 * Node of a filter tree. id, name and children carry Gson annotations, while clicked, checked and
 * parent are plain state kept alongside them. clicked marks the row last tapped in its column and
 * checked marks a selection. Parent links are set only through setParent, addChild or addChildren.
 * deepCopy clones through Java serialization.
 */
package com.telbenex.android.ui.search.view.filterview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterItem implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    private boolean clicked;
    private boolean checked;
    @Expose
    @SerializedName("children")
    private List<FilterItem> children = new ArrayList<>();

    private FilterItem parent;
    private int index;

    public FilterItem(String name) {
        this.name = name;
    }

    /**
     * Stores the given list itself, not a copy. Later inserts into the tree, such as the "all"
     * entries in FilterView, go into this list, so it must be mutable.
     */
    public FilterItem(String id, String name, List<FilterItem> children) {
        this.id = id;
        this.name = name;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<FilterItem> getChildren() {
        return children;
    }

    public FilterItem getParent() {
        return parent;
    }

    public void setParent(FilterItem parent) {
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    /**
     * A node counts as a leaf when it has no children. FilterView counts only leaves as
     * selections.
     */
    public boolean isLeaf() {
        return children.size() == 0;
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * The parent is set before the item is added, so getParent on the new child already returns
     * this node.
     */
    public void addChild(FilterItem item) {
        item.setParent(this);
        children.add(item);
    }

    public void addChildren(List<FilterItem> items) {
        for (FilterItem item : items) {
            item.setParent(this);
        }
        children.addAll(items);
    }

    /**
     * Writes this node and everything reachable from it to bytes and reads them back, so the copy
     * shares no objects with the original. Because parent is a serialized field, the copy takes in
     * the whole tree above this node as well as the subtree, with its clicked and checked flags.
     * Every reachable object must be Serializable. On any exception the stack trace is printed and
     * null is returned.
     */
    public FilterItem deepCopy() {
        FilterItem copy = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);

            ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            copy = (FilterItem) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copy;
    }
}
