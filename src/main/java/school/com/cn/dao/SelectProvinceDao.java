/*
 * Fetches the default province data through HttpNet.doHttpRequestWithType and reposts the unparsed
 * reply or failure to the caller's BaseCallBack through HttpNet.handler.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: select默认省份
 */

public class SelectProvinceDao {
    /**
     * The reply is forwarded as the same object the request layer produced. Any JSON reading
     * happens in the caller.
     */
    public static void getData(int method, final String url, HashMap<String, String> params,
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
