/*
 * Shows project images in a RecyclerView, loading each large image with xUtils and falling back to
 * a fixed drawable when a load fails. A tap on an image is reported to the CallBack with that
 * row's position. setImgList supplies the list and must be called before the adapter is queried,
 * since getItemCount reads it directly.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.XinFangDetailModel;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PosterImgAdapter extends RecyclerView.Adapter {

    List<XinFangDetailModel.ProjectImg> projectImgList;
    private Context context;
    private final LayoutInflater mInflater;
    CallBack callBack;

    /**
     * Keeps the caller's list reference itself; the caller refreshes the view after setting it.
     */
    public void setImgList(List<XinFangDetailModel.ProjectImg> list) {
        this.projectImgList = list;

    }

    public PosterImgAdapter(Context context,CallBack callBack) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    public interface CallBack {
        void selectImgPosition(int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_poster_img, parent, false);
        ProjectItemHolder holder = new ProjectItemHolder(view);
        // Fills the holder's @ViewInject field from the inflated row.
        x.view().inject(holder, view);
        view.setTag(holder);


        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectItemHolder h = (ProjectItemHolder) holder;

        x.image().bind(h.imgView, projectImgList.get(position).getImagepathbig(),
                new ImageOptions.Builder()
                        .setFailureDrawableId(R.drawable.yilaoyongyi_0)
                        .build());

        // The listener is replaced on every bind, so a recycled view reports the position it was
        // last bound with.
        h.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.selectImgPosition(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return projectImgList.size();
    }

    private class ProjectItemHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imgView)
        private ImageView imgView;

        public ProjectItemHolder(View view) {
            super(view);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change whenever the list order changes.
        return position;
    }

}
