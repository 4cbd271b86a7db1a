/*
 * Tests a recruiter's list of their own positions, opened from a job seeker's resume. Positions
 * are fetched page by page from the test server. A tap opens ChatActivity with the position, both
 * user ids, and the passed-through chat name and type. Paging continues when the list stops
 * scrolling, and a page that failed is asked for again.
 */
package school.com.cn.company;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.user.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// 一页十个职位连同页脚都在屏上
@Config(qualifiers = "h2000dp")
public class ChoicePublishActivityTest extends AppTestCase {

	/**
	 * Extras as a resume page passes them; the personal user id travels as an int.
	 */
	private static Intent fromResume() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChoicePublishActivity.class);
		i.putExtra("userid", "p13800000001");
		i.putExtra("personalName", "李明");
		i.putExtra("personalUserid", 1001);
		i.putExtra("type", "fromUserDetail");
		return i;
	}

	@Test
	public void positionsListedAndTapOpensChat() throws Exception {
		signedInAs("1002", "2");
		final ChoicePublishActivity a = start(ChoicePublishActivity.class, fromResume());
		// The footer reads 已全部加载 once no more pages remain.
		waitFor(() -> texts(a.getWindow().getDecorView()).contains("已全部加载"));
		String shown = texts(a.getWindow().getDecorView());
		// Each row shows the title, salary and city on consecutive lines.
		assertTrue(shown.contains("Java开发工程师\n6k-10k\n北京"));
		assertTrue(shown.contains("测试工程师"));

		ListView list = (ListView) a.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent chat = started(a);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// 302 is the posId of the tapped row; the boss id is the signed-in user from key 2, which
		// is 1002.
		assertEquals(302, chat.getIntExtra("bossPosId", 0));
		assertEquals(1002, chat.getIntExtra("bossUserId", 0));
		assertEquals(1001, chat.getIntExtra("personalUserid", 0));
		assertEquals("p13800000001", chat.getStringExtra("userid"));
		assertEquals("fromUserDetail", chat.getStringExtra("type"));
	}

	@Test
	public void secondPageLoadsAtTheEnd() throws Exception {
		// users[1] is the recruiter 1002. Copies of its first position, given new posIds and
		// names, make the list run past one page.
		JSONArray positions = server.data().getJSONArray("users").getJSONObject(1)
				.getJSONObject("company").getJSONArray("positions");
		for (int i = 0; i < 8; i++) {
			positions.put(new JSONObject(positions.getJSONObject(0).toString()).put("posId", "40" + i)
					.put("postName", "新职位" + i));
		}
		signedInAs("1002", "2");
		final ChoicePublishActivity a = start(ChoicePublishActivity.class, fromResume());
		final ListView list = (ListView) a.findViewById(R.id.listview);
		// 12 rows while only the first page is in, with the footer reading 加载更多.
		waitFor(() -> list.getCount() == 12);
		assertTrue(texts(list).contains("加载更多"));

		// Calling the listener with an idle state, as at the end of a fling, asks for the next
		// page.
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> texts(a.getWindow().getDecorView()).contains("已全部加载"));
		assertEquals(14, list.getCount());
		assertTrue(texts(list).contains("新职位7"));
	}

	@Test
	public void failedPageAskedAgainOnNextScroll() throws Exception {
		JSONArray positions = server.data().getJSONArray("users").getJSONObject(1)
				.getJSONObject("company").getJSONArray("positions");
		for (int i = 0; i < 9; i++) {
			positions.put(new JSONObject(positions.getJSONObject(0).toString()).put("posId", "40" + i)
					.put("postName", "新职位" + i));
		}
		// 第二页唯一的职位缺城市，这一页载入失败
		Object city = positions.getJSONObject(10).remove("cityName");
		signedInAs("1002", "2");
		final ChoicePublishActivity a = start(ChoicePublishActivity.class, fromResume());
		final ListView list = (ListView) a.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 12);
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The failed page's error, which names the missing cityName, shows up in the list instead.
		waitFor(() -> texts(list).contains("cityName"));

		positions.getJSONObject(10).put("cityName", city);
		// With the field restored, the next idle scroll asks for the same page again.
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> texts(a.getWindow().getDecorView()).contains("已全部加载"));
		assertTrue(texts(list).contains("新职位8"));
	}
}
