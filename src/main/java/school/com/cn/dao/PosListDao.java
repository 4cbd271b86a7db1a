/*
 * One static method requests a position list with HttpNet.doHttpRequest and turns the JSON reply
 * into PostEntity objects for the caller's BaseCallBack. Parsing runs inside HttpNet's callback,
 * and only the final outcome is posted to HttpNet.handler. The caller receives one of these: a
 * list on code 0, the server's msg text on another code, the JSONException when parsing fails, the
 * String timeout message on a raw "0" reply, or HttpNet's failure object.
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
import school.com.cn.user.entity.PostEntity;

//岗位列表网络数据请求
public class PosListDao {
    public static void getDataInfo(int method, String url, HashMap<String, String> params, final BaseCallBack callBack) {
        // This uses doHttpRequest, not doHttpRequestWithType as the other relays in this package
        // do; the arguments are the same.
        HttpNet.doHttpRequest(method, url, params, new BaseCallBack() {
            @Override
            public void success(Object result) {
                // The list is built completely before the success task is posted and is not
                // changed afterwards.
                final ArrayList<PostEntity> list = new ArrayList<>();
                // A raw reply of exactly "0" skips parsing and goes to the timeout branch below.
                if (!"0".equals(result.toString())) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // Only code 0 produces a list. Any other code goes to callBack.failed with
                        // the reply's msg field.
                        if (object.getInt("code") == 0) {
                            JSONArray data = object.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                PostEntity entity = new PostEntity();
                                entity.setPosId(obj.getString("posId"));
                                entity.setPosName(obj.getString("postName"));
                                entity.setHighestSalary(obj.getString("highestSalary"));
                                entity.setLatestSalary(obj.getString("latestSalary"));
                                entity.setCityName(obj.getString("cityName"));
                                // The raw workYear string is converted by
                                // CommonUtils.initWorkYearByPos before it is stored.
                                entity.setWorkYear(CommonUtils.initWorkYearByPos(obj.getString("workYear")));
                                entity.setDegreeName(obj.getString("degreeName"));
                                entity.setPublisherName(obj.getString("userName"));
                                // The photo path is always prefixed with the image host base URL,
                                // even when it is empty.
                                entity.setPublisherPhoto("http://img.jobsite.example/" + obj.getString("userPhoto"));
                                entity.setPublisherPost(obj.getString("companyUserPosition"));//公司同事的岗位
                                // getInt throws JSONException if userId is not numeric, which
                                // sends the whole reply to the catch block.
                                entity.setAllPosts(obj.getInt("userId"));
                                entity.setUserId(obj.getString("userId"));
                                entity.setCompanyName(obj.getString("companyShortName"));
                                entity.setDateDiffVal(obj.getString("dateDiffVal"));
                                list.add(entity);
                            }
                            HttpNet.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.success(list);
                                }
                            });
                        } else {
                            // optString returns an empty string when msg is missing, so failed
                            // gets "" rather than an exception in that case.
                            HttpNet.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.failed(object.optString("msg"));
                                }
                            });
                        }
                    } catch (JSONException e) {

                        // Any missing key in any item throws here, so the caller gets the
                        // exception and no partial list.
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.failed(e);
                            }
                        });
                    }
                } else {
                    // The timeout message goes to success as a String, so success handlers must
                    // check whether they got a list.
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
