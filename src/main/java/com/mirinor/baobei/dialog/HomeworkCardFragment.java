/*
 * Shows a grid answer card over AskActivity, with one numbered cell per entry of the activity's
 * mQuestionList, each coloured by whether the matching answerList entry has isAnswer set. Tapping
 * a cell posts a MessageEvent of type 35 on the default EventBus, with the zero-based cell
 * position as its body, and closes the card, so a subscriber for that type receives the chosen
 * index. The optional submit button closes the card first and then calls the activity's
 * showFinishDialog. The host must be an AskActivity, because onCreateView casts getActivity() to
 * it.
 */
package com.mirinor.baobei.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mirinor.baobei.AskActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 答题卡: one cell per question, answered ones highlighted. A tap jumps to that question;
 * the submit button (argument "isShowSubmit") opens the activity's finish dialog.
 */
public class HomeworkCardFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog window's title bar, and theme 0 keeps the default theme;
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_card, container, false);
        // Declared final so the submit listener below can capture it; the cast throws
        // ClassCastException if the fragment is hosted by any other activity.
        final AskActivity activity = (AskActivity) getActivity();

        GridView gridView = (GridView) view.findViewById(R.id.gv_homework_card);
        gridView.setAdapter(new CardAdapter(activity));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The body is the zero-based position while the cell shows position + 1, so
                // tapping the cell labelled 3 posts 2.
                EventBus.getDefault().post(new MessageEvent(35, position));
                dismiss();
            }
        });

        Button btnSubmit = (Button) view.findViewById(R.id.btn_homework_submit);
        // Both a missing arguments bundle and a missing key give false, so the button stays hidden
        // unless the caller passes isShowSubmit as true.
        boolean isShowSubmit = getArguments() != null && getArguments().getBoolean("isShowSubmit");
        btnSubmit.setVisibility(isShowSubmit ? View.VISIBLE : View.GONE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.showFinishDialog();
            }
        });
        return view;
    }

    /**
     * Reads the activity's lists on every call and caches nothing, so notifyDataSetChanged or a
     * new adapter picks up changes; being static, it holds only the activity passed in.
     */
    private static class CardAdapter extends BaseAdapter {
        private final AskActivity activity;

        CardAdapter(AskActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.mQuestionList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.mQuestionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells come back as the TextViews built here, so gravity and padding are set
            // only when a new cell is made, while text and colours are reset on every call because
            // a reused cell still carries its previous position's state.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, 24, 0, 24);
            }
            tv.setText(String.valueOf(position + 1));
            // The size check counts questions past the end of answerList as unanswered instead of
            // throwing IndexOutOfBoundsException; with 5 questions and 3 answers, cells 4 and 5
            // never get the highlight colours.
            boolean answered = position < activity.answerList.size() && activity.answerList.get(position).isAnswer;
            tv.setBackgroundColor(answered ? Color.parseColor("#3F8EF7") : Color.parseColor("#EEEEEE"));
            tv.setTextColor(answered ? Color.WHITE : Color.parseColor("#333333"));
            return tv;
        }
    }
}
