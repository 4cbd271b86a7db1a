/*
 * Reads and rewrites local SQLite dictionary tables for cities, job sorts, universities, degrees
 * and callings through one DBOpenHelper. Readers run a Cursor query, map rows into entity objects
 * and close the cursor. List readers return null, not an empty list, when no row matches;
 * single-value lookups return "" or null. Each save deletes every row of its table, inserts the
 * new rows in one transaction through a compiled statement, and closes the database. The job-sort,
 * city and university saves then re-read their table, and if it reads as empty they delete the
 * school.db file and have a DBManager open and close it.
 */
package school.com.cn.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import school.com.cn.user.entity.CallingEntity;
import school.com.cn.user.entity.CityEntity;
import school.com.cn.user.entity.PostEntity;
import school.com.cn.user.entity.UnivsEntity;

public class DatabaseService {
	/**
	 * Every query and save goes through this helper; closeDatabase closes it.
	 */
	private DBOpenHelper dbOpenHelper;
	/**
	 * Used by the save methods to delete the database file and build a DBManager.
	 */
	Context context;

	public DatabaseService(Context context) {
		this.dbOpenHelper = DBOpenHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * Drops the table itself, so later queries on it fail until it exists again. tableName goes
	 * into the SQL text as is, so it must be a plain table name.
	 */
	public void dropTable(String tableName) {
		dbOpenHelper.getWritableDatabase().execSQL(
				"DROP TABLE IF EXISTS " + tableName);
	}

	/**
	 * Unlike dropTable, keeps the table and deletes all its rows, since a null where clause
	 * matches every row.
	 */
	public void DeleteTable(String tableName) {
		dbOpenHelper.getWritableDatabase().delete(tableName, null, null);
	}

	/**
	 * Exact match on cityId. Returns null when absent, unlike getCityIdByName, which returns "".
	 */
	public String searchCityName(String CityId) {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_City", new String[] { "cityName" }, "cityId=?",
				new String[] { CityId }, null, null, null);
		String str = null;
		if (localCursor.moveToNext()) {
			str = localCursor.getString(localCursor
					.getColumnIndexOrThrow("cityName"));
		}
		localCursor.close();
		return str;
	}

