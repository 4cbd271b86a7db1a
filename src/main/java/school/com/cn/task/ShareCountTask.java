/*
 * Records one share on the server in the background: doInBackground reads two stored preference
 * values, posts them as form fields through HttpUtil.doPost and returns the response, which
 * nothing here reads.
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
 * @see 分享次数异步任务
 * @ClassName ShareCountTask
 *
 */
public class ShareCountTask extends AsyncTask<Void, Void, String> {
    private Context context;

    /**
     * 构造方法里边传一个context上下文即可
     * 
     * @param context
     */
    public ShareCountTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = "http://api.campus.example/share/saveShareHistory.do";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Slot 2 is the same stored value that the position and resume tasks send as userId. Slot
        // 28 holds the share kind that BaseUIListener tests for resume or position.
        pairs.add(new BasicNameValuePair("shareId", SharedPreferencesKeeper
                .readInfomation(context, 2)));
        pairs.add(new BasicNameValuePair("shareType", SharedPreferencesKeeper
                .readInfomation(context, 28)));
        return HttpUtil.doPost(url, pairs, context);
    }

}
