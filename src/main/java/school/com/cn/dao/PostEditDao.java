/*
 * One static relay sends a request through HttpNet.doHttpRequestWithType and posts the unchanged
 * success or failure object to HttpNet.handler, which then calls the caller's BaseCallBack.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//岗位编辑初始化数据请求
public class PostEditDao {
    public static void initData(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // No parsing happens here; the caller must decode the initial data from the raw result.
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
