/*
 * Fetches a resume list and turns it into PersonEntity objects for the caller. getDataInfo uses
 * HttpNet.doHttpRequest rather than the WithType variant used by the other request helpers. Its
 * wrapper callback parses the JSON reply, builds the list and reposts the outcome through
 * HttpNet.handler. Parse errors and non-zero codes go to failed, and a raw reply of "0" takes a
 * separate branch.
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

/**
 * @Description: 简历数据请求
 */

public class ResumeListDao {
    //获取简历
    public static void getDataInfo(int method,
                                   final String url,
                                   HashMap<String, String> params,
                                   final BaseCallBack callBack) {

        // Every field of each item is read with getString. Any missing key, such as userSexId,
        // expectSalary or highLightDes, throws JSONException and sends the whole reply to failed
        // instead of a partial list.
        HttpNet.doHttpRequest(method, url, params, new BaseCallBack() {
            @Override
            public void success(final Object result) {
                // Declared final outside the try so the success runnable can capture it. It stays
                // empty unless code is 0.
                final ArrayList<PersonEntity> list = new ArrayList<PersonEntity>();
                if (!"0".equals(result.toString())) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // The list is delivered only when "code" is 0. An empty "data" array gives
                        // an empty list. Any other code sends the server's msg to failed.
                        if (object.getInt("code") == 0) {
                            JSONArray data = object.getJSONArray("data");
                            for(int i = 0 ; i < data.length() ; i++){

                                JSONObject obj = data.getJSONObject(i);
                                PersonEntity entity = new PersonEntity();

                                entity.setUserId(obj.getString("userId"));
                                // userSexId maps "1" to 男 and "2" to 女; any other value, for
                                // example "0" or "3", becomes 保密. Each branch calls getString
                                // again, so a missing userSexId throws at the first check.
                                if(obj.getString("userSexId").equals("1")){
                                    entity.setSex("男");
                                }else if(obj.getString("userSexId").equals("2")){
                                    entity.setSex("女");
                                }else{
                                    entity.setSex("保密");
                                }


                                String wish_salary = obj.getString("expectSalary");
                                entity.setSalary(wish_salary);
                                entity.setUserName(obj.getString("userName"));//username
                                entity.setDegree(obj.getString("degreeName")); //学历
                                // The stored photo is a fixed image host prefix followed by the
                                // server's userPhoto, so userPhoto is treated as a path under that
                                // host.
                                entity.setUserPhoto("http://img.jobsite.example/"+obj.getString("userPhoto"));
                                entity.setUserWantJob(obj.getString("jobIntentionName"));
                                entity.setCityName(obj.getString("cityName"));
                                // userWorkYear goes through CommonUtils.initWorkYearByUser, a
                                // different helper from the one used for job posts.
                                entity.setWork_year(CommonUtils.initWorkYearByUser(obj.getString("userWorkYear")));
                                entity.setSelf_desc(obj.getString("highLightDes"));//自我描述

                                list.add(entity);
                            }
                            // Delivered once, after every item is parsed, in array order.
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
                                    // optString yields an empty string when msg is missing, so
                                    // failed is still called.
                                    callBack.failed(object.optString("msg"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // failed receives the JSONException itself, not a string. Callers
                                // therefore see more than one kind of Object in failed.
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
                // Request-level failures are relayed unchanged through the handler.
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
