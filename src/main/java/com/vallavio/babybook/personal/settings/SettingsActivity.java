/*
 * Builds the settings screen: it shows cache size and version, hides login-only rows for guests,
 * and routes each row tap to a web page, another screen or a bottom-sheet prompt. ButterKnife
 * fills the view fields and wires every listed row to onClick, which switches on the view id.
 * Clearing the cache and logging out each open an AppBottomDialogFragment held in the shared
 * dialog field, whose first item confirms and second cancels. Login state is read when the screen
 * is built and again on each resume, so the logout button follows logins made elsewhere.
 */
package com.vallavio.babybook.personal.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.utils.SettingUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.appUpdate.model.MessageStateBean;
import com.vallavio.babybook.happybaby.module.common.UI.AppConfigActivity;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.test.TestPageActivity;
import com.vallavio.babybook.index.holder.HyYeTopHolder;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.personal.logout.CancleActivity;

import java.util.List;

/**
 * 设置界面
 */
public class SettingsActivity
		extends AppConfigActivity
		implements View.OnClickListener{

	/**
	 * Serves both as the banner title and as the page name passed to Mofang.onResume.
	 */
	private static final String TAG = "设置";
	@BindView(R.id.scAll)
	ScrollView scAll;
	@BindView(R.id.llDeleteCount)
	LinearLayout llDeleteCount;
	@BindView(R.id.tvCurrentCache)
	TextView tvCurrentCache;
	@BindView(R.id.tvCurrentVersion)
	TextView tvCurrentVersion;
	@BindView(R.id.testPage)
	LinearLayout testPage;
	@BindView(R.id.btnLoginOut)
	Button btnLoginOut;
	@BindView(R.id.rlPermissionIntro)
	RelativeLayout rlPermissionIntro;

	/**
	 * Holds whichever bottom sheet clearCache or deleteCount opened last; the two share it, so
	 * opening one replaces the other's reference, and onDestroy dismisses what is held.
	 */
	private AppBottomDialogFragment dialog = null;

	@Override
	protected void setPresenter() {
	}

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		// Only sets the title and a back action that goes through onBackPressed, so leaving by the
		// banner behaves like the system back key.
		if (topBanner != null) {
			topBanner.setCentre(null, TAG, null);
			topBanner.setLeft(null, null, v -> onBackPressed());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_settings_activity);

		initView();
	}

	/**
	 * Runs once from onCreate, so the delete-account row reflects login state at creation only,
	 * unlike btnLoginOut, which onResume refreshes.
	 */
	private void initView(){
		scAll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		if (AccountUtils.isLogin(this)) {
			llDeleteCount.setVisibility(View.VISIBLE);
		}else {
			llDeleteCount.setVisibility(View.GONE);
		}
		// SettingUtils.getCacheSize supplies the number and the "M" suffix is appended here, e.g.
		// 12.5 shows as "12.5M".
		tvCurrentCache.setText(SettingUtils.getCacheSize(this) + "M");
		tvCurrentVersion.setText("当前版本" + Env.versionName);
		// Clears HyYeTopHolder.timeId each time this screen is built.
		HyYeTopHolder.timeId="";
		int auth = AppManager.getInstance().getCurrentHttpEnv();
		// Only env value 1 hides the test page entry; any other value shows it.
		if (auth == 1) {
			testPage.setVisibility(View.GONE);
		}else {
			testPage.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume so the button appears or disappears when the user logs in or
		// out on another screen and returns.
		if (!AccountUtils.isLogin(this)) {
			btnLoginOut.setVisibility(View.GONE);
		}else {
			btnLoginOut.setVisibility(View.VISIBLE);
		}
		Mofang.onResume(this,TAG);
	}

	@Override
	protected void onDestroy() {
		// dismissAllowingStateLoss avoids the exception a normal dismiss can throw once the
		// activity state is saved; the field is then cleared so the sheet is not kept alive.
		if (dialog != null) {
			dialog.dismissAllowingStateLoss();
			dialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Writes key_init=true into this activity's own intent before the logout prompt, so anything
	 * that later reads getIntent() here sees the flag.
	 */
	private void needMainInit() {
		Intent intent = getIntent();
		intent.putExtra("key_init", true);
		setIntent(intent);
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	/**
	 * 清除缓存
	 */
	private void clearCache(){
		// Order matters: the sheet's view list follows this array, so index 0 is the clear action
		// and index 1 the cancel action.
		String[] items = {"清除", "取消"};
		dialog = new AppBottomDialogFragment();
		dialog.setItems(this, items);
		dialog.show(getSupportFragmentManager(), SettingsActivity.class.getSimpleName());
		List<View> viewList = dialog.getViewList();
		// The handlers below are attached only when the sheet exposes item views; otherwise the
		// method returns with the sheet shown.
		if (viewList == null || viewList.isEmpty()) {
			return;
		}
		View clear = viewList.get(0);
		clear.setOnClickListener(v -> {
			// This local WaitDialog shadows the dialog field inside the lambda, which is why the
			// bottom sheet is reached below through this.dialog.
			final WaitDialog dialog = new WaitDialog(SettingsActivity.this);
			dialog.show("正在处理...", true, null);
			Handler mHandle = new Handler();
			SettingUtils.cleanCache(SettingsActivity.this, mHandle);
			// The completion toast, the "0.0M" label and closing the wait dialog run after a fixed
			// 1000 ms delay posted on the same Handler that cleanCache receives.
			mHandle.postDelayed(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show(SettingsActivity.this, "处理完成");
					tvCurrentCache.setText("0.0M");
					if (dialog != null)
						dialog.cancel();
				}
			}, 1000);
			// Inside a lambda this is the activity, so this closes the bottom sheet right away
			// while the wait dialog stays up until the delayed runnable.
			this.dialog.dismiss();
		});

		// Index 1 must be a TextView for the cast; it is recoloured to the app's primary color and
		// only closes the sheet.
		TextView cancelButton = (TextView) viewList.get(1);
		cancelButton.setTextColor(getResources().getColor(R.color.app_primary_color));
		cancelButton.setOnClickListener(v -> dialog.dismiss());
	}

	/**
	 * 退出登录
	 */
	private void deleteCount(){
		String[] items = {"确认", "取消"};
		// Guests get no prompt at all, though needMainInit has already run in onClick.
		if (AccountUtils.isLogin(this)) {
			dialog = new AppBottomDialogFragment();
			dialog.setItems(this, items);
			dialog.show(getSupportFragmentManager(), SettingsActivity.class.getSimpleName());
			List<View> viewList = dialog.getViewList();
			if (viewList == null || viewList.isEmpty()) {
				return;
			}
			View comfire = viewList.get(0);
			// Confirm uploads stage 1, shows the toast, sets Env.isNewUser, closes the sheet, then
			// logs out, sends the logout event after logOut returns, and finally leaves the
			// screen.
			comfire.setOnClickListener(v -> {
				IndexUtils.upLoadStageToService(1);
				ToastUtils.show(this, "已退出登录");
				Env.isNewUser = true;
				dialog.dismiss();
				AccountUtils.logOut(this);
				EventBusUtils.sendLogoutEvent();
				onBackPressed();
			});

				TextView cancleButton = (TextView) viewList.get(1);
				cancleButton.setTextColor(getResources().getColor(R.color.app_primary_color));
				cancleButton.setOnClickListener(v -> dialog.dismiss());
		}
	}

	/**
	 * Every listed id is routed through the binding to this single handler; an id missing here and
	 * in the switch is never delivered.
	 */
	@OnClick({R.id.llServiceProtocol, R.id.llPrivateProtocol, R.id.llDataShare, R.id.rlAboutUs, R.id.personalRecommend,
			R.id.llPersonalList, R.id.llPrivateUnuse, R.id.llClearCache, R.id.btnLoginOut,R.id.llDeleteCount, R.id.testPage,
			R.id.llWeightDevice, R.id.rlPermissionIntro})
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btnLoginOut:
				needMainInit();
				deleteCount();
				break;
			case R.id.rlAboutUs:
				Intent aboutUsIntent = new Intent(SettingsActivity.this, AboutActivity.class);
				aboutUsIntent.putExtra("key_url", Interface.ABOUT_US);
				aboutUsIntent.putExtra("key_title", "关于我们");
				com.vallavio.babybook.common.utils.JumpUtils.toActivity(this, aboutUsIntent);
				break;
			case R.id.llClearCache:
				clearCache();
				break;
			case R.id.llServiceProtocol://服务协议
				com.vallavio.babybook.common.utils.JumpUtils.toBaseActivity(SettingsActivity.this, "",
						"https://app.example/s/qzbd/cms/protocol.xsp");
				break;
			case R.id.llPrivateProtocol:
				startActivity(new Intent(SettingsActivity.this, PrivacyActivity.class));
				break;
			case R.id.llDataShare://第三方数据共享
				JumpUtils.jump2WebCommon(SettingsActivity.this, H5UrlConfig.PERSON_LIST,"第三方信息数据共享");
				break;
			case R.id.llWeightDevice:
				com.vallavio.babybook.common.utils.JumpUtils.toMyEquipment(this);
				break;
			case R.id.llPersonalList:
				if (AccountUtils.isLogin(this)){
					// The personal-info list URL carries the session id as its token query
					// parameter, so it is opened only for a logged-in user; guests get a toast
					// instead.
					JumpUtils.jump2WebCommonWithTopBar(SettingsActivity.this,H5UrlConfig.PERSON_COLLECT_LIST
							+ "?appCode=VallaVio&platform=android&token="
							+ AccountUtils.getSessionId(this),"个人信息收集清单");
				}else {
					ToastUtils.show(SettingsActivity.this,"未登录，请您登录后查看");
				}
				break;
			case R.id.llPrivateUnuse://不同意并退出
				// Stores that the protocol is not accepted, finishes this screen, then asks
				// MainActivity to close the app if its instance reference still resolves.
				AppManager.getInstance().saveUserAcceptProtocol(SettingsActivity.this,false);
				finish();
				if (MainActivity.instance != null && MainActivity.instance.get() != null) {
					MainActivity.instance.get().closeApp();
				}
				break;
			case R.id.personalRecommend://个性化推荐选项页面
				SettingsOptionActivity.start(SettingsActivity.this);
				break;
			case R.id.testPage://测试页面
				TestPageActivity.start(SettingsActivity.this);
				break;
			case R.id.llDeleteCount://跳转到 删除账号界面
				if (AccountUtils.isLogin(this)){
					String userId = AccountUtils.getLoginUserId(this);
					Bundle bundle = new Bundle();
					bundle.putString("userId",userId);
					com.vallavio.babybook.common.utils.JumpUtils.startActivity(SettingsActivity.this,
							CancleActivity.class,bundle);
				}else {
					ToastUtils.show(SettingsActivity.this,"请先登录");
				}
				break;
			case R.id.rlPermissionIntro://应用权限说明
				JumpUtils.jump2WebCommon(SettingsActivity.this,H5UrlConfig.APP_PERMISSIONS,"应用权限说明");
				break;
		}
	}

	/**
	 * Left empty, so message-count sync updates change nothing on this screen.
	 */
	@Override
	public void onSyncMessageCount(MessageStateBean bean){

	}
	
}
