/*
 * Lists agents to choose as contact staff, one name and a selected or unselected icon per row,
 * plus a resume control in each row that reports its row through SelectCallBack. The host moves
 * selectedPosition and refreshes; getView then draws at most one row as selected, and none while
 * the value is -1.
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
import com.mirinor.baobei.json.ProjectButtManAgentModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 对接员工选择列表适配器。行点击由 DuiJieYuanGongActivity 处理；行内“简历”回调 itemSelect。
 */
public class DuiJieYuanGongAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Public so the host can fill it; indexes into this list are what selectedPosition and the
     * callback's position refer to.
     */
    public List<ProjectButtManAgentModel.AgentUser> list = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    /**
     * Set at construction and called from every row's resume click, so it must not be null while a
     * resume control can be clicked.
     */
    private SelectCallBack selectCallBack;

    public interface SelectCallBack {
        void itemSelect(int position);
    }

    public DuiJieYuanGongAdapter(Context context, SelectCallBack selectCallBack) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.selectCallBack = selectCallBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_dui_jie_yuan_gong_item, parent, false);  //加载布局
            holder = new AgentItemHolder();
            // Injection binds the annotated views and the @Event handler together, so the resume
            // click is wired once per inflated row, not on every bind.
            x.view().inject(holder, convertView);
            // The resume control must not take focus, or the ListView row click never fires.
            holder.tv_resume.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (AgentItemHolder) convertView.getTag();
        }

        holder.tv_name.setText(list.get(position).getUserName());

        // Checked on every bind: with selectedPosition 2, row 2 gets the selected drawable and
        // every other row, recycled or not, gets the unselected one.
        holder.iv_img.setImageResource(position == selectedPosition ? R.drawable.selected : R.drawable.unselected);

        // Kept on the holder so the resume click reports the row currently shown.
        holder.position = position;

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

    private class AgentItemHolder {
        private int position;

        @ViewInject(R.id.iv_img)
        private ImageView iv_img;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_resume)
        private TextView tv_resume;

        @Event(R.id.tv_resume)
        private void tv_resume_OnClick(View view) {
            selectCallBack.itemSelect(position);
        }
    }
}
