/*
 * Exercises MainActivity's job fair list from the backend. The first page puts 10 fairs between
 * the pull header and the footer. A downward drag refreshes, and settling on the footer loads 4
 * more. A row tap opens ZpCompanyListActivity, and the top-right button opens a share dialog. The
 * other tests check that a failed page is retried, that NewZhaoPinFregment's loader thread ends,
 * that a stopped backend shows a busy footer, and that ZhaoPinFregment's WebView sends links to
 * CommonWebActivity with flag 3.
 */
package school.com.cn.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.fragment.NewZhaoPinFregment;
import school.com.cn.fragment.ZhaoPinFregment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestCase {

	private static String footer(MainActivity a) {
		return ((TextView) a.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	@Test
	public void jobFairsPageRefreshOpenAndShare() throws Exception {
		signedInAs("1001", "1");
		final MainActivity a = start(MainActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.zp_list);
		waitFor(() -> list.getAdapter().getCount() == 12); // pull header + 10 fairs + footer
		assertEquals("加载更多", footer(a));
		assertTrue(texts(list).startsWith("北京大学春季双选会\n3月5日 百周年纪念讲堂\n"));

		long t = SystemClock.uptimeMillis();
		// A drag from y 100 down to 600 in 50-pixel steps, with event times that rise, pulls the
		// header far enough to start a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 600; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_UP, 100, 600, 0));
		assertTrue(texts(list).startsWith("正在刷新..."));
		waitFor(() -> !texts(list).contains("正在刷新"));
		// The refresh replaces the first page rather than adding to it, so the count stays 12.
		assertEquals(12, list.getAdapter().getCount());

		// Position 11 is the footer (header at 0, fairs at 1 to 10). After a short idle, the
		// scroll listener is told the list has stopped, which starts page 2.
		list.setSelection(11);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "已全部加载".equals(footer(a)));
		// 16 rows is the header, 14 fairs and the footer, so page 2 held 4 fairs and ended the
		// list.
		assertEquals(16, list.getAdapter().getCount());
		// With the header at 0, position 14 is the 14th fair.
		assertEquals("吉林大学春招", ((TextView) list.getAdapter().getView(14, null, list)
				.findViewById(R.id.item_msg_title)).getText().toString());

		// Position 2 is the second fair, whose id is "2".
		list.performItemClick(null, 2, 2);
		Intent fair = started(a);
		assertEquals(ZpCompanyListActivity.class.getName(), fair.getComponent().getClassName());
		assertEquals("2", fair.getStringExtra("id"));
		assertEquals("清华大学IT专场", fair.getStringExtra("name"));

		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertEquals("微信好友\n朋友圈\nQQ\n取消\n", texts(share.getWindow().getDecorView()));
		// No WeChat app is present here, so the moments button only shows a toast.
		share.findViewById(R.id.share_wx_circle).performClick();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
		signedInAs("1001", "1");
		final MainActivity a = start(MainActivity.class);
		ListView list = (ListView) a.findViewById(R.id.zp_list);
		waitFor(() -> "加载更多".equals(footer(a)));
		Object fairs = server.data().remove("jobFairs"); // the backend fails page 2
		toFooter(list);
		waitFor(() -> "系统繁忙,稍后再试".equals(footer(a)));
		server.data().put("jobFairs", fairs);
		toFooter(list);
		waitFor(() -> "已全部加载".equals(footer(a)));
		assertEquals(16, list.getAdapter().getCount()); // pull header + 14 fairs + footer
	}

	@Test
	public void loaderThreadEndsAfterItsLoad() throws Exception {
		final MainActivity a = start(MainActivity.class);
		waitFor(() -> "加载更多".equals(footer(a)));
		// Threads whose classes are nested in NewZhaoPinFregment report it as their enclosing
		// class. The wait passes once none of them is still alive.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getEnclosingClass() == NewZhaoPinFregment.class));
	}

	@Test
	public void backendDownShowsBusyInFooter() throws Exception {
		// Stopping the server before the start makes the first page fail, and the failure is shown
		// in the footer as for a later page.
		server.stop();
		final MainActivity a = start(MainActivity.class);
		waitFor(() -> "系统繁忙,稍后再试".equals(footer(a)));
	}

	@Test
	public void zhaoPinPageLinksOpenCommonWeb() throws Exception {
		signedInAs("1001", "1");
		MainActivity a = start(MainActivity.class);
		ZhaoPinFregment page = new ZhaoPinFregment();
		// commitNow attaches the fragment at once, so its view and webView can be read on the next
		// line.
		a.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page).commitNow();
		assertEquals("招聘会", ((TextView) page.getView().findViewById(R.id.comm_top_bar_mid_text)).getText().toString());
		ShadowWebView web = Shadows.shadowOf(page.webView);
		String url = "http://boss.campus-jobs.example/jobFair/getJobFairByAppType.do?appType=UNIVS";
		assertEquals(url, web.getLastLoadedUrl());
		// The loading dialog stays up until onPageFinished, which also makes the WebView visible.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		web.getWebViewClient().onPageFinished(page.webView, url);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, page.webView.getVisibility());

		String link = "http://boss.campus-jobs.example/jobFair/getJobFairByAppType.do?appType=UNIVS&id=2";
		// Fair links are not loaded in place: the client returns true and starts CommonWebActivity
		// with the link and flag 3.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
		Intent open = started(a);
		assertEquals(CommonWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(link, open.getStringExtra("url"));
		assertEquals(3, open.getIntExtra("flag", 0));
	}
}
