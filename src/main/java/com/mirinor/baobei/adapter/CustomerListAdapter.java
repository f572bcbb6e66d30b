/*
 * Fills each customer row with initial, full name, mobile, status, grade and follow-up text, and
 * colours the status and grade labels with the hex colours sent with each customer. Rows are
 * recycled through a holder kept in the view tag, and the host fills the public customer list.
 */
package com.mirinor.baobei.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.CustomerListV2Model;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的客户列表适配器。行点击由 MyCustomerActivity 处理。
 */
public class CustomerListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Public so the host can fill or replace it; it starts empty, so the list shows no rows before
     * data arrives.
     */
    public List<CustomerListV2Model.Customer> customerList = new ArrayList<>();

    /**
     * The activity argument is not used: the host handles row clicks itself.
     */
    public CustomerListAdapter(Context context, Activity activity) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return customerList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerItemHolder holder;
        // Only a new row inflates and injects; a recycled row reuses the holder from its tag, and
        // every text and colour below is set on each call so nothing from an earlier customer
        // stays.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_customer_item, parent, false);  //加载布局
            holder = new CustomerItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CustomerItemHolder) convertView.getTag();
        }
        CustomerListV2Model.Customer customer = customerList.get(position);

        holder.tv_family_name.setText(customer.getCustNameInitial());
        holder.tv_full_name.setText(customer.getCustName());
        holder.tv_mobile.setText(customer.getCustMobile());
        holder.tvStatus.setText(customer.getCustStatuName());
        holder.tvGrade.setText(customer.getCustGradeName());
        holder.tvFollowInfo.setText(customer.getFollowInfo());

        holder.tvStatus.setTextColor(parseColor(customer.getCustStatuColor()));
        holder.tvGrade.setTextColor(parseColor(customer.getCustGradeColor()));

        return convertView;
    }

    /**
     * Colours come without '#'. An empty one gives grey instead of throwing.
     */
    private int parseColor(String color) {
        // TextUtils.isEmpty covers both null and "", so either gives the fallback; any other value
        // is used as hex digits, e.g. "3A8EE6" becomes "#3A8EE6", and Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        return TextUtils.isEmpty(color) ? Color.parseColor("#565656") : Color.parseColor("#" + color);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class CustomerItemHolder {
        @ViewInject(R.id.tv_family_name)
        private TextView tv_family_name;
        @ViewInject(R.id.tv_full_name)
        private TextView tv_full_name;
        @ViewInject(R.id.tv_mobile)
        private TextView tv_mobile;
        @ViewInject(R.id.tvStatus)
        private TextView tvStatus;
        @ViewInject(R.id.tvGrade)
        private TextView tvGrade;
        @ViewInject(R.id.tvFollowInfo)
        private TextView tvFollowInfo;
    }
}
