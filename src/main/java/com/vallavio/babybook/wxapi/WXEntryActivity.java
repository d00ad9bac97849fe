/*
 * Receives callbacks from the WeChat Open SDK: on creation it builds an API object with the
 * configured app id and passes it the launching intent, which calls back into onReq or onResp.
 * Each response goes to the static listener matching its request type, then the activity closes.
 * Listeners are registered through the static setters before the WeChat action starts, and they
 * stay in static fields shared by all instances until replaced.
 */
package com.vallavio.babybook.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.imofan.android.develop.sns.MFSnsConfig;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static WeixinShareRespListener shareRespListener;
    private static WeixinSSOLRespListener ssolRespListener;
    private static WeixinPayRespListener payRespListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument true asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(this, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response is logged under this pay-named tag, whatever its type.
        LogUtils.d("COMMAND_PAY_BY_WX==" + resp.errCode + "   " + resp.errStr);
        dispatchResp(resp);
        // Dispatch runs synchronously first, so listeners are called before the activity closes.
        finish();
    }

    /**
     * Only one listener per kind is kept: a later call replaces the earlier one, and null stops
     * dispatch for that kind.
     */
    public static void setWeixinShareRespListener(WeixinShareRespListener listener) {
        shareRespListener = listener;
    }

    public static void setWeixinSSOLRespListener(WeixinSSOLRespListener listener) {
        ssolRespListener = listener;
    }

    public static void setWeixinPayRespListener(WeixinPayRespListener listener) {
        payRespListener = listener;
    }

    private void dispatchResp(BaseResp resp) {
        // Routed by request type; a sign-in goes to onSuccess only with errCode ERR_OK, else to
        // onCancel. Share and pay listeners get every result and read its errCode themselves.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (ssolRespListener != null && resp.errCode == BaseResp.ErrCode.ERR_OK)
                    ssolRespListener.onSuccess(resp);
                else if (ssolRespListener != null)
                    ssolRespListener.onCancel(resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (shareRespListener != null)
                    shareRespListener.onSuccess(resp);
                // This toast shows on success even when no share listener is set.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK)
                    ToastUtils.showShort("分享成功");
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                if (payRespListener != null)
                    payRespListener.onSuccess(resp);
                break;
            default:
                break;
        }
    }
}
