/*
 * Runs WeChat login in three steps. It asks the WeChat app for authorization, then trades the
 * returned code for an access token over HTTP on a worker thread. It then fetches the user profile
 * there and delivers an MFSnsUser to the listener on the UI thread. The single instance creates
 * its IWXAPI and Gson lazily on first use. Some paths end without calling the listener at all.
 */
package com.vallavio.babybook.happybaby.common.libraries.wechat;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.network.HttpDynamic;
import com.vallavio.babybook.wxapi.WXEntryActivity;
import com.vallavio.babybook.wxapi.WeixinSSOLRespListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatManager {
    private IWXAPI wxApi;
    private Gson gson;

    public static WeChatManager getInstance() {
        return WeChatManagerHolder.instance;
    }

    private static class WeChatManagerHolder{
        private static final WeChatManager instance = new WeChatManager();
    }


    /**
     * A new WXEntryActivity listener replaces any earlier one on each call; a cancel only shows
     * the error text as a toast and never reaches listener.
     */
    public void toStartWxAuthor(OnLoginSuccessListener listener) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BabyBookApplication.getContext(), MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is "pcgroup" plus the current time in milliseconds and is not checked against the
        // response here.
        req.state = "pcgroup" + System.currentTimeMillis();
        wxApi.sendReq(req);
        WXEntryActivity.setWeixinSSOLRespListener(new WeixinSSOLRespListener() {
            @Override
            public void onSuccess(BaseResp baseResp) {
                getAssTokenByAuthorCode((SendAuth.Resp)baseResp, listener);
            }

            @Override
            public void onCancel(BaseResp baseResp) {
                ToastUtils.showShort(baseResp.errStr);
            }
        });
    }

    /**
     * The token request is a blocking HTTP GET, so it runs on a ThreadPoolManager worker. The URL
     * carries the app id, the app secret, the authorization code from the response and
     * grant_type=authorization_code.
     */
    private void getAssTokenByAuthorCode(SendAuth.Resp baseResp, OnLoginSuccessListener listener) {
        ThreadPoolManager.getInstance().execute(() -> {
            StringBuilder builder = new StringBuilder();
            builder.append(MFSnsConfig.AUTHORIZE_WEIXIN_Token).append("?");
            builder.append("appid=").append(MFSnsConfig.CONSUMER_WEIXIN_APPID);
            builder.append("&secret=").append(MFSnsConfig.CONSUMER_WEIXIN_SECRET);
            builder.append("&code=").append(baseResp.code);
            builder.append("&grant_type=authorization_code");
            String getAccessTokenUrl = builder.toString();
            Response response = HttpDynamic.getInstance().sendHttpGetRequest(getAccessTokenUrl);
            // A null response is the only failure reported before the listener null check; without
            // a listener nothing further is done.
            if (response == null) {
                if (listener != null) {
                    listener.onFailedLogin(-1, "微信登陆失败");
                }
                return;
            }
            if (listener == null) {
                return;
            }
            ResponseBody body = response.body();
            // An empty body ends the flow without calling the listener.
            if (body == null) {
                return;
            }
            try {
                String responseJson = body.string();
                if (gson == null) {
                    gson = new Gson();
                }
                WeChatResponseBean weChatResponseBean = gson.fromJson(responseJson, WeChatResponseBean.class);
                // Gson returns null for an empty body string, which is reported as a plain
                // failure.
                if (weChatResponseBean == null) {
                    listener.onFailedLogin(-1, "微信登陆失败");
                    return;
                }
                // A non-zero errcode is an error reply, passed to the listener with its message
                // unchanged.
                if (weChatResponseBean.getErrcode() != 0) {
                    listener.onFailedLogin(weChatResponseBean.getErrcode(), weChatResponseBean.getErrmsg());
                    return;
                }
                // expires_in travels on as a string and is later stored under "expire".
                getWeChatUserInfo(weChatResponseBean.getAccess_token(), String.valueOf(weChatResponseBean.getExpires_in()), weChatResponseBean.getOpenid(), listener);
            } catch (IOException | JsonParseException e) {
                Log.e("wechat", "getAssTokenByAuthorCode is error");
                listener.onFailedLogin(-1, "微信登陆失败");
            }
        });
    }

    /**
     * Still on the worker thread: the profile request blocks here and only its result is posted to
     * the UI thread. A null or unparsable profile becomes a failure there.
     */
    private void getWeChatUserInfo(String access_token, String expire_in, String open_id,
                                   OnLoginSuccessListener listener) {
        String userInfo = MFSnsUtil.getUserInfo(5, access_token, open_id);
        JSONObject object = null;
        if (userInfo != null) {
            try {
                object = new JSONObject(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject finalObj = object;
        ThreadPoolManager.getInstance().runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (finalObj == null) {
                    listener.onFailedLogin(-1, "微信登陆失败");
                    return;
                }
                // Gson maps this object onto MFSnsUser by key, so each key must match an MFSnsUser
                // field name to be set.
                JSONObject object = new JSONObject();
                try {
                    object.put("accessToken", access_token);
                    object.put("openId", open_id);
                    object.put("nickname", finalObj.optString("nickname"));
                    object.put("brief", "");
                    int sex = finalObj.optInt("sex");
                    // sex 1 gives 男 (male), 2 gives 女 (female); anything else, including a missing
                    // value that optInt reads as 0, gives an empty string.
                    object.put("gender", sex == 1 ? "男" : (sex == 2 ? "女" : ""));
                    String iconUrl = finalObj.optString("headimgurl");
                    object.put("expire", expire_in);
                    object.put("loginTime", System.currentTimeMillis());
                    object.put("unionid", finalObj.optString("unionid"));
                    MFSnsUser user = new Gson().fromJson(object.toString(), MFSnsUser.class);
                    // The head image URL, when present, becomes a one-element icons array.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        user.setIcons(new String[]{iconUrl});
                    }
                    listener.onSuccessLogin(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
