/*
 * Fills school.db's dictionary tables from an asset text file. DBOpenHelper calls loadData while
 * creating the database, and openDatabase calls it again on a fresh connection. Each table section
 * is loaded only when its table is empty, so the second pass adds no duplicates.
 */
package school.com.cn.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 用assets中的 school_data.txt 填充 school.db 的空字典表。
 * 文件格式：每段以 "[表名]<TAB>列1<TAB>列2..." 开头，其后每行一条记录，字段以TAB分隔。
 */
public class DBManager {
	private static final String DATA_FILE = "school_data.txt";
	private final Context context;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		DBOpenHelper helper = DBOpenHelper.getInstance(context);
		// 数据库文件可能已被删除，先关闭旧连接再重新打开
		helper.close();
		loadData(context, helper.getWritableDatabase());
	}

	public void closeDatabase() {
		DBOpenHelper.getInstance(context).close();
	}

	/**
	 * 只填充没有数据的表
	 */
	static void loadData(Context context, SQLiteDatabase db) {
		List<String> lines = new ArrayList<String>();
		// The whole file is read before the database is touched, so a read error returns without
		// starting a transaction.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0) {
					lines.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			String table = null;
			String[] columns = null;
			boolean fill = false;
			for (String line : lines) {
				String[] fields = line.split("\t", -1);
				if (line.startsWith("[")) {
					table = fields[0].substring(1, fields[0].length() - 1);
					// columns keeps the bracketed table name at index 0, so record field i-1 goes
					// to column i. For example, header "[Dic_Degree]<TAB>id<TAB>degree" with row
					// "a<TAB>b" inserts id=a, degree=b.
					columns = fields;
					fill = DatabaseUtils.queryNumEntries(db, table) == 0;
				} else if (fill) {
					ContentValues values = new ContentValues();
					for (int i = 1; i < columns.length; i++) {
						values.put(columns[i], fields[i - 1]);
					}
					db.insert(table, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
