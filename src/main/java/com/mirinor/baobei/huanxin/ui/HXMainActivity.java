/*
 * Lists every conversation the chat SDK holds for the logged-in user, each row showing the
 * conversation id, an unread badge and the last message text. updateUI copies the values of the
 * SDK's conversation map into the adapter's backing list; it runs on each resume and, while the
 * screen is in front, whenever the message listener reports incoming messages. Tapping a row opens
 * ChatActivity with that conversation id in the "userId" extra, which ChatActivity uses as the
 * peer id; returning here resumes the screen and refreshes the unread counts that the chat
 * cleared.
 */
package com.mirinor.baobei.huanxin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.mirinor.baobei.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询：当前环信用户的会话列表，点击进入聊天。
 */
@ContentView(R.layout.hx_activity_main)
public class HXMainActivity extends Activity {

    @ViewInject(R.id.lv_conversation)
    private ListView lv_conversation;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    /**
     * Backing list for the adapter, changed in place by updateUI and read by the click listener to
     * find the tapped conversation.
     */
    private final List<EMConversation> conversationList = new ArrayList<>();
    private ArrayAdapter<EMConversation> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Each row: the other user's name with the count of unread messages, then the last message.
        adapter = new ArrayAdapter<EMConversation>(this, R.layout.hx_item_conversation, R.id.tv_name, conversationList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass inflates hx_item_conversation or reuses convertView and writes
                // the item's toString into tv_name, which is then overwritten below with the
                // conversation id.
                View view = super.getView(position, convertView, parent);
                EMConversation conversation = getItem(position);
                // Null for a conversation without messages, which shows as an empty last-message
                // line.
                EMMessage last = conversation.getLastMessage();
                TextView unread = view.findViewById(R.id.tv_unread);
                ((TextView) view.findViewById(R.id.tv_name)).setText(conversation.conversationId());
                // The badge is hidden at zero and otherwise shows the count, so 3 unread messages
                // display "3".
                unread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
                unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
                ((TextView) view.findViewById(R.id.tv_last_message)).setText(last == null ? "" : last.getText());
                return view;
            }
        };
        // tv_empty is shown in place of the list whenever the adapter has no rows.
        lv_conversation.setEmptyView(tv_empty);
        lv_conversation.setAdapter(adapter);
        lv_conversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HXMainActivity.this, ChatActivity.class);
                // The key must match ChatActivity's getStringExtra("userId"), otherwise the chat
                // opens with a null peer.
                intent.putExtra("userId", conversationList.get(position).conversationId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
        // Added after the refresh and removed in onPause, so list updates arrive only while this
        // screen is in front.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    private void updateUI() {
        conversationList.clear();
        // Row order follows the iteration order of the map returned by getAllConversations,
        // because nothing here sorts it.
        conversationList.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.notifyDataSetChanged();
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The callback may come off the main thread, and the adapter's list must be changed on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Event(R.id.back)
    private void back_OnClick(View view) {
        finish();
    }
}
