/*
 * Forwards a request through HttpNet.doHttpRequestWithType, which adds deviceInfo and appType, and
 * hands back the raw result without parsing it.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class AdviceFragmentDao {

    public static void getDataInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(mothed, url, hashMap, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
                // Both outcomes are queued on HttpNet.handler, so callBack runs on that handler's
                // thread as a later message.
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(result);
                    }
                });
            }

            @Override
            public void success(final Object result) {
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(result);
                    }
                });
            }
        });
    }
}
