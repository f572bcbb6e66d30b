/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which is not
 * served: an item that tells BaseMultiItemQuickAdapter its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