	/**
	 * Substring match: "Hang" becomes the pattern "%Hang%". Returns the cityId of the first
	 * matching row, or null when none match.
	 */
	public String searchCityselfid(String Cityname) {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_City", new String[] { "cityId" },
				"cityName like ?", new String[] { "%" + Cityname + "%" },
				null, null, null);
		String str = null;
		if (localCursor.moveToNext()) {
			str = localCursor
					.getString(localCursor.getColumnIndexOrThrow("cityId"));
		}
		localCursor.close();
		return str;
	}

	/**
	 * Returns only top-level rows, those whose supId is "0", with id and name filled. Returns null
	 * rather than an empty list when there are none.
	 */
	public ArrayList<CityEntity> getCityList() {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_City", new String[] { "cityId", "cityName" },
				"supId=?", new String[] { "0" }, null, null, null);
		ArrayList<CityEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<CityEntity>();
			do {
				CityEntity cityEntity = new CityEntity();
				cityEntity.setCityId(localCursor.getString(localCursor
						.getColumnIndex("cityId")));
				cityEntity.setCityName(localCursor.getString(localCursor
						.getColumnIndex("cityName")));
				localArrayList.add(cityEntity);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * Returns the same top-level rows as getCityList but also fills supId and grade, and leaves
	 * out ids 3300, 3400, 3500 and 3600. judgeCityDataAvailability relies on this, so a table
	 * whose only top-level rows are those four counts as unavailable.
	 */
	public ArrayList<CityEntity> getInfoList() {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_City", null, "supId=?", new String[] { "0" }, null, null,
				null);
		ArrayList<CityEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<CityEntity>();
			do {
				CityEntity cityEntity = new CityEntity();
				cityEntity.setCityId(localCursor.getString(localCursor
						.getColumnIndex("cityId")));
				cityEntity.setCityName(localCursor.getString(localCursor
						.getColumnIndex("cityName")));
				cityEntity.setSupId(localCursor.getString(localCursor
						.getColumnIndex("supId")));
				cityEntity.setGrade(localCursor.getInt(localCursor
						.getColumnIndex("iGrade")));
				if (!"3300".equals(cityEntity.getCityId())
						&& !"3400".equals(cityEntity.getCityId())
						&& !"3500".equals(cityEntity.getCityId())
						&& !"3600".equals(cityEntity.getCityId())) {
					localArrayList.add(cityEntity);
				}
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * Returns the children of the given supId with all four fields filled, or null when that
	 * parent has none.
	 */
	public ArrayList<CityEntity> getInfoList2(String supId) {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_City", null, "supId=?", new String[] { supId }, null,
				null, null);
		ArrayList<CityEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<CityEntity>();
			do {
				CityEntity cityEntity = new CityEntity();
				cityEntity.setCityId(localCursor.getString(localCursor
						.getColumnIndex("cityId")));
				cityEntity.setCityName(localCursor.getString(localCursor
						.getColumnIndex("cityName")));
				cityEntity.setSupId(localCursor.getString(localCursor
						.getColumnIndex("supId")));
				cityEntity.setGrade(localCursor.getInt(localCursor
						.getColumnIndex("iGrade")));
				localArrayList.add(cityEntity);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * Exact match on name; returns the first row's cityId.
	 */
	public String getCityIdByName(String cityName) {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_City", null, "cityName=?", new String[] { cityName }, null,
				null, null);
		String str = "";
		if (localCursor.moveToFirst()) {
			str = localCursor.getString(localCursor.getColumnIndex("cityId"));
		}
		localCursor.close();
		return str;
	}

	/**
	 * Returns the top-level job sorts; judgePostDataAvailability treats a null result as missing
	 * data.
	 */
	public ArrayList<PostEntity> getFatherJobList() {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_JobSort", null, "supCode=?", new String[] { "" }, null,
				null, null);
		ArrayList<PostEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<PostEntity>();
			do {
				PostEntity pb = new PostEntity();
				pb.setSortId(localCursor.getString(localCursor
						.getColumnIndex("sortId")));
				pb.setSuperCode(localCursor.getString(localCursor
						.getColumnIndex("supCode")));
				pb.setSortName(localCursor.getString(localCursor
						.getColumnIndex("sortName")));
				pb.setiGrade(localCursor.getInt(localCursor
						.getColumnIndex("iGrade")));
				localArrayList.add(pb);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * Returns the direct children of superCode, or null if there are none.
	 */
	public ArrayList<PostEntity> getChildJobList(String superCode) {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_JobSort", null, "supCode=?", new String[] { superCode },
				null, null, null);
		ArrayList<PostEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<PostEntity>();
			do {
				PostEntity pb = new PostEntity();
				pb.setSortId(localCursor.getString(localCursor
						.getColumnIndex("sortId")));
				pb.setSuperCode(localCursor.getString(localCursor
						.getColumnIndex("supCode")));
				pb.setSortName(localCursor.getString(localCursor
						.getColumnIndex("sortName")));
				pb.setiGrade(localCursor.getInt(localCursor
						.getColumnIndex("iGrade")));
				localArrayList.add(pb);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * Never returns null. The first item is a synthetic parent built from the arguments, with
	 * grade 1 and superCode "0", followed by the children of superCode. With no children, the list
	 * holds just that one item.
	 */
	public ArrayList<PostEntity> getChildJobListNew(String sortName,
			String superCode) {
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_JobSort", null, "supCode=?", new String[] { superCode },
				null, null, null);
		ArrayList<PostEntity> localArrayList = new ArrayList<PostEntity>();
		PostEntity firstpb = new PostEntity();
		firstpb.setiGrade(1);
		firstpb.setSortId(superCode);
		firstpb.setSortName(sortName);
		firstpb.setSuperCode("0");
		localArrayList.add(firstpb);
		if (localCursor.moveToFirst()) {
			do {
				PostEntity pb = new PostEntity();
				pb.setSortId(localCursor.getString(localCursor
						.getColumnIndex("sortId")));
				pb.setSuperCode(localCursor.getString(localCursor
						.getColumnIndex("supCode")));
				pb.setSortName(localCursor.getString(localCursor
						.getColumnIndex("sortName")));
				pb.setiGrade(localCursor.getInt(localCursor
						.getColumnIndex("iGrade")));
				localArrayList.add(pb);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * Clears Dic_JobSort, then inserts every post in one transaction. bindString rejects null, so
	 * each PostEntity must have supCode, sortId and sortName set.
	 */
	public void savePos(List<PostEntity> posts) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.delete("Dic_JobSort", null, null);
		String sql = "insert into Dic_JobSort(supCode,sortId,sortName,iGrade) values(?,?,?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		for (PostEntity pos : posts) {
			stat.bindString(1, pos.getSuperCode());
			stat.bindString(2, pos.getSortId());
			stat.bindString(3, pos.getSortName());
			stat.bindLong(4, pos.getiGrade());
			stat.executeInsert();
		}
		// Marking success before endTransaction commits the inserts; without it, endTransaction
		// rolls them back.
		db.setTransactionSuccessful();
		db.endTransaction();
		stat.close();
		db.close();
		try {
			// 如果没有读到数据则重新加载到本地数据库
			if (!judgePostDataAvailability()) {
				context.deleteDatabase("school.db");
				DBManager dbHelper = new DBManager(context);
				dbHelper.openDatabase();
				dbHelper.closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存高校
	 */
	public void saveUnivs(List<UnivsEntity> univsList) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.delete("Dic_univs", null, null);
		String sql = "insert into Dic_univs(univsCode,univsName,cityId,cityName) values(?,?,?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		for (UnivsEntity univs : univsList) {
			stat.bindString(1, univs.getUnivsCode());
			stat.bindString(2, univs.getUnivsName());
			stat.bindString(3, univs.getCityId());
			stat.bindString(4, univs.getCityName());
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		stat.close();
		db.close();
		try {
			// 如果没有读到数据则重新加载到本地数据库
			if (getUnivsList() == null) {
				context.deleteDatabase("school.db");
				DBManager dbHelper = new DBManager(context);
				dbHelper.openDatabase();
				dbHelper.closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存城市列表
	 */
	public void saveCity(List<CityEntity> citys) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.delete("Dic_City", null, null);
		String sql = "insert into Dic_City(cityId,supId,cityName,iGrade) values(?,?,?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		for (CityEntity cis : citys) {
			stat.bindString(1, cis.getCityId());
			stat.bindString(2, cis.getSupId());
			stat.bindString(3, cis.getCityName());
			stat.bindLong(4, cis.getGrade());
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		stat.close();
		db.close();
		try {
			// 如果没有读到数据则重新加载到本地数据库
			if (!judgeCityDataAvailability()) {
				context.deleteDatabase("school.db");
				DBManager dbHelper = new DBManager(context);
				dbHelper.openDatabase();
				dbHelper.closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存学历表
	 */
	public void saveDegree(List<PostEntity> degrees) {
		// Same clear-then-insert pattern as the other saves, but with no read-back check
		// afterwards.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.delete("Dic_Degree", null, null);
		String sql = "insert into Dic_Degree(id,degree) values(?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		for (PostEntity degree : degrees) {
			stat.bindString(1, degree.getSortId());
			stat.bindString(2, degree.getSortName());
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		stat.close();
		db.close();
	}

	/**
	 * 获取学历表
	 */
	public ArrayList<PostEntity> getDegreeList() {
		// Reads every degree row; returns null when the table is empty.
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_Degree", null, null, null, null, null, null);
		ArrayList<PostEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<PostEntity>();
			do {
				PostEntity degree = new PostEntity();
				degree.setSortId(localCursor.getString(localCursor
						.getColumnIndex("id")));
				degree.setSortName(localCursor.getString(localCursor
						.getColumnIndex("degree")));
				localArrayList.add(degree);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * 获取高校列表
	 */
	public ArrayList<UnivsEntity> getUnivsList() {
		// Fills only code and name, so the cityId and cityName written by saveUnivs are not read
		// back.
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_univs", null, null, null, null, null, null);
		ArrayList<UnivsEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<UnivsEntity>();
			do {
				UnivsEntity entity = new UnivsEntity();
				entity.setUnivsCode(localCursor.getString(localCursor
						.getColumnIndex("univsCode")));
				entity.setUnivsName(localCursor.getString(localCursor
						.getColumnIndex("univsName")));
				localArrayList.add(entity);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * 获取高校列表根据名称查询
	 */
	public ArrayList<UnivsEntity> getUnivsList(String name) {
		// Prefix match: "Bei" becomes "Bei%". A null name produces the pattern "null%".
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_univs", null, "univsName like ?",
				new String[] { name + "%" }, null, null, null);
		ArrayList<UnivsEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<UnivsEntity>();
			do {
				UnivsEntity entity = new UnivsEntity();
				entity.setUnivsCode(localCursor.getString(localCursor
						.getColumnIndex("univsCode")));
				entity.setUnivsName(localCursor.getString(localCursor
						.getColumnIndex("univsName")));
				localArrayList.add(entity);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * 获取高校代码
	 */
	public String getUnivsCode(String name) {
		// Walks every exact-name match and keeps the last code read; returns "" when none match. A
		// null name searches for the text "null".
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_univs", null, "univsName=?",
				new String[] { String.valueOf(name) }, null, null, null);
		String code = "";
		if (localCursor.moveToFirst()) {
			do {
				code = (localCursor.getString(localCursor
						.getColumnIndex("univsCode")));
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return code;
	}

	/**
	 * Clears Dic_Callings, then inserts in one transaction, with no read-back check afterwards.
	 */
	public void saveCalling(List<CallingEntity> callings) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.delete("Dic_Callings", null, null);
		String sql = "insert into Dic_Callings(id,PName) values(?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		for (CallingEntity calling : callings) {
			stat.bindString(1, calling.getId());
			stat.bindString(2, calling.getPName());
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		stat.close();
		db.close();
	}

	public ArrayList<CallingEntity> getCallingList() {
		// Returns null when Dic_Callings has no rows.
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_Callings", null, null, null, null, null, null);
		ArrayList<CallingEntity> localArrayList = null;
		if (localCursor.moveToFirst()) {
			localArrayList = new ArrayList<CallingEntity>();
			do {
				CallingEntity callingEntity = new CallingEntity();
				callingEntity.setId(localCursor.getString(localCursor
						.getColumnIndex("id")));
				callingEntity.setPName((localCursor.getString(localCursor
						.getColumnIndex("PName"))));
				localArrayList.add(callingEntity);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	// 根据id查行业名称
	public String getCallingName(String id) {
		// As in getUnivsCode, the last matching row's name wins, and "" is returned when no row
		// matches.
		String name = "";
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_Callings", new String[] { "PName" }, "id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		if (localCursor.moveToFirst()) {
			do {
				name = (localCursor.getString(localCursor
						.getColumnIndex("PName")));
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return name;
	}

	// 学历表（id degree）
	public String getDegreeById(String degreeId) {
		String[] clounms = { "degree" };// 查学历名字
		String name = "";
		Cursor localCursor = dbOpenHelper.getReadableDatabase().query(
				"Dic_Degree", clounms, "id=?",
				new String[] { String.valueOf(degreeId) }, null, null, null);
		// Only the first matching row is read.
		if (localCursor.moveToFirst()) {
			name = localCursor.getString(localCursor.getColumnIndex("degree"));
		}
		localCursor.close();
		return name;
	}

	// 判断工作类别数据是否有效
	public boolean judgePostDataAvailability() {
		ArrayList<PostEntity> posts = getFatherJobList();
		// A null list (no rows) and an empty list both count as unavailable.
		if (posts != null && posts.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	// 判断城市数据是否有效
	public boolean judgeCityDataAvailability() {
		ArrayList<CityEntity> citys = getInfoList();
		if (citys != null && citys.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The argument is not used. This closes the helper, and an SQLiteException raised by close is
	 * printed and swallowed.
	 */
	public void closeDatabase(String DatabaseName) {
		try {
			this.dbOpenHelper.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}
}
