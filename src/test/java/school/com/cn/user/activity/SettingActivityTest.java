/*
 * Robolectric tests for the settings screen. They cover the mode label and version text, and the
 * update check in each of its outcomes. They check each entry's target screen and type extra, and
 * sign-out, which clears stored user data, leaves chat and removes the device token on the
 * backend. Between calls the tests edit the backend's in-memory data through server.data() to
 * steer its replies.
 */
package school.com.cn.user.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import school.com.cn.AppTestCase;
import school.com.cn.GuideActivity;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.common.util.LoginUtil;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.user.entity.CompanyConfig;
import school.com.cn.user.entity.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {

	private static String text(SettingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 点检查更新，等进度条收起，返回提示 */
	private static String checkUpdate(final SettingActivity a) throws Exception {
		// Resets the toast history so that a check showing no toast returns null rather than an
		// earlier toast.
		ShadowToast.reset();
		a.findViewById(R.id.update_versions_lay).performClick();
		// While the request runs, the progress bar takes the place of the version text. The
		// version text reappearing marks the end of the check.
		assertTrue(a.findViewById(R.id.verion_pb).isShown());
		assertFalse(a.findViewById(R.id.cuurent_version).isShown());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.cuurent_version).isShown();
			}
		});
		assertFalse(a.findViewById(R.id.verion_pb).isShown());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void showsVersionAndChecksForUpdate() throws Exception {
		signedInAs("1002", "2");
		SettingActivity a = start(SettingActivity.class);
		assertEquals("招聘版", text(a, R.id.version_type));
		assertEquals("当前版本V1.0", text(a, R.id.cuurent_version));

		// 服务器版本 2.1.0 比 1.0 新：更新对话框
		assertEquals(null, checkUpdate(a));
		// A newer server version shows a dialog instead of a toast, which is why checkUpdate
		// returned null above.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本 V2.1.0", shadowOf(dialog).getTitle().toString());

		// With the server reporting 1.0, the same as the app, the check gives the up-to-date
		// toast.
		server.data().getJSONObject("version").put("version", "1.0");
		assertEquals("已经是最新版本", checkUpdate(a));
		// Without a version record, the backend's lookup throws and it answers with status 500,
		// which the app reports as a failed request.
		server.data().remove("version");
		assertEquals("网络请求失败，请稍后重试", checkUpdate(a));
		// With the server stopped, the app shows its timeout message instead.
		server.stop();
		assertEquals("链接超时", checkUpdate(a));
	}

	@Test
	public void everyEntryOpensItsScreen() throws Exception {
		signedInAs("1001", "1");
		SettingActivity a = start(SettingActivity.class);
		assertEquals("求职版", text(a, R.id.version_type));
		// The three arrays are parallel: entry i must start screens[i] with type extra types[i],
		// where -1 means no type extra. For example, feedback and common questions both open
		// SystemHelperActivity, with types 1 and 2.
		int[] ids = {R.id.prempt_setting, R.id.edit_psw, R.id.advice_feed, R.id.nomal_ques, R.id.user_help,
				R.id.about_us, R.id.change_versions_lay};
		Class<?>[] screens = {PremptSettingActivity.class, EditPwdActivity.class, SystemHelperActivity.class,
				SystemHelperActivity.class, GuideActivity.class, AboutUsNewActivity.class, NewChoiceActivity.class};
		int[] types = {-1, -1, 1, 2, 1, -1, -1};
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent next = started(a);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getIntExtra("type", -1));
		}
		// Clicking through the entries finishes the screen, so a fresh instance is started to test
		// the back button.
		assertTrue(a.isFinishing());
		a = start(SettingActivity.class);
		a.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void logoutShownWhenSignedInAndSignsOut() throws Exception {
		signedInAs("1002", "2");
		// Seeds a name in both the preference and the singleton, plus a company short name, so
		// that sign-out can be seen clearing each of them.
		pref(10, "王芳");
		UserConfig.getInstance().name = "王芳";
		CompanyConfig.getInstance().setCom_simple_name("星辰软件");
		CompanyMainActivity main = start(CompanyMainActivity.class);
		// Signs into chat as the recruiter account, so that the logout can be checked to leave
		// chat as well.
		new LoginUtil(main).login("c13800000002");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return EMChatManager.getInstance().isLoggedIn();
			}
		});
		SettingActivity a = start(SettingActivity.class);
		// The logout entry is visible only while a user is signed in; the last lines check that it
		// is gone after sign-out.
		assertTrue(a.findViewById(R.id.logout).isShown());

		a.findViewById(R.id.logout).performClick();
		assertEquals(HomeActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertTrue(main.isFinishing());
		// Sign-out resets preference 3 to "-1" and empties preferences 2 and 10.
		assertEquals("-1", pref(3));
		assertEquals("", pref(2));
		assertEquals("", pref(10));
		assertFalse(EMChatManager.getInstance().isLoggedIn());
		assertEquals("", UserConfig.getInstance().name);
		assertEquals("", CompanyConfig.getInstance().getCom_simple_name());
		// The device-token removal reaches the backend asynchronously, so the test waits until the
		// user record at index 1 has a null token.
		final JSONObject user = server.data().getJSONArray("users").getJSONObject(1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.isNull("deviceToken");
			}
		});

		a = start(SettingActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.logout).getVisibility());
	}
}
