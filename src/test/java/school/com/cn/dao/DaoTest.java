/*
 * Tests the DAO classes in school.com.cn.dao against a local MockWebServer. The call helper queues
 * one reply, or aims at a closed port, and runs a DAO call with a recording BaseCallBack. It waits
 * for the callback, checks its kind and that it ran on the main thread, and keeps the request body
 * in sent for typed(). One test finds the public DAO methods by reflection and checks that each
 * relaying one hands back the body and sends the form. The others check how the parsing and
 * computing DAOs turn rows, error codes, bad JSON and dead connections into callback results.
 */
package school.com.cn.dao;

import android.os.Looper;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import school.com.cn.AppTestCase;
import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The DAOs' URLs come from callers this code does not hold, so these answer from a MockWebServer. */
public class DaoTest extends AppTestCase {

	/**
	 * Port 1 on loopback is used when call() gets a null body; the tests expect the connection to
	 * fail there.
	 */
	private static final String DEAD = "http://127.0.0.1:1/x";
	/** The DAO calls that parse or compute their answer; every other public call relays the body. */
	private static final List<String> PARSING = Arrays.asList("PosListDao.getDataInfo",
			"PublishPosDao.getDataInfo", "BossPublishedActivityDao.getDataInfo", "ResumeListDao.getDataInfo",
			"CompanyTabOneDao.loadPosNetData", "CompanyTrendsListDao.getDataInfo", "NewZhaoPinDao.getDataInfo",
			"CompanyTabTwoDao.LoadDataTask", "EditCompanyDataDao.uploadAndSaveCuttedPic",
			"SelectCityActivityDao.uploadCity", "PostDetailActivityDao.isFavorite");
	/** Relays that use plain doHttpRequest, without appType. */
	private static final List<String> UNTYPED = Arrays.asList("CompanyTabFourDao.LoadData", "CompanyTabThreeDao.DataTask");
	/**
	 * One position row in the server's shape. The tests expect some fields renamed, workYear "3"
	 * turned into a label and userPhoto prefixed with an image host.
	 */
	private static final String POS = "{\"posId\":\"9\",\"postName\":\"Java开发\",\"postTypeId\":\"10101\","
			+ "\"highestSalary\":\"12\",\"latestSalary\":\"8\",\"cityName\":\"杭州\",\"workYear\":\"3\",\"degreeName\":\"本科\","
			+ "\"posStatus\":\"1\",\"userName\":\"王经理\",\"userPhoto\":\"a.png\",\"companyUserPosition\":\"HR\","
			+ "\"userId\":1002,\"companyShortName\":\"星辰软件\",\"dateDiffVal\":\"2天前\"}";
	/**
	 * One resume row. The tests expect userSexId "2" and userWorkYear "0" to become text labels
	 * and expectSalary to become salary.
	 */
	private static final String PERSON = "{\"userId\":\"7\",\"userSexId\":\"2\",\"expectSalary\":\"5\",\"userName\":\"小李\","
			+ "\"degreeName\":\"硕士\",\"userPhoto\":\"p.png\",\"jobIntentionName\":\"测试工程师\",\"cityName\":\"武汉\","
			+ "\"userWorkYear\":\"0\",\"highLightDes\":\"细心\"}";

	/**
	 * Lets each test pass a DAO call as a lambda that receives the server URL and the recording
	 * callback.
	 */
	interface Call {
		void run(String url, BaseCallBack callBack) throws Exception;
	}

	private MockWebServer web;
	/**
	 * Body of the last request the server received, or null after a dead-connection call; typed()
	 * reads it.
	 */
	private String sent;

	@Before
	public void startWeb() throws Exception {
		web = new MockWebServer();
		web.start();
	}

	@After
	public void stopWeb() throws Exception {
		web.shutdown();
	}

