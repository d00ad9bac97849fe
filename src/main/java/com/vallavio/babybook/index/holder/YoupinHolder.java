/*
 * Builds a home-page goods card: a vertical list holding an optional text-link ad row plus product
 * rows, and three info images below. On each bind, setYoupinD first clears the list and lets
 * checkAd append the ad row. It then parses "youpinLive" into product rows, and onBindView parses
 * "infoList" for the images. Clicks open detail pages through TerminalFullJumpUtils and report
 * analytics events picked by Env.lemmaId. checkExposure is meant to be called repeatedly as the
 * card scrolls. It reads the aditemView and commonAdBean set by checkAd and uses isVisible to
 * report one ad exposure each time the ad row enters the on-screen band.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.InfoBean;
import com.vallavio.babybook.common.model.YoupinBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优品
 *
 */
public class YoupinHolder extends BaseHolder<JSONObject> {
    private ImageView infoIv1;
    private ImageView infoIv2;
    private ImageView infoIv3;
    /**
     * As with infoBeanList, a parse failure keeps the previous list, so an earlier bind's products
     * can be shown again.
     */
    private List<YoupinBean> list = new ArrayList<>();
    private List<InfoBean> infoBeanList = new ArrayList<>();
    private LinearLayout contentLayout;

    /**
     * The ad row currently in contentLayout, or null when this bind had no usable ad;
     * checkExposure does nothing while it is null.
     */
    private View aditemView;
    /**
     * The ad bean reported on exposure. checkAd doesn't clear it when no ad is found, but
     * checkExposure only reads it when aditemView is set.
     */
    private CommonAdBean commonAdBean;
    boolean isShowingAD = false;
    /**
     * True while the ad row is inside the visible band, so one continuous stay counts as a single
     * exposure.
     */
    private boolean isVisible = false;

