package school.com.cn.common.util;

import android.content.Context;

/**
 * 本地信息存取，按编号保存字符串（同一个文件）
 * 2 用户ID，3 登录状态（"0"已登录，"-1"未登录），4 首次启动，5 当前版本（0未选，1个人，2企业），
 * 10 用户名，13 头像，14 推送token，15/16 个人/企业聊天账号，22/23 简历/企业资料完成度
 */
public class SharedPreferencesKeeper {
	private static final String PREF_NAME = "school_info";

	public static String readInfomation(Context context, int index) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("info" + index, defaultValue(index));
	}

	public static void writeInfomation(Context context, int index, String value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putString("info" + index, value).commit();
	}

	private static String defaultValue(int index) {
		switch (index) {
		case 3:
			return "-1";
		case 4:
			return "true";
		case 5:
		case 22:
		case 23:
			return "0";
		default:
			return "";
		}
	}
}
