/*
 * Sends one talent search request through HttpNet.doHttpRequestWithType and relays the unparsed
 * reply or failure to the caller's BaseCallBack through HttpNet.handler.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 搜索人才 1
 */

public class SearchResumeOneDao {
    /**
     * Whatever the endpoint returns reaches callBack.success as the same object. Turning it into
     * search data is left to the caller.
     */
    public static void initData(int method, final String url, HashMap<String, String> params,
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
