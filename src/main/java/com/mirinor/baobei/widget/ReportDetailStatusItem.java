package com.mirinor.baobei.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.ReportStatus;

/**
 * One step of a report's status timeline: a dot on a vertical line, the status name and its
 * time. position: 1 = first row, 10 = last row, 11 = the only row, 0 = a middle row. The first
 * row is the newest step and is highlighted.
 */
public class ReportDetailStatusItem extends LinearLayout {

    public ReportDetailStatusItem(Context context, int position, ReportStatus reportStatus) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_report_status_item, this, true);

        boolean first = position == 1 || position == 11;
        boolean last = position == 10 || position == 11;
        findViewById(R.id.v_status_line_top).setVisibility(first ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.v_status_line_bottom).setVisibility(last ? View.INVISIBLE : View.VISIBLE);

        TextView tvName = (TextView) findViewById(R.id.tv_status_name);
        TextView tvDate = (TextView) findViewById(R.id.tv_status_date);
        tvName.setText(reportStatus.getStatusName());
        tvDate.setText(reportStatus.getStatusDate());

        int color = Color.parseColor(first ? "#3F8EF7" : "#999999");
        findViewById(R.id.v_status_dot).setBackgroundColor(color);
        tvName.setTextColor(color);
    }
}
