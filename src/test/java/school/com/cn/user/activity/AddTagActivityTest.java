/*
 * Checks tag entry in AddTagActivity. The text_num counter follows the typed text. A valid tag
 * finishes the screen with RESULT_OK and the tag under "addTagString", while each malformed input
 * only shows a toast and keeps the screen open.
 */
package school.com.cn.user.activity;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddTagActivityTest extends AppTestCase {

	@Test
	public void typedTagWithCountReturns() {
		AddTagActivity a = start(AddTagActivity.class);
		((TextView) a.findViewById(R.id.resume_name)).setText("吃苦耐劳");
		// 吃苦耐劳 is four characters, so the counter reads 4 before any tap.
		assertEquals("4", ((TextView) a.findViewById(R.id.text_num)).getText().toString());
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		assertEquals("吃苦耐劳", Shadows.shadowOf(a).getResultIntent().getStringExtra("addTagString"));
	}

	@Test
	public void malformedTagsToast() {
		AddTagActivity a = start(AddTagActivity.class);
		for (String tag : new String[] { "", "+", "null", "踏实 乐观", "踏实,乐观" }) {
			((TextView) a.findViewById(R.id.resume_name)).setText(tag);
			// Resetting before each tap makes the asserted toast come from this tag and not an
			// earlier one. The tag is passed as the assertion message, so a failure names the
			// input that caused it.
			ShadowToast.reset();
			a.findViewById(R.id.comm_top_bar_right_btn).performClick();
			assertEquals(tag, "不符合规范的标签", ShadowToast.getTextOfLatestToast());
		}
		// None of the five inputs, including empty, a space or a comma, may close the screen.
		assertFalse(a.isFinishing());
	}
}
