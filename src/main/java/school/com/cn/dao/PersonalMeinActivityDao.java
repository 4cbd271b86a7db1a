/*
 * Three static relays send requests through HttpNet and forward each outcome to the caller's
 * BaseCallBack. upLoadMyImageInfo uses doHttpRequestWithFile with an Object-valued parameter map
 * and a map of Files. getPhotoInfo and deletePhotoInfo use doHttpRequestWithType with a method
 * code. In every case the success or failure object passes through unchanged inside a Runnable
 * posted to HttpNet.handler. The class keeps no state.
 */
package school.com.cn.dao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//上传相片请求
public class PersonalMeinActivityDao {
    public static void upLoadMyImageInfo(String urlStrng, HashMap<String, Object> paramsMap, Map<String, File> files,

                                         final BaseCallBack callBack) {
        // There is no method code in this call; doHttpRequestWithFile receives only the URL, the
        // Object-valued params and the String-to-File map.
        HttpNet.doHttpRequestWithFile(urlStrng, paramsMap, files, new BaseCallBack() {
            @Override
            public void success(final Object data) {
                // The upload result is not inspected here, so a server-side rejection that HttpNet
                // reports as success reaches callBack.success.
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

    //返回照片列表数据
    public static void getPhotoInfo(int method, String urlStrng, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // The photo list comes back as HttpNet's raw object; parsing it into entries is left to
        // the caller.
        HttpNet.doHttpRequestWithType(method, urlStrng, paramsMap, new BaseCallBack() {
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

    //删除已有相片数据
    public static void deletePhotoInfo(int method, String urlStrng, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // Which photos are deleted depends only on the parameters the caller puts in paramsMap;
        // nothing is checked here.
        HttpNet.doHttpRequestWithType(method, urlStrng, paramsMap, new BaseCallBack() {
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
