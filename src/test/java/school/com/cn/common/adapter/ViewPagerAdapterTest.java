/*
 * Tests the last guide page's tap through ViewPagerAdapter alone, hosted in a bare Activity. With
 * type 0, the tap stores key 4 as false, goes to HomeActivity and makes sure chat is signed in
 * under the name matching the stored version, keeping a session that is already live. With type 1,
 * it only closes.
 */
package school.com.cn.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import school.com.cn.AppTestCase;
import school.com.cn.HomeActivity;
import school.com.cn.WuerbaApplication;
import school.com.cn.common.chat.UserDao;
import school.com.cn.common.db.DBOpenHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ViewPagerAdapterTest extends AppTestCase {

	private Activity activity;

	/** Builds the guide's pages under a ViewPager and taps the last one. */
	private void tapLastPage(int type) {
		// A bare Activity, so only the adapter's own handling is under test.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			views.add(new View(activity));
		}
		ViewPager pager = new ViewPager(activity);
		// The pages are instantiated into the pager first, as the pager would do, so a click on
		// the third view is a tap on the last page.
		ViewPagerAdapter adapter = new ViewPagerAdapter(views, activity, type);
		for (int i = 0; i < 3; i++) {
			adapter.instantiateItem(pager, i);
		}
		views.get(2).performClick();
	}

	private void assertWentHome() {
		assertEquals("false", pref(4));
		assertTrue(activity.isFinishing());
		assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void lastPageStartsChatSignInByVersionAndGoesHome() throws Exception {
		// Starting signed out makes the tap perform a fresh chat sign-in.
		EMChatManager.getInstance().logout();
		// Version 2 selects the c name from key 16 rather than the p name from key 15.
		signedInAs("1002", "2");
		pref(15, "p13800000002");
		pref(16, "c13800000002");
		tapLastPage(0);
		assertWentHome();
		// The sign-in finishes in the background, so this waits for the application to record the
		// name.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "c13800000002".equals(WuerbaApplication.getInstance().getUserName());
			}
		});
		assertEquals("c13800000002", EMChatManager.getInstance().getCurrentUser());
		// the sign-in ends by saving the fixed contacts; waiting for them keeps its thread out of later tests
		waitFor(() -> DatabaseUtils.queryNumEntries(DBOpenHelper.getInstance(activity).getReadableDatabase(),
				UserDao.TABLE_NAME) == 2);
	}

	@Test
	public void lastPageResumesSignedInChatOrOnlyFinishes() throws Exception {
		EMChatManager.getInstance().logout();
		EMChatManager.getInstance().login("p13800000001", "", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return EMChatManager.getInstance().isLoggedIn();
			}
		});
		// A conversation is created and the map is then emptied, so it can only be back in the map
		// if the tap reloads the stored conversations.
		EMChatManager.getInstance().getConversation("c13800000002");
		EMChatManager.getInstance().getAllConversations().clear();
		// Version 2 would choose c13800000001, yet the current user must stay p13800000001, which
		// shows that no new sign-in happens over a live session.
		signedInAs("1001", "2");
		pref(16, "c13800000001");
		tapLastPage(0);
		assertWentHome();
		// the session goes on: conversations reloaded, no new sign-in
		assertTrue(EMChatManager.getInstance().getAllConversations().containsKey("c13800000002"));
		assertEquals("p13800000001", EMChatManager.getInstance().getCurrentUser());

		pref(4, "true");
		// With type 1 and key 4 already true, the tap leaves the key alone and starts nothing.
		tapLastPage(1);
		assertTrue(activity.isFinishing());
		assertNull(started(activity));
		assertEquals("true", pref(4));
	}
}
