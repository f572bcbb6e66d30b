/*
 * Runs a paged quiz screen: onCreate builds four sample questions (two single_choice, two choice),
 * hands them to a QuestionPagerAdapter inside the ViewPager and creates a matching
 * HomeworkAnswerBean for each one in answerList. The question pages and this activity talk through
 * EventBus MessageEvents. Type 33 carries an answer bundle for changeAnswer, type 34 moves to the
 * next page, and type 35 jumps to a given page. The finish button checks answerList for unanswered
 * entries and uses the result to choose between two submit dialogs. Registration on the bus
 * happens in onCreate and is undone in onDestroy.
 */
package com.mirinor.baobei;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.adapter.QuestionPagerAdapter;
import com.mirinor.baobei.dialog.HomeworkCardFragment;
import com.mirinor.baobei.dialog.SureNoTitleDialog;
import com.mirinor.baobei.dialog.SureTitleDialog;
import com.mirinor.baobei.event.MessageEvent;
import com.mirinor.baobei.json.HomeworkAnswerBean;
import com.mirinor.baobei.json.HomeworkQuestionBean;
import com.mirinor.baobei.json.HomeworkQuestionTypeBean;
import com.mirinor.baobei.utils.FastClickUtil;
import com.mirinor.baobei.widget.HomeWorkViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_ask)
public class AskActivity extends FragmentActivity {
    /**
     * Holds the answers in the same order as mQuestionList, because setStartExamData adds one
     * entry per question. Index i of both lists therefore describes the same question, and
     * changeAnswer and showFinishDialog depend on that.
     */
    public ArrayList<HomeworkAnswerBean> answerList = new ArrayList<>();

    /**
     * 题目列表
     */
    public ArrayList<HomeworkQuestionBean> mQuestionList = new ArrayList<>();


    @ViewInject(R.id.view_pager)
    HomeWorkViewPager viewPager;

    @ViewInject(R.id.ll_card)
    LinearLayout ll_card;

    QuestionPagerAdapter mAdapter;

    /**
     * 当前页的编号
     */
    protected int mCurrentIndex;

    @ViewInject(R.id.tv_title_project_name)
    TextView tv_title;

    public int mDoType;

