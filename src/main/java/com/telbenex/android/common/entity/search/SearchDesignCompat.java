/*
 * Read-only view of a search design: its tags, owner and view count.
 */
package com.telbenex.android.common.entity.search;

import java.util.List;

public interface SearchDesignCompat {

    List<TagInfo> getTagInfos();
    DesignOwner getOwner();
    int getViewCount();
}
