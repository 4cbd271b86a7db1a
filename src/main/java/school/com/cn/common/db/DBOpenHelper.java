/*
 * Singleton SQLiteOpenHelper for school.db. Creating the file also creates the five dictionary
 * tables and the contact table, then loads the dictionary rows from assets in the same onCreate.
 */
package school.com.cn.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * school.db：字典表和联系人表，建库时从assets载入字典数据
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "school.db";
	private static final int VERSION = 1;
	private static DBOpenHelper instance;
	private final Context context;

	private DBOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public static synchronized DBOpenHelper getInstance(Context context) {
		// Holding the application context keeps the singleton from retaining an Activity.
		Context app = context.getApplicationContext();
		// 应用实例变化时（如测试中重建）重新创建
		if (instance == null || instance.context != app) {
			instance = new DBOpenHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS Dic_City (cityId TEXT, supId TEXT, cityName TEXT, iGrade INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Dic_JobSort (supCode TEXT, sortId TEXT, sortName TEXT, iGrade INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Dic_univs (univsCode TEXT, univsName TEXT, cityId TEXT, cityName TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Dic_Degree (id TEXT, degree TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Dic_Callings (id TEXT, PName TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS uers (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
		// Loading here means a newly created database is already filled before its first use.
		DBManager.loadData(context, db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
