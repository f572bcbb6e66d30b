/*
 * Shows a project's images as a list of titled groups, each group row holding a nested grid of
 * that group's images. setData sorts the model's images by type name into four groups in a fixed
 * order (交通图, 实景图, 效果图, then every other type under 样板间) and titles each with its count. getView
 * binds a fresh grid adapter to the group's image list on each bind, and a tap on a grid cell
 * passes that image's large path to ProjectImgListModelActivity.onImgGridClick.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.ProjectImgListModelActivity;
import com.mirinor.baobei.json.XinFangImgModel;
import com.mirinor.baobei.widget.NestingGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProjectImgGridGroupAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater mInflater;
    /**
     * One entry per group; each setData call appends four entries.
     */
    public List<Data> dataList;
    private ProjectImgListModelActivity projectImgListModelActivity;

    /**
     * One group: its display title including the image count, and the images in it.
     */
    private class Data {
        private String title;
        private List<XinFangImgModel.ImgItem> list;

        public Data() {
            list = new ArrayList<>();
        }
    }

    public ProjectImgGridGroupAdapter(Context context, ProjectImgListModelActivity projectImgListModelActivity) {
        this.dataList = new ArrayList<>();
        this.context = context;
        this.projectImgListModelActivity = projectImgListModelActivity;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgGridGroupItemHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_project_img_grid_group, parent, false);
            holder = new ImgGridGroupItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImgGridGroupItemHolder) convertView.getTag();
        }

        // The title already carries the count, for example "实景图(5)".
        holder.tvTitle.setText(dataList.get(position).title);


        // A new inner adapter is made on every bind because the row may be recycled from another
        // group; its dataList is the group's own list, not a copy.
        holder.projectImgGridAdapter = new ProjectImgGridAdapter(context);
        holder.nestingGridView.setAdapter(holder.projectImgGridAdapter);
        holder.projectImgGridAdapter.dataList = dataList.get(position).list;
        holder.projectImgGridAdapter.notifyDataSetChanged();
        // The listener reads projectImgGridAdapter.dataList at tap time, so it uses whichever grid
        // was bound last.
        holder.initOnItemClickListener();


        // Only the last group gets 40 pixels of bottom padding; the others are reset to 0 because
        // recycled rows keep their padding.
        if (position == dataList.size() - 1) {
            holder.nestingGridView.setPadding(0, 0, 0, 40);
        } else {
            holder.nestingGridView.setPadding(0, 0, 0, 0);
        }


        return convertView;
    }

    private class ImgGridGroupItemHolder {


        @ViewInject(R.id.tvTitle)
        private TextView tvTitle;
        @ViewInject(R.id.nestingGridView)
        private NestingGridView nestingGridView;
        private ProjectImgGridAdapter projectImgGridAdapter;


        private void initOnItemClickListener() {

            nestingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position is the cell's index inside this group's grid, not the group's
                    // index.
                    projectImgListModelActivity.onImgGridClick(projectImgGridAdapter.dataList.get(position).getImagepathbig());
                }
            });
        }

    }

    /**
     * The owner calls notifyDataSetChanged afterwards; calling this twice appends a second set of
     * four groups.
     */
    public void setData(XinFangImgModel model) {
        Data dataCommunication = new Data();
        Data dataReality = new Data();
        Data dataEffect = new Data();
        Data dataSample = new Data();

        // Each item needs a non-null type name, since equals is called on it, and any type other
        // than the first three lands in the last group. Example: types 交通图, 效果图, 户型图 give counts
        // 1, 0, 1, 1.
        for (XinFangImgModel.ImgItem item : model.getProjectImgList()) {
            if (item.getImagetypename().equals("交通图")) {
                dataCommunication.list.add(item);
            } else if (item.getImagetypename().equals("实景图")) {
                dataReality.list.add(item);
            } else if (item.getImagetypename().equals("效果图")) {
                dataEffect.list.add(item);
            } else {
                dataSample.list.add(item);
            }
        }

        dataCommunication.title = "交通图" + "(" + dataCommunication.list.size() + ")";
        dataReality.title = "实景图" + "(" + dataReality.list.size() + ")";
        dataEffect.title = "效果图" + "(" + dataEffect.list.size() + ")";
        dataSample.title = "样板间" + "(" + dataSample.list.size() + ")";

        // All four groups are added even when empty, so a title such as "效果图(0)" can appear.
        dataList.add(dataCommunication);
        dataList.add(dataReality);
        dataList.add(dataEffect);
        dataList.add(dataSample);

    }
}
