package com.vallavio.babybook.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pcgroup.common.android.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SettingUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.SwitchButton;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.personal.stagereset.StageResetActivity;
import com.vallavio.babybook.tools.ToolsActivity;

import java.util.List;

/**
 * Settings hub. Most rows open another screen. Clear-cache and logout open a two-item bottom
 * dialog, and a dot marks unread feedback replies.
 */
public class SettingsActivity extends BaseActivity {
	/**
	 * Used as the banner title and as the page name given to Mofang.onResume.
	 */
	private static final String TAG = "设置";
	private LinearLayout bindLl;
	private ImageView weiboDefaultIv;
	private ImageView weiboFocusedIv;
	private ImageView qqDefaultIv;
	private ImageView qqFocusedIv;
	private LinearLayout resetStateLl;
	private LinearLayout setPushLl;
	private LinearLayout nightModeLl;
	private SwitchButton nightModeSb;
	private LinearLayout clearCacheLl;
	private TextView currentCacheTv;
	private LinearLayout feedBackLl;
	private LinearLayout aboutUsLl;
	private LinearLayout recommendAppLl;
	private LinearLayout toolLl;
	private Button logoutBtn;
	private LinearLayout shareFriendsLl;
	private View feedBackDot;

	private boolean ifBindWeibo = false;
	private boolean ifBindQQ = false;
	
