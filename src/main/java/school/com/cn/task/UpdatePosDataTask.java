/*
 * Downloads the job category tree and stores it locally. doInBackground posts an empty form with
 * HttpUtil.doPost. onPostExecute then runs on the UI thread: it flattens the nested JSON into
 * PostEntity rows, hands them to DatabaseService.savePos on a new thread and writes the caller's
 * version string to preference slot 25. Any parse or key error is caught and only printed, so
 * nothing is saved and the version stays unchanged.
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
import school.com.cn.user.entity.PostEntity;

/**
 * @see 任务-更新职位数据
 * @ClassName UpdatePosDataTask
 *          异步获取最新的职位数据并保存本地，同时记录版本信息
 */
 public class UpdatePosDataTask extends AsyncTask<Void, Void, String> {

    private Context context;
    /**
     * Never sent to the server, since the request form is empty. It is only stored once a
     * non-empty list has been parsed.
     */
    private String jobSortVer;

    /**
     * 构造方法
     * 
     * @param context
     * @param jobSortVer
     */
    public UpdatePosDataTask(Context context, String jobSortVer) {
        this.context = context;
        this.jobSortVer = jobSortVer;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = "http://api.campus.example/dic/getDicJobSortNewListByCustomII.do";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        return HttpUtil.doPost(url, pairs, context);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // A "0" result skips all work. A null result would throw here and be swallowed by the
            // catch below.
            if (!result.equals("0")) {
                JSONObject obj = new JSONObject(result);
                String code = obj.getString("code");
                // The code field must be "0", and data must not be JSON null, which getString
                // returns as the text "null".
                if (code.equals("0") && !obj.getString("data").equals("null")) {
                    ArrayList<PostEntity> bis = new ArrayList<PostEntity>();
                    PostEntity bi = null;
                    JSONArray array = obj.getJSONArray("data");
                    JSONObject json = null;
                    // Three levels become one flat list. A top entry gets an empty superCode and
                    // grade 0. Its superList children get the top id as superCode, and their
                    // superList children get the child's sortId. For example, one top item with
                    // two children, each holding three grandchildren, yields 1 + 2 + 6 = 9 rows,
                    // with each parent listed before its children.
                    for (int i = 0; i < array.length(); i++) {
                        json = array.getJSONObject(i);
                        bi = new PostEntity();
                        bi.setSortId(json.getString("id"));
                        bi.setSortName(json.getString("sortName"));
                        bi.setSuperCode("");
                        bi.setiGrade(0);
                        bis.add(bi);
                        // getJSONArray throws if superList is absent, so each item at the first
                        // two levels must carry one, even if it is empty.
                        JSONArray sonArray = json.getJSONArray("superList");
                        for (int j = 0; j < sonArray.length(); j++) {
                            JSONObject sonJson = sonArray.getJSONObject(j);
                            bi = new PostEntity();
                            bi.setSortId(sonJson.getString("sortId"));
                            bi.setSuperCode(json.getString("id"));
                            bi.setSortName(sonJson.getString("sortName"));
                            bi.setiGrade(sonJson.getInt("iGrade"));
                            bis.add(bi);
                            JSONArray sonson = sonJson.getJSONArray("superList");
                            for (int k = 0; k < sonson.length(); k++) {
                                JSONObject sonsonJson = sonson
                                        .getJSONObject(k);
                                bi = new PostEntity();
                                bi.setSortId(sonsonJson.getString("sortId"));
                                bi.setSuperCode(sonJson.getString("sortId"));
                                bi.setSortName(sonsonJson.getString("sortName"));
                                bi.setiGrade(sonsonJson.getInt("iGrade"));
                                bis.add(bi);
                            }
                        }
                    }
                    if (bis.size() > 0) {
                        final DatabaseService dbs = new DatabaseService(context);
                        // savePos runs off the UI thread. The version is written right after the
                        // thread starts, without waiting for the save to finish.
                        new Thread() {
                            @Override
                            public void run() {
                                dbs.savePos(bis);
                            }
                        }.start();
                        SharedPreferencesKeeper.writeInfomation(context,
                                25, jobSortVer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
