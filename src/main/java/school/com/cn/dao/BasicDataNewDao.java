/*
 * Relays the steps of a profile edit flow to HttpNet.doHttpRequestWithType, which writes
 * deviceInfo and appType into each caller map, and returns results unparsed. Each of the five
 * methods wraps the caller's callback the same way, queuing failed and success onto
 * HttpNet.handler so they run on that handler's thread. The methods differ only in name, so the
 * url picks the server action.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 *修改资料
 */
public class BasicDataNewDao {

    /**
     * hashMap must be non-null and mutable, since deviceInfo and appType are put into it before
     * sending.
     */
    public static void LoadDataInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack){
        HttpNet.doHttpRequestWithType(mothed,url,hashMap,new BaseCallBack() {
            @Override
            public void failed(final Object result) {
                // The captured final result lets the Runnable forward it later; the callback gets
                // the same object the network layer delivered.
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(result);
                    }
                });
            }

            @Override
            public void success(final Object result) {
                // Nothing is parsed or checked here; callBack.success gets the result object
                // exactly as it was delivered.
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
     * Same wrapping as LoadDataInfo; a method value other than GET or POST sends nothing and no
     * callback ever fires.
     */
    public static void saveOneDataInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack){
        HttpNet.doHttpRequestWithType(mothed,url,hashMap,new BaseCallBack() {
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
     * Same wrapping as LoadDataInfo; the request changes the caller's map, so reusing that map
     * carries deviceInfo and appType along.
     */
    public static void saveTwoDataInfo(int mothed, String url, HashMap<String, String> hashMap,final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(mothed,url,hashMap,new BaseCallBack() {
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
     * Same wrapping as LoadDataInfo; any parsing of the reply is left to the caller's success.
     */
    public static void saveThreeDataInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack){
        HttpNet.doHttpRequestWithType(mothed,url,hashMap,new BaseCallBack() {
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
     * Same wrapping as LoadDataInfo, with results arriving on HttpNet.handler's thread as queued
     * messages.
     */
    public static void saveFourDataInfo(int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack){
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
}
