/*
 * Shows one week of daily knowledge as seven day tabs, Monday first, loading the week's list from
 * the server by lemma id and drawing the checked day's entry into the content column with an ad
 * card appended below it. initView finds the views, checks today's tab, registers listeners, then
 * sends the first request. The parsed list is cached in item so later tab clicks redraw locally,
 * except in the first week after the first birthday, when days before it trigger a fresh request.
 * Scrolling hides or restores the activity's top banner, and an ad exposure is reported when the
 * bottom ad card comes into view.
 */
package com.vallavio.babybook.dailyknowledge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Knowledge;
import com.vallavio.babybook.common.model.KnowledgeListItem;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import org.json.JSONObject;

public class KnowledgeSixFragment extends BaseFragment {

    private LoadView loadView;
    private LinearLayout main;
    private LinearLayout header;
    private LinearLayout content;
    /**
     * Ad card view, inflated once and then filled and added by setKnowledgeAd; its height also
     * sets the threshold for ad exposure while scrolling.
     */
    private View itemView;
    private PullToRefreshScrollView scroll;
    private RadioGroup radioGroup;
    private RadioButton mon, tue, wed, thu, fri, sat, sun;
    /**
     * Highlight background given only to today's tab.
     */
    private Drawable drawable;
    /**
     * Full height of the top banner, taken once in initView; used as the animation distance, the
     * fully-shown test and the bottom spacer height.
     */
    private int height;
    private TopBannerView topView;
    /**
     * True once the banner has collapsed to zero height; false again only when it is back at full
     * height.
     */
    private boolean isHide;
    /**
     * Index of today's tab, 0 for Monday through 6 for Sunday.
     */
    private int currDayPosition;
    /**
     * Index of the tab the user last checked, on the same 0 to 6 scale; stays 0 until a tab is
     * clicked.
     */
    private int clickPosition;
    /**
     * Set when the baby is at most six days past the first birthday, so some tabs of this week lie
     * before it.
     */
    private boolean hasBeforeOneAgeDay;
    /**
     * Days past the first birthday, the day part of the age difference.
     */
    private int diffDay;
    /**
     * List from the primary request; null until it succeeds, which makes reload repeat the request
     * instead of redrawing.
     */
    private KnowledgeListItem item;
    /**
     * Ad parsed in setKnowledgeAd; the scroll listener reports exposure for it.
     */
    private CommonAdBean adBean;
    /**
     * Re-armed while the ad zone is out of view and starts false, so a report needs the content to
     * have been scrolled outside the zone at least once.
     */
    private boolean isExposure;//判断是否曝光

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Intermediate heights during an animation leave isHide unchanged, so it flips
                    // only at the two ends.
                    int newHeight = topView.getHeight();
                    if (newHeight == height) {//全显示
                        isHide = false;
                    } else if (newHeight == 0) {//全隐藏
                        isHide = true;
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_knowledge_six_age, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        drawable = getActivity().getResources().getDrawable(R.drawable.app_btn_selector_20);
        int lemmaId = Env.lemmaId;
        loadView = (LoadView) view.findViewById(R.id.index_loadView);
        main = (LinearLayout) view.findViewById(R.id.fragment_main);
        header = (LinearLayout) view.findViewById(R.id.knowledge_main_header);
        content = (LinearLayout) view.findViewById(R.id.knowledge_content);
        itemView = View.inflate(getActivity(), R.layout.today_knowledge_text, null);
        scroll = (PullToRefreshScrollView) view.findViewById(R.id.knowledge_scroll);
        radioGroup = (RadioGroup) view.findViewById(R.id.knowledge_rg);
        // Makes the tab row about as tall as one of its seven cells is wide: on a 1080 px wide
        // screen the row is 1080 / 7 = 154 px high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Env.screenWidth / 7);
        radioGroup.setLayoutParams(layoutParams);
        mon = (RadioButton) view.findViewById(R.id.knowledge_six_mon);
        tue = (RadioButton) view.findViewById(R.id.knowledge_six_tue);
        wed = (RadioButton) view.findViewById(R.id.knowledge_six_wed);
        thu = (RadioButton) view.findViewById(R.id.knowledge_six_thu);
        fri = (RadioButton) view.findViewById(R.id.knowledge_six_fri);
        sat = (RadioButton) view.findViewById(R.id.knowledge_six_sat);
        sun = (RadioButton) view.findViewById(R.id.knowledge_six_sun);
        topView = mBaseActivity.getTopBannerView();
        // getHeight is still 0 before layout, so the height comes from an unspecified measure pass
        // instead.
        topView.measure(0, 0);
        height = topView.getMeasuredHeight();
        // Today's tab is checked before the change listener is registered, so this does not call
        // onClickKnowledgeData while item is still null.
        setCheckRadioGroup(KnowledgeUtils.getDayOfWeek());
        initListeners();
        setLoadingVisible();
        // The birthday flag and diffDay must be set before any tab click reads them.
        setBeforeOneAgeIndex();
        initDatas(lemmaId, currDayPosition, false);
    }

