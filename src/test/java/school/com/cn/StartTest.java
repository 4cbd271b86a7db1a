/*
 * Follows a first start with empty preferences. HomeActivity hands straight to the guide with type
 * 0. The guide's go button stores key 4 as false and returns to HomeActivity, which this time
 * stays open and shows the sign-in form.
 */
package school.com.cn;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import school.com.cn.fragment.PageFourFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

	@Test
	public void firstStartShowsGuideThenSignInForm() throws Exception {
		HomeActivity home = start(HomeActivity.class);
		assertTrue(home.isFinishing());
		Intent guideIntent = started(home);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertEquals(0, guideIntent.getIntExtra("type", -1));

		GuideActivity guide = start(GuideActivity.class, guideIntent);
		View go = guide.findViewById(R.id.btn_go);
		assertNotNull(go);
		go.performClick();
		// This key is what makes the second HomeActivity show the form instead of the guide.
		assertEquals("false", pref(4));
		assertTrue(guide.isFinishing());
		Intent homeIntent = started(guide);
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());

		HomeActivity signIn = start(HomeActivity.class, homeIntent);
		assertTrue(!signIn.isFinishing());
		assertTrue(signIn.findViewById(R.id.btn_login).isShown());
		assertTrue(signIn.findViewById(R.id.mobile).isShown());
		assertTrue(signIn.findViewById(R.id.password).isShown());
	}
}
