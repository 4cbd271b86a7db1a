/*
 * Provides two requests for resetting a password. getCodeInfo and saveDataInfo both hand the
 * caller's method, url and params to HttpNet.doHttpRequestWithType. Both repost success and
 * failure, unchanged, to the caller's BaseCallBack through HttpNet.handler. No reply is parsed
 * here, and the class keeps no state between the two calls.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 密码重置, 获取验证码
 */

public class RetrievePwdActivityDao {
    /**
     * Relays the raw reply of the verification code request. The caller decides from that body
     * whether a code was sent.
     */
    public static void getCodeInfo(int method, final String url, HashMap<String, String> params,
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
     * The same relay as getCodeInfo for the save step. The reply object reaches callBack.success
     * exactly as the request layer delivered it.
     */
    public static void saveDataInfo(int method, final String url, HashMap<String, String> params,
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
