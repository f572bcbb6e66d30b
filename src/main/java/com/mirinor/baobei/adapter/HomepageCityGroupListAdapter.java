/*
 * Shows city groups, each row holding a tag title above a nested list of city names driven by its
 * own HomepageCityNameListAdapter. Tapping a city in a nested list passes that city's ID, as a
 * string, and its name to changeCity on the fragment given at construction. The outer list reads
 * the public dataList, which callers fill and then notify.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.fragment.HomepageFragment;
import com.mirinor.baobei.json.HomepageCityListModel;
import com.mirinor.baobei.widget.NestingListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomepageCityGroupListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context context;

    private HomepageFragment homepageFragment;

    /**
     * Public and read directly by getCount and getView, so callers must notify after changing it.
     */
    public List<HomepageCityListModel.CityGroup> dataList = new ArrayList<>();

    public HomepageCityGroupListAdapter(Context context, HomepageFragment homepageFragment) {
        this.context = context;
        this.homepageFragment = homepageFragment;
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
        CityGroupItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_homepage_city_group_item, parent, false);
            itemHolder = new CityGroupItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (CityGroupItemHolder) convertView.getTag();
        }
        itemHolder.tvCityTag.setText(dataList.get(position).getTagTitle());
        // The nested list is rebuilt each time a row is bound, including recycled rows, so a
        // reused row never keeps the previous group's cities.
        itemHolder.initNestingListView(position);

        return convertView;
    }

    private class CityGroupItemHolder{
        @ViewInject(R.id.tvCityTag)
        private TextView tvCityTag;
        @ViewInject(R.id.nestingListView)
        private NestingListView nestingListView;

        private HomepageCityNameListAdapter adapter;

        private void initNestingListView(int position){
            // A new inner adapter is created on every bind, and its dataList is assigned the
            // group's own list object.
            adapter = new HomepageCityNameListAdapter(context);
            adapter.dataList = dataList.get(position).getCityInfoList();
            nestingListView.setAdapter(adapter);
            nestingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position belongs to the nested list and shadows the outer one. The
                    // listener reads the holder's adapter field, which at click time holds the
                    // group last bound to this row, so position 2 picks that group's third city.
                    homepageFragment.changeCity(String.valueOf(adapter.dataList.get(position).getCityID()), adapter.dataList.get(position).getCityName());
                }
            });
            adapter.notifyDataSetChanged();
        }
    }
}
