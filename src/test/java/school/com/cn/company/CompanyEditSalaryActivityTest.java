/*
 * Robolectric tests for the salary-range editor. Each test launches CompanyEditSalaryActivity with
 * a from/to pair, edits the two text fields and taps the top bar's right button. It then checks
 * either the result handed back or the toast that refuses the input.
 */
package school.com.cn.company;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyEditSalaryActivityTest extends AppTestCase {

	/**
	 * Both bounds go in as string extras, so the two fields open prefilled with them; the shared
	 * start helper then launches the activity with this intent.
	 */
	private static CompanyEditSalaryActivity editing(String from, String to) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyEditSalaryActivity.class);
		i.putExtra("from", from);
		i.putExtra("to", to);
		return start(CompanyEditSalaryActivity.class, i);
	}

	@Test
	public void editedRangeReturnedAsResult() {
		CompanyEditSalaryActivity a = editing("6", "10");
		EditText from = (EditText) a.findViewById(R.id.from_edittext);
		assertEquals("6", from.getText().toString());
		assertEquals("10", ((EditText) a.findViewById(R.id.to_edittext)).getText().toString());
		// Only the lower bound changes, so the result must carry the new "8" together with the
		// untouched "10".
		from.setText("8");
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("8", shadowOf(a).getResultIntent().getStringExtra("from"));
		assertEquals("10", shadowOf(a).getResultIntent().getStringExtra("to"));
	}

	@Test
	public void emptyOrReversedRangeIsRefused() {
		// An empty upper bound is caught before any comparison, so the first tap gets the
		// incomplete-range toast. After 5 is typed, 6 > 5 gets the ordering toast and the activity
		// stays open.
		CompanyEditSalaryActivity a = editing("6", "");
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertEquals("请输入完整的薪资范围", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.to_edittext)).setText("5");
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertEquals("最低工资不得大于最高工资", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void salaryBeyondIntIsCompared() {
		// 10000000000 is above Integer.MAX_VALUE (2147483647), so the bounds must be compared
		// wider than int. The test expects the ordering toast because 10000000000 > 6, not a parse
		// failure.
		CompanyEditSalaryActivity a = editing("10000000000", "6");
		a.findViewById(R.id.comm_top_bar_right_btn).performClick();
		assertEquals("最低工资不得大于最高工资", ShadowToast.getTextOfLatestToast());
	}
}
