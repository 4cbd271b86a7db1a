/*
 * Relays two photo requests to HttpNet and hands each outcome back to the caller. Both methods
 * call doHttpRequestWithType with the caller's method, url and body. They then wrap the caller's
 * BaseCallBack so that success and failed are re-posted through HttpNet.handler instead of running
 * directly inside HttpNet's callback. Nothing is parsed or checked, and the response object is
 * forwarded untouched.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class CompanyMeinDao {
    /**
     * The raw response object goes to callBack.success unparsed; reading it is left to the caller.
     */
    public static void GetPhotoTask(final int method, final String url, final HashMap<String, String> body, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(method, url, body, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                // Posting runs the caller's callback from HttpNet.handler; data is final so the
                // Runnable can capture it.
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
     * 删除一张照片
     */
    public static void DeletePhotoTask(final int method, final String url, final HashMap<String, String> body, final BaseCallBack callBack) {

        // Same relay as GetPhotoTask, differing only in the url and body the caller supplies.
        HttpNet.doHttpRequestWithType(method, url, body, new BaseCallBack() {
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
