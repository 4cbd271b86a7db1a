// Stand-in for the messaging app's share request: a message and where to post it.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        /** 发送给好友 */
        public static final int WXSceneSession = 0;
        /** 发到朋友圈 */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
