package com.vallavio.babybook.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives the WeChat sign-in (SendAuth) result that WXEntryActivity hands on: onSuccess for an
 * auth reply with errCode ERR_OK, onCancel for a cancelled or refused one.
 */
public interface WeixinSSOLRespListener {
    void onSuccess(BaseResp resp);

    void onCancel(BaseResp resp);
}
