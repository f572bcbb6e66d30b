package com.mirinor.baobei.event;

/**
 * EventBus event: a type number and an optional body whose kind depends on the type.
 */
public class MessageEvent {
    private int type;
    private Object messageBody;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object messageBody) {
        this.type = type;
        this.messageBody = messageBody;
    }

    public int getType() {
        return type;
    }

    public Object getMessageBody() {
        return messageBody;
    }
}
