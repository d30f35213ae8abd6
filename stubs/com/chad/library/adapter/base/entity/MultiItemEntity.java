// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (com.chad.library), not served here.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
