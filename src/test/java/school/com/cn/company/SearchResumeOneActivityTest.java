/*
 * Tests the first resume-search screen for company user 1002. The hot-search list shows two
 * categories with their sub-sorts, and tapping a row opens SearchResumeTwoActivity with that row's
 * index. The keyword box trims its text before ResumeListActivity is opened, and refuses text that
 * is blank after trimming.
 */
package school.com.cn.company;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.user.entity.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SearchResumeOneActivityTest extends AppTestCase {

	@Test
	public void sortsWithSubSortsKeywordAndTap() throws Exception {
		// The UserConfig user is cleared before signing in, so the screen starts from this test's
		// sign-in alone.
		UserConfig.getInstance().clearUser();
		signedInAs("1002", "2");
		final SearchResumeOneActivity a = start(SearchResumeOneActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.hot_search_view);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("技术\n软件开发   |   测试运维\n市场与销售\n销售   |   市场\n", texts(list));

		// Row index 1 is the second category, and the started intent must carry 1 as its position
		// extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent two = started(a);
		assertEquals(SearchResumeTwoActivity.class.getName(), two.getComponent().getClassName());
		assertEquals(1, two.getIntExtra("position", -1));

		EditText keyword = (EditText) a.findViewById(R.id.keyword_txt);
		// Spaces alone count as no keyword: they get a toast and start nothing. " Java " is sent
		// trimmed to "Java".
		keyword.setText("  ");
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(started(a));
		keyword.setText(" Java ");
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		Intent resumes = started(a);
		assertEquals(ResumeListActivity.class.getName(), resumes.getComponent().getClassName());
		assertEquals("Java", resumes.getStringExtra("keyword"));
	}
}
