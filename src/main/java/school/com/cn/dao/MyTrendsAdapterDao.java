/*
 * Two static relays send a request through HttpNet.doHttpRequestWithType and pass its outcome to
 * the caller's BaseCallBack. Each one wraps the caller's callback in an anonymous BaseCallBack.
 * When HttpNet reports success or failure, the result object goes on unchanged inside a Runnable
 * posted to HttpNet.handler, so the caller's code runs as a posted task and not inside HttpNet's
 * own callback. The class keeps no state, so the calls can be made in any order.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//发布动态数据请求
public class MyTrendsAdapterDao {
    public static void getData(int method, String urlStrng, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // The method code, URL and parameter map go to HttpNet untouched. callBack must not be
        // null, because both branches call it later from the posted task.
        HttpNet.doHttpRequestWithType(method, urlStrng, paramsMap, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                // Posting instead of calling directly means the caller sees the result only when
                // HttpNet.handler runs this task.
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

    //点赞数据请求
    public static void supportInfo(int method, String urlStrng, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // The relay is the same as getData; only the URL and parameters the caller supplies are
        // different.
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
