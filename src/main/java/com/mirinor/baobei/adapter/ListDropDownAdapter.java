/*
 * Shows a list of strings as filter options, with at most one checked row marked by an indicator
 * image. setCheckItem records the checked position and triggers a refresh. getView hides the
 * indicator on every row and shows it again only at that position.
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ListDropDownAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;
    /**
     * -1 means no row is checked, because no row has that position.
     */
    private int checkedPosition = -1;

    public List<String> list = new ArrayList<>();

    /**
     * The list passed in replaces the default one and is used as is. The raw List is stored as
     * List<String> without a check, so it must hold only strings.
     */
    public ListDropDownAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置选中的position,并通知列表刷新
     */
    public void setCheckItem(int position) {
        // Any position is accepted; one outside the list just leaves no indicator visible.
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        FilterItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_filter_item, parent, false);
            itemHolder = new ListDropDownAdapter.FilterItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ListDropDownAdapter.FilterItemHolder) convertView.getTag();
        }
        itemHolder.tv_filter_name.setText(list.get(position));
        // Reset on every call because a recycled row may have been the checked one.
        itemHolder.iv_is_selected.setVisibility(View.INVISIBLE);
        if (checkedPosition == position) {
            itemHolder.iv_is_selected.setVisibility(View.VISIBLE);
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
