/*
 * Builds a scrolling index page from one JSON response: a paged strip of hot items with dot
 * indicators, up to two video rows, up to two article rows, and an image ad read from a local
 * config file. Each onResume fetches Interface.CUIYUTAO_INDEX, and pull-to-refresh fetches again
 * with refresh=true. A cached body is applied only until the first non-empty body has been parsed.
 * handleSuccess parses the body, handleViewStatusAfterRequestSuccess switches between content,
 * LoadView states and the refresh indicator, and setupViewWithData fills each section. Views are
 * bound in onCreateView, which runs before the first request in onResume.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.CuiyutaoAd;
import com.vallavio.babybook.common.model.CuiyutaoArticle;
import com.vallavio.babybook.common.model.CuiyutaoArticleItem;
import com.vallavio.babybook.common.model.CuiyutaoHot;
import com.vallavio.babybook.common.model.CuiyutaoHotItem;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.model.CuiyutaoSpecial;
import com.vallavio.babybook.common.model.CuiyutaoVideo;
import com.vallavio.babybook.common.model.CuiyutaoVideoItem;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 崔玉涛首页
 */

public class CytSpecialFragment extends BaseFragment {

    /**
     * Backing list shared with hotAdapter; it is cleared and refilled in place so the adapter
     * keeps reading the same list.
     */
    private final List<CuiyutaoHotItem> hotItemList = new ArrayList<>();

    private PullToRefreshScrollView scrollView;
    private LoadView loadView;

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private HotAdapter hotAdapter;
    private FrameLayout mAdLayout;
    private ImageView adView;

    private IndexItemHeader videoHeader;
    private LinearLayout videoLayout;

    private IndexItemHeader articleHeader;
    private LinearLayout articleLayout;

