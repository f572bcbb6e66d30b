/*
 * Feeds a list widget with news rows: getCount reports the size of the public newsDataList, and
 * getView builds or reuses a row, then fills its title, content and date text. The first time a
 * row is needed, getView inflates item_xin_fang_news and xUtils injects its three TextViews into a
 * NewsItemHolder kept as the view's tag. Callers fill newsDataList directly, and getView reads it
 * by position, so it must hold an entry for every position the widget asks for.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.XinFangNewsListModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新房最新动态适配器
 */
public class XinFangNewsListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;
    /**
     * getCount and getView both read this list, so whatever callers put here is exactly what the
     * rows show.
     */
    public List<XinFangNewsListModel.News> newsDataList=new ArrayList<>();

    public XinFangNewsListAdapter(Context context) {
        this.context = context;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids run from 0 to getCount() minus 1 and shift
        // when entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsItemHolder newsItemHolder;

        // A null convertView means there is no row to recycle. Inflating with attachToRoot false
        // applies the parent's layout params but leaves adding the row to the list widget.
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_xin_fang_news,parent,false);
            newsItemHolder=new NewsItemHolder();
            x.view().inject(newsItemHolder,convertView);
            convertView.setTag(newsItemHolder);
        }else{
            // A recycled row already carries its holder in the tag, so injection runs only once
            // per row view.
            newsItemHolder=(NewsItemHolder) convertView.getTag();
        }


        newsItemHolder.tv_newstitle.setText(newsDataList.get(position).getNewsTitle());
        newsItemHolder.tv_newscontent.setText(newsDataList.get(position).getNewsContent());
        newsItemHolder.tv_newsdate.setText(newsDataList.get(position).getCreateTime());
        return convertView;
    }



    private class NewsItemHolder{
        @ViewInject(R.id.tv_newstitle)
        private TextView tv_newstitle;
        @ViewInject(R.id.tv_newscontent)
        private TextView tv_newscontent;
        @ViewInject(R.id.tv_newsdate)
        private TextView tv_newsdate;
    }

}
