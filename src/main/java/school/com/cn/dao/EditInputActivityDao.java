package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class EditInputActivityDao {


    /**
     * 保存个人信息
     */
    public static void saveUserDataInfo(final int method, final String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        // Forwards the raw response to callBack on HttpNet.handler. Success and failed mirror
        // HttpNet's outcome, and the data is passed unparsed for the caller to read.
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
