/*
 * Carries one int selection value fixed when the object is built.
 */
package com.telbenex.android.event;

public class SelectionEvent {

    private int selection;

    public SelectionEvent(int selection) {
        this.selection = selection;
    }


    public int getSelection() {
        return selection;
    }
    
}
