/*
 * Two identical relays through HttpNet.doHttpRequestWithType. The caller's method, url and params
 * go out, and HttpNet's success or failure object comes back to the caller via
 * HttpNet.handler.post without being parsed.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class CompanyTagDao {
    public static void GetTagTask( final int method, String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // Wrapping the caller's callback is the only work done here; it makes the caller's methods
        // run from HttpNet.handler.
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
                // Failures are re-posted the same way, so both outcomes reach the caller through
                // the same handler.
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(data);
                    }
                });
            }
        });
    }

    public static void saveDataInner(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // Same relay as GetTagTask; only the url and params the caller passes differ.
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
