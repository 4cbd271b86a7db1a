// Stand-in for the chat SDK's chat manager: an in-memory client, no network.
// Sign-in accepts any non-empty name; conversations are kept per user in memory.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Hashtable;

import com.easemob.EMCallBack;

public class EMChatManager {

    /** 用户名为空时登录失败的错误码 */
    public static final int ERROR_INVALID_USER_NAME = 1;

    private static EMChatManager instance = new EMChatManager();

    // 当前加载到内存中的会话（getAllConversations 返回的就是这张表）
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    // 每个用户保存的会话，相当于本地数据库
    private final HashMap<String, Hashtable<String, EMConversation>> saved = new HashMap<String, Hashtable<String, EMConversation>>();

    private String currentUser;
    private String currentUserNick;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** 在新线程上登录，结果通过 callback 回调（不在主线程） */
    public void login(final String username, String password, final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                // The password argument is never checked in this stub, unlike the real chat SDK,
                // which signs in against its server and reports a wrong password through onError.
                if (username == null || username.length() == 0) {
                    callback.onError(ERROR_INVALID_USER_NAME, "用户名不能为空");
                    return;
                }
                synchronized (EMChatManager.this) {
                    currentUser = username;
                }
                callback.onSuccess();
            }
        }.start();
    }

    public synchronized void logout() {
        currentUser = null;
        currentUserNick = null;
        conversations.clear();
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedIn() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    /** 把当前用户保存的会话加载到内存 */
    public synchronized void loadAllConversations() {
        conversations.clear();
        conversations.putAll(savedOfCurrentUser());
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** 取得与 username 的会话，没有就新建 */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
            savedOfCurrentUser().put(username, conversation);
        }
        return conversation;
    }

    /** 删除与 username 的会话，有会话被删除时返回 true */
    public synchronized boolean clearConversation(String username) {
        savedOfCurrentUser().remove(username);
        return conversations.remove(username) != null;
    }

    private Hashtable<String, EMConversation> savedOfCurrentUser() {
        String key = currentUser == null ? "" : currentUser;
        Hashtable<String, EMConversation> table = saved.get(key);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            saved.put(key, table);
        }
        return table;
    }
}
