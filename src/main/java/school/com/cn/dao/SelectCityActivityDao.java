/*
 * Sends a city selection and reports the outcome as an integer status instead of the raw reply.
 * The request goes through HttpNet.doHttpRequestWithType. The reply is parsed into a JSONObject on
 * the request callback, but its code field is only read inside the runnable posted to
 * HttpNet.handler. The status choice, and any error from reading code, therefore both happen
 * there.
 */
package school.com.cn.dao;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 选择城市
 */

public class SelectCityActivityDao {
    /**
     * Turns the upload response into an int for the caller: 0 when "code" is 0, -3 for any other
     * code, and -1 when the raw body is "0". An unreadable reply and a failed request go to failed.
     */
    public static void uploadCity(int method, final String url, HashMap<String, String> params,
                                  final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(method, url, params, new BaseCallBack() {
            @Override
            public void success(final Object result) {
                try {
                    // result is compared as an Object, not through toString. The "0" branch is
                    // taken only when result equals that exact string.
                    if (!"0".equals(result)) {
                        // Parsing happens before posting. A body that is not a JSON object throws
                        // here and is caught by the outer catch below.
                        final JSONObject object = new JSONObject(result.toString());

                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // getInt throws when code is missing or not numeric. That case
                                    // is caught inside the runnable and sent to failed rather than
                                    // mapped to -3.
                                    if (object.getInt("code") == 0) {
                                        callBack.success(0);
                                    } else {
                                        callBack.success(-3);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.failed(e);
                                }
                            }
                        });
                    }else{
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.success(-1);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor above can reach this catch. The exception is
                    // printed and then reposted to failed.
                    e.printStackTrace();
                    HttpNet.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.failed(e);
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
}
