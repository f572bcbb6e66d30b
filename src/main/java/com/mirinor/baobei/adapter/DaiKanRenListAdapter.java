/*
 * Shows one LeadVisitor per row, with the name and telephone number, from the public list the host
 * fills; rows are recycled through a holder kept in the view tag.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.DaiKanRenListModelV2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史带看人列表适配器。行点击由 DaiKanRenListActivity 处理。
 */
public class DaiKanRenListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Public so the host can fill it; it starts empty, so getCount is 0 until then.
     */
    public List<DaiKanRenListModelV2.LeadVisitor> list = new ArrayList<>();

    public DaiKanRenListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DaiKanRenItemHolder holder;
        // First use inflates the row and injects both TextViews into a new holder stored as the
        // tag; later uses read the holder back and only reset the two texts, both taken from the
        // same list entry so they always belong together.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_dai_kan_ren_item, parent, false);  //加载布局
            holder = new DaiKanRenItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DaiKanRenItemHolder) convertView.getTag();
        }

        holder.tv_name.setText(list.get(position).getName());
        holder.tv_mobile.setText(list.get(position).getTelphone());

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

    private class DaiKanRenItemHolder {
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_mobile)
        private TextView tv_mobile;
    }
}
