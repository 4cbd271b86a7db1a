/*
 * Sets the colors of a pull-to-refresh spinner and hides it later through a shared Handler.
 */
package school.com.cn.common.util;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import school.com.cn.R;

/**
 * Description：封装下拉刷新
 */
public class SwipeRefUtils {
    public static Handler handler =new Handler();
    //初始化下拉刷新控件
    public static void srlSetting(SwipeRefreshLayout srl){
        srl.setColorSchemeResources(R.color.top_bg,R.color.text_blue);
    }
    public static void setStopRefreshing(final SwipeRefreshLayout srl){
        // Hides the spinner 1500 ms later, whenever loading actually finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(false);
            }
        },1500);
    }
}
