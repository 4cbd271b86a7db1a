/*
 * Provides two requests, comment and support. Each sends the caller's method, url and params
 * through HttpNet.doHttpRequestWithType. Each reposts the unparsed reply or failure to the
 * caller's BaseCallBack through HttpNet.handler. The class has no fields, so calls do not affect
 * one another.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class ShuoShuoAdapterDao {
    /**
     * What is being commented on, and the comment text, travel only in params. The reply reaches
     * callBack.success as the same object the request layer produced.
     */
    public static void comment(int method, final String url, HashMap<String, String> params,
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

    /**
     * The same relay as comment with a different url and params. Neither method deduplicates, so
     * each call sends its own request even when repeated for the same item.
     */
    public static void support(int method, final String url, HashMap<String, String> params,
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
