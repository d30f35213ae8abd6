/*
 * Same String-or-long event as TypedValueEvent, without the index field.
 */
package com.telbenex.android.common.event.value;

public class TypedValueLiteEvent {

    /**
     * 类型， 1字符串  其他为long数字类型
     */
    private int type;

    private String stringValue;

    private long longValue;

    private boolean flag;

    public long getLongValue() {
        return longValue;
    }

    /**
     * Type 1 stores obj as a String; otherwise obj must be a Long, since the cast unboxes it, and
     * stringValue stays null.
     */
    public TypedValueLiteEvent(int type, Object obj, boolean flag) {
        this.type = type;
        if (this.type == 1) {
            this.stringValue = (String) obj;
        } else {
            this.longValue = (long) obj;
        }
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }

    public String getStringValue() {
        return stringValue;
    }

}
