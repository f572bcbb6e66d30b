/*
 * Draws the city column of the area filter: each row shows a city name, and only the row at
 * currentPosition gets the highlight colour and the check icon. The host fills dataList and moves
 * currentPosition, and the rows follow on the next refresh.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.CityAndDistrictModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 二手房/租房区域筛选的城市列（左列），单选。第 0 行是“不限”。
 */
public class ErShouFangZuShou$QuYu$LeftAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;

    /**
     * currentPosition indexes this list; while it is empty no rows are drawn and currentPosition
     * has no effect.
     */
    public List<CityAndDistrictModel.City> dataList = new ArrayList<>();
    /**
     * The highlighted row; the host sets it and calls notifyDataSetChanged.
     */
    public int currentPosition = 0;

    public ErShouFangZuShou$QuYu$LeftAdapter(Context context) {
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
        FilterItemHolder itemHolder;
        // A new row inflates layout_filter_item and injects the icon and the name into a holder
        // kept as the tag; a recycled row reuses it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_filter_item, parent, false);
            itemHolder = new FilterItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (FilterItemHolder) convertView.getTag();
        }
        itemHolder.tv_filter_name.setText(dataList.get(position).getCityname());
        // Both branches set the state, so a recycled row never keeps an old highlight.
        if (position == currentPosition) {
            // With currentPosition 3, only row 3 reaches this branch and gets the highlight colour
            // and a visible icon; every other row takes the else branch.
            itemHolder.tv_filter_name.setTextColor(Color.parseColor("#F08619"));
            itemHolder.iv_is_selected.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tv_filter_name.setTextColor(Color.parseColor("#565656"));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the highlight moves.
            itemHolder.iv_is_selected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class FilterItemHolder {
        @ViewInject(R.id.iv_is_selected)
        private ImageView iv_is_selected;
        @ViewInject(R.id.tv_filter_name)
        private TextView tv_filter_name;
    }
}
