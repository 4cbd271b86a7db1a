/*
 * Tests the company page that the company tab of CompanyMainActivity shows as the second child of
 * its container. The activity is built with an ActivityController so one test can take it down to
 * destroy itself. The tests cover the profile and its buttons, certification states and pull to
 * refresh after editing the seeded JSON of user 1002. They also cover a publish answer that
 * arrives after the activity is gone, and sign-out of a frozen account.
 */
package school.com.cn.company.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import school.com.cn.AppTestCase;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.company.CertificationActivity;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.company.CompanyPointsActivity;
import school.com.cn.company.EditCompanyDataActivty;
import school.com.cn.company.MyFavoriteActivity;
import school.com.cn.company.PublishPosActivity;
import school.com.cn.company.UpdatePosActivity;
import school.com.cn.user.activity.PhotoPreview;
import school.com.cn.user.activity.SettingActivity;
import school.com.cn.user.entity.CompanyConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NewCompanyTabThreeFragmentTest extends AppTestCase {

	/**
	 * Kept so a test can drive the activity through pause, stop and destroy by itself.
	 */
	private ActivityController<CompanyMainActivity> controller;
	private CompanyMainActivity main;
	private View root;

	/**
	 * Clears CompanyConfig before each test, so the page fills only from data loaded after this
	 * test's sign-in.
	 */
	@Before
	public void signedOutBefore() {
		CompanyConfig.getInstance().clear();
	}

	/** 后台替身里种下的企业用户 1002 */
	private JSONObject company() throws Exception {
		// This returns the whole user entry, so company fields are reached through its "company"
		// object, while userPhoto and status sit on the user itself.
		return server.data().getJSONArray("users").getJSONObject(1);
	}

	private void openCompanyTab() throws Exception {
		signedInAs("1002", "2");
		// setup() takes the activity through create, start and resume before the tab is clicked.
		controller = Robolectric.buildActivity(CompanyMainActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.tab_company).performClick();
		// 公司页是容器里的第二个
		root = ((ViewGroup) main.findViewById(R.id.company_container)).getChildAt(1);
		// Checks only start once the company and title line is on the page.
		waitFor(() -> texts(root).contains("星辰软件 | 人事经理"));
	}

	private String opens(int id) throws Exception {
		root.findViewById(id).performClick();
		waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
		return started(main).getComponent().getClassName();
	}

	@Test
	public void companyInfoAndItsButtons() throws Exception {
		openCompanyTab();
		assertEquals("王芳", ((TextView) root.findViewById(R.id.name)).getText().toString());
		// With the seeded certification, the notice text stays hidden and notice_img is shown.
		assertFalse(root.findViewById(R.id.notice).isShown());
		assertTrue(root.findViewById(R.id.notice_img).isShown());

		assertEquals(PublishPosActivity.class.getName(), opens(R.id.publish_lay));
		assertEquals(SettingActivity.class.getName(), opens(R.id.setting_lay));
		assertEquals(CompanyPointsActivity.class.getName(), opens(R.id.points_view));
		assertEquals(MyFavoriteActivity.class.getName(), opens(R.id.my_attention_lay));
		assertEquals(EditCompanyDataActivty.class.getName(), opens(R.id.data_basic_lay));

		// The right button opens a share dialog. Picking the moments entry without the messaging
		// package installed must raise a toast.
		root.findViewById(R.id.comm_top_bar_right_btn).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.share_wx_circle).performClick();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void certificationStatesPhotoAndPullToRefresh() throws Exception {
		// A null authRealBoss makes the notice a prompt that opens CertificationActivity. After
		// RESULT_OK comes back, the notice must show the pending text and stop being clickable.
		company().getJSONObject("company").put("authRealBoss", JSONObject.NULL);
		openCompanyTab();
		final TextView notice = (TextView) root.findViewById(R.id.notice);
		assertEquals("点击认证", notice.getText().toString());
		assertEquals(CertificationActivity.class.getName(), opens(R.id.notice));
		Shadows.shadowOf(main).receiveResult(new Intent(main, CertificationActivity.class), Activity.RESULT_OK, new Intent());
		assertEquals("审核中", notice.getText().toString());
		assertFalse(notice.isClickable());

		// 认证未通过、换了头像，下拉刷新后显示
		company().getJSONObject("company").put("authRealBoss",
				new JSONObject("{\"id\":7,\"bossId\":1002,\"bossStatus\":3,\"cardPicUrl\":\"c.png\"}"));
		company().put("userPhoto", "upload/userHead/1002_1.png");
		// The seeded edits only appear after a refresh. The gesture presses at y 10, drags down
		// through 100 to 400 and releases on fresh_lay.
		View fresh = root.findViewById(R.id.fresh_lay);
		long t = SystemClock.uptimeMillis();
		fresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		fresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		fresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		fresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		// bossStatus 3 must bring back a clickable notice with the retry text. After the refresh,
		// headpic opens PhotoPreview.
		waitFor(() -> "认证失败,请重新认证".equals(notice.getText().toString()));
		assertTrue(notice.isClickable());
		assertEquals(PhotoPreview.class.getName(), opens(R.id.headpic));

		// With an empty positions array, publish_lay must open UpdatePosActivity instead of
		// PublishPosActivity.
		company().getJSONObject("company").put("positions", new JSONArray());
		assertEquals(UpdatePosActivity.class.getName(), opens(R.id.publish_lay));
	}

	@Test
	public void publishAnsweredAfterLeavingOpensNothing() throws Exception {
		openCompanyTab();
		root.findViewById(R.id.publish_lay).performClick();
		// The activity is destroyed before the publish request answers. The answer must still fill
		// CompanyConfig's publish post list, but no activity may be started.
		controller.pause().stop().destroy();
		waitFor(() -> !CompanyConfig.getInstance().getPublishPostList().isEmpty());
		assertNull(started(main));
	}

	@Test
	public void frozenAccountSignedOut() throws Exception {
		// status 2 on the user marks the account frozen. Starting the activity must finish it,
		// show the frozen toast, store "-1" in preference slot 3 and open HomeActivity.
		company().put("status", 2);
		signedInAs("1002", "2");
		main = start(CompanyMainActivity.class);
		waitFor(() -> main.isFinishing());
		assertEquals("对不起，您的账号已被冻结！", ShadowToast.getTextOfLatestToast());
		assertEquals("-1", pref(3));
		assertEquals(HomeActivity.class.getName(), started(main).getComponent().getClassName());
	}
}
