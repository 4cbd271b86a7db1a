/*
 * Reports a position share in the background. The stored value in preference slot 2 goes out as
 * userId and the caller's taskType as a second field, both posted through HttpUtil.doPost. The
 * response is returned as the task result, and nothing here reads it.
 */
package school.com.cn.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import school.com.cn.common.http.HttpUtil;
import school.com.cn.common.util.SharedPreferencesKeeper;

/**
 * @ClassName SharePosTask
 *
 * @see 分享职位异步任务（记录职位分享信息）
 */
public class SharePosTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String taskType;

    /**
     * 构造方法
     * 
     * @param context
     * @param taskType
     *            任务类型
     */
    public SharePosTask(Context context, String taskType) {
        this.context = context;
        this.taskType = taskType;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = "http://api.campus.example/task/signSharePos.do";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userId", SharedPreferencesKeeper
                .readInfomation(context, 2)));
        // BaseUIListener passes "1" when preference slot 5 equals "1" and "2" otherwise, and the
        // string is sent unchanged.
        pairs.add(new BasicNameValuePair("taskType", taskType));
        return HttpUtil.doPost(url, pairs, context);
    }

}
