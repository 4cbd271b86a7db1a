/*
 * Drives BaseUIListener and checks the toasts it shows and the share records it leaves on the
 * BackendServer, read back through TaskTest.shares. The first two tests call onComplete directly.
 * The third reaches the QQ error through ShareUtil's dialog on HomeActivity, then calls onCancel.
 */
package school.com.cn.tencent;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.HomeActivity;
import school.com.cn.R;
import school.com.cn.common.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static school.com.cn.task.TaskTest.shares;

public class BaseUIListenerTest extends AppTestCase {

	/** QQ reports a finished share; waits until the backend has recorded the expected shares. */
	private void completeShare(final String expected) throws Exception {
		new BaseUIListener(RuntimeEnvironment.getApplication()).onComplete(null);
		// The records are written asynchronously, so the helper polls until the flattened string
		// is at least as long as expected before comparing. Records pile up within one test, so
		// each expected string includes every earlier record.
		waitFor(() -> shares(server).length() >= expected.length());
		assertEquals(expected, shares(server));
		assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqShareCompletionRecordsTheShareAndTheRewardTask() throws Exception {
		signedInAs("1002", "2");
		pref(28, "position");
		completeShare("1002 position ;1002 signSharePos 2;");
	}

	@Test
	public void rewardTaskFollowsTheSharedThingAndTheVersion() throws Exception {
		signedInAs("1001", "1");
		pref(28, "company");
		// When signed in with "1", sharing "company" adds only the share record. Sharing "resume"
		// adds a signShareResume reward too, so the second expectation is the first plus two
		// records.
		completeShare("1001 company ;");
		pref(28, "resume");
		completeShare("1001 company ;1001 resume ;1001 signShareResume 1;");
	}

	@Test
	public void qqErrorShowsItsMessageAndCancelToasts() throws Exception {
		pref(4, "false");
		Activity activity = start(HomeActivity.class);
		new ShareUtil(activity, "标题", "描述", "", "http://share.example/", "http://img.example/a.png").showChooseDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
		// The error toast is posted to the main looper, so the looper is idled before the toast is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("errorMsg:未安装QQerrorDetail:请先安装手机QQ再分享", ShadowToast.getTextOfLatestToast());

		// onCancel is called on the same activity after the error, and idling again lets its toast
		// replace the error one.
		new BaseUIListener(activity).onCancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
	}
}
