package com.vallavio.babybook.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vallavio.babybook.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat opens WXEntryActivity with a result, which goes to the listener of its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WXEntryActivityTest {

    private BaseResp shared;
    private BaseResp signedIn;
    private BaseResp cancelled;

    @After
    public void tearDown() {
        WXEntryActivity.setWeixinShareRespListener(null);
        WXEntryActivity.setWeixinSSOLRespListener(null);
    }

    /** The intent as the WeChat app sends it: its token, a checksummed message and the result. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().putExtras(bundle);
        String content = "weixin://sendresp?appid=test";
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x28000000);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", a.a(content, 0x28000000, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", resp.getType());
        return intent;
    }

    private void listen() {
        WXEntryActivity.setWeixinShareRespListener(resp -> shared = resp);
        WXEntryActivity.setWeixinSSOLRespListener(new WeixinSSOLRespListener() {
            @Override
            public void onSuccess(BaseResp resp) {
                signedIn = resp;
            }

            @Override
            public void onCancel(BaseResp resp) {
                cancelled = resp;
            }
        });
    }

    @Test
    public void shareResultGoesToTheShareListenerAndTheEntryCloses() {
        listen();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        ActivityController<WXEntryActivity> controller =
                Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create();

        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, shared.errCode);
        assertNull(signedIn);
        assertTrue(controller.get().isFinishing());
        // a share that did not go through is not called shared
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInResultCarriesTheAuthCodeToTheSignInListener() {
        listen();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        resp.state = "pcgroup1";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create();

        assertEquals("auth-code-1", ((SendAuth.Resp) signedIn).code);
        assertNull(shared);
    }

    @Test
    public void aCancelledSignInGoesToOnCancelWithNoCodeToTrade() {
        listen();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create();

        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, cancelled.errCode);
        assertNull(signedIn);
    }

    @Test
    public void intentNotFromWeChatReachesNoListener() {
        listen();
        Intent intent = fromWeChat(new SendMessageToWX.Resp());
        intent.removeExtra("wx_token_key");
        Robolectric.buildActivity(WXEntryActivity.class, intent).create();

        assertNull(shared);
        assertNull(signedIn);
    }
}
