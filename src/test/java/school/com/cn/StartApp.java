package school.com.cn;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: opens the launcher activity, HomeActivity, against the backend
 * stand-in and prints what the screen shows (following the screens it hands on to).
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in on 127.0.0.1:" + server.getPort() + " (http proxy)");
		Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent next;
		while (activity.isFinishing() && (next = started(activity)) != null) {
			System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
		System.out.print(texts(activity.getWindow().getDecorView()));
	}
}
