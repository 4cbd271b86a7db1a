/*
 * Four static methods send requests through HttpNet and hand the outcomes to the caller's
 * BaseCallBack by posting Runnables to HttpNet.handler. getDataInfo uses
 * doHttpRequestWithTagAndType and passes a caller-supplied tag. addFriend and attentionInfo relay
 * the raw result unchanged. isFavorite turns the reply into an integer status, and it does this
 * inside the posted Runnable. Transport failures reach callBack.failed unchanged in every method.
 */
package school.com.cn.dao;

import java.util.HashMap;

import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

//岗位列表数据请求
public class PostDetailActivityDao {
    public static void getDataInfo(int method, String url, HashMap<String, String> paramsMap, String mTag, final BaseCallBack callBack) {
        // mTag goes to HttpNet as given; the success and failure objects are relayed without
        // change.
        HttpNet.doHttpRequestWithTagAndType(method, url, paramsMap, mTag, new BaseCallBack() {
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

    //加好友
    public static void addFriend(int method, String url, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // The reply is not parsed; callers decide from the raw object whether the friend request
        // succeeded.
        HttpNet.doHttpRequestWithType(method, url, paramsMap, new BaseCallBack() {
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

    //判断当前岗位是否已收藏
    public static void isFavorite(int method, String url, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // isFavorite always reports through callBack.success with an Integer status: 0 for code 0,
        // -3 for any other code, -1 for a raw "0" reply, and -2 when parsing throws.
        // callBack.failed is used only for HttpNet failures.
        HttpNet.doHttpRequestWithType(method, url, paramsMap, new BaseCallBack() {
            @Override
            public void success(final Object result) {
                // Parsing happens inside the posted Runnable, so the JSON work runs on whatever
                // thread HttpNet.handler serves.
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply of exactly "0" maps to -1 before any JSON parsing is tried.
                            if (!"0".equals(result.toString())) {
                                JSONObject object = new JSONObject(result.toString());
                                if (object.getInt("code") == 0) {
                                    callBack.success(0);
                                } else {
                                    // For example, a reply of {"code":3} reaches this branch and
                                    // gives -3.
                                    callBack.success(-3);
                                }
                            } else {
                                callBack.success(-1);
                            }
                        } catch (Exception e) {
                            // This catches any Exception, including a missing code key or a
                            // non-JSON reply, and gives -2.
                            callBack.success(-2);
                        }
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

    //关注某企业
    public static void attentionInfo(int method, String url, HashMap<String, String> paramsMap, final BaseCallBack callBack) {
        // The reply is relayed raw; the caller interprets whether following the company succeeded.
        HttpNet.doHttpRequestWithType(method, url, paramsMap, new BaseCallBack() {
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
