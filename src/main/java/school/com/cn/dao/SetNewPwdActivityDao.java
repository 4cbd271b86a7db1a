/*
 * Sends the new password request through HttpNet.doHttpRequestWithType and relays the unparsed
 * reply or failure to the caller's BaseCallBack through HttpNet.handler.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 设置新密码
 */

public class SetNewPwdActivityDao {
    /**
     * The new password travels only inside params. This method does not inspect the reply, so the
     * caller reads the raw result to confirm the change.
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