	/**
	 * Answers the call with body (null: a dead connection) and returns what reached the callback,
	 * which must be the given kind ("success" or "failed") on the main thread.
	 */
	private Object call(String kind, String body, Call call) throws Exception {
		// got[0] holds the callback kind, with " off main" appended when the callback is not on
		// the main looper, so the kind check also fails on callbacks from other threads. got[1]
		// holds the result.
		final Object[] got = new Object[2];
		if (body != null) {
			web.enqueue(new MockResponse().setBody(body));
		}
		call.run(body == null ? DEAD : web.url("/x").toString(), new BaseCallBack() {
			@Override
			public void success(Object result) {
				got[0] = "success" + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main");
				got[1] = result;
			}

			@Override
			public void failed(Object result) {
				got[0] = "failed" + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main");
				got[1] = result;
			}
		});
		waitFor(() -> got[0] != null);
		assertEquals(kind, got[0]);
		// A request is taken only when a reply was queued. A dead-connection call never reaches
		// the server, so there is nothing to take.
		sent = body == null ? null : web.takeRequest().getBody().readUtf8();
		return got[1];
	}

	/**
	 * A fresh mutable copy for every call, since Map.of alone is immutable. Finding k=v in the
	 * sent body shows this form reached the request.
	 */
	private static HashMap<String, String> form() {
		return new HashMap<String, String>(Map.of("k", "v"));
	}

	/** True when the last request carried appType=UNIVS; every form request carries deviceInfo. */
	private boolean typed() {
		// Fails with the whole body as its message when deviceInfo=Android or k=v is missing.
		assertTrue(sent, sent.contains("deviceInfo=Android") && sent.contains("k=v"));
		return sent.contains("appType=UNIVS");
	}

	/** The entity's set fields, sorted by name. */
	private static String dump(Object entity) throws Exception {
		// Only fields declared on the entity's own class are read. Static fields, nulls and
		// Integer 0 are skipped, so unset int fields do not appear. The TreeMap orders the rest by
		// name, giving stable strings to compare.
		TreeMap<String, Object> fields = new TreeMap<String, Object>();
		for (Field f : entity.getClass().getDeclaredFields()) {
			f.setAccessible(true);
			Object v = f.get(entity);
			if (!Modifier.isStatic(f.getModifiers()) && v != null && !Integer.valueOf(0).equals(v)) {
				fields.put(f.getName(), v);
			}
		}
		return fields.toString();
	}

	private static String json(int code, String data) {
		// Wraps data in the reply envelope. msg is the same error text in every reply, so tests
		// can check that it reaches the callback.
		return "{\"code\":" + code + ",\"msg\":\"出错了\",\"data\":" + data + "}";
	}

