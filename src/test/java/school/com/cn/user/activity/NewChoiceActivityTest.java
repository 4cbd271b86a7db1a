/*
 * Robolectric tests for the version-switch screen, where a user flips between job-seeker mode "1"
 * and recruiter mode "2". The selected buttons show which mode is which. Each case opens the
 * screen through open(), which waits until the screen has fetched its completion figures. The
 * cases then check the selected button, the screen the switch starts, the chat account it signs
 * into, the mode saved in preference 5 and which earlier main screens are finished.
 */
package school.com.cn.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;

import org.junit.Test;

import java.util.concurrent.Callable;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.company.CompanyBasicDataActivty;
import school.com.cn.company.CompanyMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewChoiceActivityTest extends AppTestCase {

	/** 切换版本界面（设置里打开），等完成度取回 */
	private NewChoiceActivity open(String userId, String version) throws Exception {
		signedInAs(userId, version);
		// Preferences 15 and 16 get chat names built from the user id's tail: 1001 gives "01",
		// hence p13800000001 and c13800000001, which chatUser() later expects.
		pref(15, "p138000000" + userId.substring(2));
		pref(16, "c138000000" + userId.substring(2));
		// Preference 22 is preset to "-" so the wait below ends only once the screen has written
		// its own value there.
		pref(22, "-");
		NewChoiceActivity a = start(NewChoiceActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"-".equals(pref(22));
			}
		});
		return a;
	}

	/**
	 * Waits until the chat SDK reports the given account as current, that is, until the switch's
	 * chat sign-in has completed.
	 */
	private static void chatUser(final String name) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(EMChatManager.getInstance().getCurrentUser());
			}
		});
	}

	@Test
	public void marksCurrentVersionAndTopLeftCloses() throws Exception {
		NewChoiceActivity a = open("1001", "1");
		assertTrue(a.findViewById(R.id.version_person).isSelected());
		assertFalse(a.findViewById(R.id.version_company).isSelected());
		a.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertTrue(a.isFinishing());

		a = open("1002", "2");
		assertTrue(a.findViewById(R.id.version_company).isSelected());
		assertFalse(a.findViewById(R.id.version_person).isSelected());
	}

	@Test
	public void switchesVersionWithChatSignIn() throws Exception {
		// 招聘版 -> 求职版：个人主页打开，招聘版主页关闭
		signedInAs("1001", "2");
		// The recruiter main screen is started first so the test can check that switching to
		// job-seeker finishes it.
		CompanyMainActivity companyMain = start(CompanyMainActivity.class);
		NewChoiceActivity a = open("1001", "2");
		a.findViewById(R.id.version_person).performClick();
		chatUser("p13800000001");
		// 聊天密码取自设置，与其他登录处相同
		final SharedPreferences chat = a.getSharedPreferences("chat_user", 0);
		final String password = a.getString(R.string.chat_password);
		waitFor(() -> password.equals(chat.getString("password", null)));
		assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("1", pref(5));
		assertTrue(a.isFinishing());
		assertTrue(companyMain.isFinishing());

		// 企业资料为空：填写企业资料（type 0）
		a = open("1001", "1");
		a.findViewById(R.id.version_company).performClick();
		chatUser("c13800000001");
		Intent next = started(a);
		assertEquals(CompanyBasicDataActivty.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("type", -1));
		assertEquals(1, next.getIntExtra("fromNew", -1));

		// 求职版 -> 招聘版：个人主页关闭
		MainActivity main = start(MainActivity.class);
		a = open("1002", "1");
		a.findViewById(R.id.version_company).performClick();
		assertEquals(CompanyMainActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("2", pref(5));
		assertTrue(main.isFinishing());
		assertTrue(a.isFinishing());

		// 简历未完成：填写简历
		a = open("1002", "2");
		a.findViewById(R.id.version_person).performClick();
		assertEquals(BasicDataNewActivity.class.getName(), started(a).getComponent().getClassName());
	}
}
