/*
 * Runs the follow-up to a login. It sends a POST to the ACTION_AWARD_SEND endpoint with the login
 * cookie and records the outcome in the shared Env fields isRewardRelease and msg. It also
 * announces the login through EventBus with a LoginSuccessEvent of type FETAL_MOVEMENT.
 */
package com.vallavio.babybook.personal.myaction.utils;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

	/**
	 * 登陆后发放奖励
	 * @param mContext
	 */
    public static void onLoginSuccess(final Context mContext) {
        Map<String, String> paramsaa = new HashMap<String, String>();
        // The cookie is added with no login check, unlike ActionInfoBean.getInviterActionItemInfo,
        // so this call relies on the login having completed.
        paramsaa.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ACTION_AWARD_SEND"),
                new RequestCallBackHandler() {

                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            return jsonObject;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse response) {
                        try {
                            // A null result returns early and leaves both Env fields unchanged.
                            if (o == null) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(o.toString());
                            LogUtils.d(" ACTION_AWARD_SEND jsonObject  " + jsonObject);
                            int status = jsonObject.optInt("status");
                            // Status 311 sets Env.isRewardRelease to true; 200 and every other
                            // code leave it as it is, and nothing here resets it to false.
                            if (status != 200) {
                                if (status == 311) {
                                    Env.isRewardRelease=true;
                                }
                            }
                            // The message is stored for every status that reaches this line, 200
                            // included, and a missing msg key stores an empty string.
                            Env.msg= jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                    }
                },
                HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", paramsaa, null);

        // The event is posted once asyncRequest returns, not from onResponse, so subscribers
        // cannot count on the reply having already updated Env.isRewardRelease and Env.msg.
        LoginSuccessEvent loginSuccessEvent=new LoginSuccessEvent();
        loginSuccessEvent.setLogin(true);
        loginSuccessEvent.setType(LoginSuccessEvent.FETAL_MOVEMENT);
        EventBus.getDefault().post(loginSuccessEvent);
    }

}
