/*
 * Application object that starts shared services and keeps chat login data. onCreate records the
 * instance used by getInstance and obtainDevInfo, creates the chat helper singleton and registers
 * the WXAPI under APP_ID. The chat user name is cached in memory and mirrored in the private
 * "chat_user" preferences, and logout clears both.
 */
package school.com.cn;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.easemob.EMCallBack;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import school.com.cn.common.chat.ChatHXSDKHelper;
import school.com.cn.common.chat.User;
import school.com.cn.common.http.HttpNet;
import school.com.cn.common.util.DeviceInfo;

public class WuerbaApplication extends Application {
	/** 微信开放平台 AppID */
	public static final String APP_ID = "wx0000000000000000";
	private static final String PREF_CHAT = "chat_user";

	/**
	 * Null until onCreate runs, so getInstance and obtainDevInfo depend on the application having
	 * started.
	 */
	private static WuerbaApplication instance;
	/** 当前聊天昵称 */
	public static String currentUserNick = "";
	public static IWXAPI api;

	private String userName;
	private Map<String, User> contactList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 在主线程加载HttpNet，使其handler绑定主线程
		Handler mainHandler = HttpNet.handler;
		ChatHXSDKHelper.getInstance();
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
	}

	public static WuerbaApplication getInstance() {
		return instance;
	}

	/**
	 * 设备信息：系统版本;机型;应用版本
	 */
	public static String obtainDevInfo() {
		// Fields are joined with ';' in the form "Android <release>;<model>;<versionName>", and
		// the last one is empty when the version can't be read.
		return "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ";"
				+ DeviceInfo.getAppVer(instance);
	}

	public void setUserName(String userName) {
		this.userName = userName;
		getSharedPreferences(PREF_CHAT, MODE_PRIVATE).edit().putString("username", userName).commit();
	}

	public void setPassword(String password) {
		// The password goes only to preferences; no in-memory copy is kept.
		getSharedPreferences(PREF_CHAT, MODE_PRIVATE).edit().putString("password", password).commit();
	}

	public String getUserName() {
		// Read lazily from preferences; the result stays null when nothing was stored.
		if (userName == null) {
			userName = getSharedPreferences(PREF_CHAT, MODE_PRIVATE).getString("username", null);
		}
		return userName;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * 退出聊天账号，清空内存中的用户、密码和联系人
	 */
	public void logout(EMCallBack callBack) {
		// Local data is cleared right after the SDK logout call returns, without waiting for
		// callBack.
		ChatHXSDKHelper.getInstance().logout(callBack);
		userName = null;
		contactList = null;
		SharedPreferences.Editor editor = getSharedPreferences(PREF_CHAT, MODE_PRIVATE).edit();
		editor.remove("username").remove("password").commit();
	}

	/** 当前城市（未定位时为空） */
	public String getCityName() {
		return "";
	}

	public String getCityId() {
		return "";
	}
}
