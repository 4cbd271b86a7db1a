/*
 * Robolectric test for the post detail screen, opened without extras. It checks the title, opens
 * the emoji panel, shows the soft keyboard, then simulates a touch scroll of the list, which must
 * hide both the keyboard and the panel.
 */
package school.com.cn.user.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInputMethodManager;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShuoShuoDetailActivityTest extends AppTestCase {

	@Test
	public void facePanelAndKeyboardHideOnScroll() {
		ShuoShuoDetailActivity a = start(ShuoShuoDetailActivity.class);
		assertEquals("说说详情", ((TextView) a.findViewById(R.id.comm_top_bar_mid_text)).getText().toString());
		View panel = a.findViewById(R.id.emoj_layout);
		a.findViewById(R.id.emoj_view).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());

		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		ShadowInputMethodManager keyboard = Shadows.shadowOf(imm);
		// The keyboard is shown through the input manager directly, so the shadow records it as
		// visible before the scroll.
		imm.showSoftInput(a.findViewById(R.id.msg_edit), 0);
		assertTrue(keyboard.isSoftInputVisible());
		ListView list = (ListView) a.findViewById(R.id.listview);
		// Robolectric does not scroll the list, so the scroll listener is called by hand with a
		// touch-scroll state.
		Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertFalse(keyboard.isSoftInputVisible());
		assertEquals(View.GONE, panel.getVisibility());
	}
}
