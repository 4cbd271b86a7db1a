/*
 * Tests the screen shown after sign-in, where the user picks the job-seeker or the recruiter
 * version. On open it fetches two completion values into keys 22 and 23. A pick signs in to chat
 * under the matching p or c name and routes by that value. Logout clears the keys, the chat
 * session and the server's device token.
 */
package school.com.cn;

import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.EMChatManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import school.com.cn.company.CompanyBasicDataActivty;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.user.activity.BasicDataNewActivity;
import school.com.cn.user.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TwoChoiceActivityTest extends AppTestCase {

	/** 登录后的选择界面，等完成度取回 */
	private TwoChoiceActivity open(String userId, String version) throws Exception {
		signedInAs(userId, version);
		// Chat names are rebuilt from the user id: for 1001, substring(2) is 01, which gives
		// p13800000001 and c13800000001.
		pref(15, "p138000000" + userId.substring(2));
		pref(16, "c138000000" + userId.substring(2));
		// A marker that the fetch overwrites; once it changes, the server's reply has been stored.
		pref(22, "-");
		TwoChoiceActivity a = start(TwoChoiceActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"-".equals(pref(22));
			}
		});
		return a;
	}

	private static Intent choose(TwoChoiceActivity a, int id) {
		a.findViewById(id).performClick();
		// Plays 300 ms of the main looper so that delayed work posted by the click has run before
		// the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return started(a);
	}

	private static void chatUser(final String name) throws Exception {
		// Chat sign-in runs off the main thread, so this polls until the chat manager reports this
		// user.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(EMChatManager.getInstance().getCurrentUser());
			}
		});
	}

	@Test
	public void fetchesCompletionOnOpen() throws Exception {
		// User 1001 has a full resume (100) and no company data (0); user 1002 is the reverse.
		open("1001", "0");
		assertEquals("100", pref(22));
		assertEquals("0", pref(23));
		open("1002", "0");
		assertEquals("0", pref(22));
		assertEquals("100", pref(23));
	}

	@Test
	public void personalSignsInToChatAndRoutesByResume() throws Exception {
		TwoChoiceActivity a = open("1001", "0");
		Intent next = choose(a, R.id.version_person);
		chatUser("p13800000001");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Picking the job-seeker version stores 1 as the version; the recruiter pick keeps 2.
		assertEquals("1", pref(5));
		assertTrue(a.isFinishing());

		a = open("1002", "0");
		next = choose(a, R.id.version_person);
		assertEquals(BasicDataNewActivity.class.getName(), next.getComponent().getClassName());
		// With resume completion 0, the user is sent to fill in basic data and the choice screen
		// stays open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void companySignsInToChatAndRoutesByCompanyData() throws Exception {
		// 上次用的就是招聘版（5 为 "2"）
		TwoChoiceActivity a = open("1002", "2");
		Intent next = choose(a, R.id.version_company);
		chatUser("c13800000002");
		assertEquals(CompanyMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", pref(5));
		assertTrue(a.isFinishing());

		a = open("1001", "0");
		next = choose(a, R.id.version_company);
		assertEquals(CompanyBasicDataActivty.class.getName(), next.getComponent().getClassName());
		// Type 0 comes with company completion 0; with the stored 66 below, it becomes 1.
		assertEquals(0, next.getIntExtra("type", -1));

		// 没有应答时沿用已存的完成度
		server.stop();
		// Nothing can overwrite this while the server is stopped, so the pick must use the stored
		// value.
		pref(23, "66");
		a = start(TwoChoiceActivity.class);
		next = choose(a, R.id.version_company);
		assertEquals(1, next.getIntExtra("type", -1));
		assertEquals("66", pref(23));
	}

	@Test
	public void logoutDeletesTokenAndGoesHome() throws Exception {
		TwoChoiceActivity a = open("1001", "1");
		choose(a, R.id.version_person);
		chatUser("p13800000001");
		a = start(TwoChoiceActivity.class);
		// 注销请求在键值清空之后才发出，也带着原来的 userId
		List<Runnable> later = new ArrayList<Runnable>();
		// Holds each AsyncTask the click starts. Running them only after performClick returns
		// shows that the keys are already cleared by then.
		ShadowPausedAsyncTask.overrideExecutor(later::add);
		a.findViewById(R.id.btn_loyout).performClick();
		for (Runnable r : later) {
			r.run();
		}
		assertEquals(HomeActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("-1", pref(3));
		assertEquals("", pref(2));
		assertEquals("", pref(10));
		assertFalse(EMChatManager.getInstance().isLoggedIn());
		// users[0] is the seeded user 1001; the wait ends once the logout request has set its
		// deviceToken to null.
		final JSONObject user = server.data().getJSONArray("users").getJSONObject(0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.isNull("deviceToken");
			}
		});
	}
}
