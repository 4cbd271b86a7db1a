package school.com.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import school.com.cn.common.util.SharedPreferencesKeeper;

/**
 * Runs each test against a fresh backend stand-in, reached through the JVM's proxy setting as the
 * app reaches it, and gives the waits that the app's background work needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/** Runs the main looper until the condition holds or 10 s have passed. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	protected static void pref(int index, String value) {
		SharedPreferencesKeeper.writeInfomation(RuntimeEnvironment.getApplication(), index, value);
	}

	protected static String pref(int index) {
		return SharedPreferencesKeeper.readInfomation(RuntimeEnvironment.getApplication(), index);
	}

	/** Signs in as a seeded user the way HomeActivity stores it. */
	protected static void signedInAs(String userId, String version) {
		pref(4, "false");
		pref(3, "0");
		pref(2, userId);
		pref(5, version);
	}

	/** The activity that the given one started last, or null. */
	protected static Intent started(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Scrolls the list to its footer and stops there, as a user's fling does. */
	protected static void toFooter(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The visible texts of a view tree, one a line. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0) {
				sb.append(text).append('\n');
			} else if (hint != null && hint.length() > 0) {
				sb.append('[').append(hint).append("]\n");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
