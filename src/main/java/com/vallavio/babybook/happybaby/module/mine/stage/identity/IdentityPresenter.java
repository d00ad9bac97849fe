/*
 * Turns view requests into model calls and routes the results back to IdentityContract.View. save
 * wraps the blocking IdentityModel.save in an Observable that runs on an io thread and is disposed
 * at ON_DESTROY. updateBabyInfo and getInviteFamilyListData pass callbacks that drop the result
 * when mView, inherited from BasePresenter, is null.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.identity;

import androidx.lifecycle.Lifecycle;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.RxNullPointerException;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.list.InviteItemBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IdentityPresenter extends BasePresenter<IdentityContract.View> implements IdentityContract.Presenter {
    IdentityModel model;

    public IdentityPresenter() {
        model = new IdentityModel();
    }

    @Override
    public void save(int gender) {
        // The emitter never completes; a single onNext or onError is the whole stream.
        Observable.create(emitter -> {
            String result = model.save(gender);
            // The blocking call can outlive the subscription, so nothing is emitted to an observer
            // that has already been disposed.
            if (emitter.isDisposed()) {
                return;
            }
            if (result == null) {
                // A null body counts as failure and reaches the error handler below, which shows
                // the generic network message.
                emitter.onError(new RxNullPointerException());
            } else {
                emitter.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    // optInt returns 0 when status is missing, so a reply without a status is
                    // silent, like a success. Any other status shows the server's desc; for
                    // example {"status":1,"desc":"x"} shows x. A parse failure here is sent by
                    // RxJava to the error handler.
                    JSONObject resultJson = new JSONObject((String) response);
                    if (mView == null) {
                        return;
                    }
                    if (resultJson.optInt("status") != 0) {
                        mView.onError(resultJson.optString("desc"));
                    }
                }, throwable -> {
                    // Reached by transport errors, a null body and unparsable JSON alike, and
                    // always shows the fixed network-failure text.
                    mView.onError("网络连接失败");
                });
    }

    @Override
    public void updateBabyInfo(BabyBean babyBean) {
        // Sends twelve bean fields, including id, current and manageType, the role picked on
        // screen, each exactly as its getter returns it.
        Map<String, Object> params = new HashMap<>();
        params.put("id", babyBean.getId());
        params.put("manageType", babyBean.getManageType());
        params.put("phase", babyBean.getPhase());
        params.put("current", babyBean.getCurrent());
        params.put("lastMensesDate", babyBean.getLastMensesDate());
        params.put("mensesDurationDay", babyBean.getMensesDurationDay());
        params.put("mensesCycleDay", babyBean.getMensesCycleDay());
        params.put("babyExpectedBirthday", babyBean.getBabyExpectedBirthday());
        params.put("babyName", babyBean.getBabyName());
        params.put("babyBirthday", babyBean.getBabyBirthday());
        params.put("babyGender", babyBean.getBabyGender());
        params.put("birthType", babyBean.getBirthType());

        model.updateBabyInfo(params, new HttpCallBack<BabyBean>() {
            @Override
            public void onSuccess(BabyBean bean) {
                // The reply can arrive after onDestroy, so it is dropped once the view is gone.
                if (mView == null) {
                    return;
                }
                mView.onSuccess(bean);
            }

            @Override
            public void onFail(int errorNo, String error) {
                if (mView == null) {
                    return;
                }
                mView.onError(error);
            }
        });
    }

    @Override
    public void getInviteFamilyListData() {
        // Failures are passed on with their error number, while updateBabyInfo forwards only the
        // message.
        model.getInviteFamilyListData(new HttpCallBack<List<InviteItemBean>>() {
            @Override
            public void onSuccess(List<InviteItemBean> list) {
                if (mView == null) {
                    return;
                }
                mView.getInviteFamilyListSuccess(list);
            }

            @Override
            public void onFail(int errorNo, String error) {
                if (mView == null) {
                    return;
                }
                mView.getInviteFamilyListFailed(errorNo, error);
            }
        });
    }
}
