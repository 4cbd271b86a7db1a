/*
 * Robolectric test for the help screen's three tabs: the type extra picks the tab shown first, and
 * tapping a tab switches to it. shownTab() finds the one container that fills the width and checks
 * that only the matching label has the focus colour.
 */
package school.com.cn.user.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;

public class SystemHelperActivityTest extends AppTestCase {

	/**
	 * TABS[i] and CONTAINERS[i] belong to the same tab.
	 */
	private static final int[] TABS = {R.id.one_btn, R.id.two_btn, R.id.three_btn};
	private static final int[] CONTAINERS = {R.id.one_fragment_container, R.id.two_fragment_container,
			R.id.three_fragment_container};

	/** 铺满的那一页，并核对高亮的是同一个标签 */
	private static int shownTab(SystemHelperActivity a) {
		int shown = -1;
		for (int i = 0; i < 3; i++) {
			if (a.findViewById(CONTAINERS[i]).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
				// Only one container may be full-width; a second match fails here.
				assertEquals(-1, shown);
				shown = i;
			}
			// Label i must have the focus colour exactly when container i matched in this same
			// iteration.
			int color = a.getResources().getColor(shown == i ? R.color.tab_focus : R.color.new_text_gray);
			assertEquals(color, ((TextView) a.findViewById(TABS[i])).getCurrentTextColor());
		}
		return shown;
	}

	private static SystemHelperActivity open(int type) {
		return start(SystemHelperActivity.class, new Intent().putExtra("type", type));
	}

	@Test
	public void opensTabByTypeAndSwitchesOnTap() {
		// Without the extra the first tab shows. Type 1 shows the second tab, and types 2 and 7
		// both show the third.
		assertEquals(0, shownTab(start(SystemHelperActivity.class)));
		assertEquals(1, shownTab(open(1)));
		assertEquals(2, shownTab(open(7)));
		SystemHelperActivity a = open(2);
		assertEquals(2, shownTab(a));
		a.findViewById(R.id.one_btn).performClick();
		assertEquals(0, shownTab(a));
		a.findViewById(R.id.two_btn).performClick();
		assertEquals(1, shownTab(a));
		a.findViewById(R.id.three_btn).performClick();
		assertEquals(2, shownTab(a));
	}
}
