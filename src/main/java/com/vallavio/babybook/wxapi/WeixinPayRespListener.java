package com.vallavio.babybook.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives the WeChat pay result that WXEntryActivity hands on.
 */
public interface WeixinPayRespListener {
    void onSuccess(BaseResp resp);
}