    public YoupinHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initCus() {
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.youpin_layout, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.pregnant_class_content);
        infoIv1 = (ImageView) view.findViewById(R.id.info_image1);
        infoIv2 = (ImageView) view.findViewById(R.id.info_image2);
        infoIv3 = (ImageView) view.findViewById(R.id.info_image3);
        return view;
    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject tebleObject) {
        // Runs first so that contentLayout is rebuilt (ad row plus products) before the info
        // images are bound.
        setYoupinD(tebleObject);
        try {
            // On an exception infoBeanList keeps its previous value. The click listeners keep the
            // list from the bind that set them.
            infoBeanList = InfoBean.parse(tebleObject, "infoList", InfoBean.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At least three entries are needed because each of the three image views reads a fixed
        // index.
        if (infoBeanList != null && infoBeanList.size() > 2) {
            // The final copy lets each click listener keep the list from this bind.
            final List<InfoBean> beans = infoBeanList;
            ImageLoaderUtils.loadRoundConnerItem(infoBeanList.get(0).getImage(), infoIv1, null);
            ImageLoaderUtils.loadRoundConnerItem(infoBeanList.get(1).getImage(), infoIv2, null);
            ImageLoaderUtils.loadRoundConnerItem(infoBeanList.get(2).getImage(), infoIv3, null);
            infoIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickEvent();

                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                    builder.setId(beans.get(0).getId()).setTitle(beans.get(0).getTitle());
                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, "217", builder);
                }
            });

            infoIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickEvent();

                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                    builder.setId(beans.get(1).getId()).setTitle(beans.get(1).getTitle());
                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, "217", builder);
                }
            });

            infoIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickEvent();

                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                    builder.setId(beans.get(2).getId()).setTitle(beans.get(2).getTitle());
                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, "217", builder);
                }

            });
        }
    }

    /**
     * Picks the analytics event id from Env.lemmaId, checking in order: exactly 635, then at most
     * 13944, then below 14890, then everything else; for example, 14000 fails the first two tests
     * and sends 8536.
     */
    private void onClickEvent() {


        if (Env.lemmaId == 635) {

            EventConfig.onExtEvent(mContext, 8464);

        } else if (Env.lemmaId <= 13944) {

            EventConfig.onExtEvent(mContext, 8456);

        } else if (Env.lemmaId < 14890) {

            EventConfig.onExtEvent(mContext, 8536);

        } else {

            EventConfig.onExtEvent(mContext, 8547);

        }


    }

    @Override
    public void onBindViewTest(JSONObject response) {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

    public void setYoupinD(final JSONObject tebleObject) {
        // Clearing first and nulling aditemView keeps rows from piling up across binds and resets
        // the exposure target before checkAd may set a new one.
        contentLayout.removeAllViews();
        aditemView = null;
        checkAd();
        try {
            list = YoupinBean.parse(tebleObject, "youpinLive", YoupinBean.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Products are shown only when there are at least four; with fewer, contentLayout holds at
        // most the ad row.
        if (list != null && list.size() > 3) {
            // The child-count test caps the list at four rows including the ad. With an ad, the
            // child count reaches 4 after three products, so only three are shown; without one,
            // all four are.
            for (int i = 0; i < 4 && contentLayout.getChildCount() <= 3; i++) {
                final YoupinBean bean = list.get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.youpin_item, null);
                setImageView(itemView, R.id.youpin_img, bean.getImage());
                TextView titleTv = (TextView) itemView.findViewById(R.id.youpin_title);
                final TextView labelTv = (TextView) itemView.findViewById(R.id.youpin_label);
                titleTv.setText(bean.getTitle());
                labelTv.setText(bean.getTagName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                        builder.setUrl(bean.getUrl()).setImage(bean.getImage()).setTitle(bean.getTitle())
                                .setId(bean.getId());
                        // The bean's own type chooses the jump target, and the event id below
                        // follows the same lemmaId ranges as onClickEvent.
                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, bean.getType(), builder);

                        if (Env.lemmaId == 635) {

                            EventConfig.onExtEvent(mContext, 8463);

                        } else if (Env.lemmaId <= 13944) {

                            EventConfig.onExtEvent(mContext, 8455);

                        } else if (Env.lemmaId < 14890) {

                            EventConfig.onExtEvent(mContext, 8535);

                        } else {

                            EventConfig.onExtEvent(mContext, 8546);

                        }

                    }

                });
                // Each position gets its own label background and text colour, so the colours
                // follow the slot, not the product.
                switch (i) {
                    case 0:
                        labelTv.setBackgroundResource(R.drawable.app_btn_youpin_1);
                        labelTv.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag1));
                        break;
                    case 1:
                        labelTv.setBackgroundResource(R.drawable.app_btn_youpin_2);
                        labelTv.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag2));
                        break;
                    case 2:
                        labelTv.setBackgroundResource(R.drawable.app_btn_youpin_3);
                        labelTv.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag3));
                        break;
                    case 3:
                        labelTv.setBackgroundResource(R.drawable.app_btn_youpin_4);
                        labelTv.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag4));
                        break;
                    default:
                        break;
                }
                // Inserting at index i keeps products ahead of the ad row, which checkAd added at
                // index 0; with an ad, [ad] becomes [p0, ad], then [p0, p1, ad], then [p0, p1, p2,
                // ad].
                contentLayout.addView(itemView, i);
            }
        }
    }

    private void checkAd() {
        int stage = StageHelper.getStage(mContext);
        // Stage 2 maps to "hy", stage 3 to "ye", and any other stage uses the empty tag.
        String tag = "";
        if (stage == 2) {
            tag = "hy";
        } else if (stage == 3) {
            tag = "ye";
        }
        final ArrayList<CommonAdBean> mCommonAdBeaList = CommonAdBean.parseTextBean(mContext, "indexWordLinkAds", tag);
        // Only the first parsed ad is used, and only if it has both a title and a target URI; the
        // image URL may be empty.
        if (mCommonAdBeaList != null && mCommonAdBeaList.size() > 0
                && !TextUtils.isEmpty(mCommonAdBeaList.get(0).title)
                && !TextUtils.isEmpty(mCommonAdBeaList.get(0).toUri)) {
            commonAdBean = mCommonAdBeaList.get(0);
            aditemView = LayoutInflater.from(mContext).inflate(R.layout.youpin_item, null);
            setImageView(aditemView, R.id.youpin_img, mCommonAdBeaList.get(0).imgUrl);
            TextView titleTv = (TextView) aditemView.findViewById(R.id.youpin_title);
            final TextView labelTv = (TextView) aditemView.findViewById(R.id.youpin_label);
            titleTv.setText(mCommonAdBeaList.get(0).title);
            // The ad row uses the product row layout but always shows a fixed label text.
            labelTv.setText("广告");
            aditemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded before any navigation. Network URLs open in a full
                    // page with type "10"; any other URI goes to JumpUtils.toProtocolPage.
                    AdCountExposureUtils.onClickWithoutJump((FragmentActivity) mContext, mCommonAdBeaList.get(0));
                    String url = mCommonAdBeaList.get(0).toUri;
                    if (URLUtil.isNetworkUrl(url)) {
                        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                        builder.setUrl(url).setTitle(mCommonAdBeaList.get(0).title);
                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, "10",
                                builder);
                    } else {
                        JumpUtils.toProtocolPage((Activity) mContext, url);
                    }
                }

            });
        }
        if (aditemView != null) {
            contentLayout.addView(aditemView);
        }
    }

    // 广告位可见真正曝光
    public void checkExposure() {
        if (aditemView == null) {
            return;
        }
        // The visible band runs from 25dp below the top of the screen to 50dp above the bottom of
        // Env.screenHeight.
        int yTop = DisplayUtils.convertDIP2PX(mContext, 25);
        int yBottom = Env.screenHeight - DisplayUtils.convertDIP2PX(mContext, 50);
        int viewheight = aditemView.getBottom() - aditemView.getTop();
        int[] location = new int[2];
        aditemView.getLocationInWindow(location);
        // The ad counts as visible when its top edge or its bottom edge lies strictly inside the
        // band. For example, at density 3 on a 1920-pixel screen the band is 75 to 1770, so a
        // 200-pixel row with its top at 1700 counts.
        if ((location[1] > yTop && location[1] < yBottom)
                || (location[1] + viewheight > yTop && location[1] + viewheight < yBottom)) {
            if (!isVisible) { // 之前未曝光
                if (commonAdBean != null) {
                    AdCountExposureUtils.executeExposure(commonAdBean);
                }
                isVisible = true;
            }
        } else {
            // Leaving the band re-arms reporting, so scrolling the ad out and back in reports
            // another exposure.
            isVisible = false;
        }
    }
}
