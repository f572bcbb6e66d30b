/*
 * Shows building search suggestions, one project name per row, from the public list that the host
 * fills; rows are recycled through a holder kept in each view's tag.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.XinFangKWRegexModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 楼盘搜索联想列表适配器
 */
public class BuildingRegexAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Public so the host can fill or replace it; it starts empty, so getCount reports 0 and
     * nothing is drawn before any suggestions arrive.
     */
    public List<XinFangKWRegexModel.Data> list = new ArrayList<>();

    public BuildingRegexAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * A new row inflates the layout once, lets xUtils fill the holder's annotated field and stores
     * the holder as the tag; a recycled row just reads that holder back, so each call only sets
     * the text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuildingRegexItemHolder buildingRegexItemHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_building_regex_item, parent, false);  //加载布局
            buildingRegexItemHolder = new BuildingRegexItemHolder();
            x.view().inject(buildingRegexItemHolder, convertView);
            convertView.setTag(buildingRegexItemHolder);
        } else {
            buildingRegexItemHolder = (BuildingRegexItemHolder) convertView.getTag();
        }

        buildingRegexItemHolder.tv_project_name.setText(list.get(position).getProjectName());

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private class BuildingRegexItemHolder {
        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;
    }
}
