/*
 * Lists related projects by name with a selection icon and marks at most one row, the one whose
 * position equals the public selectedPosition. The list and the index are read only while rows are
 * bound, so a change to either appears once the list redraws its rows.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.RelationProjectInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 楼盘选择列表适配器
 */
public class SelectedBuildingRegexAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    public List<RelationProjectInfoModel.Project> list = new ArrayList<>();
    /**
     * -1 matches no row, so every row shows the unselected icon; with a value of 2, only the third
     * row shows the selected icon.
     */
    public int selectedPosition = -1;


    public SelectedBuildingRegexAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuildingRegexItemHolder buildingRegexItemHolder;
        if (convertView == null) {
            // A view is inflated only when no recycled row is offered; otherwise the holder kept
            // in the tag is reused, with its injected views.
            convertView = mInflater.inflate(R.layout.layout_building_regex_item, parent, false);  //加载布局
            buildingRegexItemHolder = new BuildingRegexItemHolder();
            x.view().inject(buildingRegexItemHolder, convertView);
            convertView.setTag(buildingRegexItemHolder);
        } else {
            buildingRegexItemHolder = (BuildingRegexItemHolder) convertView.getTag();
        }

        buildingRegexItemHolder.tv_project_name.setText(list.get(position).getProjectName());

        //保证没选择的时候，选择为空
        buildingRegexItemHolder.iv_img.setImageResource(R.drawable.unselected);
        // The reset above runs on every bind, so only the single matching position ends with the
        // selected image.
        if(position==selectedPosition)
        {
            buildingRegexItemHolder.iv_img.setImageResource(R.drawable.selected);
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class BuildingRegexItemHolder {
        @ViewInject(R.id.iv_img)
        private ImageView iv_img;
        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;


    }
}
