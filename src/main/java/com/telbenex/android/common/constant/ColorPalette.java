/*
 * Holds two fixed palettes of lowercase #rrggbb color strings, a 30-entry vivid set and a 10-entry
 * pastel set, which callers read by index.
 */
package com.telbenex.android.common.constant;

public final class ColorPalette {

    /**
     * 颜色板 - 注意，16进制要小写
     */
    public static final String vividColors[] = {
            "#e2a855", "#6b4faa", "#d67951", "#6366d5",
            "#c5635c", "#4786d5", "#b63d54", "#3abbce",
            "#af65b2", "#3bb795", "#ec4863", "#75c848",
            "#894659", "#747f48", "#fa763c", "#709ca1",
            "#f64588", "#3ba5f7", "#95a9b4", "#455955",
            "#bbae9c", "#85796c", "#80a192", "#775e73",
            "#dfada4", "#5a7291", "#9dbfd1", "#8b6d60",
            "#d4a1d6", "#5e5e5e"};

    /**
     * Ten softer colors in the same lowercase hex form; any index past 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String pastelColors[] = {"#aca1c3", "#c3a1ba", "#a1b4c3", "#a1c3be", "#acc3a1",
            "#bfc3a1", "#d8c5a5", "#f0c1a8", "#e5a6ae", "#c9c9cf"};
}
