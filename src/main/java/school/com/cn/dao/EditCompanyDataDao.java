/*
 * Uploads files with form values via HttpNet.doHttpRequestWithFile and turns the JSON reply into a
 * short text for the caller. The reply's code decides which text is sent. Each text, including the
 * error ones, is posted through HttpNet.handler.
 */
package school.com.cn.dao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class EditCompanyDataDao {

    /**
     * Every server reply, including error codes, reaches callBack.success as display text. Only
     * HttpNet's own failure object reaches failed.
     */
    public static void uploadAndSaveCuttedPic(String url, HashMap<String, Object> param, Map<String, File> filemap, final BaseCallBack callBack) {
        HttpNet.doHttpRequestWithFile(url, param, filemap, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // data must be non-null; a body of exactly "0" skips parsing and gives the busy
                // text.
                final String result = data.toString();
                if (!result.equals("0")) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        // code is read as a string, and only "0" counts as success, which gives
                        // the fixed upload-success text.
                        String code = object.getString("code");
                        if ("0".equals(code)) {
                            HttpNet.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.success("上传成功");
                                }
                            });
                        } else {
                            // msg is read inside the Runnable, from HttpNet.handler, using the
                            // object captured here.
                            HttpNet.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If msg cannot be read, the parse-error message is sent.
                                    try {
                                        callBack.success(object.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callBack.success("数据解析异常");
                                    }
                                }
                            });

                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing code gives the same parse-error text that
                        // the msg fallback uses, so the caller cannot tell those cases apart.
                        HttpNet.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.success("数据解析异常");
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    HttpNet.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.success("系统繁忙,稍后再试");
                        }
                    });
                }
            }

            @Override
            public void failed(final Object data) {
                // HttpNet's own failure object is passed through unparsed.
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
