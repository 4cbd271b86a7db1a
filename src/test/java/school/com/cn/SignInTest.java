/*
 * Drives the sign-in form on HomeActivity against the test server and checks what lands in the
 * shared-preference keys. A seeded user is stored and sent on to the version choice. An empty or
 * wrong entry stores nothing. A second user replaces what a previous user's logout left behind.
 */
package school.com.cn;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class SignInTest extends AppTestCase {

	private HomeActivity home;

	/** Fills the sign-in form (opened once, past the guide) and taps 登录. */
	private void signIn(String mobile, String password) {
		// Key 4 is set to false before the first start so HomeActivity shows the form rather than
		// handing off to the guide, as StartTest shows it does on a fresh start. Later calls reuse
		// the same screen.
		if (home == null) {
			pref(4, "false");
			home = start(HomeActivity.class);
		}
		((EditText) home.findViewById(R.id.mobile)).setText(mobile);
		((EditText) home.findViewById(R.id.password)).setText(password);
		home.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void seededUserSignsInAndReachesVersionChoice() throws Exception {
		signIn("13800000001", "123456");
		// The server answers on a background task, so the main looper is run until the screen
		// closes.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return home.isFinishing();
			}
		});
		assertEquals(TwoChoiceActivity.class.getName(), started(home).getComponent().getClassName());
		// Keys 2 and 3 get the user id and 0. Keys 10, 13, 15 and 16 get the name, the photo link
		// and the two chat names, which are p or c followed by the mobile number.
		assertEquals("1001", pref(2));
		assertEquals("0", pref(3));
		assertEquals("李明", pref(10));
		assertEquals("http://img.campusjobs.example/upload/userHead/1001_0.png", pref(13));
		assertEquals("p13800000001", pref(15));
		assertEquals("c13800000001", pref(16));
	}

	@Test
	public void emptyFieldSendsNothingAndWrongPasswordShowsServerMsg() throws Exception {
		signIn("", "123456");
		// This toast appears at once on the click, before any request is sent.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		signIn("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		signIn("13800000001", "000000");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// a request from an empty field would have toasted the server's 参数缺失 as well
		assertEquals(3, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		assertNull(started(home));
		// -1 and empty values are the signed-out state, the same state that logout leaves in
		// TwoChoiceActivityTest.
		assertEquals("", pref(2));
		assertEquals("-1", pref(3));
		assertEquals("", pref(10) + pref(13) + pref(15) + pref(16));
	}

	@Test
	public void userWithNoPhotoAfterAnotherUsersLogOutGetsOwnState() throws Exception {
		// what the previous user's log out leaves behind
		pref(5, "2");
		pref(22, "100");
		pref(23, "100");
		signIn("13800000002", "654321");
		waitFor(() -> home.isFinishing());
		assertEquals("", pref(13));
		// A fresh sign-in resets the version key, seeded as 2, to 0.
		assertEquals("0", pref(5));
		start(TwoChoiceActivity.class, started(home));
		// Key 23 reading 100, the value user 1002 gets in TwoChoiceActivityTest, marks the fetch
		// as done. Key 22 must then hold that user's 0, not the 100 left from before.
		waitFor(() -> "100".equals(pref(23)));
		assertEquals("0", pref(22));
	}
}
