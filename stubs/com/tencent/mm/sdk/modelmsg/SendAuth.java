// Stand-in for the old WeChat SDK's SendAuth: the sign-in reply with its code and open id.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;
        public String openId;
    }
}