    /**
     * True until the first non-empty response body is handled; while true, cached content may fill
     * the page, and afterwards only network results do.
     */
    private boolean isNeedRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //预加载本地广告相关信息
        CommonAdBean.parseBean(getActivity(), "pckids.app.qzbd.cyt.sy.spxftw.", "ad");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the page requests the index
        // again; refresh=false means a failure replaces the page with the error state.
        doRequest(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cuiyutao_index_fragment, container, false);
        initView(view);
        addListener();
        // Content is hidden and the LoadView shows its loading state until the first request
        // answers.
        setVisibility(false, true);
        setLoading();
        return view;
    }

    private void addListener() {
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Retry from the error or empty state repeats the first-load sequence: hide
                // content, show loading, request without the refresh flag.
                setVisibility(false, true);
                setLoading();
                doRequest(false);
            }
        });

        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                // refresh=true routes the outcome to scrollView.stopRefresh instead of the
                // full-page LoadView states.
                doRequest(true);
            }
        });

        videoHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toCuiyutaoVideoListActivity(getActivity());
            }
        });

        articleHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toCuiyutaoArticleListActivity(getActivity());
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index onto a dot: with 3 dots, page 4 gives dot 1. Every dot is
                // unchecked first and then the match is checked, so only one shows selected.
                int childCount = position % radioGroup.getChildCount();
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(false);
                }
                ((RadioButton) radioGroup.getChildAt(childCount)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView(View view) {
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.cuiyutao_index_sv);
        scrollView.setTimeTag(this.getClass().getName());
        scrollView.setEnablePullRefresh(true);

        loadView = (LoadView) view.findViewById(R.id.cuiyutao_index_load_view);

        viewPager = (ViewPager) view.findViewById(R.id.cuiyutao_index_hot_pager);
        radioGroup = (RadioGroup) view.findViewById(R.id.cuiyutao_index_hot_rg);
        adView = (ImageView) view.findViewById(R.id.cuiyutao_index_ad_image);
        mAdLayout = (FrameLayout) view.findViewById(R.id.fl_local_ad);
        mAdLayout.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.width = Env.screenWidth;
        // Banner height is width/3.5: a 1080 px screen gives 308.57, truncated to 308.
        layoutParams.height = (int) (layoutParams.width / 3.5f);
        viewPager.requestLayout();

        // The adapter is built over hotItemList while it is still empty; setUpHotPages fills the
        // list later and notifies.
        hotAdapter = new HotAdapter(hotItemList, getActivity());
        viewPager.setAdapter(hotAdapter);

        videoHeader = (IndexItemHeader) view.findViewById(R.id.cuiyutao_index_header_video);
        videoLayout = (LinearLayout) view.findViewById(R.id.cuiyutao_index_item_video_layout);
        articleHeader = (IndexItemHeader) view.findViewById(R.id.cuiyutao_index_header_article);
        articleLayout = (LinearLayout) view.findViewById(R.id.cuiyutao_index_item_article_layout);

        LinearLayout jdContainer = (LinearLayout) view.findViewById(R.id.ll_cuiyutao_index_jd_ad);
        TextView tvJdDesc = (TextView) view.findViewById(R.id.tv_jd_desc);
        ImageView ivAdIcon = (ImageView) view.findViewById(R.id.iv_jd_icon);
        jdContainer.setVisibility(View.GONE);
    }

    private void doRequest(final boolean refresh) {
        // refresh is forwarded to AsyncHttpRequest.get and also captured by the callbacks to
        // choose how the outcome is shown.
        AsyncHttpRequest.get(Interface.CUIYUTAO_INDEX, refresh, new AsyncHttpResponseImpl() {

            @Override
            public void onCacheSuccess(String content) {
                // A cached body goes through the same path as a network one, but only while
                // isNeedRefresh is still true and the body is non-empty.
                if (!TextUtils.isEmpty(content) && isNeedRefresh) {
                    this.onSuccess(content);
                }
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.d("request success,content is " + content);
                handleSuccess(content, refresh);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d("request failure,response is " + e.getMessage());
                // On a first load the whole page becomes the error state with retry. During a
                // pull, only the indicator is stopped as failed and the shown content stays.
                if (!refresh) {
                    setVisibility(false, true);
                    setException();
                } else {
                    scrollView.stopRefresh(false);
                }
            }
        });
    }


    /**
     * Any non-empty body sets isNeedRefresh to false, even if parsing returns null or the status
     * is non-zero; an empty body leaves it true. Only status 0 counts as success and fills the
     * views.
     */
    private void handleSuccess(String content, boolean refresh) {
        if (!TextUtils.isEmpty(content)) {
            CuiyutaoSpecial cuiyutaoSpecial = CuiyutaoSpecial.parse(content);

            LogUtils.d("CytSpecialFragment->" + cuiyutaoSpecial);

            if (cuiyutaoSpecial == null) {
                handleViewStatusAfterRequestSuccess(refresh, false);
            } else {
                if (cuiyutaoSpecial.getStatus() == 0) {
                    handleViewStatusAfterRequestSuccess(refresh, true);
                    setupViewWithData(cuiyutaoSpecial);
                } else {
                    handleViewStatusAfterRequestSuccess(refresh, false);
                }
            }
            isNeedRefresh = false;
        } else {
            handleViewStatusAfterRequestSuccess(refresh, false);
        }
    }

    /**
     * Four cases. Refresh with success stops the indicator as succeeded, and refresh with failure
     * stops it as failed. A first load with success shows the content and hides the LoadView. A
     * first load with failure hides the content and shows the no-data state.
     */
    private void handleViewStatusAfterRequestSuccess(boolean refresh, boolean isSuccess) {
        if (refresh && isSuccess) {
            scrollView.stopRefresh(true);
        } else if (refresh && !isSuccess) {
            scrollView.stopRefresh(false);
        } else if (!refresh && isSuccess) {
            setVisibility(true, false);
        } else {
            setVisibility(false, true);
            setNoData();
        }
    }

    private void setupViewWithData(CuiyutaoSpecial cuiyutaoSpecial) {
        // getActivity() returns null once the fragment is detached, so a late callback returns
        // without touching views.
        if (cuiyutaoSpecial == null || getActivity() == null) {
            return;
        }
        cuiyutaoSpecial.getQuestion();
        CuiyutaoVideo video = cuiyutaoSpecial.getVideo();
        CuiyutaoArticle article = cuiyutaoSpecial.getArticle();
        cuiyutaoSpecial.getAuthorInformation();
        CuiyutaoHot hot = cuiyutaoSpecial.getHot();

        // Each section setter returns early on a null section, so a partial response updates only
        // the parts present.
        setUpHotPages(hot);

        // Either section may be missing from the response; its header is then left as it is.
        if (video != null) {
            setUpHeader(videoHeader, video.getTitle(), R.drawable.cuiyutao_index_header_left_bg);
        }
        if (article != null) {
            setUpHeader(articleHeader, article.getTitle(), R.drawable.cuiyutao_index_header_left_bg);
        }

        setUpAllVideo(video);
        setUpAllArticle(article);
        // The ad does not come from the response; it is read from local config on every successful
        // load.
        setUpAd();
    }

    private void setUpAd() {
        // With no JSON object from ad.config, the ad area keeps the GONE set in initView.
        JSONObject jsonObjectByFile = InternalConfigUtils.getJsonObjectByFile(getActivity(), "ad.config");
        if (jsonObjectByFile == null) {
            return;
        }
        CuiyutaoAd cuiyutaoAd = CuiyutaoAd.parse(jsonObjectByFile);
        // An ad with no image is skipped, leaving the layout hidden.
        if (cuiyutaoAd != null && !TextUtils.isEmpty(cuiyutaoAd.getImage())) {
            //本地关联服务器广告解析
            CommonAdBean adBean = CommonAdBean.parseBean(cuiyutaoAd);
            //广告展示曝光计算
            AdCountExposureUtils.onExposure(adBean, null, new AdCountExposureUtils.AdExposureCallback() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    LogUtils.d("崔玉涛首页显示本地广告成功");
                    mAdLayout.setVisibility(View.VISIBLE);

                    int screenWidth = Env.screenWidth;
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();

                    int newWidth = screenWidth;
                    // Height keeps the bitmap's aspect ratio at full screen width, using integer
                    // maths: screen 1080 and bitmap 640x200 give 1080*200/640 = 337.
                    int newHeight = newWidth * bitmapHeight / bitmapWidth;
                    ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                    layoutParams.width = newWidth;
                    layoutParams.height = newHeight;
                    adView.requestLayout();
                    adView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingFailed() {
                    mAdLayout.setVisibility(View.GONE);
                }
            });

            //广告点击曝光计算
            mAdLayout.setOnClickListener(new View.OnClickListener() {
                // The click listener is attached before the image loads, but the layout only
                // becomes visible in onLoadingComplete.
                @Override
                public void onClick(View v) {
                    //广告点击跳转以及点击上传监测
                    AdCountExposureUtils.onClick(getActivity(), adBean);
                }
            });
        }
    }

    private void setUpHotPages(CuiyutaoHot hot) {
        if (hot == null) {
            return;
        }

        // A null or empty section keeps the previous pages and dots, so a response with no hot
        // items does not blank the strip.
        List<CuiyutaoHotItem> section = hot.getSection();
        if (section != null && section.size() > 0) {
            hotItemList.clear();
            hotItemList.addAll(section);
            // notifyDataSetChanged rebuilds every page because HotAdapter.getItemPosition returns
            // POSITION_NONE.
            hotAdapter.notifyDataSetChanged();

            // One dot per page, not per item: 9 items give ceil(9/4) = 3 dots.
            setUpHotDot(hotAdapter.getCount());
        }
    }

    private void setUpHotDot(int count) {
        if (getActivity() == null) {
            return;
        }
        // Dots are rebuilt from scratch each time so their count follows the page count.
        radioGroup.removeAllViews();
        RadioGroup.LayoutParams layoutParams;
        RadioButton radioButton;
        int margin = (int) getResources().getDimension(R.dimen.margin3);
        int size = (int) getResources().getDimension(R.dimen.margin10);
        for (int i = 0; i < count; i++) {
            radioButton = new RadioButton(getActivity());
            layoutParams = new RadioGroup.LayoutParams(size, size);
            // The dot size doubles as the top and bottom margin, padding the strip vertically.
            layoutParams.setMargins(margin, size, margin, size);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            radioButton.setButtonDrawable(R.drawable.focus_image_dot_bg_selector);
            radioButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            radioButton.setLayoutParams(layoutParams);
            radioGroup.addView(radioButton);
        }

        // Re-checks the dot of the page already shown, since rebuilding dropped the checked state;
        // skipped when the current page index is at or past the new dot count.
        if (viewPager.getCurrentItem() < radioGroup.getChildCount()) {
            ((RadioButton) radioGroup.getChildAt(viewPager.getCurrentItem())).setChecked(true);
        }
    }

    private void setUpAllVideo(CuiyutaoVideo video) {
        if (video == null) {
            return;
        }
        List<CuiyutaoVideoItem> section = video.getSection();
        if (section != null) {
            videoLayout.removeAllViews();
            // At most two videos are shown whatever the section size; an empty list clears the
            // layout and adds nothing.
            int videoCount = section.size() < 2 ? section.size() : 2;
            for (int i = 0; i < videoCount; i++) {
                final CuiyutaoVideoItem videoItem = section.get(i);
                IndexVideoItem indexVideoItem = (IndexVideoItem) LayoutInflater.from(getActivity()).inflate(R.layout.cuiyutao_index_video_item, videoLayout, false);
                videoLayout.addView(indexVideoItem);
                // A 1 dp divider goes between rows only, none after the last; with two rows the
                // layout holds row, divider, row.
                if (i != videoCount - 1) {
                    int height = DisplayUtils.convertDIP2PX(getActivity(), 1);
                    ImageView divider = new ImageView(getActivity());
                    divider.setScaleType(ImageView.ScaleType.FIT_XY);
                    divider.setImageResource(R.drawable.app_listview_divider);
                    LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    divider.setLayoutParams(dividerLayoutParams);
                    videoLayout.addView(divider);
                }
                // videoItem is final, so each row's listener keeps its own item. The click records
                // an event, then opens the terminal page with title, terminal id and a fixed
                // position value in the Bundle.
                setUpVideoItem(indexVideoItem, videoItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mofang.onEvent(getActivity(), "doctor_cui", "在线视频");
                        Bundle args = new Bundle();
                        args.putString("key_title", videoItem.getTitle());
                        args.putString("key_id", videoItem.getTerminalId());
                        args.putInt("key_position", 6);
                        JumpUtils.toAppTerminalActivity(getActivity(), args);
                    }
                });
            }
        }
    }

    private void setUpAllArticle(CuiyutaoArticle article) {
        if (article == null) {
            return;
        }
        List<CuiyutaoArticleItem> section = article.getSection();
        // Same at-most-two, divider-between layout as the video section; a click records an event
        // and passes the item itself to JumpUtils.
        if (section != null) {
            articleLayout.removeAllViews();
            int count = section.size() < 2 ? section.size() : 2;
            for (int i = 0; i < count; i++) {
                final CuiyutaoArticleItem articleItem = section.get(i);
                IndexArticleItem indexArticleItem = (IndexArticleItem) LayoutInflater.from(getActivity()).inflate(R.layout.cuiyutao_index_article_item, articleLayout, false);
                articleLayout.addView(indexArticleItem);
                if (i != count - 1) {
                    int height = DisplayUtils.convertDIP2PX(getActivity(), 1);
                    ImageView divider = new ImageView(getActivity());
                    divider.setScaleType(ImageView.ScaleType.FIT_XY);
                    divider.setImageResource(R.drawable.app_listview_divider);
                    LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    divider.setLayoutParams(dividerLayoutParams);
                    articleLayout.addView(divider);
                }
                setUpArticleItem(indexArticleItem, articleItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mofang.onEvent(getActivity(), "doctor_cui", "育儿文章");
                        JumpUtils.toAppTerminalActivity(getActivity(), articleItem);
                    }
                });
            }
        }
    }

    private void setUpHeader(IndexItemHeader header, String title, int imageId) {
        header.setTitleText(title);
        header.setImage(imageId);
    }

    /**
     * Binds one video row; a null row or item leaves the inflated view as it is.
     */
    private void setUpVideoItem(IndexVideoItem indexVideoItem, final CuiyutaoVideoItem videoItem, View.OnClickListener clickListener) {
        if (videoItem == null || indexVideoItem == null) {
            return;
        }

        indexVideoItem.setTitle(videoItem.getTitle());
        indexVideoItem.setPlayCount(videoItem.getPlayCount());
        indexVideoItem.loadImage(videoItem.getImage());
        indexVideoItem.setOnClickListener(clickListener);
    }

    private void setUpArticleItem(IndexArticleItem indexArticleItem, final CuiyutaoArticleItem articleItem, View.OnClickListener clickListener) {
        if (indexArticleItem == null || articleItem == null) {
            return;
        }

        indexArticleItem.setTitle(articleItem.getTitle());
        indexArticleItem.setDesc(articleItem.getPreview());
        indexArticleItem.loadImage(articleItem.getImage());
        indexArticleItem.setOnClickListener(clickListener);
    }

    /**
     * Fills an article-style row from a question item, the same way setUpArticleItem does for
     * articles.
     */
    private void setUpQAItem(IndexArticleItem indexArticleItem, final CuiyutaoQaItem qaItem, View.OnClickListener clickListener) {
        if (indexArticleItem == null || qaItem == null) {
            return;
        }

        indexArticleItem.setTitle(qaItem.getTitle());
        indexArticleItem.setDesc(qaItem.getPreview());
        indexArticleItem.loadImage(qaItem.getImage());
        indexArticleItem.setOnClickListener(clickListener);
    }

    /**
     * Null text becomes empty, so the view is cleared rather than left with old text; a null view
     * is ignored.
     */
    private void setText(TextView textView, String text) {
        if (textView != null) {
            if (text == null) {
                text = "";
            }
            textView.setText(text);
        }
    }

    /**
     * main toggles the scroll content between VISIBLE and INVISIBLE, so it keeps its space.
     * loading toggles the LoadView between VISIBLE and GONE.
     */
    private void setVisibility(boolean main, boolean loading) {
        if (main) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.INVISIBLE);
        }

        if (loading) {
            loadView.setVisibility(View.VISIBLE);
        } else {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * The three setVisible flags are used one at a time: setLoading sets the first, this method
     * the second, and setNoData the third.
     */
    private void setException() {
        if (loadView != null) {
            loadView.setVisible(false, true, false);
        }
    }

    private void setNoData() {
        if (loadView != null) {
            loadView.setNoDataContent("暂无数据");
            loadView.setVisible(false, false, true);
        }
    }

    private void setLoading() {
        if (loadView != null) {
            loadView.setVisible(true, false, false);
        }
    }
}
