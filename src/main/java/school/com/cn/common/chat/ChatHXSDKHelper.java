/*
 * Synchronized lazy singleton that forwards login-state checks and logout to the EMChatManager
 * singleton; it keeps no state of its own.
 */
package school.com.cn.common.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信聊天帮助类
 */
public class ChatHXSDKHelper {
	private static ChatHXSDKHelper instance;

	public static synchronized ChatHXSDKHelper getInstance() {
		if (instance == null) {
			instance = new ChatHXSDKHelper();
		}
		return instance;
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().isLoggedIn();
	}

	public void logout(EMCallBack callBack) {
		EMChatManager.getInstance().logout(callBack);
	}
}
