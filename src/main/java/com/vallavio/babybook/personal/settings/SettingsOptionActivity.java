/*
 * Shows one switch for personalised recommendations, started through the static start helper.
 * onCreate restores the switch from the saved state, where "1" means on, then installs a listener
 * that writes "1" or "0" to EnvConfig.START_RECOMMEND_STATE and persists it through AppManager.
 * isChangeState records that the user toggled, and onPause sends the switch-recommend event only
 * in that case.
 */
package com.vallavio.babybook.personal.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.base.widght.SwitchButton;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;

public class SettingsOptionActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsOptionActivity.class));
    }

    @BindView(R.id.switchBtn)
    SwitchButton switchBtn;
    /**
     * Set by the listener only; stays true even if the user toggles back, so toggling on then off
     * still fires the event.
     */
    private boolean isChangeState = false;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.initNewTitleBar(true, "个性化推荐选项");
        topBanner.setLeftBackDrawable(R.drawable.back_ic);
        topBanner.setLeftBackClickListener(v->{
            finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_option);
        // Restored before the listener is attached, so this programmatic switch neither marks a
        // change nor saves state.
        if("1".equals(AppManager.getInstance().getRecommendOptionState())){
            switchBtn.onSwitch(true);
        }
        switchBtn.setOnSwitchListener(isOn -> {
            EnvConfig.START_RECOMMEND_STATE = isOn ? "1" : "0";
            isChangeState = true;
            AppManager.getInstance().saveRecommendOptionState(EnvConfig.START_RECOMMEND_STATE);
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onPause() {
        Log.d("SettingsOption","onPause: isChangeState="+isChangeState);
        // Checked before super.onPause, so the event goes out each time the screen pauses after
        // any toggle.
        if(isChangeState){
            EventBusUtils.sendSwitchRecommendEvent();
        }
        super.onPause();
    }
}
