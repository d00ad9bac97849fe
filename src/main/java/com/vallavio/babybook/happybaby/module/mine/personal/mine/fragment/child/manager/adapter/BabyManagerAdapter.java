/*
 * Binds each stored growth stage to a row of the stage management list. The phase chooses the
 * row's label, date caption and icon. The current stage is marked, and the edit and select
 * controls are wired up. Tapping edit opens the setup screen for that phase with the bean in the
 * extras, while both select controls hand the bean to the listener given to setSelectedListener.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.stage.by.BySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.ye.YeSetActivity;

import java.util.List;

public class BabyManagerAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {

    private List<BabyBean> dataList;
    private onItemSelectedListener onItemSelectedListener;

    public BabyManagerAdapter(List<BabyBean> data) {
        super(R.layout.baby_manager_item_layout, data);
        dataList = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, BabyBean bean) {

        if (bean == null) {
            return;
        }

        String time = "";
        String name = "";
        int resId = 0;
        // Phases 1 and 2 get a fixed label with the last-period date or the due date; every other
        // value, 3 included, falls to the born branch, whose label is the baby's name.
        if (bean.getPhase() == 1) {
            time = "末次月经时间：" + DateFormatUtils.long2Str1(bean.getLastMensesDate());
            resId = R.drawable.icon_by_manager;
            name = "备孕中";
        } else if (bean.getPhase() == 2) {
            time = "预产期：" + DateFormatUtils.long2Str1(bean.getBabyExpectedBirthday());
            resId = R.drawable.icon_hy_manager;
            name = "怀孕中";
        } else {
            time = "生日：" + DateFormatUtils.long2Str1(bean.getBabyBirthday());
            name =bean.getBabyName();
            resId = R.drawable.icon_ye_manager;
        }

        //当前选中
        if (bean.getCurrent() == 0) {
            helper.setImageResource(R.id.mStageSelectIv, R.drawable.icon_stage_unselected);
            helper.getView(R.id.mBgView).setSelected(false);
        } else {
            helper.setImageResource(R.id.mStageSelectIv, R.drawable.icon_stage_selected);
            helper.getView(R.id.mBgView).setSelected(true);
        }

        //判断生长阶段是否是自己的，不是自己创建的生长阶段，不能编辑和删除
        if (UserManager.getInstance().isLogin(mContext) && !TextUtils.isEmpty(UserManager.getInstance().getLoginUserId(mContext))) {
            helper.setVisible(R.id.mStageEditIv, UserManager.getInstance().getLoginUserId(mContext).equals(String.valueOf(bean.getUserId())));
        }else {
            helper.setVisible(R.id.mStageEditIv, true);
        }

        // Labels over 13 characters keep the first 13 plus "...", so a 20-character name becomes
        // 16 characters.
        name = name.length() > 13 ? name.substring(0, 13) + "..." : name;
        helper.setText(R.id.mStageNameTv, name).setText(R.id.mStageTimeTv, time).setImageResource(R.id.mStageIv, resId).setOnClickListener(R.id.mStageEditIv, v -> {
            Bundle bundle = new Bundle();
            // from_edit set to true, together with the serialized bean, goes to the setup
            // activity, which is chosen by the same phase branching used for the label.
            bundle.putBoolean("from_edit", true);
            bundle.putSerializable("bean", bean);
            if (bean.getPhase() == 1) {
                JumpUtils.toActivity(mContext, BySetActivity.class, bundle);
            } else if(bean.getPhase() == 2){
                JumpUtils.toActivity(mContext, HySetActivity.class, bundle);
            } else {
                JumpUtils.toActivity(mContext, YeSetActivity.class, bundle);
            }
        }).setOnClickListener(R.id.mStageSelectIv, v -> {
            //选中
            onItemSelectedListener.onSelected(bean);
        }).setOnClickListener(R.id.mStageSelectTv, v -> {
            onItemSelectedListener.onSelected(bean);
        });
    }

    public void setSelectedListener(BabyManagerAdapter.onItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Receives the bound bean itself when either select control is tapped.
     */
    public interface onItemSelectedListener {
        void onSelected(BabyBean data);

    }
}
