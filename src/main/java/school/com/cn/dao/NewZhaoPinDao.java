/*
 * One static method requests a list and turns the JSON reply into TrendEntity objects before
 * handing it to the caller's BaseCallBack. Parsing runs inside the callback HttpNet invokes, and
 * only the final outcome is posted to HttpNet.handler. So the caller receives one of four things:
 * a list of entities, an empty list when code is not 0, the JSONException when parsing fails, or a
 * String on a "0" reply. A transport failure goes to callBack.failed unchanged.
 */
package school.com.cn.dao;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;
import school.com.cn.user.entity.TrendEntity;

//返回招聘会列表信息数据
public class NewZhaoPinDao {
    public static void getDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(method, url, params, new BaseCallBack() {
            @Override
            public void success(Object result) {
                // The list is filled before the success Runnable is posted, and it is never
                // touched afterwards, so the caller gets the finished list.
                final ArrayList<TrendEntity> list = new ArrayList<>();
                // A raw reply of exactly "0" is handled as the timeout case. The caller's success
                // then receives the String "网络请求超时" ("network request timed out") instead of a
                // list, so success handlers must check the type of the value.
                if (!"0".equals(result.toString())) {

                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // When code is not 0, the loop is skipped and an empty list is still
                        // posted to success, not to failed.
                        if (object.getInt("code") == 0) {
                            JSONArray data = object.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                TrendEntity entity = new TrendEntity();
                                entity.setZpId(json.getString("id"));
                                entity.setName(json.getString("title"));
                                entity.setDesc(json.getString("description"));
                                // An empty string or the literal text "null" gives an empty head
                                // image. Any other value gets the image host prefix, so for
                                // example "a.jpg" becomes the base URL followed by "a.jpg".
                                if ("".equals(json.getString("picUrl")) || "null".equals(json.getString("picUrl"))) {
                                    entity.setHead_img("");
                                } else {
                                    entity.setHead_img("http://img.jobsite.example/" + json.getString("picUrl"));
                                }

                                entity.setJobFairType(json.getString("jobFairType"));
                                list.add(entity);
                            }
                        }
                        // getString throws JSONException for any missing key, so a single
                        // incomplete item sends the whole reply to the catch block and no partial
                        // list is delivered.
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.success(list);
                            }
                        });
                    } catch (JSONException e) {

                        // The exception object itself goes to callBack.failed, so failure handlers
                        // can receive either an exception or whatever HttpNet reports.
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.failed(e);
                            }
                        });
                    }

                } else {
                    // This posts the timeout String through success, matching the "0" check above.
                    HttpNet.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.success("网络请求超时");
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
