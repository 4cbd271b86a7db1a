/*
 * Fetches the posts published by one employer and turns the JSON reply into PostEntity objects.
 * The publisher name, photo, company name and position are not read from the reply but copied from
 * the arguments onto every post. Every outcome, including parse errors, is queued on
 * HttpNet.handler, so the caller's callback runs on that handler's thread.
 */
package school.com.cn.dao;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;
import school.com.cn.common.util.CommonUtils;
import school.com.cn.user.entity.PostEntity;

public class BossPublishedActivityDao {

    /**
     * success receives either the ArrayList of posts or a String, and failed receives either the
     * server's msg string or an Exception.
     */
    public static void getDataInfo(int mothed, String url, HashMap<String, String> hashMap, final String bossName, final String headpath, final String companyName, final String companyUserPosition, final BaseCallBack callBack){
        HttpNet.doHttpRequestWithType(mothed,url,hashMap,new BaseCallBack() {
            @Override
            public void failed(final Object result) {
                HttpNet.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed(result);
                    }
                });
            }

            @Override
            public void success(final Object result) {
                // Built before parsing and declared final so the Runnable posted below can capture
                // it.
                final ArrayList<PostEntity> list = new ArrayList<PostEntity>();
                try{
                    // A raw "0" result goes to success, not failed, and carries a timeout message
                    // string instead of a list.
                    if(!"0".equals(result.toString())) {
                        JSONObject object = new JSONObject(result.toString());
                        // A code other than 0 sends the server's msg to failed; data of the literal
                        // "null" delivers an empty list.
                        if (object.getInt("code") == 0) {
                            if (!object.getString("data").equals("null")) {
                                JSONArray jsonArr = object.getJSONArray("data");
                                if (jsonArr.length() > 0) {
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                                        PostEntity post = new PostEntity();
                                        // The reply key is "posId" while the name key is
                                        // "postName"; a missing key throws JSONException and lands
                                        // in the catch below.
                                        String postId = jsonObj.getString("posId");
                                        String postName = jsonObj.getString("postName");
                                        post.setPosId(postId);
                                        post.setPosName(postName);
                                        post.setPostTypeId(jsonObj.getString("postTypeId"));
                                        post.setLatestSalary(jsonObj.getString("latestSalary"));
                                        post.setHighestSalary(jsonObj.getString("highestSalary"));
                                        post.setWorkYear(CommonUtils.initWorkYearByPos(jsonObj.getString("workYear")));
                                        post.setDegreeName(jsonObj.getString("degreeName"));
                                        post.setCityName(jsonObj.getString("cityName"));
                                        post.setPosStatus(jsonObj.getString("posStatus"));
                                        // All four argument values are the same on every entry in
                                        // the list.
                                        post.setPublisherName(bossName);
                                        post.setPublisherPhoto(headpath);
                                        post.setCompanyName(companyName);
                                        post.setPublisherPost(companyUserPosition);
                                        post.setDateDiffVal(jsonObj.getString("dateDiffVal"));
                                        list.add(post);
                                    }
                                }
                            }
                            // Delivered once after the whole array is parsed, so a failure midway
                            // never hands out a partial list.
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
                                    // optString gives an empty string when the reply has no msg
                                    // key.
                                    callBack.failed(object.optString("msg"));
                                }
                            });
                        }
                    }else{
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.success("网络请求超时");
                            }
                        });
                    }
                }catch (final Exception e){
                    HttpNet.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.failed(e);
                        }
                    });
                }
            }
        });
    }
}
