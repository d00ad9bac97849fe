/*
 * Implements the personal page model by passing each request to a shared singleton. User info goes
 * to UserApiService, and follow status, follow and unfollow go to UserOptionManager, each with the
 * caller's map and callback unchanged. Coin loading goes through LoadUserCoinAndLevel, which is
 * given a wrapper callback.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.base.user.UserApiService;
import com.vallavio.babybook.happybaby.module.common.business.useroption.UserOptionManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.bean.FollowBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;
import com.vallavio.babybook.personal.utils.LoadUserCoinAndLevel;

import java.util.Map;

import org.json.JSONObject;

/**
 * 他人和自己的个人信息 model
 */
public class MineModel extends BaseModel implements MineContract.Model {

    /**
     * 获取个人信息
     */
    @Override
    public void getUserInfo(Map<String, Object> params, HttpCallBack<UserBean> httpCallBack) {
        UserApiService.getInstance().getUserInfoByEncrypt(params, httpCallBack);
    }

    /**
     * 是否关注过
     */
    @Override
    public void getFollowStatus(Map<String, Object> params, HttpCallBack<JsonObject> httpCallBack) {
        // Returns the status as a raw JsonObject; the presenter turns it into the int passed to
        // the view.
        UserOptionManager.getInstance().getFollowStatus(params, httpCallBack);
    }

    @Override
    public void addFollow(Map<String, Object> params, HttpCallBack<FollowBean> httpCallBack) {
        // The result arrives as a FollowBean, whereas follow status comes back as a raw
        // JsonObject.
        UserOptionManager.getInstance().addFollow(params, httpCallBack);
    }


    /**
     * 取消关注
     */
    @Override
    public void cancelFollow(Map<String, Object> params, HttpCallBack<String> httpCallBack) {
        UserOptionManager.getInstance().cancelFollow(params, httpCallBack);
    }

  @Override
  public void getUserCoin(Context ctx, AsyncHttpResponseImpl callBack) {
    // Both success and failure are passed on to callBack.
    LoadUserCoinAndLevel.loadUserCoin(ctx, new AsyncHttpResponseImpl() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        callBack.onSuccess(jsonObject);
      }

      @Override
      public void onFailure(Exception e) {
        callBack.onFailure(e);
      }
    });
  }
}
