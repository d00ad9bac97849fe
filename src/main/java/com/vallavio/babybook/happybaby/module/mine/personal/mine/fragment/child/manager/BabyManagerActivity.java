/*
 * Lists the user's baby and pregnancy stages from StageManager and lets the user pick the current
 * one or add a new one. The list is rebuilt from StageManager.parseStageInfo on create, on every
 * resume and after each selection. When the user is logged in, a selection goes through
 * BabyManagerPresenter to the server and is applied locally only in onSuccess; when logged out, it
 * is applied locally at once. Both paths then send the stage-changed and select-state events.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.adapter.BabyManagerAdapter;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 宝宝管理
 */
public class BabyManagerActivity extends BaseFragmentActivity<BabyManagerPresenter> implements BabyManagerContract.View {

    @BindView(R.id.mBabyRv)
    WrapRecyclerView mBabyRv;

    private BabyManagerAdapter adapter;
    /**
     * Reassigned once in initView and given to the adapter; after that it is only cleared and
     * refilled, so the adapter keeps seeing the same list.
     */
    private List<BabyBean> dataList = new ArrayList<>();
    TextView mAddTv;

    @Override
    protected void setPresenter() {
        presenter = new BabyManagerPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(R.drawable.course_go_back_icon, "", v -> onBackPressed());
        topBanner.setCentre(null, "管理孕育状态", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses mBabyRv, so it runs after the layout is set.
        setContentView(R.layout.baby_manager_activity_layout);

        initView();
    }

    private void initView() {
        mBabyRv.setLayoutManager(new LinearLayoutManager(this));

        dataList = StageManager.getInstance().parseStageInfo();
        adapter = new BabyManagerAdapter(dataList);
        mBabyRv.setAdapter(adapter);

        // 底部添加按钮
        View footerView = LayoutInflater.from(this).inflate(R.layout.baby_manager_footer_view, null);
        mAddTv = footerView.findViewById(R.id.mAddTv);
        // The cast needs mAddTv's parent in the footer layout to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAddTv.getLayoutParams();
        // The add button is 44dp tall, converted to pixels, and as wide as the screen width kept
        // in Env.
        params.height = SizeUtils.dip2px(this, 44);
        params.width = Env.screenWidth;
        mAddTv.setLayoutParams(params);
        mBabyRv.addFooterView(footerView);

        mAddTv.setOnClickListener(v -> {
            // 添加宝宝信息
            toSetStage();
        });

        // Picking an item in the adapter makes it the current stage.
        adapter.setSelectedListener(item->{
            onUpdateStage(item);
        });
    }

    /**
     * 跳转设置孕育
     */
    private void toSetStage() {
        Bundle bundle = new Bundle();
        // StageMainActivity is opened with key_insert set to 1.
        bundle.putInt("key_insert", 1);
        JumpUtils.toActivity(BabyManagerActivity.this, StageMainActivity.class, bundle);
    }

    private void onUpdateStage(BabyBean item) {
        // Logged in, the change goes to the server and the list refreshes in onSuccess; the
        // logged-out branch below updates the local selection itself.
        if (UserManager.getInstance().isLogin(this)) {
            presenter.updateBabyCurrent(item);
        } else {
            // An id of 0 marks an item with no server id, so it is selected by its local baby id,
            // with its timeline id from StageManager stored on the item first.
            if (item.getId() != 0) {
                StageManager.getInstance().setSelected(item.getId());
            } else {
                // 本地宝宝id
                String timeLine = StageManager.getInstance().getTimeLineId(item);
                item.setTimeline(timeLine);
                StageManager.getInstance().setSelected(item.getLocalBabyId());
            }

            // The list is refilled in place so the new selection shows up in the adapter.
            dataList.clear();
            dataList.addAll(StageManager.getInstance().parseStageInfo());
            mBabyRv.notifyDataSetChanged();

            EventBusUtils.sendStageChangedEvent();
            EventBusUtils.sendSelectStateEvent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on resume picks up stages added in StageMainActivity once the user returns
        // here.
        dataList.clear();
        dataList.addAll(StageManager.getInstance().parseStageInfo());
        mBabyRv.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(BabyBean item) {
        // The server accepted the change, so the local selection is set by the item's server id
        // before the list is rebuilt.
        StageManager.getInstance().setSelected(item.getId());
        dataList.clear();
        dataList.addAll(StageManager.getInstance().parseStageInfo());
        mBabyRv.notifyDataSetChanged();

        EventBusUtils.sendStageChangedEvent();
        EventBusUtils.sendSelectStateEvent();
        LogUtils.d("onSuccess");
    }

    @Override
    public void onError(String msg) {
        // A failed update is only logged; the selection and the list stay as they were.
        LogUtils.d("onError=" + msg);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
