/*
 * Shows news items in a list, each row an image, a title, a brief and a creation time read from
 * newsDataList. Rows are inflated once, with their views injected by xUtils into a holder kept in
 * the view's tag, and are rebound whenever they are reused.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.NewsListV2Model;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 资讯--新闻列表--适配器
 *
 */

public class NewsListAdapter extends BaseAdapter {

    /**
     * Public so the owner can fill it in place; the owner then calls notifyDataSetChanged, since
     * getCount and getView read it directly.
     */
    public List<NewsListV2Model.News> newsDataList;
    private Context context;
    private final LayoutInflater mInflater;

    public NewsListAdapter(Context context) {
        newsDataList= new ArrayList<>();
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; callers index newsDataList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsItemHolder holder = null;

        // Only a new row is inflated and injected; a recycled row gets its holder back from its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_news_item, parent, false);
            holder = new NewsItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsItemHolder) convertView.getTag();
        }

        // All four views are set on each call, overwriting whatever a recycled row showed for its
        // previous item.
        x.image().bind(holder.iv_news,newsDataList.get(position).getImgPath());
        holder.tv_news_title.setText(newsDataList.get(position).getTitle());
        holder.tv_news_summary.setText(newsDataList.get(position).getBrief());
        holder.tv_news_date.setText(newsDataList.get(position).getCreateTime());

        return convertView;
    }

    private class NewsItemHolder {

        @ViewInject(R.id.iv_news)
        private ImageView iv_news;

        @ViewInject(R.id.tv_news_title)
        private TextView tv_news_title;

        @ViewInject(R.id.tv_news_summary)
        private TextView tv_news_summary;

        @ViewInject(R.id.tv_news_date)
        private TextView tv_news_date;
    }
}
