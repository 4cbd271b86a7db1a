/*
 * Fetches the data for sharing a job through HttpNet.doHttpRequestWithType and relays the unparsed
 * reply or failure to the caller's BaseCallBack through HttpNet.handler.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 分享职位
 */

public class SharePosDao {
    /**
     * Forwards the reply as the same object the request layer delivered. Building share content
     * from it happens in the caller.
     */
    public static void getDataTask(int method, final String url, HashMap<String, String> params,
                                   final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(method, url, params, new BaseCallBack() {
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
