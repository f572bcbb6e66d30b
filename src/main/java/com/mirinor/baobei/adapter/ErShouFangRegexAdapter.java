/*
 * Lists community names as search suggestions for second-hand and rental houses, one per row, from
 * the public list the host fills; rows are recycled through a holder kept in the view tag.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.CommRegexListModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 二手房/租房小区搜索联想列表适配器
 */
public class ErShouFangRegexAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Starts empty, so getCount is 0 until suggestions are assigned.
     */
    public List<CommRegexListModel.Community> list = new ArrayList<>();

    public ErShouFangRegexAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommRegexItemHolder commRegexItemHolder;
        if (convertView == null) {
            // Uses the building suggestion row layout, which is why the holder injects
            // tv_project_name even though the row shows a community name.
            convertView = mInflater.inflate(R.layout.layout_building_regex_item, parent, false);  //加载布局
            commRegexItemHolder = new CommRegexItemHolder();
            x.view().inject(commRegexItemHolder, convertView);
            convertView.setTag(commRegexItemHolder);
        } else {
            commRegexItemHolder = (CommRegexItemHolder) convertView.getTag();
        }

        // Set on each call, so a recycled row never keeps the previous community name.
        commRegexItemHolder.tv_project_name.setText(list.get(position).getCommname());

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row position doubles as the item id, so ids shift whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private class CommRegexItemHolder {
        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;
    }
}
