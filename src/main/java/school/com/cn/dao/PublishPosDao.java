/*
 * Handles network access for posted jobs. getDataInfo fetches a job list and parses it into
 * PostEntity objects. updatePosTask and deleteTask send a request and hand the raw reply back
 * untouched. Every method passes the caller's method, url and params to
 * HttpNet.doHttpRequestWithType and wraps the caller's BaseCallBack in its own. Each outcome is
 * then reposted through the shared HttpNet.handler, so the caller's callback never runs directly
 * inside the request callback. No state is kept between calls; the callback passed in is the only
 * link between a request and its result.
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

/**
 * @Description: 发布职位
 */

public class PublishPosDao {
    /**
     * Expects a JSON reply with a numeric code and a data array. Each element must carry posId,
     * postName, postTypeId, latestSalary, highestSalary, workYear, degreeName, cityName and
     * posStatus. getString throws JSONException for any missing key, and that turns the whole
     * reply into a failed call with the exception, never a partial list.
     */
    public static void getDataInfo(int method,
                                   final String url,
                                   HashMap<String, String> params,
                                   final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithType(method, url, params, new BaseCallBack() {
            @Override
            public void success(final Object result) {
                // A raw body of "0" skips parsing entirely. The body is compared and parsed
                // through toString, so result is expected to be non-null.
                if (!"0".equals(result.toString())) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // Created before the code check so the success runnable can capture it. It
                        // is only filled and delivered on the code 0 branch.
                        ArrayList<PostEntity> list = new ArrayList<>();
                        // The list is delivered only when "code" is 0; any other code sends the
                        // server's msg to failed.
                        if (object.getInt("code") == 0) {
                            JSONArray data = object.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                PostEntity entity = new PostEntity();
                                String postId = json.getString("posId"); //职位id
                                String postName = json.getString("postName");
                                entity.setPosId(postId);
                                entity.setPosName(postName);
                                entity.setPostTypeId(json.getString("postTypeId")); //职位类别
                                entity.setLatestSalary(json.getString("latestSalary")); //最低薪水
                                entity.setHighestSalary(json.getString("highestSalary"));//最高薪水
                                // The stored value is whatever CommonUtils.initWorkYearByPos
                                // returns for the raw workYear string, not the server value
                                // itself.
                                entity.setWorkYear(CommonUtils.initWorkYearByPos(json.getString("workYear")));  //工作经验
                                entity.setDegreeName(json.getString("degreeName")); //最低学历
                                entity.setCityName(json.getString("cityName")); //所在城市
                                entity.setPosStatus(json.getString("posStatus")); //当前状态
                                list.add(entity);
                            }
                            // Posted once, after the loop finishes, so the caller receives every
                            // item in array order. An empty data array gives an empty list.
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
                                    // optString returns an empty string instead of throwing when
                                    // msg is absent, so a reply without a message still reaches
                                    // failed.
                                    callBack.failed(object.optString("msg"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Any JSON error reaches failed carrying the exception object itself
                        // rather than a message string. This covers a body that is not an object,
                        // a code that is not an int, and a missing item key.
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
                            callBack.success("网络请求超时");
                        }
                    });
                }
            }

            @Override
            public void failed(final Object data) {
                // Request-level failures are passed through unchanged, still by way of the
                // handler.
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
     * 更新任务
     */
    public static void updatePosTask(int method, final String url, HashMap<String, String> params, final BaseCallBack callBack ) {
        // Relays the reply and any failure without parsing, so the caller must read the raw body
        // to learn whether the update took effect.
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
     * 删除任务
     */
    public static void deleteTask(int method,final String url,HashMap<String,String> params,final BaseCallBack callBack){
        // The same relay as updatePosTask. Only the url and params the caller supplies make this a
        // delete.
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
