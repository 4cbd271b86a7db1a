/*
 * Drives CommonWebActivity through the intent extras flag, url and title. Flag 1 loads a fixed
 * page titled 积分说明, and flags 2 and 3 load the given url under 参展公司. Flag 4 keeps both the given
 * url and the given title. back() sets prefs 5, 22 and 23, opens flag 4, taps the top-left button
 * and returns the intent it started, whose target the routing test checks case by case. The last
 * test checks that links load inside the WebView and that the back key steps through history
 * before finishing.
 */
package school.com.cn.user.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import school.com.cn.AppTestCase;
import school.com.cn.GuideActivity;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.TwoChoiceActivity;
import school.com.cn.company.CompanyMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonWebActivityTest extends AppTestCase {

	private static CommonWebActivity open(int flag) {
		return start(CommonWebActivity.class, new Intent().putExtra("flag", flag)
				.putExtra("url", "http://zp.example/fair/1.html").putExtra("title", "招聘会详情"));
	}

	private static ShadowWebView web(CommonWebActivity a) {
		return shadowOf((WebView) a.findViewById(R.id.mainWebView));
	}

	private static String title(CommonWebActivity a) {
		return ((TextView) a.findViewById(R.id.comm_top_bar_mid_text)).getText().toString();
	}

	/** flag 4 的左上角按钮打开的界面 */
	private static Intent back(String version, String resumePer, String companyPer) {
		pref(5, version);
		pref(22, resumePer);
		pref(23, companyPer);
		CommonWebActivity a = open(4);
		a.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertTrue(a.isFinishing());
		return started(a);
	}

	@Test
	public void loadsPageByFlag() {
		CommonWebActivity a = open(1);
		assertEquals("积分说明", title(a));
		assertEquals("http://www.jobportal.example/mobile/aboutus.html", web(a).getLastLoadedUrl());
		a.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertTrue(a.isFinishing());
		for (int flag = 2; flag <= 3; flag++) {
			a = open(flag);
			assertEquals("参展公司", title(a));
			assertEquals("http://zp.example/fair/1.html", web(a).getLastLoadedUrl());
		}
		a = open(4);
		assertEquals("招聘会详情", title(a));
		assertEquals("http://zp.example/fair/1.html", web(a).getLastLoadedUrl());
	}

	@Test
	public void flagFourBackRoutesByGuideSignInAndVersion() throws Exception {
		// With pref 4 not yet set, the route is GuideActivity with type 0. After pref 4 is set to
		// "false", the same values lead to HomeActivity.
		Intent next = back("0", "0", "0");
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("type", -1));

		pref(4, "false");
		assertEquals(HomeActivity.class.getName(), back("0", "0", "0").getComponent().getClassName());

		// Logging out first means the wait below can only pass if the route itself logs in the
		// chat user, as p13800000001, the value stored under key 15.
		EMChatManager.getInstance().logout();
		signedInAs("1001", "1");
		pref(15, "p13800000001");
		// Version "1" with 100 under key 22 opens MainActivity with type 1, while 75 opens
		// TwoChoiceActivity. Version "2" reads key 23 the same way: 100 opens CompanyMainActivity
		// and 66 opens TwoChoiceActivity. Version "0" opens TwoChoiceActivity even with both keys
		// at 100.
		next = back("1", "100", "0");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", -1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "p13800000001".equals(EMChatManager.getInstance().getCurrentUser());
			}
		});
		assertEquals(TwoChoiceActivity.class.getName(), back("1", "75", "0").getComponent().getClassName());
		next = back("2", "0", "100");
		assertEquals(CompanyMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", -1));
		assertEquals(TwoChoiceActivity.class.getName(), back("2", "0", "66").getComponent().getClassName());
		assertEquals(TwoChoiceActivity.class.getName(), back("0", "100", "100").getComponent().getClassName());
	}

	@Test
	public void linksStayInPageAndBackStepsThroughHistory() {
		CommonWebActivity a = open(3);
		WebView view = (WebView) a.findViewById(R.id.mainWebView);
		// 模拟的 WebView 不记历史，按页面的载入补上
		web(a).pushEntryToHistory("http://zp.example/fair/1.html");
		// true means the client loaded the link in this WebView instead of passing it on.
		assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(view, "http://zp.example/company/9.html"));
		assertEquals("http://zp.example/company/9.html", web(a).getLastLoadedUrl());
		web(a).pushEntryToHistory("http://zp.example/company/9.html");

		// The first back key returns to the earlier page and keeps the activity open. The second
		// finds no history left and finishes it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("http://zp.example/fair/1.html", view.getOriginalUrl());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
