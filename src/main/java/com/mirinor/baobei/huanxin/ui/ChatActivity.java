/*
 * Chat screen for one peer, whose id arrives in the "userId" intent extra and serves as
 * conversation id, screen title and message recipient. Views are bound by xUtils injection from
 * the annotations, and updateUI rebuilds the whole text list from the stored conversation on
 * resume, after each send, and when the message listener reports incoming messages. The listener
 * is registered in onResume and removed in onPause, so live updates only happen while the screen
 * is in front, and the refresh on resume picks up whatever arrived in between.
 */
package com.mirinor.baobei.huanxin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
 * 与 extra "userId" 的环信聊天：消息列表和发送框。需已登录环信。
 */
@ContentView(R.layout.hx_activity_chat)
public class ChatActivity extends Activity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_message)
    private ListView lv_message;
    @ViewInject(R.id.et_message)
    private EditText et_message;

    private String userId;
    /**
     * Backing list of the adapter; updateUI changes it in place and then notifies, so the adapter
     * never needs replacing.
     */
    private final List<String> messageList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of the @ViewInject fields, which stay null until injection
        // runs.
        x.view().inject(this);
        userId = getIntent().getStringExtra("userId");
        tv_title.setText(userId);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messageList);
        lv_message.setAdapter(adapter);
        if (!EMClient.getInstance().isLoggedInBefore()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
        // Registered after the first refresh, so messages arriving later trigger another updateUI
        // through the listener.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onPause() {
        // Removed before super so the callbacks stop once the screen leaves the front, matching
        // the add in onResume.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    // 每条消息一行："我：…" 或 "对方：…"
    private void updateUI() {
        // Cleared first so each refresh lists every message once instead of appending duplicates
        // to the previous set.
        messageList.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // There may be no conversation yet, for example before the first message with this peer,
        // and the list then stays empty.
        if (conversation != null) {
            // Marking messages read here also clears the unread count that HXMainActivity shows
            // for this peer.
            conversation.markAllMessagesAsRead();
            for (EMMessage message : conversation.getAllMessages()) {
                // Messages from the peer are prefixed with the peer's id and all others with "我";
                // with peer "u1", an incoming "hi" becomes "u1：hi".
                String from = message.getFrom().equals(userId) ? userId : "我";
                messageList.add(from + "：" + message.getText());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Event(R.id.btn_send)
    private void send_OnClick(View view) {
        // Trimming makes whitespace-only input count as empty, so it is rejected by the check
        // below.
        String text = et_message.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入消息", Toast.LENGTH_SHORT).show();
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
        et_message.setText("");
        // Refreshing right after sending shows the sent message without waiting for any listener
        // callback.
        updateUI();
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The callback may arrive off the main thread, while the adapter and its list must
            // only be changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            });
        }

        // The remaining callbacks are left empty, so only newly received messages trigger a
        // refresh.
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
