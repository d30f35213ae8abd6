/*
 * Groups the scene list and the style list that Gson parses from one JSON object; either list is
 * null when its key is missing.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.other.Style;
import java.util.List;

public class DesignTags {

    @Expose
    @SerializedName("scenes")
    private List<Scene> scenes;

    @Expose
    @SerializedName("styles")
    private List<Style> styles;

    public List<Scene> getScenes() {
        return scenes;
    }

    public List<Style> getStyles() {
        return styles;
    }
}
