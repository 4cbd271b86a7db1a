/*
 * Checks the company home screen after signing in as user 1002 or 1001 with role 2. Tab clicks
 * change which views are shown. The static trends badge on CompanyMainActivity is shown when the
 * visit summary reports visits and stays hidden when it reports no new messages.
 */
package school.com.cn.company;

import android.view.View;

import org.junit.Test;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CompanyMainActivityTest extends AppTestCase {

	@Test
	public void tabsSwitchAndBadgeFollowsVisits() throws Exception {
		signedInAs("1002", "2");
		CompanyMainActivity main = start(CompanyMainActivity.class);
		final View root = main.getWindow().getDecorView();
		// The badge is read through a static field of the activity, so the test waits on that view
		// rather than looking it up under root.
		waitFor(() -> CompanyMainActivity.trends_msg_number.isShown());
		assertTrue(texts(root).contains("3人看过您，2人感兴趣，1个新人加入"));

		root.findViewById(R.id.tab_company).performClick();
		waitFor(() -> texts(root).contains("星辰软件 | 人事经理"));
		assertFalse(root.findViewById(R.id.header_view).isShown());
		root.findViewById(R.id.tab_msg).performClick();
		waitFor(() -> root.findViewById(R.id.header_view).isShown());
		assertFalse(root.findViewById(R.id.publish_lay).isShown());

		// 点开“谁看过我”，角标消失
		root.findViewById(R.id.header_view).performClick();
		// One tap on the header both hides the badge and starts TrendsListActivity, which
		// started() hands back for the class check.
		assertFalse(CompanyMainActivity.trends_msg_number.isShown());
		assertEquals(TrendsListActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void noVisitsNoBadge() throws Exception {
		signedInAs("1001", "2");
		CompanyMainActivity main = start(CompanyMainActivity.class);
		final View root = main.getWindow().getDecorView();
		// User 1001's summary reports no new messages, so the badge must remain hidden once that
		// text is on screen.
		waitFor(() -> texts(root).contains("暂无新消息"));
		assertFalse(CompanyMainActivity.trends_msg_number.isShown());
	}
}
