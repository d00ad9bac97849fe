/*
 * Asks the user, in a dialog that cannot be cancelled, whether to keep posting while on a non-WiFi
 * network. "Cancel" stores 1 in Env.buttonType and pauses the BbsPostAsyncService thread.
 * "Continue" resumes that thread and stores 2. Either choice closes the activity.
 */
package com.vallavio.babybook.common.bbs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.widget.TopBannerView;

public class NetworkChangeDialogActivity extends BaseActivity{

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		topBanner.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog.Builder builder;
		int version = Build.VERSION.SDK_INT;
		// The Builder constructor that takes a theme argument exists only from API level 11, so
		// older devices use the one-argument form.
		if(version>=11){
			builder = new AlertDialog.Builder(this,0);
		}else{
			builder = new AlertDialog.Builder(this);
		}
		// Since the dialog is not cancelable, back presses and outside touches do not close it,
		// and it ends only through one of the two buttons.
		builder.setCancelable(false).setTitle("")
		.setMessage("检测到您当前处于非WiFi网络环境，请问是否需要继续发帖？")
		.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Env.buttonType = 1;
				BbsPostAsyncService.pauseThread();
				finish();	
			}
		})
		.setPositiveButton("继续",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BbsPostAsyncService.resumeThread();
				Env.buttonType = 2;
				finish();
			}
		})
		.create().show();
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	

}