	private boolean hasUnreadFeedBack;
	/**
	 * The unread-feedback flag is kept in preferences so the dot survives restarts until the
	 * feedback screen is opened.
	 */
	private final String FEED_BACK_SP = "feed_back_sp";
	private final String HAS_UNREAD_FEED_BACK = "has_unread_feed_back";
	private Handler updateHandler;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView v) {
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

	private View.OnClickListener mOnClickListener = new OnClickListener() {
		// Index 0 is the confirm action and index 1 is cancel. The click handlers below depend on
		// this order.
		String[] clearCache = { "清除", "取消" };
		String[] logout = { "确认", "取消" };
		// Shared by the clear-cache and logout dialogs. The row listeners read this field when
		// clicked, so dismiss() acts on the most recently opened dialog.
		AppBottomDialogFragment dialog = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.personal_settings_ll_bind:
				JumpUtils.startActivity(SettingsActivity.this, BindAccountActivity.class, null);
				break;
			case R.id.personal_settings_ll_reset_state:
				JumpUtils.startActivity(SettingsActivity.this, StageResetActivity.class, null);
				break;
			case R.id.personal_settings_ll_set_push:
				JumpUtils.startActivity(SettingsActivity.this, SetPushActivity.class, null);
				break;
			case R.id.personal_settings_ll_night_mode:
				// Nothing to do here; night mode changes only through the switch's listener.
				break;
			case R.id.personal_settings_ll_clear_cache:
				dialog = new AppBottomDialogFragment();
				dialog.setItems(SettingsActivity.this, clearCache);
				dialog.show(getSupportFragmentManager(), SettingsActivity.class.getSimpleName());
				// The rows are fetched after show(). If the list is null or empty, the rows get no
				// listeners. Otherwise get(1) needs at least two rows.
				List<TextView> cacheList = dialog.getTextViewList();
				if (cacheList != null && !cacheList.isEmpty()) {
					cacheList.get(0).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final WaitDialog waitDialog = new WaitDialog(SettingsActivity.this);
							waitDialog.show("正在处理...", true, null);
							Handler handler = new Handler();
							SettingUtils.cleanCache(SettingsActivity.this, handler);
							// The label is reset to "0.0M" and the wait dialog closed after a
							// fixed 1000 ms, without measuring the cache again.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									ToastUtils.show(SettingsActivity.this, "处理完成");
									currentCacheTv.setText("0.0M");
									if (waitDialog != null)
										waitDialog.cancel();
								}
							}, 1000);

							dialog.dismiss();
						}
					});
					cacheList.get(1).setTextColor(getResources().getColor(R.color.app_primary_color));
					cacheList.get(1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				break;
			case R.id.personal_settings_ll_suggestion:
				JumpUtils.startActivity(SettingsActivity.this, FeedBackActivity.class, null);
				// Opening the feedback screen counts as reading the replies, so the stored flag is
				// cleared and the dot hidden.
				PreferencesUtils.setPreferences(SettingsActivity.this, FEED_BACK_SP, HAS_UNREAD_FEED_BACK, false);
				if(feedBackDot.getVisibility() == View.VISIBLE){
					feedBackDot.setVisibility(View.GONE);
				}
				break;
			case R.id.personal_settings_ll_about_us:
				JumpUtils.startActivity(SettingsActivity.this, AboutActivity.class, null);
				break;
			case R.id.personal_settings_ll_share_friends:
				Mofang.onEvent(SettingsActivity.this, "share_type", "app");
				// The share content depends on the stage derived from Env.lemmaId.
				int stage = StageHelper.getStageById(Env.lemmaId);
				ShareUtils.share(SettingsActivity.this, stage);
				break;
			case R.id.personal_settings_ll_recommend_app:
				JumpUtils.toAdFullActivity(SettingsActivity.this, Interface.APP_RECOMMEND);
				break;
			case R.id.personal_settings_ll_tool:
				CountUtils.count(SettingsActivity.this, Env.COUNTER_MENU_TOOLS);
				JumpUtils.startActivity(SettingsActivity.this, ToolsActivity.class, null);
				break;
			case R.id.personal_settings_btn_logout:
				// The button is hidden when logged out, but this check also keeps a stray click
				// from opening the dialog.
				if (!AccountUtils.isLogin(SettingsActivity.this)) {
					break;
				}
				dialog = new AppBottomDialogFragment();
				dialog.setItems(SettingsActivity.this, logout);
				dialog.show(getSupportFragmentManager(), SettingsActivity.class.getSimpleName());
				List<TextView> logoutList = dialog.getTextViewList();
				if (logoutList != null && !logoutList.isEmpty()) {
					logoutList.get(0).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AccountUtils.logOut(SettingsActivity.this);
							// Set before onFinish(), so the flag is already true when this screen
							// closes.
							PersonalFragment.justLogout = true;
							dialog.dismiss();
							onFinish();
						}
					});
					logoutList.get(1).setTextColor(getResources().getColor(R.color.app_primary_color));
					logoutList.get(1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.personal_settings_activity, null);
		((ViewGroup) findViewById(R.id.contentLL)).addView(view);
		view.findViewById(R.id.llNewSettings).setVisibility(View.GONE);
		view.findViewById(R.id.llOldSettings).setVisibility(View.VISIBLE);
		// initView() assigns every view before initListener() attaches listeners and before
		// loadFeedBackMessage() can touch feedBackDot.
		initView();
		initListener();
		loadFeedBackMessage();
	}
	
	private void loadFeedBackMessage() {
		// Read once here. A reply-free check shows the dot only if an earlier check stored unread
		// replies.
		hasUnreadFeedBack = PreferencesUtils.getPreference(this, FEED_BACK_SP, HAS_UNREAD_FEED_BACK, false);
		// Created with no Looper argument in onCreate, so it runs on the main thread. Feedback
		// callbacks reach feedBackDot only through these messages. 0 hides the dot and 1 shows it.
		updateHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    LogUtils.d("yanshi", "意见反馈：无新回复");
                    feedBackDot.setVisibility(View.GONE);
                    break;
                case 1:
                    LogUtils.d("yanshi", "意见反馈：有新回复");
                    feedBackDot.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
                }
            }
		};
		MFFeedbackService.update(this, new MFFeedbackReplyListener() {
            
            @Override
            public void onDetectedNothing() {
                if(hasUnreadFeedBack){
                    updateHandler.sendEmptyMessage(1);
                }else {
                    updateHandler.sendEmptyMessage(0);
                }
            }
            
            @Override
            public void onDetectedNewReplies(List<MFFeedback> arg0) {
                updateHandler.sendEmptyMessage(1);
                // Stored so the dot is still shown on later visits when no newer replies are
                // found.
                PreferencesUtils.setPreferences(SettingsActivity.this, FEED_BACK_SP, HAS_UNREAD_FEED_BACK, true);
            }
        });
	}

	/**
	 * Every switch change is counted and reported, and the chosen mode is saved so the next screen
	 * reads it.
	 */
	private void switchNightMode(boolean on) {
        CountUtils.count(this, Env.COUNTER_TOOLS_NIGHT);
        if(on){
            super.onTurnOnNight();
            Mofang.onEvent(this, "night_mode", "开");
        }else {
            super.onTurnOffNight();
            Mofang.onEvent(this, "night_mode", "关");
        }
        SettingUtils.setNightMode(this, on);
    }

	private void initListener() {
		bindLl.setOnClickListener(mOnClickListener);
		resetStateLl.setOnClickListener(mOnClickListener);
		setPushLl.setOnClickListener(mOnClickListener);
		nightModeLl.setOnClickListener(mOnClickListener);
		clearCacheLl.setOnClickListener(mOnClickListener);
		feedBackLl.setOnClickListener(mOnClickListener);
		aboutUsLl.setOnClickListener(mOnClickListener);
		recommendAppLl.setOnClickListener(mOnClickListener);
		toolLl.setOnClickListener(mOnClickListener);
		logoutBtn.setOnClickListener(mOnClickListener);
		shareFriendsLl.setOnClickListener(mOnClickListener);
		// Attached after initView() has called setChecked(Env.nightMode), so restoring the state
		// does not switch modes or record an event.
		nightModeSb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchNightMode(isChecked);
            }
        });
	}

	private void initView() {
		bindLl = (LinearLayout) findViewById(R.id.personal_settings_ll_bind);
		weiboDefaultIv = (ImageView) findViewById(R.id.personal_settings_iv_sina_default);
		weiboFocusedIv = (ImageView) findViewById(R.id.personal_settings_iv_sina_focused);
		qqDefaultIv = (ImageView) findViewById(R.id.personal_settings_iv_qq_default);
		qqFocusedIv = (ImageView) findViewById(R.id.personal_settings_iv_qq_focused);
		resetStateLl = (LinearLayout) findViewById(R.id.personal_settings_ll_reset_state);
		setPushLl = (LinearLayout) findViewById(R.id.personal_settings_ll_set_push);
		nightModeLl = (LinearLayout) findViewById(R.id.personal_settings_ll_night_mode);
		nightModeSb = (SwitchButton) findViewById(R.id.personal_settings_sb_night_mode);
		clearCacheLl = (LinearLayout) findViewById(R.id.personal_settings_ll_clear_cache);
		currentCacheTv = (TextView) findViewById(R.id.personal_settings_tv_current_cache);
		feedBackLl = (LinearLayout) findViewById(R.id.personal_settings_ll_suggestion);
		feedBackDot = findViewById(R.id.personal_settings_feed_back_dot);
		aboutUsLl = (LinearLayout) findViewById(R.id.personal_settings_ll_about_us);
		recommendAppLl = (LinearLayout) findViewById(R.id.personal_settings_ll_recommend_app);
		toolLl = (LinearLayout) findViewById(R.id.personal_settings_ll_tool);
		logoutBtn = (Button) findViewById(R.id.personal_settings_btn_logout);
		shareFriendsLl = (LinearLayout) findViewById(R.id.personal_settings_ll_share_friends);
		// Without a login there is no logout, so the button is removed from the layout.
		if (!AccountUtils.isLogin(this)) {
			logoutBtn.setVisibility(View.GONE);
		}
		nightModeSb.setChecked(Env.nightMode);
		// Shows the size as "<value>M". After clearing, the label is set to "0.0M".
		currentCacheTv.setText(SettingUtils.getCacheSize(this) + "M");
	}

	private void onFinish() {
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume so a bind or unbind done in BindAccountActivity shows on return.
		// Exactly one icon of each pair is visible.
		ifBindWeibo = MFSnsUtil.isAuthorized(this, 1);
		ifBindQQ = MFSnsUtil.isAuthorized(this, 3);
		if (ifBindWeibo) {
			weiboFocusedIv.setVisibility(View.VISIBLE);
			weiboDefaultIv.setVisibility(View.GONE);
		} else {
			weiboFocusedIv.setVisibility(View.GONE);
			weiboDefaultIv.setVisibility(View.VISIBLE);
		}
		if (ifBindQQ) {
			qqFocusedIv.setVisibility(View.VISIBLE);
			qqDefaultIv.setVisibility(View.GONE);
		} else {
			qqFocusedIv.setVisibility(View.GONE);
			qqDefaultIv.setVisibility(View.VISIBLE);
		}
		Mofang.onResume(this, TAG);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if(updateHandler != null){
	        // Drops pending 0/1 messages so a late feedback result does not touch views after the
	        // activity is destroyed.
	        updateHandler.removeCallbacksAndMessages(null);
	    }
	}

}
