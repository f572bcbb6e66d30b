/*
 * Lists the city names of one group in the home page's city-switch popup, one TextView per row
 * from the public dataList the host fills; rows are recycled through a holder kept in the view
 * tag.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.HomepageCityListModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页切换城市弹窗中一个分组里的城市名列表。点击由 HomepageCityGroupListAdapter 处理。
 */
public class HomepageCityNameListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;

    /**
     * Starts empty, so the list draws nothing until a group's cities are assigned.
     */
    public List<HomepageCityListModel.CityGroup.CityInfo> dataList = new ArrayList<>();

    public HomepageCityNameListAdapter(Context context) {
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
        CityNameItemHolder itemHolder;
        // A new row inflates layout_homepage_city_name_item and injects tvCityName into a holder
        // kept as the tag; a recycled row reads that holder back, and only the city name is reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_homepage_city_name_item, parent, false);
            itemHolder = new CityNameItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (CityNameItemHolder) convertView.getTag();
        }
        itemHolder.tvCityName.setText(dataList.get(position).getCityName());
        return convertView;
    }

    private class CityNameItemHolder {
        @ViewInject(R.id.tvCityName)
        private TextView tvCityName;
    }
}
