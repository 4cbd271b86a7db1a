/*
 * Reads this package's versionName from PackageManager and returns an empty string when it is
 * missing or the lookup fails.
 */
package school.com.cn.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfo {

	/**
	 * 应用版本名（versionName），取不到时为 ""
	 */
	public static String getAppVer(Context context) {
		try {
			String version = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
