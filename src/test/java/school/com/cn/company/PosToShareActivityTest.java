/*
 * Tests PosToShareActivity, opened with an int "from" flag plus a position id and name. Sharing
 * first fails with a toast while no package com.tencent.mm is installed. It opens that package
 * once ShadowPackageManager knows the package and its launcher activity. The back button also
 * starts CompanyMainActivity when from is 1, and only finishes when from is 0.
 */
package school.com.cn.company;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import school.com.cn.AppTestCase;
import school.com.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PosToShareActivityTest extends AppTestCase {

	/**
	 * from is an int extra: 1 is the case the back test expects to return to CompanyMainActivity,
	 * and 0 is the case that only finishes.
	 */
	private static Intent published(int from) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PosToShareActivity.class);
		i.putExtra("from", from);
		i.putExtra("posId", "301");
		i.putExtra("postName", "Java开发工程师");
		return i;
	}

	@Test
	public void sharesToMomentsWhenWechatIsInstalled() throws Exception {
		signedInAs("1002", "2");
		PosToShareActivity a = start(PosToShareActivity.class, published(0));
		a.findViewById(R.id.share_btn).performClick();
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		// While the package is absent, the tap must start no activity at all.
		assertNull(started(a));

		// 装上微信后再分享，打开微信
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		// Installing the PackageInfo alone is not enough for a launch intent to resolve. The
		// launcher activity is registered too, with a MAIN/LAUNCHER intent filter.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = "com.tencent.mm";
		pm.installPackage(wx);
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);
		a.findViewById(R.id.share_btn).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("com.tencent.mm", started(a).getComponent().getPackageName());
		// Preference slot 28 must hold "position" after the share.
		assertEquals("position", pref(28));
	}

	@Test
	public void backFromPublishingOpensCompanyMain() throws Exception {
		signedInAs("1002", "2");
		PosToShareActivity a = start(PosToShareActivity.class, published(1));
		a.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertTrue(a.isFinishing());
		assertEquals(CompanyMainActivity.class.getName(), started(a).getComponent().getClassName());

		// A second instance with from 0 finishes on back but starts nothing.
		PosToShareActivity other = start(PosToShareActivity.class, published(0));
		other.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertTrue(other.isFinishing());
		assertNull(started(other));
	}
}
