/*
 * Public mutable record keyed by an int type. Each constructor sets type, then either label and
 * count or timestamp and count, leaving the rest at defaults.
 */
package com.telbenex.android.common.event.general;

public class ValueHolder {

    public int type;
    public long timestamp;
    public String label;
    public int count;

    public ValueHolder(int v){
        type = v;
    }

    public ValueHolder(int v, String label, int count){
        type = v;
        this.label = label;
        this.count = count;
    }

    /**
     * Here timestamp comes from t and count from c, while label stays null.
     */
    public ValueHolder(int v, long t, int c){
        type = v;
        this.timestamp = t;
        this.count = c;
    }
}
