// Stand-in for the messaging app's request base: the transaction id of a request.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
