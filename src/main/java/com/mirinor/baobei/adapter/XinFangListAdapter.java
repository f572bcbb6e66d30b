/*
 * Binds new-home project items to ListView rows. xUtils loads each project image, with a fallback
 * drawable on failure, and the row also shows text fields, a top badge and a reported marker.
 * Besides the visible text, each bind copies the project's id, name and reporting terms into the
 * row's holder. As a result, the report button, wired by xUtils event injection, can act without
 * looking up a position. That handler parses the stored staff JSON and opens LoginActivity if none
 * is present; otherwise it starts NewReportActivity with the copied values as string extras.
 */
package com.mirinor.baobei.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

/**
 * 新房列表页的项目item的适配器
 */
public class XinFangListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    public List<XinFangListModel.Data.XinFangItem> list = new ArrayList<>();
    /**
     * Used to start both the login screen and the new-report screen from the row's report button.
     */
    private Activity activity;


    public XinFangListAdapter(Context context,Activity activity) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectItemHolder projectItemHolder;
        if (convertView == null) {
            // Inflation and injection, including the report button's handler, run once per row
            // view; recycled views reuse the tagged holder.
            convertView = mInflater.inflate(R.layout.layout_xin_fang_item, parent, false);  //加载布局
            projectItemHolder = new ProjectItemHolder();
            x.view().inject(projectItemHolder, convertView);
            convertView.setTag(projectItemHolder);
        } else {
            projectItemHolder = (ProjectItemHolder) convertView.getTag();
        }

        // The image request targets the holder's ImageView, so a recycled row receives the new URL
        // on each bind. A failed load shows the yilaoyongyi_0 drawable.
        x.image().bind(projectItemHolder.iv_project, list.get(position).getProjectImage(),
                new ImageOptions.Builder()
                        .setFailureDrawableId(R.drawable.yilaoyongyi_0)
                        .build());

        projectItemHolder.tv_project_name.setText(list.get(position).getProjectName());
        projectItemHolder.tv_project_address.setText(list.get(position).getProjectAddress());
        projectItemHolder.tv_project_visit_count.setText(list.get(position).getVisitCount());
        projectItemHolder.tv_project_sale_price.setText(list.get(position).getSalePrice());
        projectItemHolder.tv_project_sale_pcs.setText(list.get(position).getSalePCS());


        // These copies are refreshed on every bind because the holder outlives the row it first
        // displayed. The report button therefore sends the project the row currently shows.
        projectItemHolder.projectid = list.get(position).getProjectID();
        projectItemHolder.projectname = list.get(position).getProjectName();
        projectItemHolder.daiKanJiangLi = list.get(position).getVisitDealAward();
        projectItemHolder.baoBeiYouXiaoBaoHu = list.get(position).getReportValidProtect();
        projectItemHolder.daiKanYouXiaoBaoHu = list.get(position).getVisitValidProtect();
        projectItemHolder.isNeedButtManAgent = list.get(position).getIsNeedButtManAgent();
        projectItemHolder.phoneLimitType = list.get(position).getPhoneLimitType();

        // Any isTop value other than "0" shows the top badge; both branches set it, so recycled
        // rows are reset.
        if(!list.get(position).getIsTop().equals("0"))
        {
            projectItemHolder.iv_byzd.setVisibility(View.VISIBLE);
        } else {
            projectItemHolder.iv_byzd.setVisibility(View.GONE);
        }

        // "0" hides the reported marker but keeps its space (INVISIBLE), and any other value shows
        // it. Both isTop and isReport must be non-null strings here.
        if(list.get(position).getIsReport().equals("0"))
        {
            projectItemHolder.iv_report.setVisibility(View.INVISIBLE);
        } else {
            projectItemHolder.iv_report.setVisibility(View.VISIBLE);
        }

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

    private class ProjectItemHolder {

        /**
         * The project values copied at bind time are passed unchanged to NewReportActivity under
         * extra keys matching these field names.
         */
        private String projectid;
        private String projectname;
        private String daiKanJiangLi;
        private String baoBeiYouXiaoBaoHu;
        private String daiKanYouXiaoBaoHu;
        private String isNeedButtManAgent;
        private String phoneLimitType;

        @ViewInject(R.id.iv_byzd)
        private ImageView iv_byzd;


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
         * 报备：未登录时跳转登录页，否则跳转到新建报备页（NewReportActivity）
         */
        @Event(R.id.btn_report)
        private void gotoNewReport(View view) {


            StaffV2 staffV2;
            // Login state comes from the staff record saved as JSON under "key_staff_v2".
            // fastjson's parseObject gives null when the stored text is null or empty, and in that
            // case the user is sent to log in.
            String staffV2Str = SharedPreferencesUtil.getStr(x.app(),
                    "key_staff_v2");

            staffV2 = JSON.parseObject(staffV2Str, StaffV2.class);

            if (staffV2 == null) {
                // The intent is built with the application context but started through the
                // Activity, so no new-task flag is needed.
                Intent intent = new Intent(x.app(), LoginActivity.class);
                activity.startActivity(intent);
            } else {

                // The extra keys must match what NewReportActivity reads, and each value is the
                // copy made at this row's latest bind.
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