    /**
     * Shown by showFinishDialog when at least one question has no answer.
     */
    SureTitleDialog mTitleDialog;
    /**
     * Shown by showFinishDialog when every question is answered; its right button logs answerList
     * as JSON.
     */
    SureNoTitleDialog mSubmitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Subscribes onEvent to the default bus; onDestroy must unregister it or the bus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);

        tv_title.setText("第一章（练习二）");
        {
            // Two identical single_choice sample questions, each with four option texts.
            for (int i = 0; i < 2; i++) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("宪法");
                arrayList.add("法律");
                arrayList.add("行政法规");
                arrayList.add("行政规章");
                HomeworkQuestionBean homeworkQuestionBean = new HomeworkQuestionBean();
                homeworkQuestionBean.type = HomeworkQuestionTypeBean.single_choice;
                homeworkQuestionBean.setMetas(arrayList);
                homeworkQuestionBean.setStem("下列发的形式中，由全国人民代表大会及其常务委员会经一定立法程序制定颁布，调整国家、社会和公民生活中基本社会关系的是（）。");
                mQuestionList.add(homeworkQuestionBean);
            }
        }
        // Two identical choice sample questions, also with four options each.
        for (int i = 0; i < 2; i++) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("应当按照多数仲裁员的意见作出裁决");
            arrayList.add("应当有仲裁庭达成一致意见作出在裁决");
            arrayList.add("按照首席仲裁员的意见作出裁决");
            arrayList.add("提请仲裁委员会作出裁决");
            HomeworkQuestionBean homeworkQuestionBean = new HomeworkQuestionBean();
            homeworkQuestionBean.type = HomeworkQuestionTypeBean.choice;
            homeworkQuestionBean.setMetas(arrayList);
            homeworkQuestionBean.setStem("甲、乙因合同纠纷申请仲裁，仲裁庭对案件裁决时两位仲裁员支持甲方的请求，但首席仲裁员支持乙的请求，关于该案件仲裁裁决的下列表述中，符合法律规定的是（）。");
            mQuestionList.add(homeworkQuestionBean);
        }

        // setStartExamData creates mAdapter and answerList, which the page listener and
        // showFinishDialog read later. initDialog builds both dialogs before the finish button can
        // need them.
        setStartExamData(mQuestionList);
        initListener();
        initDialog();
    }

    private void initDialog() {
        mTitleDialog = new SureTitleDialog()
                .setTitle("提交试卷")
                .setMessage("你当前还有题目未做完，确定交卷")
                .setAllBtnText("坚持考完", "交卷")
                .setClickListener(new SureTitleDialog.CallBack() {
                    @Override
                    public void onRightClick(SureTitleDialog dialog, View view) {
                        dialog.dismissDialog(getSupportFragmentManager());
                    }

                    @Override
                    public void onLeftClick(SureTitleDialog dialog, View view) {
                        dialog.dismissDialog(getSupportFragmentManager());
                        Toast.makeText(getApplicationContext(), "交卷", Toast.LENGTH_SHORT).show();
                    }
                });
        mSubmitDialog = new SureNoTitleDialog()
                .setMessage("确认交卷")
                .setAllBtnText("确认交卷", "检查一下")
                .setClickListener(new SureNoTitleDialog.CallBack() {
                    @Override
                    public void onRightClick(SureNoTitleDialog sureNoTitleDialog, View view) {
                        sureNoTitleDialog.dismissDialog(getSupportFragmentManager());
                        Toast.makeText(getApplicationContext(), "交卷", Toast.LENGTH_SHORT).show();
                        // Logs the whole answer list as JSON under the tag "交卷".
                        Log.e("交卷", ":" + JSON.toJSONString(answerList));
                    }

                    @Override
                    public void onLeftClick(SureNoTitleDialog sureNoTitleDialog, View view) {
                        sureNoTitleDialog.dismissDialog(getSupportFragmentManager());
                    }
                });
    }

    /**
     * 初始化首页数据
     */
    private void setStartExamData(ArrayList<HomeworkQuestionBean> arrayList) {
        mAdapter = new QuestionPagerAdapter(this, arrayList);
        viewPager.setAdapter(mAdapter);

        {
            // Seeds each answer with the question's own answer data; isAnswer is not touched here,
            // only in changeAnswer.
            for (HomeworkQuestionBean questionBean : arrayList) {
                HomeworkAnswerBean answer = new HomeworkAnswerBean();
                answer.data = questionBean.getAnswer();
                answerList.add(answer);
            }
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // False while the user is dragging and true after a settle or idle. This lets the idle
            // branch tell a drag that could not move apart from a real page change. Example: on
            // the last page, a drag sets false, no settle follows, and the idle state shows the
            // toast. A drag from page 2 to page 3 passes through SETTLING, so flag is true and no
            // toast appears.
            private boolean flag;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_SETTLING:
                        flag = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        flag = false;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (viewPager.getCurrentItem() == mAdapter.getCount() - 1 && !flag) {

                            Toast.makeText(AskActivity.this.getApplicationContext(), "已经是最后一题", Toast.LENGTH_SHORT).show();
                        }
                        flag = true;
                        break;
                }
            }
        });


        // Keeps up to three pages on each side alive, so with four questions every page stays
        // built and keeps its state.
        viewPager.setOffscreenPageLimit(3);
    }

    @Event(value = R.id.back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

    @Event(value = R.id.finish)
    private void finish_OnClick(View view) {
        showFinishDialog();
    }


    @Event(value = R.id.ll_card)
    private void card_onClick(View view) {
        // With no questions the answer card is not opened at all.
        if (mQuestionList.size() == 0) {
            return;
        }

        showQuestionCard();

    }

    /**
     * 弹出答题卡
     */
    private void showQuestionCard() {

        HomeworkCardFragment bottomSheetDialogFragment = new HomeworkCardFragment();
        Bundle bundle = new Bundle();
        // The card fragment receives isShowSubmit=true in its arguments.
        bundle.putBoolean("isShowSubmit", true);
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 结束弹窗
     */

    public void showFinishDialog() {
        // Walks by mQuestionList's size but reads answerList, so this relies on both lists having
        // the same length. One answer with isAnswer false is enough to pick mTitleDialog.
        boolean noAnswer = false;
        for (int i = 0; i < mQuestionList.size(); i++) {
            if (!answerList.get(i).isAnswer) {
                noAnswer = true;
                break;
            }
        }


        if (noAnswer) {
            mTitleDialog.showDialog(getSupportFragmentManager());
        } else {
            mSubmitDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Stores the chosen options for question index, then may schedule an automatic move to the
     * next page. That move happens for single_choice and determine questions, and for material
     * questions whose stored question type is single_choice or determine. It is posted only when
     * FastClickUtil.isFastClick() returns true.
     */
    private void changeAnswer(int index, ArrayList<String> answer, HomeworkQuestionTypeBean typeBean) {
        if (answerList == null) {
            return;
        }

        HomeworkAnswerBean data = answerList.get(index);
        data.data = answer;
        // A non-empty list marks the question answered, and a null or empty list clears it. For
        // example, ["宪法"] gives true and [] gives false.
        data.isAnswer = answer != null && !answer.isEmpty();


        if (typeBean == HomeworkQuestionTypeBean.single_choice || typeBean == HomeworkQuestionTypeBean.determine) {
            // postDelayed on the pager runs the post on the main thread 500 ms later, after the
            // current event has been handled; the type 34 case of onEvent then advances the page.
            if (FastClickUtil.isFastClick())
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent(34));
                    }
                }, 500);
        }else if(typeBean == HomeworkQuestionTypeBean.material){
            // For material questions the check uses the type stored on the question at index, not
            // the type passed in the bundle.
            if((mQuestionList.get(index).getType() == HomeworkQuestionTypeBean.single_choice ||mQuestionList.get(index).getType() == HomeworkQuestionTypeBean.determine)
                    && FastClickUtil.isFastClick()){
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent(34));
                    }
                }, 500);
            }
        }

    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.getType()) {
            case 33:
                Bundle bundle = (Bundle) event.getMessageBody();
                // A bundle without "index" falls back to question 0.
                changeAnswer(
                        bundle.getInt("index", 0),
                        bundle.getStringArrayList("data"),
                        (HomeworkQuestionTypeBean) bundle.getSerializable("QuestionType")
                );
                break;
            case 34:


                // On the last page only a toast is shown. Otherwise the pager moves forward one
                // page, and cancelEventDelivery stops lower-priority subscribers from also
                // receiving this type 34 event.
                if (viewPager.getCurrentItem() == mQuestionList.size() - 1) {
                    Toast.makeText(this, "已经是最后一题", Toast.LENGTH_SHORT).show();
                } else if (viewPager.getCurrentItem() < mQuestionList.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    EventBus.getDefault().cancelEventDelivery(event);
                }
                break;
            case 35:
                int page = (Integer) event.getMessageBody();
                // Only pages 0 to size-1 are accepted. With four questions, 3 moves the pager
                // while 4 or -1 returns without doing anything.
                if (page < 0 || page > mQuestionList.size() - 1) {
                    return;
                }
                viewPager.setCurrentItem(page, true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
