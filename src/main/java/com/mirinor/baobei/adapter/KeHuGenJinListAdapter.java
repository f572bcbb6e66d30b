/*
 * Shows follow-up reply records as rows of three text fields. Views are looked up once per
 * inflated row via xUtils injection, and the holder is kept in the view's tag for reuse. Callers
 * fill the public dataList, then call notifyDataSetChanged.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.KeHuGenJinModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class KeHuGenJinListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context context;
    /**
     * getCount returns this list's size, so callers must notify after replacing or changing its
     * contents.
     */
    public List<KeHuGenJinModel.Reply> dataList = new ArrayList<>();

    public KeHuGenJinListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read dataList by position to get a reply.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GenJinItemHolder itemHolder = null;
        // New rows are inflated and injected once; recycled rows take the holder back from their
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ke_hu_gen_jin, parent, false);
            itemHolder = new GenJinItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (GenJinItemHolder) convertView.getTag();
        }
        // All three fields are written on every call, so a recycled row shows no text left from
        // its earlier reply.
        itemHolder.tvX.setText(dataList.get(position).getFollowInfo());
        itemHolder.tvDate.setText(dataList.get(position).getCreateTime());
        itemHolder.tvContent.setText(dataList.get(position).getReplyContent());
        return convertView;
    }

    private class GenJinItemHolder {
        @ViewInject(R.id.tvX)
        private TextView tvX;
        @ViewInject(R.id.tvDate)
        private TextView tvDate;
        @ViewInject(R.id.tvContent)
        private TextView tvContent;
    }
}
