/*
 * Two static relays send requests through HttpNet.doHttpRequestWithType and hand each outcome on
 * to the caller's BaseCallBack. In both, the success or failure object passes through unchanged
 * inside a Runnable posted to HttpNet.handler, so the caller's callback runs as a posted task. The
 * class holds no state.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//人才留言数据请求
public class NewCompanyTabThreeFragmentDao {
    public static void loadData(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The result is not parsed; callers must decode HttpNet's raw success object themselves.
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

    /*新版我的企业*/
    public static void positionDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The relay is the same as loadData; only the caller-supplied URL and parameters differ.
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
