/*
 * Top banner card that shows a carousel of BannerBean images in a BGABanner, with a close icon for
 * items that allow closing. setBannerData loads the list into both the banner and mBannerList,
 * which must stay in the same order because the page-change callback indexes mBannerList by
 * position. Page changes report view impressions for fromType 1 items while the banner is on
 * screen. Clicks dispatch the item's protocol and send click tracking, and the close icon opens an
 * UnlikeDialog that removes the current item and may ask the server to disable it.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v4.view.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.common.admodule.AdApiModel;
import com.vallavio.babybook.happybaby.module.common.admodule.AdConstant;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.index.home.UnlikeDialog;
import com.vallavio.babybook.mw.ProtocolParamsBean;

import java.util.ArrayList;
import java.util.List;

public class AdBannerView extends FrameLayout implements View.OnClickListener {

    private BGABanner bgaBanner;  // 不写onFinishInflate初始代码会空指针
    private ImageView adImg;
    private ConstraintLayout clBanner;
    private Context mContext;
    private List<BannerBean> mBannerList = new ArrayList<>();
    /**
     * Index of the page shown when the close icon was tapped; the dialog's listener reads it
     * later.
     */
    private int deleteCurrent;
    private int bannerHeight;
    private UnlikeDialog mUnlikeDialog;
    private CardView mCardView;

    /**
     * Creating the view with this constructor leaves bgaBanner, adImg and clBanner unset, since it
     * inflates no layout and onFinishInflate runs only when the view is inflated from XML.
     */
    public AdBannerView(Context context) {
        super(context);
        mContext = context;
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.top_banner_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCardView = findViewById(R.id.cardView);
        bgaBanner = findViewById(R.id.bgaBanner);
        // banner大小设置为默认值
        resetBannerSize(0.267f);


        adImg = findViewById(R.id.adImg);
        clBanner = findViewById(R.id.clBanner);
        adImg.setOnClickListener(this);
        adImg.setVisibility(GONE);
        setBgaBannerClickListener();
    }

    public void resetBannerSize(float val) {
        // 宽度为屏幕宽度减去左右各16dp，高度按比例计算
        int width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(16) * 2;
        bannerHeight = (int) (width * val);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, bannerHeight);
        bgaBanner.setLayoutParams(lp);
    }

    public void setBannerVisibility(int visibility) {
        bgaBanner.setVisibility(visibility);
    }

    public void setClBannerVisibility(int visibility) {
        clBanner.setVisibility(visibility);
    }

    public void setBannerData(List<BannerBean> banList) {
        // Null or empty input leaves the current banner and list untouched.
        if (banList == null || banList.size() == 0) return;

        // Autoplay is on only when there is more than one item.
        if (banList.size() <= 1) {
            bgaBanner.setAutoPlayAble(false);
        } else {
            bgaBanner.setAutoPlayAble(true);
        }
        bgaBanner.setAdapter((BGABanner.Adapter<ImageView, BannerBean>) (banner, itemView, model, position) -> {
            if (model == null)
                return;
            // A default drawable shows until Glide delivers the image; Glide is bound to the
            // application context, so loads are not tied to this view's activity lifecycle.
            itemView.setImageDrawable(getResources().getDrawable(R.drawable.default_logo_small));
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(BabyBookApplication.getContext())
                    .asBitmap()
                    .load(model.getImage())
                    .into(itemView);
        });

        // mBannerList is a private copy kept in step with the banner data; later removals edit it
        // and reset the banner from it.
        mBannerList.clear();
        mBannerList.addAll(banList);
        bgaBanner.setData(banList, new ArrayList<>());
        // The close icon first follows the first item, then each newly selected page.
        adImg.setVisibility(mBannerList.get(0).isEnableClose() ? VISIBLE : GONE);
        bgaBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                BannerBean model = mBannerList.get(position);
                if (model == null) {
                    return;
                }
                adImg.setVisibility(model.isEnableClose() ? VISIBLE : GONE);
                // Only fromType 1 items report impressions, and only when the app-level ad dialog
                // flag is off and the banner is on screen.
                if (model.getFromType() != 1) {
                    return;
                }
                if (AdConstant.isAppAdDialog) {
                    return;
                }
                // 展示
                if (!getLocalVisible()) {
                    return;
                }

                if (!TextUtils.isEmpty(model.getVcUri()))
                    AdApiModel.getInstance().getVcOrCcUrl(model.getVcUri());
                // A "none" value counts as absent for the 3D impression URL, just as for the click
                // URL.
                if (!TextUtils.isEmpty(model.getVc3dUri()) && !"none".equals(model.getVc3dUri()))
                    AdApiModel.getInstance().getVcOrCcUrl(model.getVc3dUri());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private boolean getLocalVisible() {
        Point outSize = new Point();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(outSize);
        Rect rect = new Rect(0, 0, outSize.x, outSize.y);
        int[] location = new int[2];
        bgaBanner.getLocationInWindow(location);
        return bgaBanner.getLocalVisibleRect(rect);
    }


    /**
     * 个性化推荐 banner图点击
     */
    private void setBgaBannerClickListener() {
        bgaBanner.setDelegate((banner, itemView, model, position) -> {
            if (model == null)
                return;
            // The banner delivers the model untyped, hence the type check before the cast.
            if (!(model instanceof BannerBean))
                return;
            BannerBean bean = (BannerBean) model;
            if (!TextUtils.isEmpty(bean.getCc3dUri()) && !"none".equals(bean.getCc3dUri()))
                AdApiModel.getInstance().getVcOrCcUrl(bean.getCc3dUri());
            ProtocolParamsBean protocolParamsBean = bean.getProtocol();
            URIUtils.dispatch(mContext, protocolParamsBean);

            SensorBuilder builder = SensorBuilder.getBuilder();
            builder.setVallavio_operation_title("首页发现焦点图");
            SensorsUtils.track("VallaVioOperationClick", builder);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.adImg) {
            if (mBannerList == null || mBannerList.size() == 0) {
                return;
            }
            if (bgaBanner != null) {
                // The page index is stored now, and the dialog's listener removes that index when
                // the user confirms.
                deleteCurrent = bgaBanner.getCurrentItem();
                closeAdDialog();
            }
        }
    }

    private void closeAdDialog() {
        // The dialog and its listener are created once; the listener reads mBannerList and
        // deleteCurrent at click time, so it acts on the latest tap.
        if (mUnlikeDialog == null) {
            mUnlikeDialog = new UnlikeDialog(mContext, 1);
            mUnlikeDialog.setShowText("屏蔽该条广告", "手滑不小心按到");
            mUnlikeDialog.setOnUnlikeItemClickListener(new UnlikeDialog.UnlikeItemClick() {
                @Override
                public void toClick() {
                    //请求接口 关闭该条广告
                    mUnlikeDialog.dismiss();
                    if (mBannerList == null) {
                        return;
                    }
                    // With a single item, the list is cleared and the whole banner container
                    // hidden, and no server request is made.
                    if (mBannerList.size() == 1) {
                        mBannerList.clear();
                        bgaBanner.setData(mBannerList, new ArrayList<>());
                        setClBannerVisibility(GONE);
                        return;
                    }
                    // For example, with three items and deleteCurrent 1, the second is removed,
                    // two remain, autoplay stays on, and if the removed item has a location the
                    // disable request is sent with empty callbacks.
                    BannerBean model = mBannerList.get(deleteCurrent);
                    mBannerList.remove(deleteCurrent);
                    bgaBanner.setData(mBannerList, new ArrayList<>());
                    if (mBannerList.size() <= 1) {
                        bgaBanner.setAutoPlayAble(false);
                    } else {
                        bgaBanner.setAutoPlayAble(true);
                        if (TextUtils.isEmpty(model.getLocation())) {
                            return;
                        }
                        AdApiModel.getInstance().disableAdvertisement(model.getLocation(), new HttpCallBack<Object>() {
                            @Override
                            public void onFail(int code, String msg) {

                            }

                            @Override
                            public void onSuccess(Object result) {

                            }
                        });
                    }
                }
            });
        }
        mUnlikeDialog.show();
    }

}
