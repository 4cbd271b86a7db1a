/*
 * Wraps HttpNet.doHttpRequestWithType, which adds deviceInfo and appType to the map, and relays
 * each result unchanged to the caller's callback.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 *用户上传头像
 */
public class AddPhotoDao {
    public static void DeleteTask(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(mothed, url, hashMap, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
                // Posting through HttpNet.handler makes the caller's failed and success run on the
                // thread that handler is bound to.
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(result);
                    }
                });
            }

            @Override
            public void success(final Object result) {
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(result);
                    }
                });
            }
        });

    }
}
