// Stand-in for the update SDK's listener: receives the result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

    /** updateStatus: 0 有新版本, 1 已是最新, 2 服务器返回错误, 3 没有应答 */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
