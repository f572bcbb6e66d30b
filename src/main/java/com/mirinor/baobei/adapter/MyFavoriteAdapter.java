/*
 * Binds the favorite project list into list rows, filling each recycled row through an
 * xUtils-injected holder that also caches the row's project id, name, reward and protection values
 * for its own click handlers. A tap on the row opens BuildingDetailActivity for that project, the
 * report button opens NewReportActivity with the cached values, and the remove button passes the
 * project id and row position to MyCollectionActivity.httpRequestRemoveFavorite. A horizontal
 * swipe shifts the row's content left or right and suppresses the click that would otherwise
 * follow, which relies on the touch handler seeing ACTION_DOWN before the click handler runs.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirinor.baobei.BuildingDetailActivity;
import com.mirinor.baobei.MyCollectionActivity;
import com.mirinor.baobei.NewReportActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.json.Project;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收藏--适配器
 *
 */

public class MyFavoriteAdapter extends BaseAdapter {

    /**
     * Filled and changed by the owner; getCount and getView read it directly, so the owner calls
     * notifyDataSetChanged after changing it.
     */
    public List<Project> myFavoriteList;
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Starts the detail and report activities and runs the removal request.
     */
    private MyCollectionActivity myCollectionActivity;

    public MyFavoriteAdapter(Context context,MyCollectionActivity activity) {
        this.myFavoriteList = new ArrayList<>();
        this.context = context;
        this.myCollectionActivity = activity;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myFavoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; callers read myFavoriteList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyFavoriteItemHolder holder = null;

        // A row is inflated and injected only once; a recycled row reuses the holder stored in its
        // tag, so every holder field below is overwritten on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_project_item_my_favorite, parent, false);
            holder = new MyFavoriteItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyFavoriteItemHolder) convertView.getTag();
        }



        x.image().bind(holder.iv_project, myFavoriteList.get(position).getProjectimage());
        holder.tv_project_name.setText(myFavoriteList.get(position).getProjectname());
        holder.tv_project_address.setText(myFavoriteList.get(position).getProjectaddress());
        holder.tv_project_visit_count.setText(myFavoriteList.get(position).getVisitcount());
        holder.tv_project_sale_price.setText(myFavoriteList.get(position).getSaleprice());
        holder.tv_project_sale_pcs.setText(myFavoriteList.get(position).getSalepcs());

        // The holder's click handlers have no position lookup of their own, so they read these
        // values, cached at bind time, when tapped.
        holder.projectid=myFavoriteList.get(position).getProjectid();
        holder.projectname=myFavoriteList.get(position).getProjectname();
        holder.daiKanJiangLi=myFavoriteList.get(position).getVisitreward();
        holder.baoBeiYouXiaoBaoHu=myFavoriteList.get(position).getReportvalidprotect();
        holder.daiKanYouXiaoBaoHu=myFavoriteList.get(position).getVisitvalidprotect();
        // Refreshed on each bind and handed to the removal request so the activity can tell which
        // row was tapped.
        holder.position=position;

        // A recycled row may still be shifted right by an earlier swipe, so each bind puts the
        // content back on the left.
        holder.ll_my_favorite_item.setGravity(Gravity.LEFT);

        return convertView;
    }

    private class MyFavoriteItemHolder {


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

        @ViewInject(R.id.ll_my_favorite_item)
        private LinearLayout ll_my_favorite_item;


        private String projectid;
        private String projectname;

        private String daiKanJiangLi;
        private String baoBeiYouXiaoBaoHu;
        private String daiKanYouXiaoBaoHu;

        private int position;


        /**
         * X coordinate at ACTION_DOWN, the origin for measuring the swipe distance.
         */
        private float startX;

        /**
         * Set by a move of more than 50 pixels and cleared on the next ACTION_DOWN; while it is
         * set, a tap on the row does nothing.
         */
        private boolean lock=false;

        @Event(R.id.ll_my_favorite_item)
        private void ll_my_favorite_item_OnClick(View v) {


            // A gesture that already moved the row counts as a swipe, not a tap.
            if(lock){
                return;
            }else {
                Intent intent = new Intent();
                intent.setClass(x.app(), BuildingDetailActivity.class);
                intent.putExtra("project_id", projectid);
                myCollectionActivity.startActivity(intent);
            }
        }

        // 左右滑动切换条目的对齐方式，滑动后锁定点击
        @Event(value =R.id.ll_my_favorite_item,type = View.OnTouchListener.class)
        private boolean ll_my_favorite_item_OnTouch(View v, MotionEvent event) {

            // Returning false below lets the view keep handling the gesture, so its click event
            // still fires; lock is what stops a swipe from opening the detail page.
            switch (event.getAction()){

                case MotionEvent.ACTION_DOWN:
                    startX=event.getX();

                    lock=false;
                    break;
                case MotionEvent.ACTION_MOVE:


                    // Example: down at x=100, then a move to x=40 gives -60, below -50, so the
                    // content goes right and lock is set; moves within 50 pixels either way change
                    // nothing.
                    if( (event.getX()-startX)>50){

                        ll_my_favorite_item.setGravity(Gravity.LEFT );
                        lock=true;
                    }else if((event.getX()-startX)<-50){

                        ll_my_favorite_item.setGravity(Gravity.RIGHT);
                        lock=true;
                    }

                    break;
                case MotionEvent.ACTION_UP:

                    break;

                default:break;
            }


            return false;
        }

        @Event(R.id.tv_new_report)
        private void gotoNewReport(View v){

            // Extras carry the values cached when this row was last bound.
            Intent intent=new Intent();
            intent.setClass(x.app(), NewReportActivity.class);
            intent.putExtra("projectid",projectid);
            intent.putExtra("projectname",projectname);

            intent.putExtra("daiKanJiangLi",daiKanJiangLi);//带看奖励
            intent.putExtra("baoBeiYouXiaoBaoHu",baoBeiYouXiaoBaoHu);
            intent.putExtra("daiKanYouXiaoBaoHu",daiKanYouXiaoBaoHu);

            myCollectionActivity.startActivity(intent);
        }



        @Event(R.id.tv_remove_favorite)
        private void tv_remove_favorite(View v){

            // The activity performs the removal; this adapter does not change myFavoriteList
            // itself.
            myCollectionActivity.httpRequestRemoveFavorite(projectid,position);
        }

    }
}
