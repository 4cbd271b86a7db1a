/*
 * Robolectric tests for the screen that lists the signed-in user's own posts. They cover loading
 * the posts from the test backend, opening the editor, and the emoji panel inserting and deleting
 * faces in the message box. They also check that scrolling hides the input bar and that the
 * top-bar buttons still work when the backend is down.
 */
package school.com.cn.user.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyTrendsActivityTest extends AppTestCase {

	@Test
	public void ownPostsPublishAndFacePanel() throws Exception {
		signedInAs("1001", "1");
		final MyTrendsActivity a = start(MyTrendsActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.listview);
		// The posts load asynchronously, so the test waits for the list to get an adapter before
		// reading its rows.
		waitFor(() -> list.getAdapter() != null);
		// The expected text is the header, then the name, content and time of each of the two
		// posts the backend returns for user 1001.
		assertEquals("全部动态\n李明\n今天参加了招聘会，收获很多\n2016-03-01 12:00\n李明\n简历终于写完了\n2016-02-28 18:30\n",
				texts(list));

		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertEquals(EditShuoShuoActivity.class.getName(), started(a).getComponent().getClassName());

		a.findViewById(R.id.emoj_view).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.emoj_layout).getVisibility());
		Shadows.shadowOf(Looper.getMainLooper()).idle(); // the pager lays out its pages
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_contains);
		assertEquals(2, pager.getAdapter().getCount()); // 40 faces, 20 a page
		GridView faces = (GridView) pager.getChildAt(0);
		EditText box = (EditText) a.findViewById(R.id.msg_edit);
		box.setText("好");
		box.setSelection(1);
		// Item 3 of the first page inserts its face at the cursor, after the existing character,
		// so the box holds that character plus the face's two UTF-16 chars.
		faces.performItemClick(null, 3, 3);
		assertEquals("好\uD83D\uDE03", box.getText().toString());
		// Deleting removes the whole two-char face, not half of it, leaving only the original
		// character.
		faces.performItemClick(null, 20, 20); // 删除
		assertEquals("好", box.getText().toString());

		// Robolectric does not scroll the list, so the test invokes the scroll listener by hand; a
		// touch scroll must hide the bottom input bar.
		Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertEquals(View.GONE, a.findViewById(R.id.bottom_input).getVisibility());
	}

	@Test
	public void backAndPublishWorkWhenTheLoadFails() throws Exception {
		// With the backend stopped, the load fails with the busy toast, yet the top-bar buttons
		// must still open the editor and close the screen.
		server.stop();
		signedInAs("1001", "1");
		MyTrendsActivity a = start(MyTrendsActivity.class);
		waitFor(() -> "系统繁忙，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertEquals(EditShuoShuoActivity.class.getName(), started(a).getComponent().getClassName());
		a.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertTrue(a.isFinishing());
	}
}
