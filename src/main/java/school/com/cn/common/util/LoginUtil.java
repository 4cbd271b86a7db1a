package school.com.cn.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import school.com.cn.R;
import school.com.cn.UIHelper;
import school.com.cn.WuerbaApplication;
import school.com.cn.common.chat.User;
import school.com.cn.common.chat.UserDao;

/**
 * 登录聊天服务器（与 TwoChoiceActivity.login 相同）
 */
public class LoginUtil {
	private Activity activity;

	public LoginUtil(Activity activity) {
		this.activity = activity;
	}

	public void login(final String username) {
		if (!CommonUtils.isNetWorkConnected(activity)) {
			Toast.makeText(activity, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(activity, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		EMChatManager.getInstance().login(username, activity.getString(R.string.chat_password), new EMCallBack() {

			@Override
			public void onSuccess() {
				WuerbaApplication.getInstance().setUserName(username);
				WuerbaApplication.getInstance().setPassword(activity.getString(R.string.chat_password));

				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 处理好友和群组
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					// 取好友或者群聊失败，退出登录
					activity.runOnUiThread(new Runnable() {
						public void run() {
							WuerbaApplication.getInstance().logout(null);
							Toast.makeText(activity, R.string.login_failure_failed, Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
						WuerbaApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginUtil", "update current user nick fail");
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, activity.getString(R.string.Login_failed) + message,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * 初始化联系人
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername(UIHelper.NEW_FRIENDS_USERNAME);
		newFriends.setNick(activity.getString(R.string.Application_and_notify));
		userlist.put(UIHelper.NEW_FRIENDS_USERNAME, newFriends);

		// 添加"聊天机器人"
		User robotUser = new User();
		robotUser.setUsername(UIHelper.CHAT_ROBOT);
		robotUser.setNick(activity.getString(R.string.robot_chat));
		robotUser.setHeader("");
		userlist.put(UIHelper.CHAT_ROBOT, robotUser);

		// 存入内存
		WuerbaApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(activity);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
}
