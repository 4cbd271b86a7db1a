/*
 * Static entry points that add common form fields to a request map and hand it to OkHttpManager
 * for an asynchronous post, with or without a tag or files. The dao classes use the shared handler
 * to move their callbacks onto one thread.
 */
package school.com.cn.common.http;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import school.com.cn.WuerbaApplication;

/**
 * 公用封装Http请求方法
 */
public class HttpNet {


    /**
     * Both method codes lead to the same _postAsyn call, so GET requests are also sent through the
     * post path.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so
     * posted Runnables run on that thread.
     */
    public static Handler handler = new Handler();


    /**
     * 公用请求
     * @param mothed
     * @param url
     * @param hashMap
     * @param callBack
     */
    public static void doHttpRequest(final int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        // Any method value other than 0 or 1 sends nothing and never calls callBack.
        if (mothed == POST || mothed == GET) {
            // Writes into the caller's map, so the caller sees the key afterwards; a null map
            // throws NullPointerException here.
            hashMap.put("deviceInfo", WuerbaApplication.obtainDevInfo());
            OkHttpManager.getInstance()._postAsyn(url,callBack,hashMap);
        }
    }

    /**
     * 公用请求
     * @param mothed
     * @param url
     * @param hashMap
     * @param callBack
     */
    public static void doHttpRequestWithType(final int mothed, String url, HashMap<String, String> hashMap, final BaseCallBack callBack) {
        if (mothed == POST || mothed == GET) {
            hashMap.put("deviceInfo", WuerbaApplication.obtainDevInfo());
            hashMap.put("appType", "UNIVS");
            OkHttpManager.getInstance()._postAsyn(url,callBack,hashMap);
        }
    }

    /**
     * Same as doHttpRequest but passes Tag along to _postAsynWithTag.
     */
    public static void doHttpRequestWithTag(final int mothed, String url, HashMap<String, String> hashMap,String Tag, final BaseCallBack callBack) {
        if (mothed == POST || mothed == GET) {
            hashMap.put("deviceInfo", WuerbaApplication.obtainDevInfo());
            OkHttpManager.getInstance()._postAsynWithTag(url,callBack,hashMap,Tag);
        }
    }

    public static void doHttpRequestWithTagAndType(final int mothed, String url, HashMap<String, String> hashMap,String Tag, final BaseCallBack callBack) {
        if (mothed == POST || mothed == GET) {
            hashMap.put("deviceInfo", WuerbaApplication.obtainDevInfo());
            hashMap.put("appType", "UNIVS");
            OkHttpManager.getInstance()._postAsynWithTag(url,callBack,hashMap,Tag);
        }
    }

    public static void doHttpRequestWithFile(String url, HashMap<String, Object> hashMap,Map<String, File> fileMap, final BaseCallBack callBack) {
        try {
            // No deviceInfo or appType is added. An IOException is passed to callBack.failed.
            OkHttpManager.getInstance()._postAsyn(url,callBack,fileMap,hashMap);
        } catch (IOException e) {
            e.printStackTrace();
            callBack.failed(e);
        }
    }
}
