/*
 * Reports a resume share in the background. It posts the value in preference slot 2 as userId,
 * together with the caller's taskType, to the resume endpoint through HttpUtil.doPost. It returns
 * the raw response string, and this class does nothing more with it.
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
 * @see 分享简历异步任务（记录简历分享信息）
 * @ClassName ShareResumeTask
 *
 */
public class ShareResumeTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String taskType;

    /**
     * 构造方法
     * 
     * @param context
     * @param taskType
     *            任务类型
     */
    public ShareResumeTask(Context context, String taskType) {
        this.context = context;
        this.taskType = taskType;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = "http://api.campus.example/task/signShareResume.do";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userId", SharedPreferencesKeeper
                .readInfomation(context, 2)));
        // The value comes from BaseUIListener: "1" when preference slot 5 equals "1", otherwise
        // "2". It is passed on without any check.
        pairs.add(new BasicNameValuePair("taskType", taskType));
        return HttpUtil.doPost(url, pairs, context);
    }

}
