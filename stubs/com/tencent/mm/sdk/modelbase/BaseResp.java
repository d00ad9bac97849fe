// Stand-in for the old WeChat SDK's BaseResp: a reply from WeChat with its error code and text.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
