/*
 * Header that combines a rotating banner and a row of shortcut entries. The XML constructor
 * inflates home_page_header_view into this layout, and onFinishInflate then looks up the shortcut
 * container and banner, so the setters work only after that lookup has run. The shortcut setter
 * builds one KingKongView per bean, passing its position as the index.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.widght.AdBannerView;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.KingKongBean;

import java.util.List;

/**
 * <b>功能描述：</b> Banner + 金刚位
 */
public class FindPageHeaderView extends ConstraintLayout {

    private LinearLayout llKingKong;

    private AdBannerView adBannerView; // 轮播Banner

    private Context mContext;


    /**
     * This constructor inflates nothing and does not look up the child views.
     */
    public FindPageHeaderView(Context context) {
        super(context);
        mContext = context;
    }

    public FindPageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.home_page_header_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        llKingKong = findViewById(R.id.llKingKong);
        adBannerView = findViewById(R.id.adBannerView);
    }

    /**
     * 设置金刚位
     */
    public void setKingKongData(List<KingKongBean> kongBeans) {
        // Null or empty input returns before clearing, so the shortcuts already shown stay in
        // place.
        if (kongBeans == null || kongBeans.size() == 0) {
            return;
        }
        llKingKong.removeAllViews();
        for (int i = 0; i < kongBeans.size(); i++) {
            KingKongView kingKongView = new KingKongView(mContext, i);
            kingKongView.setData(kongBeans.get(i));
            llKingKong.addView(kingKongView);
        }
    }

    /**
     * 设置轮播Banner数据
     */
    public void setBannerData(List<BannerBean> data) {

        // The list goes straight to the banner view with no null or empty check here.
        adBannerView.setBannerData(data);

    }

    /**
     * Both this and setBannerVisibility change only the banner view.
     */
    public void setClBannerVisibility(int visibility) {
        adBannerView.setVisibility(visibility);
    }

    public void setBannerVisibility(int visibility) {
        adBannerView.setVisibility(visibility);
    }

    public void setKingKongVisibility(int visibility) {
        llKingKong.setVisibility(visibility);
    }


}
