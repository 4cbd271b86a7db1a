/*
 * Five stateless static relays send requests through HttpNet and hand each outcome on to the
 * caller's BaseCallBack. Four of them use doHttpRequestWithType with a method code and a
 * String-valued parameter map. uploadAndSaveCuttedPic instead uses doHttpRequestWithFile. Every
 * method wraps the caller's callback so that the success or failure object, passed on unchanged,
 * reaches it only through a Runnable posted to HttpNet.handler.
 */
package school.com.cn.dao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * The class has no fields, so these methods share nothing and can be called independently or in
 * any order.
 */
public class NewBasicDataActivityDao {
    //    完善基本信息，上传头像
    public static void uploadAndSaveCuttedPic(String url, HashMap<String, Object> params, Map<String, File> files,
                                              final BaseCallBack callBack) {
        // This is the only method here that uses doHttpRequestWithFile. It takes no method code,
        // an Object-valued params map, and a map from String keys to File objects; how they are
        // encoded is up to HttpNet.
        HttpNet.doHttpRequestWithFile(url, params, files, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                // The response object is not inspected; whatever HttpNet reports as success is
                // posted to the caller as it is.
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

    //    完善基本信息，保存第一条见面数据
    public static void saveOneDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The method code and String parameter map go straight to HttpNet; the result is relayed
        // without parsing.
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
     * This is structurally identical to saveOneDataInfo; only the URL and parameters chosen by the
     * caller set which data is saved.
     */
    public static void saveThreeDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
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

    //完善基本信息，保存工作经历数据
    public static void saveFourDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The relay is the same as the other save methods; the failure object from HttpNet reaches
        // callBack.failed unchanged.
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

    //完善基本信息，加载最新数据
    public static void loadDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // The loaded data comes back as HttpNet's raw result object, so the caller must parse it.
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
