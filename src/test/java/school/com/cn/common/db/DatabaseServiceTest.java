/*
 * Tests DatabaseService's dictionary tables of cities, job sorts, universities, degrees and
 * callings. On a fresh database they are read from the data file shipped with the app. Each save
 * replaces the table's rows. Saving an empty list of job sorts or cities loads the shipped file
 * again.
 */
package school.com.cn.common.db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import school.com.cn.AppTestCase;
import school.com.cn.user.entity.CallingEntity;
import school.com.cn.user.entity.CityEntity;
import school.com.cn.user.entity.PostEntity;
import school.com.cn.user.entity.UnivsEntity;

import static org.junit.Assert.assertEquals;

public class DatabaseServiceTest extends AppTestCase {

	/**
	 * Joins each item's display name with a trailing comma, e.g. 杭州,宁波,. Any item that is not a
	 * city, job sort or university is cast to CallingEntity.
	 */
	private static String names(List<?> list) {
		StringBuilder sb = new StringBuilder();
		for (Object o : list) {
			sb.append(o instanceof CityEntity ? ((CityEntity) o).getCityName()
					: o instanceof PostEntity ? ((PostEntity) o).getSortName()
					: o instanceof UnivsEntity ? ((UnivsEntity) o).getUnivsName() : ((CallingEntity) o).getPName());
			sb.append(',');
		}
		return sb.toString();
	}

	private static CityEntity city(String id, String supId, String name) {
		CityEntity c = new CityEntity();
		c.setCityId(id);
		c.setSupId(supId);
		c.setCityName(name);
		// Provinces hang under 0 and get grade 1; cities get grade 2.
		c.setGrade("0".equals(supId) ? 1 : 2);
		return c;
	}

	private static PostEntity sort(String supCode, String id, String name, int grade) {
		PostEntity p = new PostEntity();
		p.setSuperCode(supCode);
		p.setSortId(id);
		p.setSortName(name);
		// Grade 0 marks a top-level sort and 1 a child, as savePos is fed below.
		p.setiGrade(grade);
		return p;
	}

	@Test
	public void dictionariesReadFromTheShippedFileAndSaved() {
		DatabaseService dbs = new DatabaseService(RuntimeEnvironment.getApplication());
		assertEquals("北京,上海,天津,重庆,浙江,湖北,江苏,广东,四川,陕西,", names(dbs.getCityList()));
		// The cities whose parent id is 20, in stored order.
		assertEquals("杭州,宁波,", names(dbs.getInfoList2("20")));
		assertEquals("104", dbs.getCityIdByName("武汉"));
		assertEquals("南京", dbs.searchCityName("107"));
		assertEquals("技术,市场与销售,产品与设计,", names(dbs.getFatherJobList()));
		assertEquals("测试工程师,运维工程师,", names(dbs.getChildJobList("102")));
		assertEquals("北京大学,", names(dbs.getUnivsList("北京")));
		assertEquals("10486", dbs.getUnivsCode("武汉大学"));
		assertEquals("高中,大专,本科,硕士,博士,", names(dbs.getDegreeList()));
		assertEquals("硕士", dbs.getDegreeById("4"));
		assertEquals("金融", dbs.getCallingName("2"));

		// Saving replaces the rows, so only 福建 remains as a province.
		dbs.saveCity(Arrays.asList(city("30", "0", "福建"), city("301", "30", "厦门")));
		assertEquals("福建,", names(dbs.getCityList()));
		assertEquals("厦门", dbs.searchCityName("301"));
		dbs.savePos(Arrays.asList(sort("", "9", "教育", 0), sort("9", "901", "教师", 1)));
		assertEquals("教育,", names(dbs.getFatherJobList()));
		assertEquals("教师,", names(dbs.getChildJobList("9")));
		UnivsEntity univs = new UnivsEntity();
		univs.setUnivsCode("10384");
		univs.setUnivsName("厦门大学");
		univs.setCityId("301");
		univs.setCityName("厦门");
		dbs.saveUnivs(Arrays.asList(univs));
		assertEquals("10384", dbs.getUnivsCode("厦门大学"));
		assertEquals("厦门大学,", names(dbs.getUnivsList()));
		// Degrees reuse PostEntity; only the id and name are set here.
		dbs.saveDegree(Arrays.asList(sort("", "6", "博士后", 0)));
		assertEquals("博士后", dbs.getDegreeById("6"));
		CallingEntity calling = new CallingEntity();
		calling.setId("8");
		calling.setPName("医疗");
		dbs.saveCalling(Arrays.asList(calling));
		assertEquals("医疗,", names(dbs.getCallingList()));
	}

	@Test
	public void savingNoJobSortsOrCitiesReloadsTheShippedFile() {
		DatabaseService dbs = new DatabaseService(RuntimeEnvironment.getApplication());
		// An empty save does not leave the table empty: the shipped sorts come back.
		dbs.savePos(new ArrayList<PostEntity>());
		assertEquals("技术,市场与销售,产品与设计,", names(dbs.getFatherJobList()));
		dbs.saveCity(new ArrayList<CityEntity>());
		assertEquals("杭州,宁波,", names(dbs.getInfoList2("20")));
	}
}
