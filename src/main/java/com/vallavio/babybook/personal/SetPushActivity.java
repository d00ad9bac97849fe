/*
 * A settings screen with three on/off push switches: new messages, ovulation reminders and
 * menses-delay reminders. onCreate adds the screen's layout into the base activity's content
 * container. initView then sets each switch from its Env flag before initListener attaches
 * listeners, so those first setChecked calls are not written back. After that, each toggle hands
 * the new value to SettingUtils. Leaving through the banner's left button closes the screen with a
 * slide animation.
 */
package com.vallavio.babybook.personal;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SettingUtils;
import com.vallavio.babybook.common.widget.SwitchButton;
import com.vallavio.babybook.common.widget.TopBannerView;

public class SetPushActivity extends BaseActivity {
	/**
	 * Used only as the title text in the top banner.
	 */
	private static final String TAG = "推送提醒";
	private SwitchButton newMessageSb;
	private SwitchButton easyForPregnantSb;
	private SwitchButton mensesDelaySb;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView v) {
		// No banner is set up when none is supplied.
		if (v != null) {
			v.setCentre(null, TAG, null);
			v.setLeft(null, null, new OnClickListener() {
				@Override
				public void onClick(View v) {
					onFinish();
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent, so the root's layout params are not applied until it is added
		// to contentLL, which must exist once super.onCreate returns.
		View view = getLayoutInflater().inflate(R.layout.personal_set_push_activity, null);
		((ViewGroup) findViewById(R.id.contentLL)).addView(view);
		// Must run before initListener, so setting the saved states does not fire the save
		// listeners.
		initView();
		initListener();
	}

	private void initListener() {
		newMessageSb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves on every change, including repeated toggles; no batching or confirm step.
                SettingUtils.setOpenPushMsg(SetPushActivity.this, isChecked);
            }
        });
		easyForPregnantSb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setOvulationNotify(SetPushActivity.this, isChecked);
            }
        });
		mensesDelaySb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setMensesdelayNotify(SetPushActivity.this, isChecked);
            }
        });
	}

	private void initView() {
		newMessageSb = (SwitchButton) findViewById(R.id.personal_set_push_sb_new_message);
		easyForPregnantSb = (SwitchButton) findViewById(R.id.personal_set_push_sb_easy_for_pregnant);
		mensesDelaySb = (SwitchButton) findViewById(R.id.personal_set_push_sb_menses_delay);
		newMessageSb.setChecked(Env.isOpenPushMsg);
		easyForPregnantSb.setChecked(Env.ovulationNotify);
		mensesDelaySb.setChecked(Env.mensesDelayNotify);
	}

	private void onFinish() {
        finish();
        // Called right after finish to replace the default exit transition with left_in/right_out.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

}
