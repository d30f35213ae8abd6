/*
 * Holds one string value, tkl, with a plain getter and setter.
 */
package com.telbenex.android.common.entity.elink;

public class TaoStr {
    private String tkl;

    public String getTkl() {
        return tkl;
    }

    public void setTkl(String tkl) {
        this.tkl = tkl;
    }

}
