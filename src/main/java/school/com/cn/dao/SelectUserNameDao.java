/*
 * Handles friend requests. getFriendsTask and deleteTask each send the caller's method, url and
 * params through HttpNet.doHttpRequestWithType and hand the reply, unparsed, to the caller's
 * BaseCallBack. Success is reposted through HttpNet.handler. The class keeps no state, so the two
 * calls are independent.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 好友添加 删除
 */

public class SelectUserNameDao {
    /**
     * Relays the raw friend data reply, with failures also going through the handler. Building any
     * list from the reply is left to the caller.
     */
    public static void getFriendsTask(int method, final String url, HashMap<String, String> params,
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
     * Used for removing a friend. Success is reposted through HttpNet.handler just as in
     * getFriendsTask.
     */
    public static void deleteTask(int method, final String url, HashMap<String, String> params,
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
                callBack.failed(data);
            }
        });
    }

}
