// Stand-in for the chat SDK's message: type, sender, receiver, time and body, held in memory.
package com.easemob.chat;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, LOCATION, VIDEO, FILE
    }

    private final Type type;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private MessageBody body;

    public EMMessage(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }
}
