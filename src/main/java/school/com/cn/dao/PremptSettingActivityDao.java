/*
 * Two static relays send requests through HttpNet.doHttpRequestWithType and forward each outcome
 * to the caller's BaseCallBack. In each, the result object passes through unchanged inside a
 * Runnable posted to HttpNet.handler, so the caller's callback runs as a posted task. The class
 * holds no state between calls.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//请求推送设置数据
public class PremptSettingActivityDao {
    public static void loadSettingInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The setting values come back as HttpNet's raw result object; the caller parses them.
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

    //改变开关状态
    public static void changStatueInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The new switch state is sent only through the caller's parameters; the reply is relayed
        // unchanged, and failures go to callBack.failed.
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
