/*
 * Shown after pairing fails. It offers a common-questions page, a call to customer service and a
 * retry of bonding. The call text opens a prebuilt dialog, and confirming it dials with
 * ACTION_CALL if CALL_PHONE is granted. Otherwise it shows a permission tips dialog whose confirm
 * requests the permission under request code 11, and onRequestPermissionsResult then dials once
 * the permission is granted. Retry opens the bonding page with RE_BOND true and finishes this one.
 */
package com.vallavio.babybook.record.fetal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.AboutTaiYuYiActivity;
import com.vallavio.babybook.record.terminal.EqCommonTerminalActivity;

public class HeartRateBondFailureActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mShowReasonTextView;
	private TextView mCallService;
	private Button mRebondButton;
	/**
	 * Created on the first confirm that lacks the permission and reused on later ones.
	 */
	private SmallPermissionDialog mSmallPermissionDialog;//申请拨打电话权限弹框

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		topBannerView.setCentre(null, "配对胎语仪", null);
		topBannerView.setLeft(null, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		topBannerView.setRightTextColor(getResources().getColor(R.color.color_fe95a6));
		topBannerView.setRight(null, "关于胎语仪    ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.toActivity(HeartRateBondFailureActivity.this, new Intent(HeartRateBondFailureActivity.this, AboutTaiYuYiActivity.class));
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Raised before super.onCreate and lowered again in onDestroy.
		forceInvisible = true;
		super.onCreate(savedInstanceState);
		initView();
		initCallDialog();
		initListener();
	}
	
	@Override
	protected void onDestroy() {
		forceInvisible = false;
		super.onDestroy();
	}

	private void initView() {
		View contentView = View.inflate(this, R.layout.activity_fetal_bond_failure, null);
		ViewGroup contentLayout = findViewById(R.id.contentLL);
		contentLayout.addView(contentView);
		mShowReasonTextView = findViewById(R.id.tv_goto_bond_reason);
		mCallService = findViewById(R.id.tv_call_customer_service);
		mRebondButton = findViewById(R.id.btn_goto_rebond);
	}

	/**
	 * Built once in initCallDialog and shown again on each tap of the customer-service text.
	 */
	private AlertDialog mCallDialog;
	
	private void initCallDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null, false);
		TextView tvMessage = view.findViewById(R.id.tv_message);
		Button btnCancel = view.findViewById(R.id.btn_cancel);
		Button btnSure = view.findViewById(R.id.btn_sure);
		
		tvMessage.setText("是否拨打 400 000 0000？");
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallDialog.dismiss();
			}
		});
		
		btnSure.setText("呼叫");
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 直接拨打客服电话，无权限时先申请权限
				Intent dialIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:4000000000"));
				// ACTION_CALL dials without further user input, so it is started only once
				// CALL_PHONE is held.
				if (ActivityCompat.checkSelfPermission(HeartRateBondFailureActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					if(mSmallPermissionDialog == null) {
						mSmallPermissionDialog = new SmallPermissionDialog(HeartRateBondFailureActivity.this);
					}
					mSmallPermissionDialog.addCallPhonePermissionTips();
					// The confirm listener is set again on every call attempt. Its request code 11
					// must match the check in onRequestPermissionsResult.
					mSmallPermissionDialog.setClickSureListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PermissionUtils.requestPermissionsResult(HeartRateBondFailureActivity.this, 11
									, new String[]{Manifest.permission.CALL_PHONE} , null);
						}
					});
					// The guard keeps repeated confirms from showing the tips dialog twice.
					if(!mSmallPermissionDialog.isShowing()){
						mSmallPermissionDialog.show();
					}
				}else {
					startActivity(dialIntent);
				}

				// Dismissed in both branches, so the call dialog never stays open behind the
				// permission tips.
				mCallDialog.dismiss();
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so back or an outside touch does not close it; only the cancel and call
		// buttons dismiss it.
		builder.setCancelable(false);
		builder.setView(view);
		mCallDialog = builder.create();
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 11) {
			// Only one permission is requested, so the first result is the one to check. A denied
			// or empty result leaves without dialing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent dialIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:4000000000"));
				// Permission is checked again right before starting the call intent, and the
				// method returns without dialing if it is still missing.
				if (ActivityCompat.checkSelfPermission(HeartRateBondFailureActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				startActivity(dialIntent);
			}
		}
	}

	private void initListener() {
		mShowReasonTextView.setOnClickListener(this);
		mCallService.setOnClickListener(this);
		mRebondButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_goto_bond_reason:
				Bundle bundle = new Bundle();
				bundle.putString("key_title", "常见问题");
				// The page URL is looked up under the key TYY_QUESTION and passed with its title
				// in the bundle.
				bundle.putString("key_url", InterfaceManager.getUrl("TYY_QUESTION"));
				JumpUtils.startActivity(this, EqCommonTerminalActivity.class, bundle);
				break;
			case R.id.tv_call_customer_service:
				mCallDialog.show();
				break;
			// Unlike the re-bond button on the Bluetooth-open page, this does not close
			// HeartRateChooseActivity.
			case R.id.btn_goto_rebond:
				Intent intent = new Intent(this, HeartRateBluetoothBondActivity.class);
				intent.putExtra("RE_BOND", true);
				JumpUtils.toActivity(this, intent);
				finish();
				break;
		}
	}

	@Override
	protected boolean isHomePage(){
		return false;
	}

}
