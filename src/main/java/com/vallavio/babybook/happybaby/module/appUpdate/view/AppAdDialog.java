/*
 * Shows an in-app ad as a centered dialog whose image is loaded with Glide from the ad's media
 * string. setAdImage keeps the ad, shows or hides the ad label, sizes the image and at once
 * reports a view through vcUri. Tapping the image reports a click through ccUri and dispatches the
 * ad's protocol. Tapping either the image or the close icon clears AdConstant.isAppAdDialog and
 * dismisses. The views bound in initView must exist before setAdImage runs, because it uses them
 * directly.
 */
package com.vallavio.babybook.happybaby.module.appUpdate.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.common.admodule.AdApiModel;
import com.vallavio.babybook.happybaby.module.common.admodule.AdConstant;
import com.vallavio.babybook.happybaby.module.common.admodule.AdvertisementBean;
import com.vallavio.babybook.mw.ProtocolParamsBean;

/**
 * 应用内广告弹窗
 */
public class AppAdDialog extends BaseDialogView implements View.OnClickListener {

    private Context mContext;
    private ImageView ivAdImage;
    private ImageView ivAdClose;
    private ImageView adLabel;
    /**
     * Set only by setAdImage after both the null check and the empty-media check pass, so vcUri
     * and ccUri do nothing until a displayable ad has been given.
     */
    private AdvertisementBean advertisementBean;//广告信息

    public AppAdDialog(Context context){
        super(context, R.layout.dialog_app_ad, false, false);
        mContext = context;
    }

    @Override
    public void initView(View contentView) {
        ivAdImage = (ImageView) contentView.findViewById(R.id.ivAdImage);
        ivAdClose = (ImageView) contentView.findViewById(R.id.ivAdClose);
        adLabel = (ImageView) contentView.findViewById(R.id.adLabel);
        ivAdImage.setOnClickListener(this);
        ivAdClose.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setAdLabel(int visibility){
        adLabel.setVisibility(visibility);
    }

    /**
     * A null ad or an empty media string returns without any change, so an earlier ad, label state
     * and image all stay as they were.
     */
    public void setAdImage(AdvertisementBean advertisementBean){
        if (advertisementBean==null){
            return;
        }
        if (TextUtils.isEmpty(advertisementBean.getMedia())){//如果没有广告图片，不显示广告图
            return;
        }
        this.advertisementBean = advertisementBean;
        // A fromType of 1 shows the label; any other value hides it.
        setAdLabel(advertisementBean.getFromType()==1? View.VISIBLE:View.GONE);//判断是否显示广告标签

        ConstraintLayout.LayoutParams ivAdImageParams = (ConstraintLayout.LayoutParams) ivAdImage.getLayoutParams();
        // Example: a 1080 px wide screen gives 892 px wide (892.08 truncated by the cast) and 1122
        // px high (892 × 1.258 = 1122.1). This is the same 0.826 factor used by getDialogWidth, so
        // the image spans the dialog's width.
        ivAdImageParams.width = (int) (DisplayUtils.getScreenWidth(mContext)*0.826);
        ivAdImageParams.height = (int) (ivAdImageParams.width*1.258);
        ivAdImage.setLayoutParams(ivAdImageParams);
        // Glide is bound to the application context, so the load follows the application's
        // lifecycle rather than that of the dialog's context.
        Glide.with(BabyBookApplication.getContext())
                .load(advertisementBean.getMedia())
                .into(ivAdImage);

        // The view is reported on every successful setAdImage call, so setting an ad twice reports
        // it twice.
        vcUri();
    }

    /**
     * Only ads with fromType 1 are reported. The plain and 3d view URLs are each requested on
     * their own, and a 3d URL equal to "none" is skipped.
     */
    public void vcUri(){
        if (advertisementBean==null){
            return;
        }
        if (advertisementBean.getFromType()!=1){//只有 fromType 为 1 的广告才上报曝光
            return;
        }
        if (!TextUtils.isEmpty(advertisementBean.getVcUri())){
            AdApiModel.getInstance().getVcOrCcUrl(advertisementBean.getVcUri());
        }
        if (!TextUtils.isEmpty(advertisementBean.getVc3dUri()) && !"none".equals(advertisementBean.getVc3dUri())){
            AdApiModel.getInstance().getVcOrCcUrl(advertisementBean.getVc3dUri());
        }
    }

    /**
     * Without a protocol nothing runs, so even the 3d click URL goes unreported. Otherwise the
     * click URL is requested first and then the protocol is dispatched with the dialog's context.
     */
    private void ccUri(){
        if (advertisementBean==null || advertisementBean.getProtocol() ==null){
            return;
        }
        if (!TextUtils.isEmpty(advertisementBean.getCc3dUri()) && !"none".equals(advertisementBean.getCc3dUri())){
            AdApiModel.getInstance().getVcOrCcUrl(advertisementBean.getCc3dUri());
        }
        ProtocolParamsBean protocol = advertisementBean.getProtocol();
        URIUtils.dispatch(mContext, protocol);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAdImage://广告
                ccUri();
                // The flag is cleared before dismiss on both the image path and the close path.
                AdConstant.isAppAdDialog = false;
                dismiss();
                break;
            case R.id.ivAdClose://关闭
                AdConstant.isAppAdDialog = false;
                dismiss();
                break;
        }
    }

    @Override
    protected int getDialogWidth() {
        return (int) (DisplayUtils.getScreenWidth(mContext)*0.826);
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
