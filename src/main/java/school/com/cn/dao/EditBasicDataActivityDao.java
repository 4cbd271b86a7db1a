/*
 * Uploads files with accompanying form values through HttpNet.doHttpRequestWithFile and relays
 * HttpNet's outcome, unparsed, to the caller's BaseCallBack via HttpNet.handler.
 */
package school.com.cn.dao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class EditBasicDataActivityDao {
    /**
     * Sends param as form values together with the files in filemap through doHttpRequestWithFile.
     * The raw response goes back to callBack on HttpNet.handler.
     */
    public static void upLoadAndSaveCuttedPicInfo(String url, HashMap<String, Object> param, Map<String, File> filemap, final BaseCallBack callBack) {
        // Unlike the other requests here, no method argument is passed; the request type is left
        // to doHttpRequestWithFile.
        HttpNet.doHttpRequestWithFile(url, param, filemap, new BaseCallBack() {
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
                // Failure objects from HttpNet are re-posted the same way as successes.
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