    private void setLoadingVisible() {
        setVisible(false, true);
        loadView.setVisible(true, false, false);
    }

    /**
     * INVISIBLE keeps both views' layout space, so toggling does not shift the layout; nothing
     * happens if either view is missing.
     */
    private void setVisible(boolean visible, boolean loadVisible) {
        if (main != null && loadView != null) {
            if (visible) {
                main.setVisibility(View.VISIBLE);
            } else {
                main.setVisibility(View.INVISIBLE);
            }
            if (loadVisible) {
                loadView.setVisibility(View.VISIBLE);
            } else {
                loadView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initListeners() {
        topView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        scroll.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // The banner hides when a scroll leaves the very top (old y 0, new y positive) and
                // shows again when scrolling upward at the top; the isHide checks keep a second
                // animation from starting on a banner already in that state.
                if (scroll.getScrollY() > 0 && y > 0 && oldY == 0) {
                    if (!isHide) {
                        KnowledgeUtils.setAnimator(topView, height, true);
                    }
                } else if (scroll.getScrollY() == 0 && y < oldY) {
                    if (isHide) {
                        KnowledgeUtils.setAnimator(topView, height, false);
                    }
                }
                // The left side is how far the content extends below the viewport; the ad card
                // sits last, so once that remainder is smaller than the card, part of it is on
                // screen. Example: content 3000, scroll view 1800 and card 300 give the ad zone
                // for y above 900.
                if (content.getHeight() - scroll.getHeight() - y < itemView.getHeight()) {
                    //广告进入可视区域时上报曝光
                    if (isExposure) {
                        // Cleared on report so one pass into the zone counts once.
                        isExposure = false;
                        if (adBean != null) {
                            AdCountExposureUtils.executeExposure(adBean);
                        }
                    }
                } else {
                    isExposure = true;
                }
            }
        });
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Reload redraws the day in clickPosition from the cached item, or issues the
                // primary request again when no item has been loaded yet.
                if (item == null) {
                    setLoadingVisible();
                    initDatas(Env.lemmaId, currDayPosition, false);
                } else {
                    onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to the Monday-first 0 to 6 index that currDayPosition uses; each
                // branch then redraws for that index.
                switch (checkedId) {
                    case R.id.knowledge_six_fri:
                        clickPosition = 4;
                        onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                        break;
                    case R.id.knowledge_six_mon:
                        clickPosition = 0;
                        onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                        break;
                    case R.id.knowledge_six_sat:
                        clickPosition = 5;
                        onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                        break;
                    case R.id.knowledge_six_sun:
                        clickPosition = 6;
                        onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                        break;
                    case R.id.knowledge_six_thu:
                        clickPosition = 3;
                        onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                        break;
                    case R.id.knowledge_six_tue:
                        clickPosition = 1;
                        onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                        break;
                    case R.id.knowledge_six_wed:
                        clickPosition = 2;
                        onClickKnowledgeData(hasBeforeOneAgeDay, item, content);
                        break;
                }
            }
        });
    }

    private void onClickKnowledgeData(boolean hasBeforeOneAgeDay,
                                      KnowledgeListItem item, ViewGroup content) {
        //当天的前一天数据index
        if (hasBeforeOneAgeDay) {
            // currDayPosition - clickPosition is how many days before today the tab lies;
            // subtracting diffDay leaves how many of those days fall before the first birthday.
            // Example: today Thursday (3), Monday clicked (0), diffDay 1 gives diffAge 2, so lemma
            // Env.lemmaId - 1486 - 2 + 1 is requested and drawn at position 0 without touching the
            // cached item.
            int diffAge = currDayPosition - clickPosition - diffDay;
            if (diffAge > 0) {
                initDatas(Env.lemmaId - 1486 - diffAge + 1, 0, true);
            } else {
                // On or after the birthday the cached week's entry for the tab is shown, followed
                // by the ad card.
                KnowledgeUtils.addKnowledgeItemView(getActivity(), item,
                        clickPosition, content, false);
                setKnowledgeAd(getActivity(), content);
            }
        } else {
            KnowledgeUtils.addKnowledgeItemView(getActivity(), item,
                    clickPosition, content, false);
            setKnowledgeAd(getActivity(), content);
        }
    }

    private void setBeforeOneAgeIndex() {
        // Age comes back as years, months and days; the flag needs exactly one year, zero months
        // and at most six days, so 1y 0m 3d sets it and 1y 0m 7d does not. It is only set here,
        // never cleared.
        int[] ages = KnowledgeUtils.getDiffDate(System.currentTimeMillis(),
                StageHelper.getBabyBirthLong(getActivity()));
        int year = ages[0];
        int month = ages[1];
        diffDay = ages[2];
        if (year == 1 && (month == 0) && (diffDay <= 6)) {
            hasBeforeOneAgeDay = true;
        }
    }

    private void setCheckRadioGroup(int today) {
        // Input 1 means Sunday and 2 to 7 Monday through Saturday, mapped to positions 6 and 0 to
        // 5; any other value checks no tab and leaves currDayPosition at 0.
        switch (today) {
            case 1:
                sun.setBackground(drawable);
                sun.setChecked(true);
                currDayPosition = 6;//存放当前选中的日期
                break;
            case 2:
                mon.setBackground(drawable);
                mon.setChecked(true);
                currDayPosition = 0;
                break;
            case 3:
                tue.setBackground(drawable);
                tue.setChecked(true);
                currDayPosition = 1;
                break;
            case 4:
                wed.setBackground(drawable);
                wed.setChecked(true);
                currDayPosition = 2;
                break;
            case 5:
                thu.setBackground(drawable);
                thu.setChecked(true);
                currDayPosition = 3;
                break;
            case 6:
                fri.setBackground(drawable);
                fri.setChecked(true);
                currDayPosition = 4;
                break;
            case 7:
                sat.setBackground(drawable);
                sat.setChecked(true);
                currDayPosition = 5;
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The banner belongs to the activity, which can outlive this fragment, so the listener
        // must be removed or it stays attached while holding a reference to the fragment.
        topView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroy();
    }

    private void initDatas(final int index, final int position, final boolean hasBefore) {
        // The lemma id is appended with "&", so the configured URL must already carry a query
        // string.
        AsyncHttpRequest.get(InterfaceManager.getUrl("KNOWLEDGELIST") +
                "&lemmaId=" + index, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // When an ad is available it is still added to content, and the error view is
                // shown in either case.
                if (KnowledgeUtils.hasKnowledgeAd(getActivity())) {
                    KnowledgeUtils.setKnowledgeAd(getActivity(), content);
                }
                setVisible(false, true);
                loadView.setVisible(false, true, false);
            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Only the primary request replaces the cached item; requests for days before
                    // the first birthday draw their list at position 0 with the last flag set and
                    // leave item unchanged.
                    if (!hasBefore) {
                        //执行操作在 content 添加数据
                        item = KnowledgeUtils.getKnowledgeAndCookDatas(result);
                        KnowledgeUtils.addKnowledgeItemView(getActivity(),
                                item, position, content, false);
                    } else {
                        KnowledgeListItem lastItem = KnowledgeUtils.getKnowledgeAndCookDatas(result);
                        KnowledgeUtils.addKnowledgeItemView(getActivity(), lastItem, 0, content, true);
                    }
                    // main is revealed 200 ms later, while the ad card and spacer below are added
                    // at once.
                    UIUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVisible(true, false);
                        }
                    }, 200);
                    //加载广告
                    setKnowledgeAd(getActivity(), content);
                    //内容超出可视区域（屏幕高度-顶部栏-header）时，底部补一个与顶部栏等高的空白
                    content.measure(0, 0);
                    int height1 = content.getMeasuredHeight();
                    header.measure(0, 0);
                    int height2 = header.getMeasuredHeight();
                    // Example: screen 1920, banner 150 and header 400 leave 1370; content
                    // measuring 2000 gets a 150 px blank view appended.
                    int height3 = Env.screenHeight - height - height2;
                    if (height3 < height1) {
                        View view = new View(mBaseActivity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, height);
                        view.setLayoutParams(params);
                        content.addView(view);
                    }
                } catch (Exception e) {
                    // Parsing or view errors go through the failure path, which adds the ad if
                    // present and shows the error state.
                    onFailure(e);
                }
            }

        });
    }

    /**
     * An ad counts as present when it exists and has a title or a description; either one may be
     * null.
     */
    private boolean hasKnowledgeAd(Context context) {
        Knowledge knowledge = KnowledgeUtils.getKnowledgeListAd(context);
        if (knowledge != null && ((knowledge.getTitle()) != null
                || knowledge.getDescription() != null)) {
            return true;
        }
        return false;
    }

    private void setKnowledgeAd(final Context context, ViewGroup content) {
        Knowledge knowledge = KnowledgeUtils.getKnowledgeListAd(context);
        if (hasKnowledgeAd(context)) {
            // The same itemView is reused for every ad, so it must have no parent when addView
            // runs, since Android throws IllegalStateException when a view that already has a
            // parent is added again.
            TextView labelTv = (TextView) itemView.findViewById(R.id.knowledge_label);
            labelTv.setBackground(null);
            labelTv.setText("广告");
            TextView titleTv = (TextView) itemView.findViewById(R.id.knowledge_title_tv);
            titleTv.setText(knowledge.getTitle());
            TextView contentTv = (TextView) itemView.findViewById(R.id.konwledge_content_tv);
            contentTv.setText(knowledge.getDescription());
            LinearLayout textLayout = (LinearLayout) itemView.findViewById(R.id.text_layout);
            adBean = CommonAdBean.parseBean(knowledge);
            // The card is added and made clickable only when the ad parses into a bean; otherwise
            // adBean stays null and exposure reporting does nothing.
            if (adBean != null) {
                content.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdCountExposureUtils.onClick(((FragmentActivity) context), adBean);
                    }
                });
            }
        }
    }
}
