/*
 * Keeps a process-wide list of live activities so screens can be closed by class, and offers a
 * network check. BaseActivity adds each activity in onCreate and removes it in onDestroy. The
 * finish methods take matching activities out of the list themselves before finishing them.
 */
package school.com.cn;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理
 */
public class AppManager {
	/**
	 * Created lazily on first call, without synchronization.
	 */
	private static AppManager instance;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 结束指定类的界面
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates a copy so that removing from activityStack inside the loop cannot throw
		// ConcurrentModificationException. The match is on the exact class, so subclasses are not
		// finished.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 结束除指定类以外的所有界面
	 */
	public void finishAllBesides(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(cls)) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network (null info) the result is false.
		return info != null && info.isConnected();
	}
}
