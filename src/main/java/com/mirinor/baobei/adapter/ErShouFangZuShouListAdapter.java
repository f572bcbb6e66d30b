/*
 * Binds a list of house records to recycled list rows. Each row's views are looked up once by
 * xUtils injection into a holder kept in the view's tag, then refilled on every getView call with
 * an image, three text lines, prices and up to five coloured labels. The price format depends on
 * housetype, which is fixed at construction: 1 shows a total in 万元 plus a unit price, and any
 * other value shows a per-month figure with the unit price hidden. Callers fill the public
 * dataList and then call notifyDataSetChanged so the list re-reads the count.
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
import com.mirinor.baobei.json.ErShouFang$ZuShouListModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ErShouFangZuShouListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context context;

    /**
     * Public and read on every getView call; getCount returns its size, so any change must be
     * followed by notifyDataSetChanged.
     */
    public List<ErShouFang$ZuShouListModel.House> dataList = new ArrayList<>();

    /**
     * 1 selects the total-plus-unit-price format; every other value selects the per-month format.
     */
    private int housetype;

    public ErShouFangZuShouListAdapter(Context context,int housetype) {
        this.context = context;
        this.housetype = housetype;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read dataList directly to get a row's house.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        // Only a new row is inflated and injected; a recycled row reuses the holder from its tag,
        // so every view that can change is set again below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ershoufang_zushou, parent, false);
            itemHolder = new ItemHolder();
            x.view().inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // The image is stretched to the view's bounds with FIT_XY, and the failure drawable is
        // shown if loading fails.
        x.image().bind(itemHolder.imageView, dataList.get(position).getHouseimage(),
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .setFailureDrawableId(R.drawable.yilaoyongyi_0).build());
        itemHolder.tvLine1.setText(dataList.get(position).getLine1());
        itemHolder.tvLine2.setText(dataList.get(position).getLine2());
        itemHolder.tvLine3.setText(dataList.get(position).getLine3());

        if (housetype == 1) {
            // With housetype 1, a totalprice of 120 and a unitprice of 15000 show as "120万元" and
            // "15000元/平".
            itemHolder.tvTotalPrice.setText(dataList.get(position).getTotalprice() + "万元");
            itemHolder.tvUnitPrice.setVisibility(View.VISIBLE);
            itemHolder.tvUnitPrice.setText(dataList.get(position).getUnitprice() + "元/平");
        } else {
            itemHolder.tvTotalPrice.setText(dataList.get(position).getTotalprice() + "元/月");
            // INVISIBLE keeps the unit price view's space in the layout, so the row height does
            // not change between formats.
            itemHolder.tvUnitPrice.setVisibility(View.INVISIBLE);
        }
        // All five labels are hidden first because a recycled row may still show labels from an
        // earlier house that had more of them.
        itemHolder.tvLabel0.setVisibility(View.INVISIBLE);
        itemHolder.tvLabel1.setVisibility(View.INVISIBLE);
        itemHolder.tvLabel2.setVisibility(View.INVISIBLE);
        itemHolder.tvLabel3.setVisibility(View.INVISIBLE);
        itemHolder.tvLabel4.setVisibility(View.INVISIBLE);
        // Fill labels in order; stops at the first missing one
        try {
            // Each label becomes visible only after its text and colour are set. With two labels,
            // tvLabel0 and tvLabel1 show, then get(2) throws and the empty catch leaves the rest
            // hidden. A null label list hides all five, and a colour that parseColor rejects
            // leaves that label hidden. The stored colour is bare hex, e.g. "FF0000" becomes
            // "#FF0000".
            itemHolder.tvLabel0.setText(dataList.get(position).getHouselabel().get(0).getLabelname());
            itemHolder.tvLabel0.setBackgroundColor(Color.parseColor("#" + dataList.get(position).getHouselabel().get(0).getLabelcolor()));
            itemHolder.tvLabel0.setVisibility(View.VISIBLE);

            itemHolder.tvLabel1.setText(dataList.get(position).getHouselabel().get(1).getLabelname());
            itemHolder.tvLabel1.setBackgroundColor(Color.parseColor("#" + dataList.get(position).getHouselabel().get(1).getLabelcolor()));
            itemHolder.tvLabel1.setVisibility(View.VISIBLE);

            itemHolder.tvLabel2.setText(dataList.get(position).getHouselabel().get(2).getLabelname());
            itemHolder.tvLabel2.setBackgroundColor(Color.parseColor("#" + dataList.get(position).getHouselabel().get(2).getLabelcolor()));
            itemHolder.tvLabel2.setVisibility(View.VISIBLE);

            itemHolder.tvLabel3.setText(dataList.get(position).getHouselabel().get(3).getLabelname());
            itemHolder.tvLabel3.setBackgroundColor(Color.parseColor("#" + dataList.get(position).getHouselabel().get(3).getLabelcolor()));
            itemHolder.tvLabel3.setVisibility(View.VISIBLE);

            // Labels beyond the fifth are never shown because only five label views exist.
            itemHolder.tvLabel4.setText(dataList.get(position).getHouselabel().get(4).getLabelname());
            itemHolder.tvLabel4.setBackgroundColor(Color.parseColor("#" + dataList.get(position).getHouselabel().get(4).getLabelcolor()));
            itemHolder.tvLabel4.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        return convertView;
    }

    private class ItemHolder {
        @ViewInject(R.id.imageView)
        private ImageView imageView;
        @ViewInject(R.id.tvLine1)
        private TextView tvLine1;
        @ViewInject(R.id.tvLine2)
        private TextView tvLine2;
        @ViewInject(R.id.tvLine3)
        private TextView tvLine3;
        @ViewInject(R.id.tvTotalPrice)
        private TextView tvTotalPrice;
        @ViewInject(R.id.tvUnitPrice)
        private TextView tvUnitPrice;
        @ViewInject(R.id.tvLabel0)
        private TextView tvLabel0;
        @ViewInject(R.id.tvLabel1)
        private TextView tvLabel1;
        @ViewInject(R.id.tvLabel2)
        private TextView tvLabel2;
        @ViewInject(R.id.tvLabel3)
        private TextView tvLabel3;
        @ViewInject(R.id.tvLabel4)
        private TextView tvLabel4;

    }
}
