/*
 * A profile header that switches between a logged-out prompt and a logged-in user panel, and holds
 * a row of up to four selectable tabs. Callers push data through the update methods, which mostly
 * forward to the child login and item views. Tab clicks first mark one tab selected through
 * updateTabState and then report its zero-based index to the single registered
 * OnSwitchTabListener. The child views are only found in onFinishInflate, so the update methods
 * need the layout to be inflated first.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.module.common.widght.TabContainView;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;

import java.io.File;
import java.util.List;

/**
 * 功能：头部
 */
public class MineHeaderView extends ConstraintLayout implements View.OnClickListener {
    private ConstraintLayout noLoginView;
    private ImageView ivOutLoginFlag;
    private TextView tvLoginTips;
    private MineHeaderLoginView loginView;
    private MineHeaderItemView mineItemView;
    private TabContainView tab1;
    private TabContainView tab2;
    private TabContainView tab3;
    private TabContainView tab4;
    private Context mContext;
    private OnSwitchTabListener listener;
    private View line;

    public MineHeaderView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout with this view as its parent and keeps the context, which onClick later
     * needs to open the login flow.
     */
    public MineHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.mine_header_view,this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here, once inflation is done, and initView must come after these
        // lookups because it writes to the tabs.
        noLoginView=findViewById(R.id.noLoginView);
        ivOutLoginFlag=findViewById(R.id.ivOutLoginFlag);
        tvLoginTips=findViewById(R.id.tvLoginTips);
        loginView=findViewById(R.id.loginView);
        mineItemView=findViewById(R.id.mineItemView);
        line = findViewById(R.id.line);
        tab1=findViewById(R.id.tab1);
        tab2=findViewById(R.id.tab2);
        tab3=findViewById(R.id.tab3);
        tab4=findViewById(R.id.tab4);
        tvLoginTips.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        initView();
    }

    private void initView() {
        tab1.setText("笔记");
        tab1.setTabSelected(true);
        tab2.setTabSelected(false);
        tab3.setTabSelected(false);
        tab4.setTabSelected(false);
    }

    /**
     * Any array whose length is not 4 fills only the first two tabs and hides tabs three and four;
     * for example, a three-title array shows two tabs and ignores its third title.
     */
    public void updateTitleView(String[] titles) {
        if (titles.length!=4){
            tab1.setText(titles[0]);
            tab2.setText(titles[1]);
            tab3.setVisibility(GONE);
            tab4.setVisibility(GONE);
        }else {
            tab1.setText(titles[0]);
            tab2.setText(titles[1]);
            tab3.setText(titles[2]);
            tab4.setText(titles[3]);
        }

    }

    /**
     * 功能：根据用户登录状态，显示头部UI
     * @param isLogined
     */
    public void updateLoginStateUI(boolean isLogined) {
        // When logged in, the prompt and the logged-out flag are hidden and the login panel is
        // told it is in the logged-in state; when logged out, the panel is only hidden and
        // switchLoginStateUI is not called.
        if(isLogined){
            noLoginView.setVisibility(GONE);
            loginView.setVisibility(VISIBLE);
            ivOutLoginFlag.setVisibility(GONE);
            loginView.switchLoginStateUI(true);
        }else{
            ivOutLoginFlag.setVisibility(VISIBLE);
            loginView.setVisibility(GONE);
            noLoginView.setVisibility(VISIBLE);
        }
    }

    public void updateBannerUI(List<BannerBean> bannerBeans) {
        mineItemView.updateBannerUI(bannerBeans);
    }

    /**
     * 功能：更新用户数据
     */
    public void updateUserInfo(UserBean user) {
        loginView.updateUI(user);
    }

    /**
     * 功能：更新
     */
    public void updateTabState(int position) {
        // Positions of 4 or more leave the current selection alone. Any other value selects at
        // most one tab, so position 2 selects tab3 and deselects the rest, and a negative value
        // deselects all four.
        if (position>=4){
            return;
        }
        if (position == 0){
            tab1.setTabSelected(true);
        }else {
            tab1.setTabSelected(false);
        }
        if (position == 1){
            tab2.setTabSelected(true);
        }else {
            tab2.setTabSelected(false);
        }
        if (position == 2){
            tab3.setTabSelected(true);
        }else {
            tab3.setTabSelected(false);
        }
        if (position == 3){
            tab4.setTabSelected(true);
        }else {
            tab4.setTabSelected(false);
        }
    }

    public void switchSelfAndOtherUI(boolean isLogined,boolean isLoginUser) {
        // The one isLogined flag drives the banner, the tab list and the divider line, while
        // isLoginUser only goes to the login panel.
        mineItemView.switchAdBannerViewState(isLogined);
        mineItemView.switchTabRecycleState(isLogined);
        loginView.switchSelfAndOtherUI(isLogined,isLoginUser);
        line.setVisibility(isLogined ? VISIBLE : GONE);
    }

    public void updateHeaderImage(File file) {
        loginView.updateHeaderImage(file);
    }

    /**
     * 功能：更新
     * @param task
     */
    public void updateUserCoinData(String task) {
        loginView.updateUserCoinData(task);
    }

   public void updateFollowSignState(int type){
       loginView.updateFollowSignState(type);
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each tab case selects its own tab before telling the listener, so the header shows
            // the new tab even when no listener is set.
            case R.id.tab1:
                updateTabState(0);
                if (listener!=null){
                    listener.OnSwitch(0);
                }
                break;
            case R.id.tab2:
                updateTabState(1);
                if (listener!=null){
                    listener.OnSwitch(1);
                }
                break;
            case R.id.tab3:
                updateTabState(2);
                if (listener!=null){
                    listener.OnSwitch(2);
                }
                break;
            case R.id.tab4:
                updateTabState(3);
                if (listener!=null){
                    listener.OnSwitch(3);
                }
                break;
            case R.id.tvLoginTips:
                // The login flow needs an Activity, so a click is ignored when the stored context
                // is anything else.
                if(mContext instanceof Activity){
                    LoginUtils.getInstance().onLogin((Activity) mContext);
                }
                break;
        }
    }

    public void setFollowClickListener(OnClickListener followClickListener) {
        loginView.setFollowClickListener(followClickListener);
    }


    /**
     * Receives the zero-based index of the clicked tab, from 0 for tab1 to 3 for tab4.
     */
    public interface OnSwitchTabListener {
        void OnSwitch(int position);
    }

    public void setOnSwitchTabListener(OnSwitchTabListener listener) {
        this.listener = listener;
    }
}
