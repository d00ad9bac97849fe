/*
 * Presenter for a profile screen: each public method builds a parameter map and hands it to a
 * MineModel instance or to AppConfigManager, then forwards the response to the attached view.
 * Response callbacks return early when mView is null, so they don't touch a view that is no longer
 * attached. getUserInfo also refreshes the locally saved login account when the profile fetched is
 * the user's own. showDeleteFollowDialog creates one CenterMusicDialog lazily and reuses it; its
 * confirm button calls cancelFollow, which tells the view through onDeleteFollowSuccess.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.module.appUpdate.presenter.AppConfigManager;
import com.vallavio.babybook.happybaby.module.common.admodule.AdBannerBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.bean.FollowBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Does the actual requests; the presenter only prepares parameters and routes callbacks.
     */
    MineModel model = new MineModel();
    /**
     * One Gson instance, reused to serialize request parameters before encryption and to log
     * responses.
     */
    private Gson mGson;
    /**
     * Created on the first showDeleteFollowDialog call and kept, so later calls reuse the same
     * dialog.
     */
    private CenterMusicDialog dialog;

    public MinePresenter() {
        mGson = new Gson();
    }

    @Override
    public void getUserInfo(String friendsId) {
        Map<String, Object> postMap = new HashMap<>();
        Map<String, Object> paramsMap = new HashMap<>();
        // An empty friendsId means the user's own profile, so the logged-in id is sent. For
        // example, getUserInfo("") asks for the login user, while getUserInfo("42") asks for
        // account 42.
        paramsMap.put("accountId", StringUtils.isEmpty(friendsId) ? AccountUtils.getLoginUserId(mView.getCtx()) : friendsId);
        // The parameters are turned into JSON and encrypted with AESUtil, and only that ciphertext
        // is sent, under the single key reqData.
        postMap.put("reqData", AESUtil.encrypt(mGson.toJson(paramsMap)));
        model.getUserInfo(postMap, new HttpCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                LogUtils.d("getUserInfo MinePresenter" + mGson.toJson(bean));
                // The response is logged first and then dropped if the view is gone.
                if (mView == null) return;
                mView.onSuccess(bean);

                // Only the own-profile case writes to the saved account, so viewing a friend never
                // overwrites the login user's name or avatar.
                if (StringUtils.isEmpty(friendsId)) {
                    Account account = AccountUtils.getLoginAccount(mView.getCtx());
                    // The account is saved only when the nickname is non-empty; the image URL is
                    // copied along with it without its own check.
                    if (!TextUtils.isEmpty(bean.getNickname())) {
                        account.setDisplayName(bean.getNickname());
                        account.setPhotoUrl(bean.getImage());
                        AccountUtils.saveAccount(mView.getCtx(), account);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("xyc", msg);
            }
        });
    }

    @Override
    public void getUserCoin() {
        if (mView == null) return;
        model.getUserCoin(mView.getCtx(), new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject object) {
                // The base handler runs first; the view is then told only when a non-null object
                // arrives.
                super.onSuccess(object);
                if (mView == null) return;
                if (object != null) {
                    // optInt gives 0 when score is missing or not numeric, so the view gets 0
                    // rather than an exception.
                    int score = object.optInt("score");
                    mView.onCoinSuccess(score);
                }
            }
        });
    }

    @Override
    public void getFollowStatus(final String friendIds) {
        Map<String, Object> uploadMap = new HashMap<>();
        // The login user is paired with the given friendIds, and appId is always sent as 1.
        uploadMap.put("accountId", UserManager.getInstance().getLoginUserId(mView.getCtx()));
        uploadMap.put("friendIds", friendIds);
        uploadMap.put("appId", 1);
        model.getFollowStatus(uploadMap, new HttpCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                if (object == null) return;
                if (mView == null) return;
                // The response object is keyed by the friendIds string itself, and its int value
                // goes to the view as the follow status.
                int success = object.get(friendIds).getAsInt();
                mView.onGetFollowStatusSuccess(success);
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView == null) return;
                mView.onGetFollowStatusFail();
            }
        });
    }

    @Override
    public void addFollow(String friendId) {
        Map<String, Object> uploadMap = new HashMap<>();
        // Only the friend's id is sent; no login user id is put into this map.
        uploadMap.put("friendId", friendId);
        model.addFollow(uploadMap, new HttpCallBack<FollowBean>() {
            @Override
            public void onSuccess(FollowBean bean) {
                if (bean == null) return;
                if (mView == null) return;
                mView.onAddFollowSuccess(bean.getIsFocus(),bean.getIsFocusDes());
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void cancelFollow(String friendId) {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put("friendId", friendId);
        model.cancelFollow(uploadMap, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (mView == null) return;
                mView.onDeleteFollowSuccess();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void showDeleteFollowDialog(String friendIds) {
        if (dialog == null) {
            dialog = new CenterMusicDialog(mView.getCtx());
        }
        dialog.setTitle("确认不再关注？");
        dialog.setSumbit("确认");
        dialog.setCancel("取消");
        // The callback is replaced on each call, so confirming always unfollows the friendIds from
        // the latest call.
        dialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
            @Override
            public void delete() {
                // The dialog closes at once; the view hears of the result only if the cancel
                // request succeeds.
                cancelFollow(friendIds);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        // If the method runs while the dialog is still visible, show is not called a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void getBannerList(int position) {
        AppConfigManager.getInstance().getBannerList(position, new HttpCallBack<AdBannerBean>() {
            @Override
            public void onSuccess(AdBannerBean bean) {
                if(mView == null) return;
                // A null body and a failed request both report (false, null), so the view handles
                // them alike; a non-null body reports true even when its banner list is null or
                // empty.
                if(bean == null){
                    mView.onBannerResult(false, null);
                    return;
                }
                List<BannerBean> bannerList = bean.getBannerArr();
                mView.onBannerResult(true, bannerList);
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView == null) return;
                mView.onBannerResult(false, null);
            }
        });
    }



}
