/*
 * Reuses the home building-list rows for the favourites screen and adds a remove control whose
 * click is handed back to MyCollectionActivity.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirinor.baobei.MyCollectionActivity;
import com.mirinor.baobei.R;

/**
 * 我的收藏列表：行与首页楼盘列表相同（打开楼盘详情、报备按钮），另有“取消收藏”。
 */
public class CollectionListRecyclerAdapter extends XinFangListRecyclerAdapter {
    private MyCollectionActivity myCollectionActivity;

    public CollectionListRecyclerAdapter(Context context, MyCollectionActivity activity) {
        super(context, activity);
        this.myCollectionActivity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The superclass binds the shared row content first; this method only adds the remove
        // control on top of it.
        super.onBindViewHolder(holder, position);

        // The remove control is hidden in layout_xin_fang_item and shown only in this list.
        View tv_remove_favorite = holder.itemView.findViewById(R.id.tv_remove_favorite);
        tv_remove_favorite.setVisibility(View.VISIBLE);
        // The listener captures the position given at bind time and, when clicked, reads the
        // project id from the list inherited from the superclass, passing both to the activity.
        tv_remove_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity does the request and any list update.
                myCollectionActivity.httpRequestRemoveFavorite(list.get(position).getProjectID(), position);
            }
        });
    }
}
