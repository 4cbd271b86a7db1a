/*
 * Checks that CommPOSListActivity lists the backend positions that match UserConfig's wish
 * position id and work city id. Tapping a row must open PostDetailActivity with that position's
 * id, owner and name. The second test makes one page fail to load and checks that the retry
 * fetches that same page rather than skipping it.
 */
package school.com.cn.user.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.user.entity.UserConfig;

import static org.junit.Assert.assertEquals;

public class CommPOSListActivityTest extends AppTestCase {

	@Test
	public void positionsForTheWishesOpenTheirDetail() throws Exception {
		signedInAs("1001", "1");
		UserConfig user = UserConfig.getInstance();
		// Clearing first leaves only the wish fields set below, so the query depends on them
		// alone.
		user.clearUser();
		// 1001's résumé as the résumé screens leave it: Java开发 in 北京
		user.wish_position_id = "10101";
		user.wish_position = "Java开发";
		user.work_city_id = "101";
		final CommPOSListActivity a = start(CommPOSListActivity.class);
		final TextView footer = (TextView) a.findViewById(R.id.listview_foot_more);
		waitFor(() -> "已全部加载".equals(footer.getText().toString()));
		// only the open Java position in 北京 (304 is closed, 302 and 303 are other sorts)
		assertEquals("返回\nJava开发\nJava开发工程师\n6k-10k\n北京 | 经验不限 | 本科\n王芳 · 人事经理\n星辰软件\n今天\n已全部加载\n",
				texts(a.getWindow().getDecorView()));

		ListView list = (ListView) a.findViewById(R.id.resume_list);
		// Position 0 is the pull-to-refresh header, so position 1 is the first listed position.
		list.performItemClick(null, 1, 1);
		Intent detail = started(a);
		assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("301", detail.getStringExtra("posId"));
		// userId is 1002, the user whose company holds the position, not the signed-in 1001.
		assertEquals("1002", detail.getStringExtra("userId"));
		assertEquals("Java开发工程师", detail.getStringExtra("posName"));
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
		signedInAs("1001", "1");
		UserConfig user = UserConfig.getInstance();
		user.clearUser();
		user.wish_position_id = "10101";
		user.work_city_id = "101";
		JSONArray positions = server.data().getJSONArray("users").getJSONObject(1)
				.getJSONObject("company").getJSONArray("positions");
		for (int i = 0; i < 10; i++) { // 11 open Java positions in 北京: a full page and one more
			// Copies of position 0 get posIds 310 through 319 ("31" + i for i from 0 to 9), so the
			// first page ends with 加载更多.
			positions.put(new JSONObject(positions.getJSONObject(0).toString()).put("posId", "31" + i));
		}
		final CommPOSListActivity a = start(CommPOSListActivity.class);
		final TextView footer = (TextView) a.findViewById(R.id.listview_foot_more);
		ListView list = (ListView) a.findViewById(R.id.resume_list);
		waitFor(() -> "加载更多".equals(footer.getText().toString()));
		Object users = server.data().remove("users"); // the backend fails page 2
		toFooter(list);
		waitFor(() -> "网络异常，请稍后重试".equals(footer.getText().toString()));
		// Restoring the data before the second scroll lets the retried page bring the 11th
		// position. The count of 13 shows page 2 was neither skipped nor loaded twice.
		server.data().put("users", users);
		toFooter(list);
		waitFor(() -> "已全部加载".equals(footer.getText().toString()));
		assertEquals(13, list.getAdapter().getCount()); // pull header + 11 positions + footer
	}
}
