/*
 * Checks that the guide opened for help, with extra type 1, closes on its go button without
 * starting any other screen.
 */
package school.com.cn;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GuideActivityTest extends AppTestCase {

	@Test
	public void helpGuideOnlyCloses() {
		// as SettingActivity's 帮助 starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
		intent.putExtra("type", 1);
		GuideActivity guide = start(GuideActivity.class, intent);
		guide.findViewById(R.id.btn_go).performClick();
		assertTrue(guide.isFinishing());
		// Null here means nothing was started, unlike the first-start guide, which hands on to
		// HomeActivity.
		assertNull(started(guide));
	}
}