	@Test
	public void relayingDaosSendDeviceInfoAndAppTypeAndHandBackTheBody() throws Exception {
		// Lists the compiled DAO classes beside PosListDao.class, sorted for a stable order. Names
		// containing $ are nested or anonymous classes and are skipped.
		File dir = new File(PosListDao.class.getResource("PosListDao.class").toURI()).getParentFile();
		String[] files = dir.list();
		Arrays.sort(files);
		int relays = 0;
		for (String file : files) {
			if (file.contains("$")) {
				continue;
			}
			Class<?> cls = Class.forName("school.com.cn.dao." + file.replace(".class", ""));
			for (final Method m : cls.getDeclaredMethods()) {
				String name = cls.getSimpleName() + "." + m.getName();
				// Each public method not named in PARSING counts as a relay.
				if (!Modifier.isPublic(m.getModifiers()) || PARSING.contains(name)) {
					continue;
				}
				// msg carries the method name, so a reply crossed with another call's shows up in
				// the returned body.
				String body = "{\"code\":0,\"msg\":\"" + name + "\",\"data\":null}";
				final Object dao = Modifier.isStatic(m.getModifiers()) ? null : cls.newInstance();
				final Class<?>[] types = m.getParameterTypes();
				// A String first parameter marks an upload call, whose URL comes first. Other
				// relays take an int method first and the URL second.
				final boolean upload = types[0] == String.class;
				try {
					assertEquals(body, call("success", body, (url, cb) -> {
						Object[] args = new Object[types.length];
						for (int i = 0; i < args.length; i++) {
							// Arguments are filled by type. int gets HttpNet.POST, HashMap the
							// form and Map an empty file map. The String at the URL position gets
							// the server URL and any other String gets "tag". Every other type
							// gets the callback.
							args[i] = types[i] == int.class ? HttpNet.POST : types[i] == HashMap.class ? form()
									: types[i] == Map.class ? new HashMap<String, File>()
									: types[i] == String.class ? (i == (upload ? 0 : 1) ? url : "tag") : cb;
						}
						m.invoke(dao, args);
					}));
					if (upload) {
						// Upload bodies are checked for the form field through its name="k" part
						// header instead of k=v.
						assertTrue(sent.contains("name=\"k\""));
					} else {
						// Relays listed in UNTYPED must omit appType=UNIVS; every other non-upload
						// relay must send it.
						assertEquals(!UNTYPED.contains(name), typed());
					}
				} catch (Throwable t) {
					// Rethrows any failure under the method name, so the report shows which DAO
					// call broke.
					throw new AssertionError(name, t);
				}
				relays++;
			}
		}
		// Exactly 81 relaying methods are expected, so adding or removing a public DAO method
		// changes this count.
		assertEquals(81, relays);
		// Even with a dead connection this relay reports success, with "0" as its result.
		assertEquals("0", call("success", null, (url, cb) -> AdviceFragmentDao.getDataInfo(HttpNet.POST, url, form(), cb)));
	}

