/*
 * Shows saved posters in a RecyclerView, each row an image, a project name and a delete button.
 * Rows bind from the public list, and taps on the row body or the delete button reach the CallBack
 * as selectPosition or deletePosition with the holder's current adapter position. The adapter
 * never edits list itself; the owner changes it and notifies the adapter.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.PosterListModel;
import com.mirinor.baobei.json.XinFangDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PosterListAdapter extends RecyclerView.Adapter {
    List<XinFangDetailModel.ProjectImg> projectImgList;
    /**
     * Filled by the owner; getItemCount and onBindViewHolder read it directly.
     */
    public List<PosterListModel.PosterImageList> list;
    private Context context;
    private final LayoutInflater mInflater;
    CallBack callBack;

    public void setImgList(List<XinFangDetailModel.ProjectImg> list) {
        this.projectImgList = list;

    }

    public PosterListAdapter(Context context,CallBack callBack) {
        this.list = new ArrayList<>();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    /**
     * Both callbacks receive the row's adapter index at the time of the tap.
     */
    public interface CallBack {
        void selectPosition(int position);
        void deletePosition(int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recycler, parent, false);
        ProjectItemHolder holder = new ProjectItemHolder(view);
        // xUtils fills the holder's four view fields from the row layout.
        x.view().inject(holder, view);
        view.setTag(holder);


        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectItemHolder h = (ProjectItemHolder) holder;

        // When the load fails the row shows the fallback drawable instead.
        x.image().bind(h.iv_project, list.get(position).getProjectURL(),
                new ImageOptions.Builder()
                        .setFailureDrawableId(R.drawable.yilaoyongyi_0)
                        .build());

        h.tv_project_name.setText(list.get(position).getProjectName());

        // The row body and the delete button get separate listeners. Both ask the holder for its
        // index when tapped, so rows below a removed one report their new index.
        h.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout, and that value is passed on unchanged.
                callBack.selectPosition(h.getAdapterPosition());
            }
        });

        h.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.deletePosition(h.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }

    private class ProjectItemHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.delete)
        private Button delete;
        @ViewInject(R.id.main)
        private LinearLayout main;
        @ViewInject(R.id.iv_project)
        private ImageView iv_project;
        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;


        public ProjectItemHolder(View view) {
            super(view);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are removed.
        return position;
    }

}
