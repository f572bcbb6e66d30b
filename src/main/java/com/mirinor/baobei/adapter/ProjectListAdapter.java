/*
 * Lists projects with image, name, address, visit count, sale price and sale count, rebinding a
 * recycled row through an xUtils-injected holder. Each bind also caches the project's id, name,
 * visit reward and two protection values in the holder. The report button reads them when tapped
 * and starts NewReportActivity with them as extras through the Activity given to the constructor.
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

import com.mirinor.baobei.NewReportActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.json.Project;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProjectListAdapter extends BaseAdapter {

    /**
     * Public so the owner fills it in place and then calls notifyDataSetChanged; getView indexes
     * it by position.
     */
    public List<Project> list;
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Starts NewReportActivity from the row's report button.
     */
    private Activity activity;

    public ProjectListAdapter(Context context, Activity activity) {
        this.list = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; callers index list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectItemHolder holder = null;

        // Inflation and injection, including the @Event binding of the report button, happen once
        // per new row; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_project_item, parent, false);
            holder = new ProjectItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProjectItemHolder) convertView.getTag();
        }

        // A failed image load shows the fallback drawable.
        x.image().bind(holder.iv_project, list.get(position).getProjectimage(),
                new ImageOptions.Builder()
                        .setFailureDrawableId(R.drawable.yilaoyongyi_0)
                        .build());
        holder.tv_project_name.setText(list.get(position).getProjectname());
        holder.tv_project_address.setText(list.get(position).getProjectaddress());
        holder.tv_project_visit_count.setText(list.get(position).getVisitcount());
        holder.tv_project_sale_price.setText(list.get(position).getSaleprice());
        holder.tv_project_sale_pcs.setText(list.get(position).getSalepcs());

        // Overwritten on every bind so a recycled row's button reports the project it now shows,
        // not the one it showed before.
        holder.projectid=list.get(position).getProjectid();
        holder.projectname=list.get(position).getProjectname();
        holder.daiKanJiangLi=list.get(position).getVisitreward();
        holder.baoBeiYouXiaoBaoHu=list.get(position).getReportvalidprotect();
        holder.daiKanYouXiaoBaoHu=list.get(position).getVisitvalidprotect();


        return convertView;
    }

    private class ProjectItemHolder {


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
        private  TextView tv_project_sale_pcs;


        private String projectid;
        private String projectname;

        private String daiKanJiangLi;
        private String baoBeiYouXiaoBaoHu;
        private String daiKanYouXiaoBaoHu;


        /**
         * Uses the same extra keys as the report button in MyFavoriteAdapter, so NewReportActivity
         * receives the same data from either list.
         */
        @Event(R.id.tv_new_report)
        private void gotoNewReport(View v){

            Intent intent=new Intent();
            // x.app() supplies the Context for the component, while the stored activity launches
            // it.
            intent.setClass(x.app(), NewReportActivity.class);
            intent.putExtra("projectid",projectid);
            intent.putExtra("projectname",projectname);

            intent.putExtra("daiKanJiangLi",daiKanJiangLi);//带看奖励
            intent.putExtra("baoBeiYouXiaoBaoHu",baoBeiYouXiaoBaoHu);
            intent.putExtra("daiKanYouXiaoBaoHu",daiKanYouXiaoBaoHu);

            activity.startActivity(intent);
        }

    }
}
