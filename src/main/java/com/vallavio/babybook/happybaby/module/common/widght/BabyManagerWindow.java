/*
 * Popup window that lists the user's babies from StageManager in a RecyclerView, with an entry
 * that opens BabyManagerActivity. The constructor sizes the popup and dims the host window to
 * alpha 0.3 straight away, before the popup is shown. The dismiss listener routes any dismissal
 * through onDismiss, which restores full alpha. The context must be an Activity, since the dimming
 * casts it.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.BabyManagerActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.adapter.BabyWindowAdapter;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.util.ArrayList;
import java.util.List;

public class BabyManagerWindow extends PopupWindow {
    RecyclerView mBabyRv;

    private List<BabyBean> dataList = new ArrayList<>();
    private BabyWindowAdapter adapter;
    private Context context;

    public BabyManagerWindow(Context context, View view) {
        this.context = context;
        init();
        initView(view);
    }

    public void initView(View view) {
        setContentView(view);
        mBabyRv = view.findViewById(R.id.mBabyRv);
        view.findViewById(R.id.mStageTv).setOnClickListener(v -> {
            JumpUtils.toActivity(context, BabyManagerActivity.class, null);
            // Closes the popup and restores the window alpha after starting the manager screen.
            onDismiss();
        });
        //设置布局管理器
        mBabyRv.setLayoutManager(new LinearLayoutManager(context));
        dataList = StageManager.getInstance().parseStageInfo();
        adapter = new BabyWindowAdapter(dataList);
        mBabyRv.setAdapter(adapter);
        ViewGroup.LayoutParams lp = mBabyRv.getLayoutParams();
        // With more than three babies the list is fixed at 225 dp so it scrolls; with three or
        // fewer it wraps its content.
        if (dataList.size() > 3) {
            lp.height = SizeUtils.dip2px(context,225);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mBabyRv.setLayoutParams(lp);
    }

    private void init() {
        // The width is 90% of Env.screenWidth, for example 972 px on a 1080 px screen.
        setWidth((int) (Env.screenWidth * 0.9));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可获得焦点
        setFocusable(true);
        //设置弹窗外区域透明度
        setBackgroundAlpha(0.3f);
        // Any dismissal, including one not started through onDismiss, runs onDismiss here so the
        // alpha is restored.
        setOnDismissListener(() -> onDismiss());
    }

    public void onDismiss() {
        setBackgroundAlpha(1.0f);
        dismiss();
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // This changes the opacity of the whole host Activity window; the popup is a separate
        // window and keeps its own.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
