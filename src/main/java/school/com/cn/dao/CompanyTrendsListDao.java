/*
 * Fetches an activity log through HttpNet.doHttpRequestWithType and turns its JSON array into a
 * list of TrendEntity. Each entry gets a description chosen by operateType and a relative-time
 * label from intervalTime. The list, possibly empty, goes to success via HttpNet.handler. A
 * non-zero code or a JSON error goes to failed. A body of "0" goes to success as a timeout text,
 * so success can carry either a list or a String.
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

public class CompanyTrendsListDao {
    public static void getDataInfo(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(method, url, params, new BaseCallBack() {
            @Override
            public void success(Object result) {
                final ArrayList<TrendEntity> list = new ArrayList<>();
                if (!"0".equals(result.toString())) {
                    try {
                        final JSONObject object = new JSONObject(result.toString());
                        // A JSONException from a missing or mistyped field in any item abandons
                        // the whole list and sends the exception to failed.
                        if (object.getInt("code") == 0) {
                            JSONArray data = object.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);//获取每个对象的json值
                                TrendEntity entity = new TrendEntity();
                                int operateType = obj.getInt("operateType");//日志操作类型 0:感兴趣 1:看过你 其他:刚刚加入
                                entity.setStatue(operateType);
                                entity.setHead_img("http://images.example/" + obj.getString("userPhoto"));
                                entity.setName(obj.getString("userName"));
                                entity.setPersonId(obj.getString("personId"));
                                entity.setPosId(obj.getString("posId"));
                                // operateType 0 and 1 build a text from bossPosName; every other
                                // value gives the joined text and does not read bossPosName.
                                if (operateType == 0) {
                                    entity.setDesc("感兴趣内容" + obj.getString("bossPosName"));
                                } else if (operateType == 1) {
                                    entity.setDesc("查看了" + obj.getString("bossPosName"));
                                } else {
                                    entity.setDesc("刚刚加入");
                                }
                                int time = obj.getInt("intervalTime");//间隔的分钟时间
                                // Integer division truncates and the bounds are strict: 1500 gives
                                // 1500/1440 = 1 天前, 90 gives 1 小时前, 60 gives 60 分钟前, and 0 or a
                                // negative value gives 刚刚.
                                if (time > 24 * 60) {
                                    entity.setTime(time / (60 * 24) + "天前");
                                } else if (time > 60) {
                                    entity.setTime(time / 60 + "小时前");
                                } else if (time > 0) {
                                    entity.setTime(time + "分钟前");
                                } else {
                                    entity.setTime("刚刚");
                                }
                                // An entity whose userName is the text "null" is built but
                                // dropped, so the list can be shorter than the array.
                                if (obj.getString("userName") != null && !"null".equals(obj.getString("userName"))) {
                                    list.add(entity);
                                }
                            }
                            // Posted after the loop, so the caller gets the complete list in array
                            // order.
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
                                    // optString yields an empty string if msg is absent, so failed
                                    // still fires.
                                    callBack.failed(object.optString("msg"));
                                }
                            });
                        }
                    } catch (final JSONException e) {
                        // The caught exception itself is handed to failed.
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
                            // Unlike the other error paths, a "0" body reaches success, as a
                            // String.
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
