/*
 * Writes chat contacts into the uers table through the shared DBOpenHelper.
 */
package school.com.cn.common.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import school.com.cn.common.db.DBOpenHelper;

/**
 * 联系人存储（school.db 的 uers 表）
 */
public class UserDao {
	public static final String TABLE_NAME = "uers";
	private final DBOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DBOpenHelper.getInstance(context);
	}

	/**
	 * 保存联系人，同名覆盖
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One transaction covers the whole list, so if any row fails nothing is committed; an
		// empty list commits nothing.
		db.beginTransaction();
		try {
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				values.put("nick", user.getNick());
				values.put("header", user.getHeader());
				// replace relies on username being the table's primary key, so saving a name again
				// overwrites its old row.
				db.replace(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
