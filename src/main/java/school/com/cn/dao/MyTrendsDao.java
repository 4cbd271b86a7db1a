/*
 * A single static relay sends a request through HttpNet.doHttpRequestWithType and posts the
 * unchanged success or failure object to HttpNet.handler, which then calls the caller's
 * BaseCallBack.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//返回我的动态数据
public class MyTrendsDao {
    public static void getData(int method, String urlStrng, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // No parsing happens here, so callers get the raw result object and must interpret it
        // themselves.
        HttpNet.doHttpRequestWithType(method, urlStrng, paramsMap, new BaseCallBack() {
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
