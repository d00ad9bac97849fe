/*
 * Drives the phone-binding screen. It formats the typed number via PhoneUtils and checks whether
 * the number is tied to another account. It then maps the server status to one view callback. The
 * blocking model call runs on the IO scheduler and delivers results on the main thread.
 * AutoDispose disposes the request when the view's lifecycle reaches ON_DESTROY, so mView must be
 * attached before validateMobile is called.
 */
package com.vallavio.babybook.happybaby.module.login.bind;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.utils.PhoneUtils;
import com.vallavio.babybook.happybaby.module.common.RxNullPointerException;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PhoneBindPresenter extends BasePresenter<PhoneBindContract.View> implements PhoneBindContract.Presenter {
    PhoneBindModel model=new PhoneBindModel();
    @Override
    public void onPhoneNumberCheck(int start, int before, CharSequence s, EditText phoneEdit) {
        PhoneUtils.setPhone(start, before, s, phoneEdit);
    }

    @Override
    public void validateMobile(String phone) {
        // A malformed number gets an error message straight away, and no request is made.
        if (AccountCheckUtils.isMobile(phone)){
            //已经是手机号
            Observable.create((ObservableEmitter<BaseResponseBean> emitter) -> {
                BaseResponseBean baseResponseBean = model.validateMobile(phone);
                // If the view was destroyed during the blocking call, nothing is emitted, because
                // the subscriber is already gone.
                if (emitter.isDisposed()) {
                    return;
                }
                if (baseResponseBean == null) {
                    // A null response becomes an error, so it ends up in the generic failure
                    // message below.
                    emitter.onError(new RxNullPointerException());
                } else {
                    emitter.onNext(baseResponseBean);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(baseResponseBean -> {
                int status = baseResponseBean.getStatus();
                // Status 0 opens the code page, and 43 shows the conflict dialog. Any other
                // status, such as 1, shows the server's own desc text.
                if (status == 0) {
                    mView.toBind();
                }  else if (status == 43) {
                    mView.onShowOverBind();
                }else {
                    mView.onError(baseResponseBean.getDesc());
                }
            }, e -> {
                // Any failure, including the null-response case, shows the same fixed message.
                mView.onError("检验手机号失败");
            });

        }else {
            mView.onError("请输入正确的手机号或邮箱");
        }



    }

    @Override
    public void showPhoneDialog() {
        // The view's context hosts the dialog. "Re-enter" only dismisses it, while "Phone login"
        // calls toLogin on the view.
        new AlertDialog.Builder(mView.getCtx())
                .setMessage("该手机已绑定另一太平洋账号，请用手机登录或重新输入未注册过太平洋账号的手机号码")
                .setNegativeButton("重新输入", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("手机登录", (dialog, which) -> mView.toLogin()).show();
    }

}
