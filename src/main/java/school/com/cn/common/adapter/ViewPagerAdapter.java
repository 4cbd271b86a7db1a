/*
 * Pages a list of views in a ViewPager and makes the last page a button that ends the sequence.
 * With type 0, a click writes preference slot 4, and goHome may restore the chat session before it
 * starts HomeActivity and finishes the current activity; any other type only finishes the
 * activity. Restoring either reloads local groups and conversations when the chat SDK is already
 * logged in, or calls login with a username read from preference slot 15 or 16. A successful login
 * loads local data and seeds two built-in contacts into memory and the database.
 */
package school.com.cn.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.UIHelper;
import school.com.cn.WuerbaApplication;
import school.com.cn.common.chat.ChatHXSDKHelper;
import school.com.cn.common.chat.User;
import school.com.cn.common.chat.UserDao;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.common.util.SharedPreferencesKeeper;

/**
 * 引导页
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Pages shown in order. getCount treats null as zero pages, but instantiateItem and
	 * destroyItem index the list directly.
	 */
	private List<View> views;
	private Activity activity;
	/**
	 * 0 selects the write-preference-and-go-home path on the last page; any other value only
	 * finishes the activity.
	 */
	private int type;

	public ViewPagerAdapter(List<View> views, Activity activity, int type) {
		this.views = views;
		this.activity = activity;
		this.type = type;
	}

	/**
	 * Removes the same view that instantiateItem added for this position, so the list must not
	 * change between those calls.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// Only the final page gets a click listener; earlier pages do nothing when clicked.
		if (position == views.size() - 1) {
			views.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type == 0) {
						SharedPreferencesKeeper.writeInfomation(
								activity, 4, "false");
						goHome();
					} else {
						activity.finish();
					}
				}
			});
		}
		// The page view itself serves as the key object, which isViewFromObject matches by
		// identity.
		return views.get(position);
	}

	/**
	 * Chat restoration runs only when preference slot 3 reads "0". HomeActivity is started in
	 * every case, straight after the login call returns, without waiting for its callback.
	 */
	private void goHome() {
		if (SharedPreferencesKeeper.readInfomation(activity, 3).equals("0")) {
			if (ChatHXSDKHelper.getInstance().isLogined()) {
				// 免登陆情况 加载所有本地群和会话
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
			} else {
				// Slot 5 picks the stored name used to log in: "1" uses slot 15 and "2" uses slot
				// 16; any other value skips login.
				if (SharedPreferencesKeeper.readInfomation(
						activity, 5).equals("1")) {
					login(SharedPreferencesKeeper.readInfomation(
							activity, 15));
				} else if (SharedPreferencesKeeper
						.readInfomation(activity, 5).equals("2")) {
					login(SharedPreferencesKeeper.readInfomation(
							activity, 16));
				}
			}
		}
		activity.startActivity(new Intent(activity,
				HomeActivity.class));
		activity.finish();
	}

	/**
	 * Checks the network, the username and a password taken from a string resource. On the first
	 * failure it shows a toast and returns without contacting the chat server.
	 */
	public void login(final String username) {
		if (!CommonUtils.isNetWorkConnected(activity)) {
			Toast.makeText(activity, R.string.network_not_connected,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(username)) {
			Toast.makeText(activity, R.string.User_name_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		final String password = activity.getString(R.string.chat_password);
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(activity, R.string.Password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(username, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				// 登陆成功，保存用户名密码
				WuerbaApplication.getInstance()
						.setUserName(username);
				WuerbaApplication.getInstance().setPassword(password);

				// If loading or contact seeding throws, the session is logged out, a toast is
				// shown on the UI thread, and the nickname update below is skipped.
				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					// 处理好友和群组
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					// 加载失败则登出并提示
					activity.runOnUiThread(new Runnable() {
						public void run() {
							WuerbaApplication.getInstance().logout(
									null);
							Toast.makeText(
									activity,
									R.string.login_failure_failed,
									Toast.LENGTH_LONG).show();
						}
					});
					return;
				}

				// Reached only after local data loaded; a failed nick update is logged and
				// otherwise ignored.
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(
								WuerbaApplication.currentUserNick
										.trim());
				if (!updatenick) {
					Log.e("LoginActivity",
							"update current user nick fail");
				}

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				// The toast is posted through runOnUiThread so it shows on the UI thread whichever
				// thread delivers the error.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								activity,
								activity.getString(R.string.Login_failed)
										+ message, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}

	/**
	 * 处理好友和群组
	 */
	private void initializeContacts() {
		// Replaces the whole in-memory contact list with just these two entries keyed by username,
		// then writes the same two users through UserDao.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		String strChat = activity
				.getResources()
				.getString(R.string.Application_and_notify);
		newFriends.setUsername(UIHelper.NEW_FRIENDS_USERNAME);
		newFriends.setNick(strChat);

		userlist.put(UIHelper.NEW_FRIENDS_USERNAME, newFriends);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = activity.getResources().getString(
				R.string.robot_chat);
		robotUser.setUsername(UIHelper.CHAT_ROBOT);
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put(UIHelper.CHAT_ROBOT, robotUser);

		// 存入内存
		WuerbaApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(activity);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
