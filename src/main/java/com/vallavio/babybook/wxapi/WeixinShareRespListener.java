package com.vallavio.babybook.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives the WeChat share result that WXEntryActivity hands on.
 */
public interface WeixinShareRespListener {
    void onSuccess(BaseResp resp);
}
