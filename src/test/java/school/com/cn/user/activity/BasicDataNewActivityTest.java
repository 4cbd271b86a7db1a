/*
 * Walks BasicDataNewActivity's four-step profile wizard against the BackendServer. open() starts
 * the activity and waits for its loading dialog to close. The helpers type text, tap rows in
 * BottomView dialogs, set start/end ranges, and hand picker screens' results back through
 * receiveResult. The full test fills every step, checks the saved profile on reopening, then runs
 * TwoChoiceActivity. The second test saves the first two steps directly through HttpUtil so the
 * wizard starts at step three, and the last covers the camera, album and default choices of the
 * head-photo dialog.
 */
package school.com.cn.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.TwoChoiceActivity;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.select.SelectCityActivity;
import school.com.cn.company.SearchResumeTwoActivity;
import school.com.cn.user.entity.CityEntity;
import school.com.cn.user.entity.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BasicDataNewActivityTest extends AppTestCase {

	private static final String HOST = "http://boss.campusjobs.example";

	private static BasicDataNewActivity open(String title) throws Exception {
		UserConfig.getInstance().clearUser(); // as in a fresh process
		// Clearing the singleton makes the activity load the profile from the backend, so the
		// title it shows tells which step or mode it opened in.
		BasicDataNewActivity a = start(BasicDataNewActivity.class);
		final Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog stays up until the profile load returns, so the title is checked
		// only after it closes.
		waitFor(() -> !progress.isShowing());
		assertEquals(title, text(a, R.id.comm_top_bar_mid_text));
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Taps row i of the BottomView list just opened. */
	private static void pick(int i) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_view_list);
		// i is passed as both position and id, and no row view is needed, so i selects the i-th
		// option of the dialog's list.
		list.performItemClick(null, i, i);
	}

	private static void range(int start, int end) {
		// Checks one row in each of the start and end lists and then confirms. The arguments are
		// list positions, as in range(60, 12).
		Dialog d = ShadowDialog.getLatestDialog();
		((ListView) d.findViewById(R.id.bottom_view_start)).setItemChecked(start, true);
		((ListView) d.findViewById(R.id.bottom_view_end)).setItemChecked(end, true);
		d.findViewById(R.id.bottom_view_ok).performClick();
	}

	/** Taps row i of a picker screen's list and hands its result back to the wizard. */
	private static void choose(BasicDataNewActivity a, Class<? extends Activity> cls, int listId, int i) {
		// started(a) returns the intent the wizard launched for the picker. Starting the picker
		// with it gives the picker the same extras. The picker's result is then delivered against
		// that same request, so the wizard's onActivityResult handles it.
		Intent request = started(a);
		Activity picker = start(cls, request);
		ListView list = (ListView) picker.findViewById(listId);
		list.performItemClick(null, i, i);
		Shadows.shadowOf(a).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
	}

	private static void waitToast(final String s) throws Exception {
		waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void next(Activity a, int button, String title) throws Exception {
		a.findViewById(button).performClick();
		// The step changes only after the backend answers, so a change of title marks the step as
		// saved.
		waitFor(() -> title.equals(text(a, R.id.comm_top_bar_mid_text)));
	}

	private static void pickPosition(BasicDataNewActivity a) {
		a.findViewById(R.id.wish_position_lay).performClick();
		// The position sort list appears in a popup window, not a dialog, so it is read from the
		// application's latest popup. Row 0 then starts the picker that choose() or receiveResult
		// answers.
		ListView sorts = (ListView) Shadows.shadowOf(a.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listview);
		sorts.performItemClick(null, 0, 0);
	}

	/** TwoChoiceActivity fetches the completion and its personal choice opens MainActivity. */
	private static void personalChoiceOpensMain() throws Exception {
		// Clearing key 23 lets the wait detect a freshly fetched value rather than an old one.
		pref(23, "");
		TwoChoiceActivity two = start(TwoChoiceActivity.class);
		waitFor(() -> "100".equals(pref(23)));
		two.findViewById(R.id.version_person).performClick();
		// The personal choice starts MainActivity only after main-looper time passes, so 300 ms
		// are run before the started intent is read.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(MainActivity.class.getName(), started(two).getComponent().getClassName());
		assertEquals("100", pref(22));
	}

	@Test
	public void fourStepsSaveToBackendAndOpenMain() throws Exception {
		signedInAs("1002", "0");
		pref(10, "王芳");
		pref(15, "p13800000002");
		BasicDataNewActivity a = open("基本信息");
		// Pressing next with no head picture shows only a toast and leaves step one open.
		a.findViewById(R.id.nextBtn_one).performClick();
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.headpic_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.default_headpic).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.default_headpic_lay)).getChildAt(1).performClick();
		waitToast("上传成功");
		a.findViewById(R.id.sex_lay).performClick();
		// Row 1 of the sex list is 女, as asserted below. The degree row 1 later shows as 本科.
		pick(1);
		a.findViewById(R.id.degree_lay).performClick();
		pick(1);
		assertEquals("女", text(a, R.id.sex));
		next(a, R.id.nextBtn_one, "教育经历");

		type(a, R.id.school_name, "清华大学");
		type(a, R.id.major_name, "软件工程");
		a.findViewById(R.id.edu_background_lay).performClick();
		pick(1);
		a.findViewById(R.id.start_end_time_lay).performClick();
		// Start row 60 and end row 12 are accepted as the education period.
		range(60, 12);
		next(a, R.id.nextBtn_two, "期望工作");

		a.findViewById(R.id.nextBtn_three).performClick();
		assertEquals("期望职位不能为空", ShadowToast.getTextOfLatestToast());
		pickPosition(a);
		choose(a, SearchResumeTwoActivity.class, R.id.pos_list, 0);
		a.findViewById(R.id.wish_city_lay).performClick();
		choose(a, SelectCityActivity.class, R.id.city_list, 1);
		a.findViewById(R.id.wish_salary_lay).performClick();
		// Row 8 of the salary list shows 8K.
		pick(8);
		assertEquals("软件开发 上海 8K", text(a, R.id.wish_position) + " " + text(a, R.id.wish_city) + " "
				+ text(a, R.id.wish_salary));
		next(a, R.id.nextBtn_three, "实习经历");
		// Step three's save has already updated prefs 5 and 22, before the internship step is
		// filled.
		assertEquals("1", pref(5));
		assertEquals("100", pref(22));

		a.findViewById(R.id.nextBtn_four).performClick();
		// Company and position are still empty, yet the toast is about the missing time.
		assertEquals("实习时间不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.company_name, "星辰软件");
		type(a, R.id.position_name, "开发实习生");
		a.findViewById(R.id.work_time_lay).performClick();
		range(30, 28);
		a.findViewById(R.id.work_desc_lay).performClick();
		Intent edit = started(a);
		EditInputActivity input = start(EditInputActivity.class, edit);
		type(input, R.id.input_edit, "参与接口开发");
		input.findViewById(R.id.save_btn).performClick();
		// EditInputActivity's result comes back like a picker's and fills work_desc.
		Shadows.shadowOf(a).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(input).getResultIntent());
		assertEquals("参与接口开发", text(a, R.id.work_desc));
		a.findViewById(R.id.nextBtn_four).performClick();
		waitToast("保存成功");
		assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());

		// the backend's next answer holds every step
		BasicDataNewActivity again = open("个人资料");
		UserConfig user = UserConfig.getInstance();
		assertEquals("王芳 女 本科", text(again, R.id.name) + " " + text(again, R.id.sex) + " " + text(again, R.id.degree));
		// The salary reads "8k" here, though the picker showed "8K".
		assertEquals("软件开发 上海 8k", user.wish_position + " " + user.work_city + " " + user.wish_salary);
		assertEquals(1, user.eduExp.size());
		assertEquals(1, user.workExp.size());
		// After the upload, the head URL is the user id 1002 followed by an underscore and a
		// suffix.
		assertTrue(pref(13).startsWith("http://img.campusjobs.example/upload/userHead/1002_"));
		personalChoiceOpensMain();
	}

	/**
	 * userId 1002 is always added first. The rest of the arguments are key/value pairs, so kv must
	 * have an even length or kv[i + 1] runs past the end.
	 */
	private static void post(String path, String... kv) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", "1002"));
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		HttpUtil.doPost(HOST + path, params, RuntimeEnvironment.getApplication());
	}

	@Test
	public void opensFirstUnfinishedStepAndJumpCountsAsFinished() throws Exception {
		signedInAs("1002", "0");
		pref(15, "p13800000002");
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// An empty file is enough for the upload call. Uploading directly gives the user a head
		// picture before the wizard opens.
		new FileOutputStream(pic).close();
		HttpUtil.doPostWithFile(RuntimeEnvironment.getApplication(), HOST + "/pic/androidUpload.do",
				Collections.<String, Object>singletonMap("userId", "1002"), Collections.singletonMap("file0", pic));
		// With steps one and two saved on the backend, the wizard opens at 期望工作.
		post("/resume/saveMyResumeByFirstStep.do", "userName", "王芳", "userSexId", "2", "userDegreeId", "3",
				"degreeName", "本科");
		post("/education/saveEducationUNIVS.do", "schoolName", "北京大学", "univsCode", "10001", "degreeId", "3");

		BasicDataNewActivity a = open("期望工作");
		pickPosition(a);
		// The picker's result is built by hand: "text" holds the shown position name and "tag" its
		// id.
		Shadows.shadowOf(a).receiveResult(started(a), Activity.RESULT_OK,
				new Intent().putExtra("text", "软件开发").putExtra("tag", "101"));
		a.findViewById(R.id.wish_city_lay).performClick();
		CityEntity city = new CityEntity();
		city.setCityId("101");
		city.setCityName("北京");
		// The city picker's result carries a CityEntity under "city".
		Shadows.shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().putExtra("city", city));
		next(a, R.id.nextBtn_three, "实习经历");
		// Skipping the internship step with jump still starts MainActivity, and TwoChoiceActivity
		// then reports 100 as it does for the full wizard.
		a.findViewById(R.id.jump).performClick();
		assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
		personalChoiceOpensMain();
	}

	@Test
	public void headPhotoDialog() throws Exception {
		signedInAs("1001", "1");
		BasicDataNewActivity a = open("个人资料");
		// User 1001 starts with the seeded picture whose suffix is 0.
		assertEquals("http://img.campusjobs.example/upload/userHead/1001_0.png", pref(13));
		a.findViewById(R.id.headpic_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.from_camera_btn).performClick();
		Intent camera = started(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent must name an output file, since the captured photo is written there.
		assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		a.findViewById(R.id.headpic_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.from_album_btn).performClick();
		// The album pick is wrapped in a chooser. The ACTION_PICK intent is read from its
		// EXTRA_INTENT, and the result is delivered against the chooser.
		Intent chooser = started(a);
		Intent album = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		assertEquals("image/*", album.getType());
		// the gallery app wrote no cropped file: nothing to upload, and the progress closes
		Shadows.shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent());
		waitToast("图片获取失败，请稍后重试");

		a.findViewById(R.id.headpic_lay).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.default_headpic).performClick();
		((ViewGroup) d.findViewById(R.id.default_headpic_lay)).getChildAt(0).performClick();
		waitToast("上传成功");
		assertTrue(!d.isShowing());
		// Right after the upload, the pref holds the local file URI of the chosen default picture.
		assertTrue(pref(13).startsWith("file://") && pref(13).endsWith("/user_default0.png"));
		open("个人资料");
		// Reloading the profile replaces the local URI with a server URL. Its suffix is a positive
		// number, unlike the seeded _0.
		assertTrue(pref(13).matches("http://img.campusjobs.example/upload/userHead/1001_[1-9]\\d*\\.png"));
	}
}
