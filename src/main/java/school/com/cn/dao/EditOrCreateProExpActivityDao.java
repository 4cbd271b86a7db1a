/*
 * Sends a save request and a delete request through HttpNet.doHttpRequestWithType, then relays the
 * result. Each method forwards the caller's method, url and params as given. It then posts
 * HttpNet's success or failure object through HttpNet.handler to the caller's BaseCallBack without
 * reading it. The class holds no state, and the two methods differ only in what the caller passes.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class EditOrCreateProExpActivityDao {

    /**
     * 网络请求 保存项目经历信息
     *
     * @param method   网络请求方式
     * @param url      服务端地址
     * @param params   网络请求需要携带的参数集合
     * @param callBack 完成网络请求工作后的回调
     */
    public static void saveDataInfo(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // Wrapping the callback moves the caller's code onto HttpNet.handler instead of running it
        // inside HttpNet's callback.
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
                // Failures take the same route, so both outcomes arrive through the same handler.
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
     * 网络请求 删除项目经历信息
     *
     * @param method   网络请求方式
     * @param url      服务端地址
     * @param params   网络请求需要携带的参数集合
     * @param callBack 完成网络请求工作后的回调
     */
    public static void deleteDataInfo(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // Same relay as saveDataInfo; the url and params alone decide what the server deletes.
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
