/*
 * Checks ChooseUnivsNameActivity. Typing part of a name offers matching universities as
 * AutoCompleteTextView suggestions. Save returns the name with its code only for a known
 * university that differs from the name passed in. An empty or unknown name shows a toast, and an
 * unchanged name finishes with RESULT_CANCELED.
 */
package school.com.cn.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChooseUnivsNameActivityTest extends AppTestCase {

	@Test
	public void namesCompleteAndSaveReturnsNameAndCode() throws Exception {
		ChooseUnivsNameActivity a = start(ChooseUnivsNameActivity.class);
		AutoCompleteTextView name = (AutoCompleteTextView) a.findViewById(R.id.resume_name);
		name.setText("复旦");
		// The adapter filters asynchronously, so the looper is idled before the suggestion count
		// is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		ListAdapter suggestions = name.getAdapter();
		assertEquals(1, suggestions.getCount());
		assertEquals("复旦大学", suggestions.getItem(0));
		// text_num reads 2 after the two characters of 复旦, once its padding is trimmed.
		assertEquals("2", texts(a.findViewById(R.id.text_num)).trim());

		// Only a full known name passes, and the code 10246 comes from the app's university table.
		name.setText("复旦大学");
		a.findViewById(R.id.save).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		Intent result = Shadows.shadowOf(a).getResultIntent();
		assertEquals("复旦大学", result.getStringExtra("name"));
		assertEquals("10246", result.getStringExtra("code"));
	}

	@Test
	public void emptyOrUnknownNameStaysAndUnchangedNameReturnsNothing() throws Exception {
		ChooseUnivsNameActivity a = start(ChooseUnivsNameActivity.class);
		a.findViewById(R.id.save).performClick();
		assertEquals("学校名称不能为空", ShadowToast.getTextOfLatestToast());
		((AutoCompleteTextView) a.findViewById(R.id.resume_name)).setText("复旦");
		a.findViewById(R.id.save).performClick();
		assertEquals("请重新填写学校名称", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// Passing the name and code in and saving without a change finishes the screen with
		// RESULT_CANCELED, so the caller gets no data.
		Intent given = new Intent().putExtra("name", "北京大学").putExtra("code", "10001");
		ChooseUnivsNameActivity same = start(ChooseUnivsNameActivity.class, given);
		same.findViewById(R.id.save).performClick();
		assertTrue(same.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(same).getResultCode());
	}
}
