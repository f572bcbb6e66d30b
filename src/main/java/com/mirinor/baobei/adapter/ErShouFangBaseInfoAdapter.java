/*
 * Shows the facts of a second-hand or rental house as name and value cells in a grid, reading the
 * public dataList that the host fills; cells are recycled through a holder kept in the view tag.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.ErShouFang$ZuShouDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 二手房/租房详情的基本信息格子（名称、值）。
 */
public class ErShouFangBaseInfoAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;

    /**
     * Starts empty because the grid is given this adapter before the detail arrives.
     */
    public List<ErShouFang$ZuShouDetailModel.HouseDetail.HouseInfo> dataList = new ArrayList<>();

    public ErShouFangBaseInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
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
        BaseInfoItemHolder itemHolder;
        // A new cell inflates item_ershoufang_base_info and injects both TextViews into a holder
        // stored as the tag; a recycled cell reuses that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ershoufang_base_info, parent, false);
            itemHolder = new BaseInfoItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (BaseInfoItemHolder) convertView.getTag();
        }
        // Name and value come from the same HouseInfo entry, so a cell's two texts always match,
        // and both are set on each call so no text from an earlier cell stays.
        itemHolder.tvName.setText(dataList.get(position).getName());
        itemHolder.tvValue.setText(dataList.get(position).getValue());
        return convertView;
    }

    private class BaseInfoItemHolder {
        @ViewInject(R.id.tvName)
        private TextView tvName;
        @ViewInject(R.id.tvValue)
        private TextView tvValue;
    }
}
