/*
 * Two relays to HttpNet that return the raw response through HttpNet.handler. PositionTask goes
 * through doHttpRequestWithTagAndType with a caller TAG. DataTask goes through plain
 * doHttpRequest, with no TAG and not the type variant. Neither parses the data.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class CompanyTabThreeDao {
    public static void PositionTask(final int method, final String url, final HashMap<String, String> params, final String TAG, final BaseCallBack callBack) {
        // TAG is handed to HttpNet unchanged; this class keeps no reference to it.
        HttpNet.doHttpRequestWithTagAndType(method, url, params, TAG, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                // Callbacks are re-posted so the caller's code runs from HttpNet.handler rather
                // than directly inside HttpNet's callback.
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

    public static void DataTask(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // Uses doHttpRequest rather than the WithType variant used by PositionTask; otherwise the
        // relay is the same.
        HttpNet.doHttpRequest(method, url, params, new BaseCallBack() {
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
