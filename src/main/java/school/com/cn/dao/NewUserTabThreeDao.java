/*
 * Three static relays send requests through HttpNet.doHttpRequestWithType and forward each outcome
 * to the caller's BaseCallBack. Each wraps the caller's callback. On success or failure, the
 * object HttpNet reports is passed on unchanged inside a Runnable posted to HttpNet.handler, so
 * the caller's code runs only when that handler runs the task. Nothing is shared between the
 * methods, so they can be called in any order.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//个人中心加载数据请求
public class NewUserTabThreeDao {
    public static void LoadDataTask(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The method code, URL and parameters go to HttpNet as given; the result is relayed
        // without parsing.
        HttpNet.doHttpRequestWithType(method, url, params, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                // The data is captured as a final parameter so that the posted Runnable can still
                // reach it after this callback returns.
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

    //个人中心加载分享数目
    public static void LoadShareCountTask(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The share count arrives as HttpNet's raw result object; any number parsing is left to
        // the caller.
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

    //个人中心改变状态
    public static void changStatueTask(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The relay is the same as the other two methods; a failure object reaches callBack.failed
        // unchanged.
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
