/*
 * Pairs a name with a checked state; both values are fixed at construction and only readable
 * afterwards.
 */
package com.telbenex.android.event;

public class NameCheckedEvent {

    private String name;
    private boolean checked;


    public NameCheckedEvent(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
