/*
 * Sends talent search requests. getSearchListInfo sends through
 * HttpNet.doHttpRequestWithTagAndType with a tag the caller supplies. getSpecialSearchInfo uses
 * the plain doHttpRequestWithType. Each relays the raw reply and any failure to the caller's
 * BaseCallBack through HttpNet.handler without parsing.
 */
package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

/**
 * @Description: 人才搜索
 */

public class SearchResumeActivityDao {
    //获取搜索列表
    public static void getSearchListInfo(int method, final String url, HashMap<String, String> params, String tag,
                                         final BaseCallBack callBack) {
        // The tag goes to HttpNet as given and is not kept here. The reply object is forwarded
        // untouched.
        HttpNet.doHttpRequestWithTagAndType(method, url, params, tag, new BaseCallBack() {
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

    // 特殊搜索
    public static void getSpecialSearchInfo(int method, final String url, HashMap<String, String> params,
                                            final BaseCallBack callBack) {
        // Takes no tag, so this request goes through the untagged path. Both outcomes are reposted
        // through the handler unchanged.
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
