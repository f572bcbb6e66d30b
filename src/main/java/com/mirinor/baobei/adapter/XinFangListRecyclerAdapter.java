/*
 * RecyclerView version of the new-home project list, using the same row layout and fields.
 * onCreateViewHolder inflates the row and lets xUtils inject the holder's views and its
 * report-button handler. onBindViewHolder loads the image, sets the texts and copies the project's
 * reporting terms into the holder. It also sets a click on the whole row that opens
 * BuildingDetailActivity for that project. The report button checks for a stored staff record and
 * opens either LoginActivity or NewReportActivity with the copied values. Empty strings in isTop
 * and isReport are handled the same as "0".
 */
package com.mirinor.baobei.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.BuildingDetailActivity;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.NewReportActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.XinFangListModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XinFangListRecyclerAdapter extends  RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater mInflater;
    public List<XinFangListModel.Data.XinFangItem> list = new ArrayList<>();
    /**
     * Starts the detail, login and new-report screens from row clicks.
     */
    private Activity activity;




    public XinFangListRecyclerAdapter(Context context, Activity activity) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View convertView = mInflater.inflate(R.layout.layout_xin_fang_item, parent, false);  //加载布局
        ProjectItemHolder projectItemHolder = new ProjectItemHolder(convertView);
        // Injection runs once per holder; it binds the @ViewInject fields and the @Event handler
        // to views inside this row, and the tag keeps the holder reachable from the view.
        x.view().inject(projectItemHolder, convertView);
        convertView.setTag(projectItemHolder);
        return projectItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ProjectItemHolder projectItemHolder = (ProjectItemHolder) holder;
        // A recycled holder is given the new URL on each bind, and a failed load shows the
        // yilaoyongyi_0 drawable.
        x.image().bind(projectItemHolder.iv_project, list.get(position).getProjectImage(),
                new ImageOptions.Builder()
                        .setFailureDrawableId(R.drawable.yilaoyongyi_0)
                        .build());
        projectItemHolder.tv_project_name.setText(list.get(position).getProjectName());
        // Each bind replaces the row's listener. A tap sends the project id under "project_id" and
        // the report flag under "isReport", keys that differ from those passed to
        // NewReportActivity.
        projectItemHolder.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(x.app(), BuildingDetailActivity.class);
                intent.putExtra("isReport", list.get(position).getIsReport());
                intent.putExtra("project_id",list.get(position).getProjectID());
                activity.startActivity(intent);
            }
        });


        projectItemHolder.tv_project_address.setText(list.get(position).getProjectAddress());
        projectItemHolder.tv_project_visit_count.setText(list.get(position).getVisitCount());
        projectItemHolder.tv_project_sale_price.setText(list.get(position).getSalePrice());
        projectItemHolder.tv_project_sale_pcs.setText(list.get(position).getSalePCS());


        // Copied on every bind so the report button of a reused holder sends the project currently
        // shown.
        projectItemHolder.projectid = list.get(position).getProjectID();
        projectItemHolder.projectname = list.get(position).getProjectName();
        projectItemHolder.daiKanJiangLi = list.get(position).getVisitDealAward();
        projectItemHolder.baoBeiYouXiaoBaoHu = list.get(position).getReportValidProtect();
        projectItemHolder.daiKanYouXiaoBaoHu = list.get(position).getVisitValidProtect();
        projectItemHolder.isNeedButtManAgent = list.get(position).getIsNeedButtManAgent();
        projectItemHolder.phoneLimitType = list.get(position).getPhoneLimitType();

        String isTop = list.get(position).getIsTop();
        // The badge shows only for a value that is neither "0" nor empty: "1" shows it, while ""
        // and "0" hide it without keeping its space.
        if(!isTop.equals("0")&&!isTop.equals(""))
        {
            projectItemHolder.iv_byzd.setVisibility(View.VISIBLE);
        } else {
            projectItemHolder.iv_byzd.setVisibility(View.GONE);
        }

        String isReport = list.get(position).getIsReport();
        // "0" or an empty value hides the marker but keeps its space, and any other value shows
        // it.
        if(isReport.equals("0")||isReport.equals(""))
        {
            projectItemHolder.iv_report.setVisibility(View.INVISIBLE);
        } else {
            projectItemHolder.iv_report.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public  long getItemId(int position) {
        return position;
    }

    private class ProjectItemHolder extends RecyclerView.ViewHolder {

        private String projectid;
        private String projectname;
        private String daiKanJiangLi;
        private String baoBeiYouXiaoBaoHu;
        private String daiKanYouXiaoBaoHu;
        private String isNeedButtManAgent;
        private String phoneLimitType;

        @ViewInject(R.id.iv_byzd)
        private ImageView iv_byzd;

        @ViewInject(R.id.rl_all)
        private RelativeLayout rl_all;


        @ViewInject(R.id.iv_project)
        private ImageView iv_project;

        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;

        @ViewInject(R.id.tv_project_address)
        private TextView tv_project_address;

        @ViewInject(R.id.tv_project_visit_count)
        private TextView tv_project_visit_count;

        @ViewInject(R.id.tv_project_sale_price)
        private TextView tv_project_sale_price;

        @ViewInject(R.id.tv_project_sale_pcs)
        private TextView tv_project_sale_pcs;

        @ViewInject(R.id.iv_report)
        private ImageView iv_report;


        /**
         * The view is kept as itemView, and the annotated fields are filled by injection right
         * after construction in onCreateViewHolder.
         */
        public ProjectItemHolder(View convertView)
        {
            super(convertView);
        }





        /**
         * 报备：未登录时跳转登录页，否则跳转到新建报备页（NewReportActivity）
         */
        @Event(R.id.btn_report)
        private void gotoNewReport(View view) {


            StaffV2 staffV2;
            // A null or empty stored text makes fastjson return null, which routes the user to
            // LoginActivity below.
            String staffV2Str = SharedPreferencesUtil.getStr(x.app(),
                    "key_staff_v2");

            staffV2 = JSON.parseObject(staffV2Str, StaffV2.class);

            if (staffV2 == null) {
                Intent intent = new Intent(x.app(), LoginActivity.class);
                activity.startActivity(intent);
            } else {

                // These extras carry the values copied at this holder's latest bind, under the
                // keys NewReportActivity is expected to read.
                Intent intent = new Intent();
                intent.setClass(x.app(), NewReportActivity.class);
                intent.putExtra("projectid", projectid);
                intent.putExtra("projectname", projectname);
                intent.putExtra("daiKanJiangLi", daiKanJiangLi);
                intent.putExtra("baoBeiYouXiaoBaoHu", baoBeiYouXiaoBaoHu);
                intent.putExtra("daiKanYouXiaoBaoHu", daiKanYouXiaoBaoHu);
                intent.putExtra("isNeedButtManAgent", isNeedButtManAgent);
                intent.putExtra("phoneLimitType", phoneLimitType);
                activity.startActivity(intent);





            }


        }


    }
}
