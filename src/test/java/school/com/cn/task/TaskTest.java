/*
 * Runs the app's background tasks against the BackendServer and checks what they leave behind.
 * Share tasks add records to the server's "shares" array, and shares() flattens that array into
 * one string. Dictionary tasks rewrite the job sorts and universities in the local
 * DatabaseService. Share tasks are awaited with get(), so their records arrive in call order.
 * Dictionary tasks run unawaited and are polled with waitFor, wrapped in quietly() so that a read
 * which throws counts as not done yet.
 */
package school.com.cn.task;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;
import school.com.cn.AppTestCase;
import school.com.cn.common.db.DatabaseService;

import static org.junit.Assert.assertEquals;

public class TaskTest extends AppTestCase {

	/** The shares the backend stand-in has recorded (no screen of the app reads them back). */
	public static String shares(BackendServer server) throws Exception {
		// Each record becomes "userId shareType taskType;", so a record with an empty taskType
		// leaves a space before the semicolon, as in "1001 resume ;".
		JSONArray all = server.data().getJSONArray("shares");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			sb.append(s.getString("userId")).append(' ').append(s.getString("shareType")).append(' ')
					.append(s.getString("taskType")).append(';');
		}
		return sb.toString();
	}

	/** The condition, false while the task's saving thread has the database half written or closed. */
	private static Callable<Boolean> quietly(final Callable<Boolean> condition) {
		return () -> {
			try {
				return condition.call();
			} catch (RuntimeException e) {
				return false;
			}
		};
	}

	@Test
	public void shareTasksRecordTheShareOnTheBackend() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		signedInAs("1001", "1");
		pref(28, "resume");
		new ShareCountTask(context).execute().get();
		new SharePosTask(context, "1").execute().get();
		new ShareResumeTask(context, "2").execute().get();
		assertEquals("1001 resume ;1001 signSharePos 1;1001 signShareResume 2;", shares(server));
	}

	@Test
	public void dictionaryTasksLoadJobSortsAndUniversitiesIntoSchoolDb() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final DatabaseService dbs = new DatabaseService(context);
		// These counts are read before the update tasks run. The later waits expect 2 job sorts
		// and 5 universities, fewer than the 3 and 13 here, so the tasks must replace the tables
		// rather than add to them.
		assertEquals(3, dbs.getFatherJobList().size());
		assertEquals(13, dbs.getUnivsList().size());
		// execute() is not followed by get() here, so the new rows appear only later and the test
		// polls for them.
		new UpdatePosDataTask(context, "7").execute();
		waitFor(quietly(() -> dbs.getFatherJobList().size() == 2
				&& "市场与销售".equals(dbs.getFatherJobList().get(1).getSortName())
				&& "Android开发".equals(dbs.getChildJobList("101").get(1).getSortName())));
		assertEquals("7", pref(25));

		new UpdateUnivsDataTask(context, "8").execute();
		waitFor(quietly(() -> dbs.getUnivsList().size() == 5 && "10335".equals(dbs.getUnivsCode("浙江大学"))));
	}
}
