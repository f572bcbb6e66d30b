/*
 * Fills a grid with one photo category's thumbnails, each cell loading its image path through
 * xUtils into a recycled ImageView held by a holder in the view tag.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.XinFangImgModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 楼盘相册一个分类的缩略图网格。点击由外层 ProjectImgGridGroupAdapter 处理。
 */
public class ProjectImgGridAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Starts empty because the grid asks for the count on setAdapter, before the list is assigned.
     */
    public List<XinFangImgModel.ImgItem> dataList = new ArrayList<>();

    public ProjectImgGridAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgItemHolder holder;
        // A new cell inflates adapter_poster_img and injects imgView into a holder kept as the
        // tag; a recycled cell reuses it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_poster_img, parent, false);
            holder = new ImgItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImgItemHolder) convertView.getTag();
        }

        // Binding again on every call points a recycled ImageView at this cell's own path; the
        // failure drawable takes the picture's place when that path cannot be loaded. A new
        // ImageOptions is built on each bind.
        x.image().bind(holder.imgView, dataList.get(position).getImagepathsma(),
                new ImageOptions.Builder()
                        .setFailureDrawableId(R.drawable.yilaoyongyi_0)
                        .build());

        return convertView;
    }

    private class ImgItemHolder {
        @ViewInject(R.id.imgView)
        private ImageView imgView;
    }
}
