// Stand-in for the chat SDK's conversation: the messages exchanged with one chat name, in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String username;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    public EMConversation(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    /** 添加一条消息；对方发来的消息计为未读 */
    public synchronized void addMessage(EMMessage message) {
        messages.add(message);
        if (username.equals(message.getFrom())) {
            unreadMsgCount++;
        }
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }
}
