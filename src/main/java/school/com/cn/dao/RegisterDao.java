/*
 * Covers registration, login, verification codes and the phone number check. Each of the four
 * methods forwards the caller's method, url and params to HttpNet.doHttpRequestWithType and relays
 * success and failure to the caller's BaseCallBack through HttpNet.handler. None parses the reply;
 * whatever the endpoint returns arrives as the raw data object, so interpreting it is up to the
 * caller. The methods share no state, so any required order between them is kept by the caller,
 * not here.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 注册界面的Model
 */

public class RegisterDao {
    /**
     * The data object handed to the inner success is the same one that reaches callBack.success,
     * with no check of its content.
     */
    public static void RegisterTask(int method,final String url,HashMap<String,String>params,final BaseCallBack callBack){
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
     * The same relay as RegisterTask. Only the url and params passed in distinguish a login, and
     * credentials travel only inside params.
     */
    public static void LoginTask(int method,final String url,HashMap<String,String>params,final BaseCallBack callBack){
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
     * 获取验证码
     */
    public static void getCodeTask(int method,final String url,HashMap<String,String>params,final BaseCallBack callBack){
        // Each call makes exactly one request. There is no retry or rate limit here, so repeated
        // taps send repeated requests.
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
     * 判断是否存在注册手机号
     */
    public static void checkMobile(int method,final String url,HashMap<String,String>params,final BaseCallBack callBack){
        // The caller reads whether the number is already registered from the raw reply, since
        // nothing here inspects it.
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
