/*
 * Network check that delegates to AppManager, plus two formatters that turn a work-year count
 * string into display text.
 */
package school.com.cn.common.util;

import android.content.Context;

import school.com.cn.AppManager;

public class CommonUtils {

	public static boolean isNetWorkConnected(Context context) {
		return AppManager.isNetworkConnected(context);
	}

	/**
	 * 职位要求的工作年限：0 经验不限，-1 应届生，n n年以上，10及以上 10年以上
	 */
	public static String initWorkYearByPos(String workYear) {
		int year;
		try {
			// Surrounding spaces are trimmed, and null or non-numeric input lands in the catch.
			// For example, "abc" gives "经验不限" and " 3 " gives "3年以上".
			year = Integer.parseInt(workYear.trim());
		} catch (Exception e) {
			return "经验不限";
		}
		if (year < 0) {
			return "应届生";
		} else if (year == 0) {
			return "经验不限";
		} else if (year >= 10) {
			return "10年以上";
		}
		return year + "年以上";
	}

	/**
	 * 个人工作年限：-1/0 应届生，10及以上 10年以上，其余 n年
	 */
	public static String initWorkYearByUser(String workYear) {
		int year;
		try {
			// Parsing works as above, but failure gives "应届生"; "5" gives "5年".
			year = Integer.parseInt(workYear.trim());
		} catch (Exception e) {
			return "应届生";
		}
		if (year <= 0) {
			return "应届生";
		} else if (year >= 10) {
			return "10年以上";
		}
		return year + "年";
	}
}