	@Test
	public void listDaosParseTheirRows() throws Exception {
		// Expected PosListDao entity: publisher fields filled from the row, userPhoto prefixed
		// with the image host and workYear as a label. posStatus and postTypeId are not set.
		String post = "{allPosts=1002, cityName=杭州, companyName=星辰软件, dateDiffVal=2天前, degreeName=本科, highestSalary=12, "
				+ "latestSalary=8, posId=9, posName=Java开发, publisherName=王经理, publisherPhoto=http://img.jobsite.example/a.png, "
				+ "publisherPost=HR, userId=1002, workYear=3年以上}";
		List<?> list = (List<?>) call("success", json(0, "[" + POS + "]"),
				(url, cb) -> PosListDao.getDataInfo(HttpNet.POST, url, form(), cb));
		assertEquals(post, dump(list.get(0)));
		assertFalse(typed());

		String published = "{cityName=杭州, degreeName=本科, highestSalary=12, latestSalary=8, posId=9, posName=Java开发, "
				+ "posStatus=1, postTypeId=10101, workYear=3年以上}";
		// PublishPosDao keeps posStatus and postTypeId but sets none of the publisher fields.
		list = (List<?>) call("success", json(0, "[" + POS + "]"),
				(url, cb) -> PublishPosDao.getDataInfo(HttpNet.POST, url, form(), cb));
		assertEquals(published, dump(list.get(0)));
		assertTrue(typed());

		// BossPublishedActivityDao fills the company and publisher fields from its four extra
		// arguments and takes dateDiffVal from the row. Otherwise its entity matches
		// PublishPosDao's.
		list = (List<?>) call("success", json(0, "[" + POS + "]"), (url, cb) -> BossPublishedActivityDao
				.getDataInfo(HttpNet.POST, url, form(), "李总", "h.png", "星辰", "CEO", cb));
		assertEquals(published.replace("degreeName", "companyName=星辰, dateDiffVal=2天前, degreeName").replace("workYear",
				"publisherName=李总, publisherPhoto=h.png, publisherPost=CEO, workYear"), dump(list.get(0)));
		assertTrue(typed());

		// Expected ResumeListDao entity: sex and work_year as labels, salary from expectSalary and
		// self_desc from highLightDes.
		String person = "{cityName=武汉, degree=硕士, salary=5, self_desc=细心, sex=女, userId=7, userName=小李, "
				+ "userPhoto=http://img.jobsite.example/p.png, userWantJob=测试工程师, work_year=应届生}";
		list = (List<?>) call("success", json(0, "[" + PERSON + "]"),
				(url, cb) -> ResumeListDao.getDataInfo(HttpNet.POST, url, form(), cb));
		assertEquals(person, dump(list.get(0)));
		assertFalse(typed());
		list = (List<?>) call("success", json(0, "[" + PERSON + "]"),
				(url, cb) -> CompanyTabOneDao.loadPosNetData(HttpNet.POST, url, form(), cb));
		// CompanyTabOneDao builds the same entity, differing only in the image host.
		assertEquals(person.replace("img.jobsite", "images"), dump(list.get(0)));
		assertTrue(typed());

		// Of three rows, the operateType 1 row, whose userName is the text "null", is not in the
		// list. intervalTime 1500 gives a one-day label and 5 a five-minute label. The first
		// entry's statue does not show because dump hides 0.
		list = (List<?>) call("success", json(0, "[{\"operateType\":0,\"userPhoto\":\"t.png\",\"userName\":\"小王\","
				+ "\"personId\":\"7\",\"posId\":\"9\",\"bossPosName\":\"Java开发\",\"intervalTime\":1500},"
				+ "{\"operateType\":1,\"userPhoto\":\"t.png\",\"userName\":\"null\",\"personId\":\"8\",\"posId\":\"9\","
				+ "\"bossPosName\":\"Java开发\",\"intervalTime\":90},{\"operateType\":2,\"userPhoto\":\"t.png\","
				+ "\"userName\":\"小赵\",\"personId\":\"9\",\"posId\":\"0\",\"intervalTime\":5}]"),
				(url, cb) -> CompanyTrendsListDao.getDataInfo(HttpNet.POST, url, form(), cb));
		assertEquals(2, list.size());
		assertEquals("{desc=感兴趣内容Java开发, head_img=http://images.example/t.png, name=小王, personId=7, posId=9, "
				+ "time=1天前}", dump(list.get(0)));
		assertEquals("{desc=刚刚加入, head_img=http://images.example/t.png, name=小赵, personId=9, posId=0, statue=2, "
				+ "time=5分钟前}", dump(list.get(1)));
		assertTrue(typed());

		list = (List<?>) call("success", json(0, "[{\"id\":\"3\",\"title\":\"春季招聘会\",\"description\":\"体育馆\","
				+ "\"picUrl\":\"f.png\",\"jobFairType\":\"1\"}]"),
				(url, cb) -> NewZhaoPinDao.getDataInfo(HttpNet.POST, url, form(), cb));
		assertEquals("{desc=体育馆, head_img=http://img.jobsite.example/f.png, jobFairType=1, name=春季招聘会, zpId=3}",
				dump(list.get(0)));
		assertTrue(typed());
	}

	@Test
	public void listDaosReportErrorsAndDeadConnections() throws Exception {
		// A row with only posId makes PosListDao call failed with a JSONException. A dead
		// connection instead reaches success with a timeout text.
		assertTrue(call("failed", json(0, "[{\"posId\":\"9\"}]"),
				(url, cb) -> PosListDao.getDataInfo(HttpNet.POST, url, form(), cb)) instanceof JSONException);
		assertEquals("网络请求超时", call("success", null, (url, cb) -> PosListDao.getDataInfo(HttpNet.POST, url, form(), cb)));
		// CompanyTabOneDao passes a nonzero code's msg to success, while NewZhaoPinDao answers the
		// same reply with an empty list.
		assertEquals("出错了", call("success", json(4, "null"),
				(url, cb) -> CompanyTabOneDao.loadPosNetData(HttpNet.POST, url, form(), cb)));
		assertEquals("网络异常，请求超时", call("success", null,
				(url, cb) -> CompanyTabOneDao.loadPosNetData(HttpNet.POST, url, form(), cb)));
		assertEquals(0, ((List<?>) call("success", json(4, "null"),
				(url, cb) -> NewZhaoPinDao.getDataInfo(HttpNet.POST, url, form(), cb))).size());
	}

