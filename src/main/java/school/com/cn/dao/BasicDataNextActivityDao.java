/*
 * Sends tagged requests through HttpNet.doHttpRequestWithTagAndType, which adds deviceInfo and
 * appType to the caller's map, and relays raw results to the caller on HttpNet.handler's thread.
 * Both methods wrap the callback the same way and differ only in name.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**更新资料
 */
public class BasicDataNextActivityDao {


    /**
     * tag is passed unchanged to OkHttpManager._postAsynWithTag, and any use of it is decided
     * there.
     */
    public static void saveEduDataInfo(int mothed, String url, HashMap<String, String> hashMap,String tag, final BaseCallBack callBack){
        HttpNet.doHttpRequestWithTagAndType(mothed, url, hashMap,tag, new BaseCallBack() {
            @Override
            public void failed(final Object result) {
                // Queued on HttpNet.handler so the caller's failed runs on that handler's thread.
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
     * Same as saveEduDataInfo; only url and hashMap decide what is saved.
     */
    public static void saveProgDataInfo(int mothed, String url, HashMap<String, String> hashMap,String tag, final BaseCallBack callBack){
        HttpNet.doHttpRequestWithTagAndType(mothed, url, hashMap,tag, new BaseCallBack() {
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
