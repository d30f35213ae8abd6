/*
 * Mutable holder of a public int position and a private string tag; the no-argument constructor
 * leaves position 0 and tag null.
 */
package com.telbenex.android.common.event.general;

public class TagHolder {

    public int position;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag;

    public TagHolder(){

    }

    public TagHolder(int position){
        this.position = position;
    }
}
