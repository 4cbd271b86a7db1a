/*
 * Relays requests for the basic profile screen through HttpNet without parsing results. The four
 * map-based methods share one pattern: doHttpRequestWithType adds deviceInfo and appType to the
 * caller's map, and each outcome is queued on HttpNet.handler before it reaches the caller's
 * callback. The picture upload goes through the multipart file path instead.
 */
package school.com.cn.dao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * 基本资料
 */
public class BasicDataActivityDao {


    /**
     * The endpoint and form fields come entirely from url and hashMap; the result object reaches
     * callBack as it was delivered.
     */
    public static void saveDataInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(mothed, url, hashMap, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
                // Queuing on HttpNet.handler moves the call onto that handler's thread; result is
                // final so the Runnable can capture it.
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

    /**
     * Same wrapping as saveDataInfo; only the name differs, so the server action depends on url.
     */
    public static void sendResumeInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(mothed, url, hashMap, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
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

    /**
     * Same wrapping as saveDataInfo; the caller parses whatever result arrives in success.
     */
    public static void loadDataInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(mothed, url, hashMap, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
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

    /**
     * Same wrapping as saveDataInfo, including the deviceInfo and appType keys written into
     * hashMap.
     */
    public static void upDateTask(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(mothed, url, hashMap, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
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

    /**
     * Takes object-valued form fields plus a map of named files and hands them to
     * HttpNet.doHttpRequestWithFile.
     */
    public static void upLoadAndSaveCuttedPicInfo(String url, HashMap<String, Object> hashMap, Map<String, File> fileMap, final BaseCallBack callBack) {
        // Unlike the other methods here, no deviceInfo or appType is added. If the upload throws
        // IOException, it reaches callBack.failed.
        HttpNet.doHttpRequestWithFile(url, hashMap, fileMap, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
                // failed can therefore receive an IOException object instead of a server response,
                // so callers should not assume a String.
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(result);
                    }
                });
            }

            @Override
            public void success(final Object result) {
                // The result is forwarded unchanged; nothing here checks the server's response
                // code.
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
