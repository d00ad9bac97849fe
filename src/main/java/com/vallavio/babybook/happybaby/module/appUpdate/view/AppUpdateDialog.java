/*
 * Presents an update prompt and moves it through ready, downloading, failed and downloaded states
 * by switching visibility between the llUpdateBtn and llUpdating panels. toUpdateApk fills in the
 * version, description and tip, applies the force flag and shows the dialog. Tapping the update
 * button switches to the progress panel, starts AppUpdateService with the download URL and MD5,
 * and broadcasts a progress of 0. updateProgress, showLoadFailedView, resetUpdateView and
 * downloadSuccess are the public hooks that move the panels as a download advances. For a forced
 * update the close icon is hidden and an exit-app text is shown instead.
 */
package com.vallavio.babybook.happybaby.module.appUpdate.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.UIUtils;
import com.vallavio.babybook.happybaby.module.appUpdate.model.UpdateInfoBean;

import java.io.File;

/**
 * 应用内升级
 */
public class AppUpdateDialog extends BaseDialogView implements View.OnClickListener {

    private TextView mVersionName;
    private TextView mTvContent;
    private ImageView ivUpdateClose;
    private ImageView ivToUpdate;
    private ProgressBar mProgressBar;
    private TextView tvProgressNumber;
    private LinearLayout llUpdateBtn;
    private ConstraintLayout llUpdating;
    private ImageView mIvUpdateSuccess;
    private TextView mTvExitApp;
    /**
     * Set only by downloadSuccess with a non-null path; until then tapping the success icon does
     * nothing.
     */
    private String filePath;
    private TextView mTvUpdateCount;

    /**
     * Stored by toUpdateApk; showUpdate returns without starting anything while this is null.
     */
    private UpdateInfoBean mUpdateInfo;
    private Context mContext;

    public AppUpdateDialog(Context context){
        super(context, R.layout.dialog_app_update, false, false);
        mContext = context;
    }

