/*
 * Sends two requests through HttpNet and relays the results through HttpNet.handler. LoadDataTask
 * parses a JSON reply holding three counters and turns it into one summary line, while GetSysInfo
 * forwards the raw response. In LoadDataTask, success only ever carries a String. failed carries
 * the server msg, a JSONException, a timeout text, or HttpNet's own failure object.
 */
package school.com.cn.dao;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class CompanyTabTwoDao {


    /**
     * Reduces the server's counters to a single summary string, which is delivered through
     * success. A body of "0", another code or an unreadable reply goes to failed.
     */
    public static void LoadDataTask(final int method, String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        HttpNet.doHttpRequest(method, url, params, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // data must be non-null because toString is called on it.
                String result = data.toString();
                if (!"0".equals(result)) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        // code is read with getString and compared to "0"; a missing code throws
                        // into the catch.
                        if (object.getString("code").equals("0")) {
                            // When data is the value "0" rather than an object, there are no
                            // counters to read and a fixed no-news text is sent.
                            if ("0".equals(object.getString("data"))){
                                HttpNet.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.success("暂无新消息");
                                    }
                                });
                            }else {
                                JSONObject json = object.getJSONObject("data");
                                // All three counters must be present and integer, otherwise getInt
                                // throws and failed gets the exception.
                                int one = json.getInt("one");
                                int two = json.getInt("two");
                                int zero = json.getInt("zero");
                                StringBuilder summary = new StringBuilder();
                                // Parts are appended in the order one, zero, two, each led by a
                                // full-width comma and skipped when its count is zero. For
                                // example, one=3, zero=0, two=2 gives "，3人看过您，2个新人加入". If all
                                // three are zero, the result is an empty string, which is still
                                // delivered through success.
                                if (one != 0) {
                                    summary.append("，" + one + "人看过您");
                                }
                                if (zero != 0) {
                                    summary.append("，" + zero + "人感兴趣");
                                }
                                if (two != 0) {
                                    summary.append("，" + two + "个新人加入");
                                }
                                // Copied into a final String so the Runnable can capture it.
                                final String text = new String(summary);
                                HttpNet.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.success(text);
                                    }
                                });
                            }

                        } else {
                            HttpNet.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // optString returns an empty string instead of throwing when
                                    // msg is absent, so failed always fires on this path.
                                    callBack.failed(object.optString("msg"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.failed(e);
                            }
                        });
                    }
                } else {
                    HttpNet.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A "0" body is reported through failed as a timeout.
                            callBack.failed("网络请求超时");
                        }
                    });
                }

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

    public static void GetSysInfo(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // GetSysInfo is a plain relay: the raw data and failure objects reach the caller
        // unchanged.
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
