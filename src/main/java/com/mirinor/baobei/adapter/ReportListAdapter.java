/*
 * Binds report items to ListView rows, reusing each row's view together with the holder stored in
 * its tag when the list recycles rows. getCount and getView read the public dataList directly, so
 * callers fill or replace it and then have the list redraw. xUtils event injection wires each
 * row's phone area to a method on the holder. That method looks up the row's current position and
 * passes that customer's mobile number to the owning MyReportActivity, which places the call.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.MyReportActivity;
import com.mirinor.baobei.json.ReportListV2Model;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 报备列表适配器
 */
public class ReportListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    public List<ReportListV2Model.ReportItem> dataList = new ArrayList<>();
    /**
     * Receives the call request when a row's phone area is tapped.
     */
    private MyReportActivity myReportActivity;
    public ReportListAdapter(Context context,MyReportActivity myReportActivity) {
        this.myReportActivity = myReportActivity;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportItemHolder reportItemHolder;
        // A view is inflated and its holder injected only when the list offers no recycled row, so
        // injection runs once per row view rather than once per bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_report_list_item, parent, false);  //加载布局
            reportItemHolder = new ReportItemHolder();
            x.view().inject(reportItemHolder, convertView);
            convertView.setTag(reportItemHolder);
        } else {
            reportItemHolder = (ReportItemHolder) convertView.getTag();
        }
        reportItemHolder.tv_baobeidanhao.setText("报备单号："+dataList.get(position).getReportNo());
        reportItemHolder.tv_chuangjianshijian.setText("创建时间："+dataList.get(position).getReportDateDesc());
        reportItemHolder.tv_baobeizhuangtai.setText(dataList.get(position).getStatusName());
        // The status color is stored without the leading hash, so "FF8800" becomes "#FF8800".
        // Color.parseColor throws IllegalArgumentException if the prefixed text is not a valid hex
        // color.
        reportItemHolder.tv_baobeizhuangtai.setTextColor(Color.parseColor("#"+dataList.get(position).getStatusColor()));
        reportItemHolder.tv_family_name.setText(dataList.get(position).getCustomNameInitial());
        reportItemHolder.tv_name.setText(dataList.get(position).getCustName());
        reportItemHolder.tv_xiangmumingcheng.setText(dataList.get(position).getProjectName());
        reportItemHolder.tv_yuyueshijian.setText(dataList.get(position).getExpectVisitTimeDesc());
        reportItemHolder.tv_mobile.setText(dataList.get(position).getCustMobile());


        // A recycled view keeps its holder, so the position is rewritten on every bind. Without
        // it, the call handler would dial the number of the row the view showed earlier.
        reportItemHolder.position = position;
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

    private class ReportItemHolder {
        private int position;
        @ViewInject(R.id.tv_baobeizhuangtai)
        private TextView tv_baobeizhuangtai;

        @ViewInject(R.id.tv_yuyueshijian)
        private TextView tv_yuyueshijian;
        @ViewInject(R.id.tv_xiangmumingcheng)
        private TextView tv_xiangmumingcheng;

        @ViewInject(R.id.tv_baobeidanhao)
        private TextView tv_baobeidanhao;
        @ViewInject(R.id.tv_chuangjianshijian)
        private TextView tv_chuangjianshijian;


        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_mobile)
        private TextView tv_mobile;

        @ViewInject(R.id.tv_family_name)
        private TextView tv_family_name;


        /**
         * Injected as the click handler of ll_mobile in this row; it reads dataList at the
         * position stored by the latest bind.
         */
        @Event(R.id.ll_mobile)
        private void call(View view){
            myReportActivity.call(dataList.get(position).getCustMobile());
        }


    }
}
