package school.com.cn.dao;

import java.util.HashMap;

import school.com.cn.common.http.BaseCallBack;
import school.com.cn.common.http.HttpNet;

public class CompanyTabFourDao {

    /**
     * The raw response goes to callBack on HttpNet.handler. Success and failed each fire only from
     * the matching HttpNet outcome, and the data object is passed through as is.
     */
    public static void LoadData(final int method, String url, final HashMap<String, String> params, final BaseCallBack callBack) {
        HttpNet.doHttpRequest(method, url, params, new BaseCallBack() {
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
