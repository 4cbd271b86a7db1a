/*
 * Downloads the university list and caches it. doInBackground posts an empty form. onPostExecute
 * parses each data entry into a UnivsEntity holding code, name, city id and city name. It then
 * saves the list through DatabaseService.saveUnivs on a new thread and stores the constructor's
 * version string in preference slot 25.
 */
package school.com.cn.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import school.com.cn.common.db.DatabaseService;
import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.user.entity.UnivsEntity;

/**
 * @see 任务-更新学校数据
 * @ClassName UpdateUnivsDataTask
 *          异步获取最新的学校数据并保存本地，同时记录版本信息
 */
public class UpdateUnivsDataTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String jobSortVer;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param jobSortVer
	 */
	public UpdateUnivsDataTask(Context context, String jobSortVer) {
		this.context = context;
		this.jobSortVer = jobSortVer;
	}

	@Override
	protected String doInBackground(Void... params) {
		String url = "http://api.campus.example/dic/getUnivsList.do";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		return HttpUtil.doPost(url, pairs, context);
	}

	@Override
	protected void onPostExecute(String result) {

		try {
			// The gating matches the position update. A "0" result, a non-"0" code or a JSON null
			// data field all leave the database and the stored version untouched. A missing field
			// throws, and the error is only printed.
			if (!result.equals("0")) {
				JSONObject obj = new JSONObject(result);
				String code = obj.getString("code");
				if (code.equals("0") && !obj.getString("data").equals("null")) {
					ArrayList<UnivsEntity> bis = new ArrayList<UnivsEntity>();
					UnivsEntity bi = null;
					JSONArray array = obj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						bi = new UnivsEntity();
						bi.setUnivsCode(json.getString("univsCode"));
						bi.setUnivsName(json.getString("univsName"));
						bi.setCityId(json.getString("cityId"));
						bi.setCityName(json.getString("cityName"));
						bis.add(bi);
					}
					// An empty data array saves nothing and does not advance the stored version.
					if (bis.size() > 0) {
						final DatabaseService dbs = new DatabaseService(context);
						new Thread() {
							@Override
							public void run() {
								dbs.saveUnivs(bis);
							}
						}.start();
						SharedPreferencesKeeper.writeInfomation(context,
								25,
								jobSortVer);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
