/*
 * Receives QQ share callbacks and reacts to them on the thread that created the listener.
 * onComplete, onError and onCancel each post a message to mHandler unless cancel() was called
 * first. handleMessage then shows a toast and, after a successful share, starts the server
 * reporting tasks. The Handler is built with no Looper argument, so the listener must be
 * constructed on a thread that has one, normally the main thread.
 */
package school.com.cn.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import school.com.cn.common.util.SharedPreferencesKeeper;
import school.com.cn.task.ShareCountTask;
import school.com.cn.task.SharePosTask;
import school.com.cn.task.ShareResumeTask;

/**
 * @see QQ分享回调监听
 */
public class BaseUIListener implements IUiListener {

    private Context mContext;

    private static final int ON_COMPLETE = 0;
    private static final int ON_ERROR = 1;
    private static final int ON_CANCEL = 2;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Each completion message starts ShareCountTask. Preference slot 28 then chooses a
            // resume or position report, and slot 5 equal to "1" sends taskType "1", while
            // anything else sends "2". Any other value in slot 28 adds no further task.
            switch (msg.what) {
            case ON_COMPLETE:
                showMsg("QQ分享成功");
                // 分享次数接口
                new ShareCountTask(mContext).execute();
                if ("resume".equals(SharedPreferencesKeeper.readInfomation(mContext,
                        28))) {
                    if ("1".equals(SharedPreferencesKeeper.readInfomation(mContext,
                            5))) {
                        // 分享简历接口
                        new ShareResumeTask(mContext, "1").execute();
                    } else {
                        // 分享简历接口
                        new ShareResumeTask(mContext, "2").execute();
                    }
                } else if ("position".equals(SharedPreferencesKeeper.readInfomation(mContext,
                        28))) {
                    if ("1".equals(SharedPreferencesKeeper.readInfomation(mContext,
                            5))) {
                        // 分享职位接口
                        new SharePosTask(mContext, "1").execute();
                    } else {
                        // 分享职位接口
                        new SharePosTask(mContext, "2").execute();
                    }
                }
                break;

            case ON_ERROR:
                // Only onError puts a UiError in obj, so this cast depends on ON_ERROR never being
                // sent with another payload.
                UiError e = (UiError) msg.obj;
                showMsg("errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail);
                break;

            case ON_CANCEL:
                Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
                break;
            }
        };
    };

    /**
     * Once cancel() sets it, nothing clears it, so every later callback on this instance is
     * dropped without a message.
     */
    private boolean mIsCaneled;

    public BaseUIListener(Context context) {
        mContext = context;
    }

    public BaseUIListener(Context mContext, String mScope) {
        super();
        this.mContext = mContext;
        this.mScope = mScope;
    }

    public void cancel() {
        mIsCaneled = true;
    }

    @Override
    public void onComplete(Object response) {
        if (!mIsCaneled) {
            // 分享成功
            Message msg = mHandler.obtainMessage();
            msg.what = ON_COMPLETE;
            msg.obj = response;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(UiError e) {
        if (!mIsCaneled) {
            Message msg = mHandler.obtainMessage();
            msg.what = ON_ERROR;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel() {
        if (!mIsCaneled) {
            Message msg = mHandler.obtainMessage();
            msg.what = ON_CANCEL;
            mHandler.sendMessage(msg);
        }
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Used for the success and error text. The cancel case builds its own toast with the same
     * short duration.
     */
    protected void showMsg(String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }

    private String mScope;

}
