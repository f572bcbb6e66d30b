/*
 * Builds one exercise page per question: the numbered stem above a ListView of options whose
 * choice mode follows the question type. Each option tap collects all checked option texts and
 * posts them, with the page index and question type, in a Bundle over EventBus, so listeners
 * always get the whole current answer. Pages are created and removed as the ViewPager asks, with
 * no caching.
 */
package com.mirinor.baobei.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirinor.baobei.R;
import com.mirinor.baobei.event.MessageEvent;
import com.mirinor.baobei.json.HomeworkQuestionBean;
import com.mirinor.baobei.json.HomeworkQuestionTypeBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 练习题分页：每页一道题（题干和选项）。选择选项后通过 EventBus 发出 MessageEvent(33)。
 */
public class QuestionPagerAdapter extends PagerAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Kept as the caller's own list, not a copy; getCount calls size on it, so it must not be
     * null.
     */
    private ArrayList<HomeworkQuestionBean> questionList;

    public QuestionPagerAdapter(Context context, ArrayList<HomeworkQuestionBean> questionList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the whole
        // check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mInflater.inflate(R.layout.item_question_page, container, false);
        final QuestionPageHolder holder = new QuestionPageHolder();
        x.view().inject(holder, view);

        final HomeworkQuestionBean question = questionList.get(position);
        // Positions start at zero, so the first question shows "1." before its stem.
        holder.tvStem.setText((position + 1) + "." + question.getStem());

        // Only "choice" questions take several options; the others take one.
        boolean multiple = question.getType() == HomeworkQuestionTypeBean.choice;
        holder.lvOptions.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        holder.lvOptions.setAdapter(new ArrayAdapter<String>(context,
                multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice,
                question.getMetas()));
        holder.lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // The answer is the texts of all checked options; an empty list means unanswered.
                ArrayList<String> answer = new ArrayList<>();
                // The ListView keeps these states in both single and multiple mode; looping over
                // every option index turns them into texts, e.g. options A, B, C with 0 and 2
                // checked give ["A", "C"], while unset indexes read false.
                SparseBooleanArray checked = holder.lvOptions.getCheckedItemPositions();
                for (int i = 0; i < question.getMetas().size(); i++) {
                    if (checked.get(i)) {
                        answer.add(question.getMetas().get(i));
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                bundle.putStringArrayList("data", answer);
                bundle.putSerializable("QuestionType", question.getType());
                EventBus.getDefault().post(new MessageEvent(33, bundle));
            }
        });

        // The page is added to the container before it is returned, and destroyItem later removes
        // this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class QuestionPageHolder {
        @ViewInject(R.id.tvStem)
        private TextView tvStem;
        @ViewInject(R.id.lvOptions)
        private ListView lvOptions;
    }
}
