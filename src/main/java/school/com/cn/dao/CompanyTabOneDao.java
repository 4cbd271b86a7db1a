/*
 * Issues two requests via HttpNet.doHttpRequestWithType. PositionTask relays the raw response,
 * while loadPosNetData parses a JSON reply into a list of PersonEntity before handing it on. In
 * both, every callback to the caller is posted through HttpNet.handler, and a transport failure
 * from HttpNet is passed to failed unchanged. loadPosNetData reports every parse outcome, errors
 * included, through success, so the caller must check the type of the object it receives.
 */
package school.com.cn.dao;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.user.entity.PersonEntity;

public class CompanyTabOneDao {

    /**
     * @param method   请求的方法
     * @param params   请求中的参数
     * @param url      服务端访问的地址
     * @param callBack 回调的方法
     */
    public static void PositionTask(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // Pure relay: the data object reaches the caller exactly as HttpNet produced it.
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
     * 加载人才列表界面的数据
     *
     * @param method   请求的方法
     * @param params   请求中的参数
     * @param url      服务端访问的地址
     * @param callBack 回调的方法
     */
    public static void loadPosNetData(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // success may receive an ArrayList<PersonEntity>, the server's msg String, an Exception,
        // or a timeout String; failed only ever receives HttpNet's own failure object.
        HttpNet.doHttpRequestWithType(method, url, params, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // data must be non-null because toString is called on it; a body of exactly "0"
                // skips parsing and is treated as a timeout.
                String result = data.toString();
                final ArrayList<PersonEntity> list = new ArrayList<>();
                if (!result.equals("0")) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        // code is read with getInt, so a missing or non-numeric code throws and
                        // ends in the catch below.
                        if (object.getInt("code") == 0) {
                            JSONArray array = object.getJSONArray("data");
                            // Both branches post the same list, so an empty data array still
                            // yields an empty list through success rather than a message.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    PersonEntity entity = new PersonEntity();
                                    entity.setUserId(obj.getString("userId"));
                                    // userSexId "1" maps to 男, "2" to 女, and any other value to
                                    // 保密.
                                    if (obj.getString("userSexId").equals("1")) {
                                        entity.setSex("男");
                                    } else if (obj.getString("userSexId").equals("2")) {
                                        entity.setSex("女");
                                    } else {
                                        entity.setSex("保密");
                                    }
                                    entity.setSalary(obj.getString("expectSalary"));
                                    entity.setUserName(obj.getString("userName"));
                                    entity.setDegree(obj.getString("degreeName"));
                                    // The stored photo name is turned into a full address by
                                    // prefixing a fixed image host.
                                    entity.setUserPhoto("http://images.example/" + obj.getString("userPhoto"));
                                    entity.setUserWantJob(obj.getString("jobIntentionName"));
                                    entity.setCityName(obj.getString("cityName"));
                                    entity.setWork_year(CommonUtils.initWorkYearByUser(obj.getString("userWorkYear")));
                                    entity.setSelf_desc(obj.getString("highLightDes"));
                                    // Each field is read with getString, so one item missing any
                                    // key throws and discards the whole list.
                                    list.add(entity);
                                }
                                HttpNet.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.success(list);
                                    }
                                });
                            } else {
                                HttpNet.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.success(list);
                                    }
                                });
                            }
                        } else {
                            // A non-zero code hands the server's msg to success. If msg is absent,
                            // the exception is only printed and neither callback runs.
                            HttpNet.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        callBack.success(object.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        // The exception object itself goes to success, so a caller that treats
                        // every success as a list or String must check for Exception.
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.success(e);
                            }
                        });
                    }
                } else {
                    // A "0" body becomes the timeout text, again delivered through success.
                    HttpNet.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.success("网络异常，请求超时");
                        }
                    });
                }
            }

            @Override
            public void failed(final Object data) {
                // HttpNet's failure object passes through untouched.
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
