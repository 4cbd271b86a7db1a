// Stand-in for the messaging app's shared message: title, description, thumbnail and content object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** 消息内容，如网页 */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