    @Override
    public void initView(View contentView) {
        ivUpdateClose = (ImageView) contentView.findViewById(R.id.ivUpdateClose);
        llUpdateBtn = (LinearLayout) contentView.findViewById(R.id.llUpdateBtn);
        llUpdating = (ConstraintLayout) contentView.findViewById(R.id.llUpdating);
        mVersionName = (TextView) contentView.findViewById(R.id.tvVersionName);
        mTvContent = (TextView)contentView.findViewById(R.id.tvContent);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        tvProgressNumber = (TextView) contentView.findViewById(R.id.tvProgressNumber);
        ivToUpdate = (ImageView) contentView.findViewById(R.id.ivToUpdate);
        mIvUpdateSuccess = (ImageView) contentView.findViewById(R.id.ivUpdateSuccess);
        mTvExitApp = (TextView) contentView.findViewById(R.id.tvExitApp);
        mTvUpdateCount = (TextView)contentView.findViewById(R.id.tvUpdateCount);
        ivToUpdate.setOnClickListener(this);
        ivUpdateClose.setOnClickListener(this);
        ivUpdateClose.setOnClickListener(this);
        mTvExitApp.setOnClickListener(this);
        mIvUpdateSuccess.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 发现新版本
     * @param mUpdateInfo 升级信息
     */
    public void toUpdateApk(UpdateInfoBean mUpdateInfo) {
        this.mUpdateInfo = mUpdateInfo;
        //更新文案
        mVersionName.setText("v"+UIUtils.getNoNullStr(mUpdateInfo.getVersion()));
        String description = mUpdateInfo.getDescription();
        if (TextUtils.isEmpty(description)){
            description = "";
        }
        mTvContent.setText(description);
        mTvUpdateCount.setText(UIUtils.getNoNullStr(mUpdateInfo.getUpdatePercentTip()));

        ivUpdateClose.setVisibility(mUpdateInfo.getIsForce()==1? View.GONE:View.VISIBLE);
        mTvExitApp.setVisibility(mUpdateInfo.getIsForce()==1? View.VISIBLE:View.GONE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //下载按钮
            case R.id.ivToUpdate:
                // The panel switches before showUpdate runs its checks, so with no update info, or
                // with the app in the background, the progress panel stays visible with no
                // download started.
                showStartUpdateView();
                //开始下载
                showUpdate();
                break;
            //右上角更新弹框关闭图标
            case R.id.ivUpdateClose:
                dismiss();
                break;
            //退出应用
            case R.id.tvExitApp:
                // Finishes every tracked activity and then ends the process. This text is visible
                // only when isForce is 1.
                BabyBookApplication.removeAllActivity();
                System.exit(0);
                break;
            //安装完成
            case R.id.ivUpdateSuccess:
                // A null path (no download finished yet) makes the tap do nothing.
                if(filePath!=null){
                    //主动调用安装程序
                    AppUtils.installApk(BabyBookApplication.getContext(),new File(filePath));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示升级
     */
    public void showUpdate(){
        if(mUpdateInfo == null){
            return;
        }
        //如果app在后台运行
        if(!AppUtils.isAppForeground()){
            return ;
        }

        //启动下载服务
        Intent it = new Intent(mContext, AppUpdateService.class);
        it.putExtra("key_url",mUpdateInfo.getDownloadUrl());
        it.putExtra("key_md5",mUpdateInfo.getMd5());
        mContext.startService(it);

        //重置升级进度条
        Intent progress = new Intent();
        progress.putExtra("progress",0);
        progress.setAction("android.down.progress.action");
        mContext.sendBroadcast(progress);
    }

    /**
     * 下载失败
     */
    public void showLoadFailedView(){
        // Returns to the button panel and swaps its image to the failed drawable; resetUpdateView
        // later restores the normal drawable.
        llUpdateBtn.setVisibility(View.VISIBLE);
        llUpdating.setVisibility(View.GONE);
        ivToUpdate.setImageResource(R.drawable.update_failed);
    }

    /**
     * 开始下载
     */
    public  void showStartUpdateView(){
        // Guards against the views not yet being bound by initView.
        if(llUpdateBtn ==null || llUpdating ==null){
            return ;
        }
        llUpdateBtn.setVisibility(View.GONE);
        llUpdating.setVisibility(View.VISIBLE);
    }

    /**
     * 更新取消
     */
    public void resetUpdateView(){
        if(llUpdateBtn ==null || llUpdating ==null){
            return;
        }
        ivToUpdate.setImageResource(R.drawable.update_btn);
        llUpdateBtn.setVisibility(View.VISIBLE);
        llUpdating.setVisibility(View.GONE);
    }

    /**
     * 更新进度条
     * @param progress 下载进度
     */
    public void updateProgress(int progress){
        // Text color is cccccc for progress 0–50 and white above that. Example: 50 stays cccccc,
        // while 51 turns white.
        mProgressBar.setProgress(progress);
        if (progress<=50){
            tvProgressNumber.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        }else {
            tvProgressNumber.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Example: 42 is shown as "42%".
        tvProgressNumber.setText(progress+"%");
    }

    /**
     * 下载完成，显示安装按钮
     * @param filePath 安装包路径
     */
    public void downloadSuccess(String filePath){
        // A null path keeps any path stored earlier rather than clearing it.
        if (filePath!=null){
            this.filePath = filePath;
        }
        llUpdateBtn.setVisibility(View.VISIBLE);
        llUpdating.setVisibility(View.GONE);
        // Inside the button panel, the update button is replaced by the success icon, whose tap
        // runs the installer.
        ivToUpdate.setVisibility(View.GONE);
        mIvUpdateSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getDialogWidth() {
        // 80% of the screen width; for example, 1080 px gives 864 px.
        return (int) (DisplayUtils.getScreenWidth(mContext)*0.8);
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
