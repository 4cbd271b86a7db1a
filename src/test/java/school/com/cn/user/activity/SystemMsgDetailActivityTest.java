/*
 * Robolectric test for the system message detail screen, opened with a title, content and link. It
 * checks the shortened title and that the WebView loads the link. It checks that the share
 * dialog's WeChat-friend choice closes the dialog and reports WeChat missing. Finally it checks
 * that the screen closes on the back key but not on volume up.
 */
package school.com.cn.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemMsgDetailActivityTest extends AppTestCase {

	@Test
	public void showsPageAndShares() {
		SystemMsgDetailActivity a = start(SystemMsgDetailActivity.class, new Intent()
				.putExtra("title", "春季校园招聘会开幕通知").putExtra("content", "三月十日在体育馆举行")
				.putExtra("link_url", "http://zp.example/news/3.html"));
		// The 11-character title is cut to its first 8 characters plus "...".
		assertEquals("春季校园招聘会开...",
				((TextView) a.findViewById(R.id.comm_top_bar_mid_text)).getText().toString());
		assertEquals("http://zp.example/news/3.html",
				shadowOf((WebView) a.findViewById(R.id.mainWebView)).getLastLoadedUrl());

		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.share_wx_friend).performClick();
		assertFalse(share.isShowing());
		// With no WeChat app in the test environment, the share only closes the dialog and shows a
		// toast.
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

		// 音量键不关页面，返回键关
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
