/*
 * Event holding either a String or a long, chosen by type, plus a flag and an index.
 */
package com.telbenex.android.common.event.value;

public class TypedValueEvent {

    /**
     * 类型， 1字符串  其他为long数字类型
     */
    private int type;

    private String stringValue;

    private long longValue;

    private boolean flag;

    private int index;

    /**
     * Type 1 casts obj to String, leaving longValue 0; other types need a Long: 5L stores 5, an
     * Integer 5 throws ClassCastException, null throws NullPointerException.
     */
    public TypedValueEvent(int type, Object obj, boolean flag, int index) {
        this.type = type;
        if (this.type == 1) {
            this.stringValue = (String) obj;
        } else {
            this.longValue = (long) obj;
        }
        this.flag = flag;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public String getStringValue() {
        return stringValue;
    }

    public boolean isFlag() {
        return flag;
    }

    public long getLongValue() {
        return longValue;
    }

}
