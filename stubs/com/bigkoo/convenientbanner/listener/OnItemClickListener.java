/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which is not served: page tap
 * listener.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the tapped page's index in the list given to setPages. */
    void onItemClick(int position);
}
