/*
 * Shows one question-and-answer detail page in a web view, optionally with a bottom banner ad.
 * onCreate reads the question, a source flag and an ad category from the hosting activity (or only
 * an id from the launch intent), then builds the page URL and parses the ad bean. onCreateView
 * builds the web view and decides whether to wrap it in a layout holding a hidden ad strip. The
 * web client pulls the title, share name and wap URL out of the HTML when a page starts, shows the
 * ad when it finishes, and intercepts a share scheme to share a question rebuilt from those
 * fields. The ad hides itself after five seconds; a close or a click also records a per-id status
 * that later openings read.
 */
package com.vallavio.babybook.qa;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.utils.network.MetadataUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

public class QATerminalFragment extends BaseFragment {

    /**
     * Question id, taken from the question passed in or from the "key_id" intent extra; it is
     * appended to the detail URL and keys the stored ad status.
     */
    private String id;

    /**
     * Overwritten by the title parsed from the page HTML in onStarted, so sharing uses the page's
     * title rather than the one passed in.
     */
    private String title;

    private String url;

    private Interlocution interlocution;

    /**
     * Inner web view; the web client reads its content and its load-success state.
     */
    private PcgroupRealWebView pcgroupRealWebView;

    /**
     * Copied from the activity; when false, no ad layout is built and onPageFinished returns
     * before showing an ad or calling addUUID.
     */
    private boolean isFromCuiyutao;

    private CommonAdBean mCommonAdBean;

    /**
     * Filled from page metadata by parserShareData and used when sharing; stays null until a page
     * with content starts.
     */
    private String sinaName;

    private String wap_url;

    /**
     * Created only by getLocalAdLayout, so it stays null when no ad layout is built.
     */
    private FrameLayout adFl;

    /**
     * Null unless the ad layout was built; onPageFinished checks it before showing the ad.
     */
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be QATermianlActivity; any other activity throws
        // ClassCastException here.
        interlocution = ((QATermianlActivity) getActivity()).interlocution;//获取Interlocution实体对象
        isFromCuiyutao = ((QATermianlActivity) getActivity()).isFromCuiyutao;
        String adCategoryId = ((QATermianlActivity) getActivity()).adCategoryId;
        if(interlocution != null) {
            id = interlocution.getId();
            title = interlocution.getQuestion();
            LogUtils.d("正常跳转 id:" + id + ": title" + title);
        } else {
            // 推送、webView跳转协议，都是只有id的。
            id = getActivity().getIntent().getStringExtra("key_id");
            LogUtils.d("推送或者webview跳转协议传递过来的id " + id + ": title" + title);
        }
        // If no id was found, string concatenation appends the literal text "null".
        url = InterfaceManager.getUrl("CUIYUTAO_QA_COLUMN_DETAIL") + id;
        LogUtils.d("chenys", "问答终端url:" + url);

        // A null bean is treated as no ad; each ad path below checks it before use.
        mCommonAdBean = CommonAdBean.parseBean(getActivity(), "pckids.app.qzbd.cyt.askAd.", adCategoryId);

