/*
 * Fills ListView rows with staff members, each showing an avatar letter taken from the name, the
 * full name, a phone number and an admin badge. Each row view is inflated once, and its TextViews
 * are injected into a holder that stays in the view's tag for reuse. Callers supply rows by
 * filling the public staffList before the list redraws.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.StaffListModelV2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StaffListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    public List<StaffListModelV2.Employee> staffList = new ArrayList<>();

    public StaffListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return staffList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffItemHolder staffItemHolder;
        if (convertView == null) {
            // Inflation and injection happen only for a new row view; a recycled one brings back
            // its holder through getTag.
            convertView = mInflater.inflate(R.layout.layout_staff_item, parent, false);  //加载布局
            staffItemHolder = new StaffItemHolder();
            x.view().inject(staffItemHolder, convertView);
            convertView.setTag(staffItemHolder);
        } else {
            staffItemHolder = (StaffItemHolder) convertView.getTag();
        }
        // The first character of the name is the avatar text, so "张三" shows "张". An empty name
        // shows no avatar text.
        staffItemHolder.tv_family_name.setText(staffList.get(position).getUserName().isEmpty() ? ""
                : staffList.get(position).getUserName().substring(0, 1));
        staffItemHolder.tv_full_name.setText(staffList.get(position).getUserName());


        //是否是管理员
        if (staffList.get(position).getIsAdmin()) {
            // Both branches set the badge's visibility, so a recycled row that last showed an
            // admin is reset.
            staffItemHolder.tv_is_admin.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row for non-admins as
            // well.
            staffItemHolder.tv_is_admin.setVisibility(View.INVISIBLE);
        }

        staffItemHolder.tv_mobile.setText(staffList.get(position).getTelphone());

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

    private class StaffItemHolder {
        @ViewInject(R.id.tv_is_admin)
        private TextView tv_is_admin;

        @ViewInject(R.id.tv_mobile)
        private TextView tv_mobile;
        @ViewInject(R.id.tv_full_name)
        private TextView tv_full_name;
        @ViewInject(R.id.tv_is_dimission)
        private TextView tv_is_dimission;
        @ViewInject(R.id.tv_family_name)
        private TextView tv_family_name;

    }
}
