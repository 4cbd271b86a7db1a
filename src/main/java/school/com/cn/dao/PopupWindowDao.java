/*
 * Two relays send requests through HttpNet.doHttpRequestWithType and forward each outcome,
 * unchanged, to the caller's BaseCallBack through a Runnable posted to HttpNet.handler.
 * getDataInfo is static and saveCityData is an instance method. Neither one reads or writes any
 * field.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * There are no fields, so an instance made for saveCityData carries no state between calls.
 */
public class PopupWindowDao {
    //返回学历要求数据
    public static void getDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The result is relayed raw; callers must parse it themselves.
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
     * Unlike getDataInfo, this is an instance method, so callers need a PopupWindowDao object. The
     * relay itself is the same.
     */
    public void saveCityData(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The success and failure objects go through unchanged, the same as in getDataInfo.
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
