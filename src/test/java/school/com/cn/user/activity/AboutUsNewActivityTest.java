/*
 * Checks that tapping btn_txt on AboutUsNewActivity starts an ACTION_DIAL intent with the tel: URI
 * of the shown number, so the dialer opens without placing a call.
 */
package school.com.cn.user.activity;

import android.content.Intent;

import org.junit.Test;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;

public class AboutUsNewActivityTest extends AppTestCase {

	@Test
	public void dialsTheNumberShown() {
		AboutUsNewActivity a = start(AboutUsNewActivity.class);
		a.findViewById(R.id.btn_txt).performClick();
		Intent dial = started(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getData().toString());
	}
}
