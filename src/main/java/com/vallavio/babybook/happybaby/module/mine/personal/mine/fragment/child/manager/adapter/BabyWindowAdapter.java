/*
 * Shows the stages in a picker list, ticking the current one, and makes an unticked row current
 * when it is tapped. A logged-in user goes through the server via update, and the selection is
 * saved in StageManager only after success. A logged-out user's choice is saved locally at once.
 * Either way the list is then rebuilt from StageManager.parseStageInfo and redrawn, and two
 * event-bus events announce the new stage and selection state.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyWindowAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {

    /**
     * Same list object passed to the base adapter, so clearing and refilling it here replaces the
     * rows the adapter draws.
     */
    private List<BabyBean> dataList;

    public BabyWindowAdapter(List<BabyBean> data) {
        super(R.layout.baby_item_layout, data);
        dataList = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, BabyBean bean) {

        if (bean == null) {
            return;
        }

        String str = "";
        String name = "";
        int resId = 0;
        if (bean.getPhase() == 1) {
            //备孕中
            str = "末次月经时间：" + DateFormatUtils.long2Str1(bean.getLastMensesDate());
            resId = R.drawable.icon_by_manager;
            name = "备孕中";
        } else if (bean.getPhase() == 2) {
            //怀孕中
            str = "预产期：" + DateFormatUtils.long2Str1(bean.getBabyExpectedBirthday());
            resId = R.drawable.icon_hy_manager;
            name = "怀孕中";
        } else {
            //已经出生
            str = "生日：" + DateFormatUtils.long2Str1(bean.getBabyBirthday());
            name = bean.getBabyName();
            resId = R.drawable.icon_ye_manager;
        }

        // Only the tick mark reflects the selection in this list; any non-zero current shows it.
        if (bean.getCurrent() == 0) {
            helper.setVisible(R.id.mStageSelectedIv, false);
        } else {
            helper.setVisible(R.id.mStageSelectedIv, true);
        }

        name = name.length() > 13 ? name.substring(0, 13) + "..." : name;
        helper.setText(R.id.mStageTv, name).setText(R.id.mDateTv, str).setImageResource(R.id.mStageIv, resId).setOnClickListener(R.id.mItemCl, v -> {
            //切换当前生长阶段
            if (bean.getCurrent() != 0) {
                return;
            }

            //判断是否登录
            //登录 走更新接口
            if (UserManager.getInstance().isLogin(mContext)) {
                update(bean);
                return;
            }

            //没登录 走本地保存
            bean.setCurrent(1);
            // A bean with id 0 has no server id, so it first gets a timeline id from StageManager
            // and is then selected by its localBabyId; otherwise it is selected by id.
            if (bean.getId() != 0) {
                StageManager.getInstance().setSelected(bean.getId());
            } else {
                //生成时间轴ID
                bean.setTimeline(StageManager.getInstance().getTimeLineId(bean));
                //保存 选中ID
                StageManager.getInstance().setSelected(bean.getLocalBabyId());
            }

            // Reloading every row from StageManager, rather than flipping this bean's flag alone,
            // also clears the tick from the row that was current before.
            dataList.clear();
            dataList.addAll(StageManager.getInstance().parseStageInfo());
            notifyDataSetChanged();

            EventBusUtils.sendStageChangedEvent();
            EventBusUtils.sendSelectStateEvent();

        });

    }

    /**
     * Sends the bean's server id as the only parameter; on failure the server message is toasted
     * and the list, selection and events stay as they were.
     */
    private void update(BabyBean item) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", item.getId());
        StageManager.getInstance().updateBabyCurrent(params, new HttpCallBack<BaseResponseBean>() {
            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseResponseBean data) {
                StageManager.getInstance().setSelected(item.getId());

                dataList.clear();
                dataList.addAll(StageManager.getInstance().parseStageInfo());
                notifyDataSetChanged();


                EventBusUtils.sendStageChangedEvent();
                EventBusUtils.sendSelectStateEvent();
            }
        });
    }
}
