/*
 * Tests CompanyTabThreeFragment by swapping it into CompanyMainActivity's company container after
 * signing in as 1002. The tests read the seeded company counts and certification state from its
 * text views, and follow each button to the activity it starts. The second test edits the seeded
 * company JSON before attaching, because the page reads the data when it loads.
 */
package school.com.cn.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;


import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.company.CertificationActivity;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.company.EditCompanyDataActivty;
import school.com.cn.company.MyFavoriteActivity;
import school.com.cn.company.PublishPosActivity;
import school.com.cn.user.activity.SettingActivity;
import school.com.cn.user.entity.CompanyConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompanyTabThreeFragmentTest extends AppTestCase {

	private CompanyMainActivity main;
	private View root;

	/**
	 * Clears CompanyConfig before each test, so the page fills only from the data loaded after
	 * this test's sign-in.
	 */
	@Before
	public void signedOutBefore() {
		CompanyConfig.getInstance().clear();
	}

	/** 后台替身里种下的企业用户 1002 的公司 */
	private JSONObject company() throws Exception {
		// Index 1 of the users array is user 1002. Edits made through the returned object show up
		// in what the page loads afterwards.
		return server.data().getJSONArray("users").getJSONObject(1).getJSONObject("company");
	}

	/** 这一版公司页放在企业版主页上，代替另一版 */
	private void attached() throws Exception {
		signedInAs("1002", "2");
		main = start(CompanyMainActivity.class);
		CompanyTabThreeFragment fragment = new CompanyTabThreeFragment();
		// commitNow attaches the fragment at once, so getView() on the next line already has a
		// view.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.company_container, fragment).commitNow();
		root = fragment.getView();
		// The notice stays empty until the company data has been applied, so a non-empty notice
		// marks the page as loaded.
		waitFor(() -> !"".equals(text(R.id.notice)));
	}

	/**
	 * Clicks the view, waits until an intent is queued on the activity, and returns that intent
	 * through started().
	 */
	private Intent opens(int id) throws Exception {
		root.findViewById(id).performClick();
		waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
		return started(main);
	}

	private String text(int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void companyInfoCountsAndButtons() throws Exception {
		attached();
		assertEquals("王芳", text(R.id.name));
		assertEquals("已认证", text(R.id.notice));
		assertEquals("4", text(R.id.pos_count));
		assertEquals("12", text(R.id.contact_count));
		assertEquals("5", text(R.id.collect_count));

		assertEquals(PublishPosActivity.class.getName(), opens(R.id.publish_lay).getComponent().getClassName());
		// contact_lay opens MyFavoriteActivity with flag 1. For collect_lay, only getting -1 back
		// with -1 as the default is checked.
		Intent contacts = opens(R.id.contact_lay);
		assertEquals(MyFavoriteActivity.class.getName(), contacts.getComponent().getClassName());
		assertEquals(1, contacts.getIntExtra("flag", 0));
		assertEquals(-1, opens(R.id.collect_lay).getIntExtra("flag", -1));
		assertEquals(EditCompanyDataActivty.class.getName(), opens(R.id.data_basic_lay).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), opens(R.id.setting_lay).getComponent().getClassName());
	}

	@Test
	public void largeCountsAndFailedCertification() throws Exception {
		// 2500 contacts must be shown as "2k+". bossStatus 3 is the failed-certification state,
		// which shows the retry notice and the com_cf_lay row.
		company().put("easemobUserCount", 2500);
		company().getJSONObject("authRealBoss").put("bossStatus", 3);
		attached();
		assertEquals("2k+", text(R.id.contact_count));
		assertEquals("认证失败，请重新认证", text(R.id.notice));
		assertTrue(root.findViewById(R.id.com_cf_lay).isShown());

		assertEquals(CertificationActivity.class.getName(), opens(R.id.com_cf_lay).getComponent().getClassName());
		// Handing RESULT_OK from CertificationActivity back to the activity must switch the notice
		// to the pending text and hide the certification row.
		Shadows.shadowOf(main).receiveResult(new Intent(main, CertificationActivity.class), Activity.RESULT_OK, new Intent());
		assertEquals("认证中", text(R.id.notice));
		assertTrue(!root.findViewById(R.id.com_cf_lay).isShown());
	}
}