        MFEventUtils.readTypeEvent(getActivity(), "问答");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PcgroupWebView pcgroupWebView = new PcgroupWebView(getActivity());
        pcgroupRealWebView = pcgroupWebView.getWebView();
        pcgroupWebView.setOnGestureListener(getGestureListener());
        pcgroupWebView.setPcgroupWebClient(webClient);
        pcgroupWebView.loadcomplexUrl(url);
        return decideShowAd(pcgroupWebView);
    }

    /**
     * Returns the bare web view unless an ad applies. For the flagged source, a stored status of 1
     * (ad closed or clicked) keeps the ad off until the day count since that time is above zero;
     * otherwise the ad layout is used whenever a bean exists. Example: status 1 with 0 days gives
     * the bare web view, while status 1 with 1 day and a bean wraps it.
     */
    private View decideShowAd(PcgroupWebView pcgroupWebView) {
        View retLayout = pcgroupWebView;
        if(isFromCuiyutao) {
            if (CytQaTerminalAdHelper.getAdStatus(getActivity(), id) == 1) {
                int days = StageHelper.calculateDaysPassed(CytQaTerminalAdHelper.getAdClickOrCloseTime(getActivity(), id));
                if (days > 0) {
                    LogUtils.d("chenys", "主动打开/关闭，超过24小时：显示广告");
                    retLayout = mCommonAdBean != null ? getLocalAdLayout(pcgroupWebView) : retLayout;
                } else {
                    LogUtils.d("chenys", "主动打开/关闭，当天：不显示广告");
                }
            } else {
                if(mCommonAdBean != null) {
                    LogUtils.d("chenys", "默认状况：有广告则显示广告");
                    retLayout = getLocalAdLayout(pcgroupWebView);
                } else {
                    LogUtils.d("chenys", "默认状况：无广告则不显示广告");
                }
            }
        } else {
            LogUtils.d("chenys", "母婴问答模块进入(无广告)");
        }
        return retLayout;
    }

    /**
     * Stacks the web view under a bottom-aligned ad strip in a full-size FrameLayout. The strip
     * holds a full-width 48dp image, a 32dp close button at the right and a small label at the
     * bottom left, and it starts GONE so it appears only after showLocalAd has loaded an image.
     */
    private View getLocalAdLayout(PcgroupWebView pcgroupWebView) {
        FrameLayout rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adFl = new FrameLayout(getActivity());
        FrameLayout.LayoutParams adFlParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adFlParams.gravity = Gravity.BOTTOM;
        adFl.setLayoutParams(adFlParams);
        imageView = new ImageView(getActivity());
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.convertDIP2PX(getActivity(), 48));
        imageView.setLayoutParams(imageViewParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView closeBtn = new ImageView(getActivity());
        FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams(DisplayUtils.convertDIP2PX(getActivity(), 32), DisplayUtils.convertDIP2PX(getActivity(), 32));
        closeBtnParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        closeBtnParams.setMargins(0, 0, DisplayUtils.convertDIP2PX(getActivity(), 10), 0);
        closeBtn.setLayoutParams(closeBtnParams);
        closeBtn.setImageResource(R.drawable.qa_terminal_ad_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records status 1 for this id, which decideShowAd reads on later openings.
                CytQaTerminalAdHelper.setAdStatus(getActivity(), id, 1);
                adFl.setVisibility(View.GONE);
            }
        });
        TextView holderView = new TextView(getActivity());
        FrameLayout.LayoutParams holderViewParams = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp32),
                (int) getResources().getDimension(R.dimen.dp20));
        holderViewParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        holderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holderView.setGravity(Gravity.CENTER);
        holderView.setText("广告");
        holderView.setTextColor(getResources().getColor(R.color.white));
        holderView.setLayoutParams(holderViewParams);

        adFl.addView(imageView);
        adFl.addView(closeBtn);
        adFl.addView(holderView);

        adFl.setVisibility(View.GONE);
        rootLayout.addView(pcgroupWebView);
        rootLayout.addView(adFl);
        return rootLayout;
    }

    /**
     * Only a rightward swipe acts: it logs an event through Mofang and goes back as the back key
     * would; the other directions do nothing.
     */
    private android.view.GestureDetector.OnGestureListener getGestureListener(){
        return GestureListenerHelper.getGestureListener(getActivity(), new GestureListenerHelper.GestureOrientationListener() {
            @Override
            public void onRight() {
                Mofang.onEvent(getActivity(), "gesture", "返回上一页的手势");
                getActivity().onBackPressed();
            }

            @Override
            public void onLeft() {

            }

            @Override
            public void onUp() {

            }

            @Override
            public void onDown() {

            }
        });
    }

    /**
     * Passes the finished URL to the web view with fixed arguments; it is called only from
     * onPageFinished for the flagged source.
     */
    private void addUUID(String url) {
        pcgroupRealWebView.addUUID(getActivity(), url, 2757, 0, null);
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The share scheme is consumed here and not loaded; the question is rebuilt from the
            // current fields, so its title, wap URL and share name reflect the latest onStarted
            // parse.
            if (url != null && url.contains("pcbabybrowser://activity-share")) {
                QATerminalFragment.this.interlocution = getInterlocution();
                if (QATerminalFragment.this.interlocution != null) {
                    MFSnsShareContent shareContent = new MFSnsShareContent();
                    shareContent.setTitle(QATerminalFragment.this.interlocution.getQuestion());
                    shareContent.setWapUrl(QATerminalFragment.this.interlocution.getWapUrl());
                    ShareUtils.share(getActivity(), shareContent, 5, interlocution.getSinaName());
                }
                return true;
            } else {
                return JumpUtils.dispatchByUrl(getActivity(), webView, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.d("问答终端onPageStarted----------------");
            // Content is read only from the app's own web view type; any other view leaves the
            // title and share data unchanged.
            if (view != null && view instanceof PcgroupRealWebView) {
                QATerminalFragment.this.onStarted(((PcgroupRealWebView) view).getContent());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Other sources get no ad and also skip addUUID.
            if(!isFromCuiyutao) {
                return;
            }
            // The ad needs a successful page load, a non-empty image URL and a built ad layout,
            // which the non-null imageView shows.
            if(mCommonAdBean != null && pcgroupRealWebView.isShowWebSuccess()) {
                LogUtils.d("问答终端广告bean："+mCommonAdBean.toString());
                if(!TextUtils.isEmpty(mCommonAdBean.imgUrl) && imageView != null) {
                    showLocalAd();
                }
            }
            addUUID(url);
        }
    };

    private void showLocalAd() {
        // The exposure helper loads the ad image. The strip becomes visible only in the completion
        // callback, so a failed load leaves it hidden.
        AdCountExposureUtils.onExposure(mCommonAdBean, imageView, new AdCountExposureUtils.AdExposureCallback() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                adFl.setVisibility(View.VISIBLE);
                //根据图片来设置宽高
                int screenWidth = Env.screenWidth;
                // Keeps the image's aspect ratio at full screen width, e.g. a 720x120 image on a
                // 1080-pixel screen gets 120*1080/720 = 180 pixels; multiplying before dividing
                // limits integer truncation.
                int screenHeight = loadedImage.getHeight() * screenWidth / loadedImage.getWidth();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = screenWidth;
                params.height = screenHeight;
                imageView.requestLayout();

                imageView.setImageBitmap(loadedImage);
                // Hides the strip five seconds after it appears; unlike a close or a click, this
                // records no status, so the ad can show again on the next opening.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(adFl.getVisibility() == View.VISIBLE) {
                            adFl.setVisibility(View.GONE);
                        }
                    }
                }, 5 * 1000);
                // A tap anywhere on the strip counts the click, records status 1 for this id and
                // hides the strip.
                adFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdCountExposureUtils.onClick(getActivity(), mCommonAdBean);
                        CytQaTerminalAdHelper.setAdStatus(getActivity(), id, 1);
                        adFl.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onLoadingFailed() {

            }
        });
    }

    /**
     * Empty content leaves the title and share fields as they were.
     */
    private void onStarted(String content) {
        if (!TextUtils.isEmpty(content)) {
            title = getTitle(content);
            // Strips an italic "Q" marker only when the parsed title contains a closing italic
            // tag.
            if (title.contains("</i>")) {
                title = title.replace("<i>Q</i>", "");
            }
            parserShareData(content);
        }
    }

    private void parserShareData(String content) {
        // Keys missing from the metadata leave sinaName and wap_url null, and getInterlocution
        // passes them on as null.
        MetadataUtils.Metadata metadata = MetadataUtils.praseHtml(content);
        if (metadata != null) {
            sinaName = metadata.getString("sinaName", null);
            wap_url = metadata.getString("wap_url", null);
        }
    }

    /**
     * Returns the text between the question-title div's opening tag and the next closing div, e.g.
     * `<div class="m-ques-th-tit">How long to nap?</div>` yields "How long to nap?", with any
     * nested markup kept. Without either tag it falls back to a fixed prefix plus the current time
     * in milliseconds, so the result is never empty.
     */
    private String getTitle(String content) {
        if (!TextUtils.isEmpty(content)) {
            int start = content.indexOf("<div class=\"m-ques-th-tit\">");
            if (start > -1) {
                start += "<div class=\"m-ques-th-tit\">".length();
                String subString = content.substring(start, content.length());
                if (!TextUtils.isEmpty(subString)) {
                    int end = subString.indexOf("</div>");
                    if (end > -1) {
                        return subString.substring(0, end);
                    }
                }
            }
        }
        return "问答" + System.currentTimeMillis();
    }

    /**
     * Builds a new object from the current fields on each call, so it never returns null and
     * leaves the stored interlocution untouched.
     */
    public Interlocution getInterlocution() {
        Interlocution interlocution = new Interlocution();
        interlocution.setQuestion(this.title);
        interlocution.setId(this.id);
        interlocution.setWapUrl(this.wap_url);
        interlocution.setSinaName(this.sinaName);
        return interlocution;
    }

}
