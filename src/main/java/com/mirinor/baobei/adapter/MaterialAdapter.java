/*
 * Adapts homework question beans to a multi-type list using BaseMultiItemQuickAdapter from BRVAH
 * (BaseRecyclerViewAdapterHelper). Five view types map to two layouts, and convert writes the same
 * fixed title into tv_title whichever type a row has.
 */
package com.mirinor.baobei.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirinor.baobei.R;
import com.mirinor.baobei.json.HomeworkQuestionBean;

import java.util.List;

public class MaterialAdapter extends BaseMultiItemQuickAdapter<HomeworkQuestionBean, BaseViewHolder> {

    public MaterialAdapter(List<HomeworkQuestionBean> data) {
        super(data);

        // Each bean's item type should be one of 1 to 5; odd types use item0 and even types use
        // item1.
        addItemType(1, R.layout.item0);
        addItemType(2, R.layout.item1);
        addItemType(3, R.layout.item0);
        addItemType(4, R.layout.item1);
        addItemType(5, R.layout.item0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkQuestionBean item) {
        // Every case writes the same literal, so the row's title does not depend on the bean's
        // content.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, "1.我是单选题你知道吗？");
                break;
            case 2:
                helper.setText(R.id.tv_title, "1.我是单选题你知道吗？");
                break;
            case 3:
                helper.setText(R.id.tv_title, "1.我是单选题你知道吗？");
                break;
            case 4:
                helper.setText(R.id.tv_title, "1.我是单选题你知道吗？");
                break;
            case 5:
                helper.setText(R.id.tv_title, "1.我是单选题你知道吗？");
                break;
        }
    }
}