	@Test
	public void errorCodesAndBadRepliesReachFailed() throws Exception {
		// Each of these six calls must report code 4 through failed, with the reply's msg as the
		// result.
		Call[] calls = { (url, cb) -> PosListDao.getDataInfo(HttpNet.POST, url, form(), cb),
				(url, cb) -> PublishPosDao.getDataInfo(HttpNet.POST, url, form(), cb),
				(url, cb) -> BossPublishedActivityDao.getDataInfo(HttpNet.POST, url, form(), "", "", "", "", cb),
				(url, cb) -> ResumeListDao.getDataInfo(HttpNet.POST, url, form(), cb),
				(url, cb) -> CompanyTrendsListDao.getDataInfo(HttpNet.POST, url, form(), cb),
				(url, cb) -> CompanyTabTwoDao.LoadDataTask(HttpNet.POST, url, form(), cb) };
		for (Call c : calls) {
			assertEquals("出错了", call("failed", json(4, "null"), c));
		}
		// For code 0 with null data, BossPublishedActivityDao gives an empty list.
		// CompanyTabTwoDao sends a dead connection to failed with a timeout text, and data with
		// only one of its keys to failed with a JSONException.
		assertEquals(0, ((List<?>) call("success", json(0, "null"), calls[2])).size());
		assertEquals("网络请求超时", call("failed", null, calls[5]));
		assertTrue(call("failed", json(0, "{\"one\":3}"), calls[5]) instanceof JSONException);
	}

	@Test
	public void computingDaosTurnTheAnswerIntoTextsAndCodes() throws Exception {
		// A code sent as the string "0" is accepted, and data 0 yields the no-new-messages text.
		assertEquals("暂无新消息", call("success", "{\"code\":\"0\",\"msg\":\"\",\"data\":0}",
				(url, cb) -> CompanyTabTwoDao.LoadDataTask(HttpNet.POST, url, form(), cb)));
		assertFalse(typed());
		// one 3 and two 2 each add a part that starts with a separator, so the text begins with
		// one. zero 0 adds nothing.
		assertEquals("，3人看过您，2个新人加入", call("success", json(0, "{\"one\":3,\"two\":2,\"zero\":0}"),
				(url, cb) -> CompanyTabTwoDao.LoadDataTask(HttpNet.POST, url, form(), cb)));

		final HashMap<String, Object> upload = new HashMap<String, Object>(Map.of("k", "v"));
		// Each pair is a reply and its expected text. Code 0, a nonzero code's msg, unparsable
		// text and a dead connection all arrive through success.
		String[][] uploads = { { json(0, "null"), "上传成功" }, { json(5, "null"), "出错了" }, { "oops", "数据解析异常" },
				{ null, "系统繁忙,稍后再试" } };
		for (String[] u : uploads) {
			assertEquals(u[1], call("success", u[0], (url, cb) -> EditCompanyDataDao.uploadAndSaveCuttedPic(url, upload,
					new HashMap<String, File>(), cb)));
		}

		// uploadCity maps a dead connection to -1, code 0 to 0 and code 5 to -3.
		Object[][] cities = { { null, -1 }, { json(0, "null"), 0 }, { json(5, "null"), -3 } };
		for (Object[] c : cities) {
			assertEquals(c[1], call("success", (String) c[0],
					(url, cb) -> SelectCityActivityDao.uploadCity(HttpNet.POST, url, form(), cb)));
		}
		assertTrue(typed());

		// isFavorite uses the same codes and adds -2 for an unparsable reply.
		Object[][] favorites = { { json(0, "null"), 0 }, { json(5, "null"), -3 }, { "oops", -2 }, { null, -1 } };
		for (Object[] f : favorites) {
			assertEquals(f[1], call("success", (String) f[0],
					(url, cb) -> PostDetailActivityDao.isFavorite(HttpNet.POST, url, form(), cb)));
		}
	}
}
