/*
 * Sends two tagged requests through HttpNet.doHttpRequestWithTagAndType and relays the outcome
 * unparsed. Both methods take a TAG that is handed to HttpNet unchanged. Both wrap the caller's
 * BaseCallBack so that success and failed run via HttpNet.handler.post.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class CompanyPointsDao {

    /**
     * 签到
     *
     * @param TAG      根据TAG管理
     */
    public static void signInTask(final int method, final String url, final HashMap<String, String> body, final String TAG, final BaseCallBack callBack) {
        // TAG is only passed through; this class keeps no reference to it and does nothing else
        // with it.
        HttpNet.doHttpRequestWithTagAndType(method, url, body, TAG, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                // Re-posting runs the caller's success from HttpNet.handler; failed below does the
                // same with the failure object.
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(data);
                    }
                });
            }

            @Override
            public void failed(final Object data) {
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(data);
                    }
                });
            }
        });
    }

    /**
     * Identical to signInTask apart from the caller-supplied url, body and TAG.
     */
    public static void loadDataTask(final int method, final String url, final HashMap<String, String> body, final String TAG, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithTagAndType(method, url, body, TAG, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(data);
                    }
                });
            }

            @Override
            public void failed(final Object data) {
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(data);
                    }
                });
            }
        });
    }
}
