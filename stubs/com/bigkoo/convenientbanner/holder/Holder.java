/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which is not served: the page
 * holder the app's convenientbanner/*ViewHolder classes implement.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** Makes the view of one page. */
    View createView(Context context);

    /** Binds data (the list element at position) to the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
