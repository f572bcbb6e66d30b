/*
 * Shows a customer's project reports. Each row has the project name, a status name coloured with
 * the report's own hex colour, and a step icon picked from six drawables by the report's status
 * step. Rows reuse injected view holders through the view tag, and the public list is read
 * directly, so callers notify after changing it.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.json.CustomerDetailV2Model;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class KeHuGuiJiAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context context;
    /**
     * Index 0 holds step 1's image, so only steps 1 to 6 map to an image.
     */
    private int[] imageStep = {R.drawable.kehuguiji_1, R.drawable.kehuguiji_2, R.drawable.kehuguiji_3,
            R.drawable.kehuguiji_4, R.drawable.kehuguiji_5, R.drawable.kehuguiji_6};

    /**
     * getCount returns this list's size, so changes need notifyDataSetChanged.
     */
    public List<CustomerDetailV2Model.CustInfo.Report> list = new ArrayList<>();

    public KeHuGuiJiAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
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
        KehuguijiItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_kehuguiji_item, parent, false);
            itemHolder = new KehuguijiItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (KehuguijiItemHolder) convertView.getTag();
        }
        itemHolder.tv_project_name.setText(this.list.get(position).getProjectName());
        itemHolder.tv_project_describe.setText(this.list.get(position).getStatusName());
        // The colour is stored without "#", e.g. "FF8800" becomes "#FF8800". A value that
        // parseColor rejects makes it throw out of getView.
        itemHolder.tv_project_describe.setTextColor(Color.parseColor("#" + this.list.get(position).getStatusColor()));
        // Status steps are 1-based
        int step = Integer.parseInt(this.list.get(position).getStatusStep());
        // A step of "3" selects imageStep[2], kehuguiji_3. A step outside 1 to 6 throws
        // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException from
        // parseInt.
        itemHolder.iv_step.setImageResource(imageStep[step - 1]);
        return convertView;
    }

    private class KehuguijiItemHolder {
        @ViewInject(R.id.iv_step)
        private ImageView iv_step;
        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;
        @ViewInject(R.id.tv_project_describe)
        private TextView tv_project_describe;
    }

}
