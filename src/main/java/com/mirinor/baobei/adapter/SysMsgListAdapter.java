/*
 * Shows system messages as ListView rows, each with a title, a creation time and the content.
 * Unread messages get a visible flag and an orange title; read ones get no flag and a grey title.
 * Row views are inflated once and reused through a holder that xUtils injects and stores in the
 * view's tag. Callers fill the public dataList before the list redraws.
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
import com.mirinor.baobei.json.SysMsgModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SysMsgListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    public List<SysMsgModel.SysMsgItem> dataList = new ArrayList<>();


    public SysMsgListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SysMsgItemHolder sysMsgItemHolder;
        if (convertView == null) {
            // A new view and holder are made only when no recycled row is offered.
            convertView = mInflater.inflate(R.layout.layout_sys_msg_item, parent, false);  //加载布局
            sysMsgItemHolder = new SysMsgItemHolder();
            x.view().inject(sysMsgItemHolder, convertView);
            convertView.setTag(sysMsgItemHolder);
        } else {
            sysMsgItemHolder = (SysMsgItemHolder) convertView.getTag();
        }


        // The read value is compared as lower-case text, so "TRUE" counts as read and anything
        // else as unread. The value must be non-null.
        if (dataList.get(position).getIsReaded().toLowerCase().equals("true")) {
            // Each branch sets both the flag and the title color, so a recycled row never keeps
            // the previous message's state.
            sysMsgItemHolder.iv_flag.setVisibility(View.GONE);
            sysMsgItemHolder.tv_title.setTextColor(Color.parseColor("#565656"));
        } else {
            sysMsgItemHolder.iv_flag.setVisibility(View.VISIBLE);
            sysMsgItemHolder.tv_title.setTextColor(Color.parseColor("#F08619"));
        }
        sysMsgItemHolder.tv_title.setText(dataList.get(position).getNoticeTitle());
        // The date shown is the message's creation time string.
        sysMsgItemHolder.tv_date.setText(dataList.get(position).getCreateTimeStr());
        sysMsgItemHolder.tv_msg.setText(dataList.get(position).getNoticeContent());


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

    private class SysMsgItemHolder {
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
