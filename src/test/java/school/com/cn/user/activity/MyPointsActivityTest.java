/*
 * Robolectric tests for the points screen, run against the test backend through the AppTestCase
 * helpers. They cover the tab switch, the prize preview popup, daily sign-in, resume sharing and
 * the links to other screens. The second test marks the resume hidden and checks that sharing is
 * then refused.
 */
package school.com.cn.user.activity;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.user.entity.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyPointsActivityTest extends AppTestCase {

	/**
	 * Clicks the given view and returns the class name of the activity that the click started, as
	 * reported by started().
	 */
	private static String opened(MyPointsActivity a, int button) {
		a.findViewById(button).performClick();
		return started(a).getComponent().getClassName();
	}

	@Test
	public void tabsSignInShareAndLinks() throws Exception {
		signedInAs("1001", "1");
		UserConfig.getInstance().clearUser();
		final MyPointsActivity a = start(MyPointsActivity.class);
		// Switching to the exchange tab hides the points view. Later the task tab hides the
		// exchange view again.
		a.findViewById(R.id.points_exchange_btn).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.points_view).getVisibility());
		// Each prize row reads name, preview, exchange in that order, so the text starts with the
		// first prize's row.
		assertTrue(texts(a.findViewById(R.id.exchange_view)).startsWith("奖品一\n预览\n兑换\n"));
		a.findViewById(R.id.preview_btn_two).performClick();
		assertTrue(Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
		a.findViewById(R.id.points_task_btn).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.exchange_view).getVisibility());

		final TextView signIn = (TextView) a.findViewById(R.id.btn_sign_in);
		signIn.performClick();
		// The first click waits for the backend to accept today's sign-in. The second click hits
		// the backend's same-day check, which answers with the already-signed-in message.
		waitFor(() -> "已签到".equals(signIn.getText().toString()));
		signIn.performClick();
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

		a.findViewById(R.id.btn_share_in).performClick();
		// Sharing records "resume" in preference 28 and opens a dialog whose targets start with
		// WeChat friend, Moments and QQ.
		assertEquals("resume", pref(28));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("微信好友\n朋友圈\nQQ\n"));

		assertEquals(LivenessActivity.class.getName(), opened(a, R.id.active_rank_view));
		assertEquals(CommPOSListActivity.class.getName(), opened(a, R.id.btn_talk_new));
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		// The top bar's right button starts a screen with flag 1; which screen it is is not
		// checked.
		assertEquals(1, started(a).getIntExtra("flag", 0));
	}

	@Test
	public void hiddenResumeIsNotShared() {
		signedInAs("1001", "1");
		UserConfig.getInstance().clearUser();
		// hideOrOpen set to 1 makes the share fail with the public-resumes-only toast, and
		// preference 28 stays empty.
		UserConfig.getInstance().hideOrOpen = 1;
		MyPointsActivity a = start(MyPointsActivity.class);
		a.findViewById(R.id.btn_share_in).performClick();
		assertEquals("公开状态下的简历才可以分享哦", ShadowToast.getTextOfLatestToast());
		assertEquals("", pref(28));
		// UserConfig is a singleton, so the test clears it again before returning.
		UserConfig.getInstance().clearUser();
	}
}
