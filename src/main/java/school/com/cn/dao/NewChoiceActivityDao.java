/*
 * One static relay sends a request through HttpNet.doHttpRequestWithType and posts the unchanged
 * success or failure object to HttpNet.handler, which then calls the caller's BaseCallBack.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//选择性别网络请求数据
public class NewChoiceActivityDao {
    public static void getDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // No parsing or checks are done here; the caller receives exactly what HttpNet reports.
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
