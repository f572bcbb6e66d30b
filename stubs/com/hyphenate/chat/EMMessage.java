/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), which is not served: a text message.
 */
package com.hyphenate.chat;

public class EMMessage {

    private String from;
    private final String to;
    private final String text;

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text message from the signed-in user to username, to pass to EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
    }

    public String getFrom() {
        return from;
    }

    /** Sets the sender, e.g. to send as the other side of a chat. */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
