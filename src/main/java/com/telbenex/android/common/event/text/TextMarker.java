/*
 * No fields; instances carry meaning only through their class.
 */
package com.telbenex.android.common.event.text;

/**
 * 文本标记
 */

public class TextMarker {

    public TextMarker() {
    }
}
