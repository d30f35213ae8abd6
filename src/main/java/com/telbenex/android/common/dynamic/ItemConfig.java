/*
 * Plain holder for one configured entry, filled through its setters and read through its getters.
 * It checks nothing itself, so hiding by a negative index and switching off through disable are
 * left to the code that reads it. Ints that are never set stay 0, and strings stay null.
 */
package com.telbenex.android.common.dynamic;

/**
 * One configured entry of a module: its key, display name, icon, link and position. A negative
 * index hides the entry; disable 1 switches it off.
 */
public class ItemConfig {

    private String key;

    private String name;

    private String icon;

    private String url;

    private String memberName;

    private int index;

    private int disable;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }
}
