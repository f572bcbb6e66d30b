/*
 * Shows report notices as ListView rows, marking unread ones with a flag icon and an orange title
 * and read ones with no flag and a grey title. Each row view is inflated once, and xUtils binds
 * its views into a holder that is kept in the view's tag for reuse. Callers fill the public
 * dataList and then have the list redraw.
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
import com.mirinor.baobei.json.ReportMsgModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ReportMsgListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    public List<ReportMsgModel.ReportMsgItem> dataList = new ArrayList<>();


    public ReportMsgListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportMsgItemHolder reportMsgItemHolder;
        if (convertView == null) {
            // Inflation and injection run only when the list has no recycled view to offer;
            // otherwise the tagged holder is reused.
            convertView = mInflater.inflate(R.layout.layout_report_msg_item, parent, false);  //加载布局
            reportMsgItemHolder = new ReportMsgItemHolder();
            x.view().inject(reportMsgItemHolder, convertView);
            convertView.setTag(reportMsgItemHolder);
        } else {
            reportMsgItemHolder = (ReportMsgItemHolder) convertView.getTag();
        }


        // The read state is a string compared without regard to case, so "True" and "TRUE" count
        // as read, and any other value, including an empty string, counts as unread. The value
        // must be non-null for toLowerCase to run.
        if (dataList.get(position).getIsReadedStr().toLowerCase().equals("true")) {
            // Both branches set the flag visibility and the title color, so a recycled row that
            // last showed an unread message is fully reset.
            reportMsgItemHolder.iv_flag.setVisibility(View.GONE);
            reportMsgItemHolder.tv_title.setTextColor(Color.parseColor("#565656"));
        } else {
            reportMsgItemHolder.iv_flag.setVisibility(View.VISIBLE);
            reportMsgItemHolder.tv_title.setTextColor(Color.parseColor("#F08619"));
        }
        reportMsgItemHolder.tv_title.setText(dataList.get(position).getNoticeTitle());
        reportMsgItemHolder.tv_date.setText(dataList.get(position).getNoticeDateStr());
        reportMsgItemHolder.tv_msg.setText(dataList.get(position).getNoticeContent());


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

    private class ReportMsgItemHolder {
        @ViewInject(R.id.iv_flag)
        private ImageView iv_flag;

        @ViewInject(R.id.tv_msg)
        private TextView tv_msg;
        @ViewInject(R.id.tv_date)
        private TextView tv_date;

        @ViewInject(R.id.tv_title)
        private TextView tv_title;


    }
}
