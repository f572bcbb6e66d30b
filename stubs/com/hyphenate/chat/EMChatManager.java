/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), which is not served: keeps every user's
 * conversations in memory (it plays the chat server too). A sent message is stored in the
 * conversations of both sides; when it is addressed to the signed-in user, the message
 * listeners get it on the main looper.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** user name -> (other user -> conversation), in order of creation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager() {
    }

    /** Nothing to load: conversations are kept in memory. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The signed-in user's conversations, keyed by the other user's name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> own = conversations.get(EMClient.getInstance().getCurrentUser());
        return own == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(own);
    }

    /** The signed-in user's conversation with username, or null if they have no messages. */
    public synchronized EMConversation getConversation(String username) {
        Map<String, EMConversation> own = conversations.get(EMClient.getInstance().getCurrentUser());
        return own == null ? null : own.get(username);
    }

    public void sendMessage(final EMMessage message) {
        synchronized (this) {
            conversation(message.getFrom(), message.getTo()).addMessage(message);
            if (!message.getTo().equals(message.getFrom())) {
                conversation(message.getTo(), message.getFrom()).addMessage(message);
            }
        }
        if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(Collections.singletonList(message));
                    }
                }
            });
        }
    }

    /**
     * The chat server's part, which the app never calls: a text message from another user arrives
     * for username, as if that user had sent it.
     */
    public void deliverTxtMessage(String from, String username, String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, username);
        message.setFrom(from);
        sendMessage(message);
    }

    private EMConversation conversation(String user, String other) {
        Map<String, EMConversation> own = conversations.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(user, own);
        }
        EMConversation conversation = own.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            own.put(other, conversation);
        }
        return conversation;
    }

    /** Forgets everything, as a new process would. */
    synchronized void reset() {
        conversations.clear();
        listeners.clear();
    }
}
