/*
 * Shows a screen of reminder time slots. The presenter fills in the tip text and the slot list,
 * and PushDateAdapter reports each switch or time change back through a callback. On each change
 * the list is sorted, saved through the presenter and uploaded with saveOrUpdateBatch; if no user
 * is logged in, a login is started first. When presenter.requestPermission() returns false,
 * enabled slots are saved as disabled copies, while mDateBeanList keeps the beans as the user set
 * them so they can be uploaded later. Server and login results arrive as EventBus events handled
 * on the main thread.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.adapter.PushDateAdapter;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushDateBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushSetContract;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushSettingsEventBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushUpdateEventBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.presenter.PushSetPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushSetActivity extends BaseFragmentActivity<PushSetPresenter> implements PushSetContract.View, View.OnClickListener {
    private TextView mTipsContentTv;
    private RecyclerView mDateRv;
    private TextView mOpenTv;
    private PushDateAdapter adapter;
    private ImageView mCloseIv;
    private LinearLayout llClose;
    private Group mOpenGroup;
    /**
     * Login type passed to LoginUtils and matched against LoginSuccessEvent.getType(), so only
     * logins started from this screen trigger the pending upload.
     */
    private int FETAL_MOVEMENT = 2;
    /**
     * Beans as the user last set them, refilled on every adapter callback. onLoginSuccessEvent and
     * onActivityResult upload this list, not the adapter list, which may hold switched-off copies.
     */
    private List<PushDateBean> mDateBeanList = new ArrayList<>();
    @Override
    protected void setPresenter() {
        presenter = new PushSetPresenter();
        presenter.attachView(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "设置提醒", null);
        topBanner.setLeft(R.drawable.course_go_back_icon, "", v -> onBackPressed());
        topBanner.showDownLine(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_set_layout);

        initView();
        // Must run after initView, because it sets listeners on views looked up there; reversed,
        // llClose and mOpenTv would still be null.
        initListener();
    }

    private void initListener() {
        llClose.setOnClickListener(this);
        mOpenTv.setOnClickListener(this);
    }

    private void initView() {
        mDateRv = findViewById(R.id.date_rv);
        mDateRv.setLayoutManager(new LinearLayoutManager(this));

        mTipsContentTv = findViewById(R.id.content_tv);
        mOpenTv = findViewById(R.id.open_tv);

        llClose = findViewById(R.id.llClose);
        mCloseIv = findViewById(R.id.close_iv);
        mOpenGroup = findViewById(R.id.open_group);

        // presenter must already be non-null here; it is assigned in setPresenter.
        presenter.setTips();
        presenter.listByUserId();
        // The banner stays hidden once the user has closed it, which is a static flag lasting for
        // the process, or when requestPermission() returns true.
        if(FetalContractManger.isCloseNotif || presenter.requestPermission()){
            mOpenGroup.setVisibility(View.GONE);
        }else {
            mOpenGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llClose:
                // Static, so every later instance of this screen also starts with the banner
                // hidden; nothing here writes it to storage.
                FetalContractManger.isCloseNotif = true;
                mOpenGroup.setVisibility(View.GONE);
                break;

            case R.id.open_tv:
                presenter.toOpen();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setTips(SpannableString spannableString) {
        mTipsContentTv.setText(spannableString);
    }

    @Override
    public void setDataList(List<PushDateBean> list) {
        // The adapter and its callback are built once, around the first list passed in. Later
        // calls only refresh the existing adapter, which keeps showing that list object.
        if (adapter == null) {
            adapter = new PushDateAdapter(this, list, pushDateBeanList -> {
                // Sorts in place by PushDateBean's natural ordering, so the adapter, the saved
                // data and the upload all see the same order.
                Collections.sort(list);
                mDateBeanList.clear();
                if (presenter.requestPermission()) {
                    mDateBeanList.addAll(list);
                } else {
                    // Each enabled bean is replaced in list by a switched-off copy with the same
                    // id, minutes, period and time text, while mDateBeanList keeps the original.
                    // For example, an enabled 07:30 slot is saved and uploaded as disabled.
                    // Removing and reinserting at the same index keeps the size and indices, so
                    // each slot is visited once.
                    for (int i = 0; i < list.size(); i++) {
                        PushDateBean pushDateBean = list.get(i);
                        mDateBeanList.add(pushDateBean);
                        PushDateBean pushDateBeanNew = new PushDateBean();
                        if (pushDateBean.isOpen()) {
                            list.remove(i);
                            pushDateBeanNew.setOpen(false);
                            pushDateBeanNew.setId(pushDateBean.getId());
                            pushDateBeanNew.setMinuteTotal(pushDateBean.getMinuteTotal());
                            pushDateBeanNew.setTimeFlag(pushDateBean.getTimeFlag());
                            pushDateBeanNew.setTimeStr(pushDateBean.getTimeStr());
                            list.add(i,pushDateBeanNew);
                        }
                    }
                    presenter.showDialog();
                }
                // Order matters: refresh the rows, store the list through the presenter, then
                // upload it or start a login.
                adapter.notifyDataSetChanged();
                presenter.saveData(list);
                updateBatch(list);
            });
            mDateRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushSettingsEventBean(final PushSettingsEventBean bean) {
        // A null event, a null arg3 or an empty arg3 all fall back to getData; only a non-empty
        // arg3 with what 2 goes to transformData.
        if (bean == null){
            presenter.getData();
            return;
        }
        if(bean.getArg3() == null){
            presenter.getData();
            return;
        }
        if(bean.getArg3().size() == 0){
            presenter.getData();
            return;
        }
        switch (bean.getWhat()) {
            case 1:
            case 3:
                presenter.getData();
                break;
            case 2:
                presenter.transformData(bean.getArg3());
                break;
            default:
                break;
        }
    }

    private void updateBatch(List<PushDateBean> list) {
        // When logged in, the loading view is shown and the list is uploaded; otherwise a login
        // tagged FETAL_MOVEMENT starts, and onLoginSuccessEvent finishes the upload.
        if (UserManager.getInstance().isLogin(this)) {
            mLoadView.setVisible(true, false, false);
            presenter.saveOrUpdateBatch(list);
        } else {
            LoginUtils.getInstance().onLogin(this, FETAL_MOVEMENT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(final LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent == null) {return;}
        if (!loginSuccessEvent.isLogin()){return;}
        if (FETAL_MOVEMENT != loginSuccessEvent.getType()){return;}
        // Resets the shared static on LoginSuccessEvent before uploading the user's intended
        // settings.
        LoginSuccessEvent.FETAL_MOVEMENT = 0;
        mLoadView.setVisible(true, false, false);
        presenter.saveOrUpdateBatch(mDateBeanList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushUpdateEventBean(final PushUpdateEventBean bean) {
        // The loading view is hidden first for every outcome, including a null event.
        mLoadView.setVisible(false, false, false);
        if (bean == null){
            ToastShowView.getCenterToast("设置失败，请稍后再试！").show();
            return;
        }
        switch (bean.getWhat()) {
            case 1:
            case 3:
                ToastShowView.getCenterToast("设置失败，请稍后再试！").show();
                break;
            case 2:
                // After a successful upload, the list is reloaded from the server so the rows show
                // what was stored.
                presenter.listByUserId();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 289){
            // On return with request code 289, the user's intended settings are uploaded and the
            // banner hidden if it was closed or requestPermission() now returns true.
            if(FetalContractManger.isCloseNotif || presenter.requestPermission()){
                updateBatch(mDateBeanList);
                mOpenGroup.setVisibility(View.GONE);
            }else {
                mOpenGroup.setVisibility(View.VISIBLE);
            }
        }
    }
}
