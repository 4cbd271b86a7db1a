/*
 * Sends the logout request through HttpNet.doHttpRequestWithType and reposts the outcome to the
 * caller's BaseCallBack through HttpNet.handler without parsing it.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 退出
 */

public class SettingActivityDao {
    /**
     * The caller receives the raw reply object. Nothing here clears any local login data, so that
     * stays the caller's job.
     */
    public static void logoutInfo(int method, final String url, HashMap<String, String> params,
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
                        callBack.success(data);
                    }
                });
            }
        });
    }
}
