/*
 * Hosts the baby feeding tools (breastfeeding, bottle, pumping, complementary food) in a
 * ViewPager, either as four tabbed pages or as one page chosen by the launch extras. initParams
 * reads selectedIndex, type and dataId: -1 shows all four pages with the tab bar, while any other
 * index shows only that page, built with type and dataId, and hides the tabs. Tab clicks and page
 * swipes both go through onTabClicked, which highlights one tab and sets the matching background.
 * Back, from the back icon or the back key, first calls onKeyDown on the lactation and/or pump
 * fragment singletons. Activity results are forwarded to the food fragment singleton.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.ui.viewpagerindicator.TabContainView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.bottle.BottleFeedFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food.ComFoodFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation.LactationFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump.PumpSuckFragment;
import com.vallavio.babybook.mw.ProtocolParamsBean;

public class BabyFeedActivity extends BaseFragmentActivity<BabyFeedPresenter>
        implements BabyFeedContract.View, View.OnClickListener {

    /**
     * 内容
     */
    private ConstraintLayout mActivityLayout;

    /**
     * viewpager
     */
    private ViewPager mViewPager;

    /**
     * tab ui
     */
    private TabContainView mTab1;
    private TabContainView mTab2;
    private TabContainView mTab3;
    private TabContainView mTab4;
    /**
     * Holds the four tabs so they can be shown or hidden together depending on whether all pages
     * or a single page is displayed.
     */
    private Group mTabsGroup;

    /**
     * tab titles
     */
    private String[] titles = {"亲喂", "瓶喂", "泵奶", "辅食"};

    /**
     * bean
     */
    private ProtocolParamsBean paramsBean;

    /**
     * 选中的index
     */
    private int selectedIndex = -1;

    /**
     * Parsed from the bean's type string and passed, with dataId, to the factory of the single
     * page shown when selectedIndex is not -1.
     */
    private int type = -1;

    private String dataId;

    /**
     * Attaches this activity as the presenter's view; onDestroy detaches it.
     */
    @Override
    protected void setPresenter() {
        presenter = new BabyFeedPresenter();
        presenter.attachView(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * The shared banner is hidden because this layout has its own back icon (back_iv).
     */
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    /**
     * Order matters: initView binds mViewPager and the tabs, and both setFragment and initListener
     * then use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransStatusBar();
        setContentView(R.layout.activity_baby_feed_layout);
        initView();
        setFragment();
        initListener();
    }

    private void initView() {
        mActivityLayout = findViewById(R.id.activity_layout);
        mViewPager = findViewById(R.id.view_pager);
        mTab1 = findViewById(R.id.tab1);
        mTab2 = findViewById(R.id.tab2);
        mTab3 = findViewById(R.id.tab3);
        mTab4 = findViewById(R.id.tab4);
        mTab1.setTextParams(titles[0]);
        mTab2.setTextParams(titles[1]);
        mTab3.setTextParams(titles[2]);
        mTab4.setTextParams(titles[3]);
        mTabsGroup = findViewById(R.id.tab_group);
        // Highlights the first tab and its background even in single-page mode; there, getItem
        // sets the background again for the chosen page when the pager builds it.
        onTabClicked(0);
        // -1 means all four pages, so the tab bar is shown; any other index shows one page with no
        // tabs.
        if (selectedIndex == -1) {
            mTabsGroup.setVisibility(View.VISIBLE);
        } else {
            mTabsGroup.setVisibility(View.GONE);
        }
        // Lets the lactation and pump fragments react before closing: both are notified in
        // all-pages mode, and only the matching one when index 0 or 2 is shown. Bottle and food
        // get no call. This repeats the back-key path in onKeyDown.
        findViewById(R.id.back_iv).setOnClickListener(view -> {
            if (selectedIndex == -1) {
                LactationFragment.getInstance().onKeyDown();
                PumpSuckFragment.getInstance().onKeyDown();
            } else if (selectedIndex == 0) {
                LactationFragment.getInstance().onKeyDown();
            } else if (selectedIndex == 2) {
                PumpSuckFragment.getInstance().onKeyDown();
            }
            onBackPressed();
        });
    }

    /**
     * Reads the serialized bean under "bean" and the page index under "selectedIndex". If the
     * extras exist but lack that key, getInt returns 0, so only the breastfeeding page is shown.
     * If there are no extras, selectedIndex and type stay -1 and dataId stays null, which gives
     * four-tab mode.
     */
    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paramsBean = (ProtocolParamsBean) bundle.getSerializable("bean");
            selectedIndex = bundle.getInt("selectedIndex");
            type = Integer.parseInt(paramsBean.getType());
            dataId = paramsBean.getDataId();
        }
    }

    private void initListener() {
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        mTab4.setOnClickListener(this);
    }

    /**
     * Each tab updates its highlight and moves the pager. If the page changes, onPageSelected
     * calls onTabClicked again with the same position, which reapplies the same styling.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                onTabClicked(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                onTabClicked(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tab3:
                onTabClicked(2);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tab4:
                onTabClicked(3);
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }


    /**
     * In all-pages mode, positions 0–3 map to breastfeeding, bottle, pump and food, taken from
     * each fragment's no-argument getInstance. In single-page mode, position 0 is whichever page
     * selectedIndex names, created with type and dataId.
     */
    private void setFragment() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (selectedIndex == -1) {
                    if (position == 0)
                        return LactationFragment.getInstance();// 亲喂
                    if (position == 1)
                        return BottleFeedFragment.getInstance();// 瓶喂
                    if (position == 2)
                        return PumpSuckFragment.getInstance();// 泵奶
                    return ComFoodFragment.getInstance();// 辅食
                } else {
                    // Any index other than 0, 1 or 2 falls through to the food page; for example,
                    // 3 gives ComFoodFragment.
                    if (selectedIndex == 0) {// 亲喂
                        mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_fff5f5));
                        return LactationFragment.getInstance(type, dataId, selectedIndex);
                    } else if (selectedIndex == 1) {//瓶喂
                        mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f8ff));
                        return BottleFeedFragment.getInstance(type, dataId, selectedIndex);
                    } else if (selectedIndex == 2) {//泵奶
                        mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_f0fcf8));
                        return PumpSuckFragment.getInstance(type, dataId, selectedIndex);
                    } else {//辅食
                        mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_f5fdff));
                        return ComFoodFragment.getInstance(type, dataId, selectedIndex);
                    }
                }
            }

            @Override
            public int getCount() {
                // Four pages (the titles length) in all-pages mode, otherwise exactly one.
                if (selectedIndex == -1) {
                    return titles.length;
                } else {
                    return 1;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes titles directly, so position must stay below 4.
                return titles[position];
            }
        });
        // A limit equal to the page count keeps every created page attached, so switching tabs
        // does not recreate fragments.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight and background in step when the user swipes between
                // pages.
                onTabClicked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Highlights exactly one tab with its accent color, clears the other three with color 0, and
     * sets the matching light background. Positions outside 0–3 change nothing.
     */
    private void onTabClicked(int position) {
        if (position == 0) {
            mTab1.setSelected(true, getResources().getColor(R.color.color_ff5261));
            mTab2.setSelected(false, 0);
            mTab3.setSelected(false, 0);
            mTab4.setSelected(false, 0);
            mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_fff5f5));
        } else if (position == 1) {
            mTab1.setSelected(false, 0);
            mTab2.setSelected(true, getResources().getColor(R.color.color_48ADF0));
            mTab3.setSelected(false, 0);
            mTab4.setSelected(false, 0);
            mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f8ff));
        } else if (position == 2) {
            mTab1.setSelected(false, 0);
            mTab2.setSelected(false, 0);
            mTab3.setSelected(true, getResources().getColor(R.color.color_3cc7b0));
            mTab4.setSelected(false, 0);
            mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_f0fcf8));
        } else if (position == 3) {
            mTab1.setSelected(false, 0);
            mTab2.setSelected(false, 0);
            mTab3.setSelected(false, 0);
            mTab4.setSelected(true, getResources().getColor(R.color.color_4fc6d6));
            mActivityLayout.setBackgroundColor(getResources().getColor(R.color.color_f5fdff));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Every result goes to the food fragment singleton, whatever the requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ComFoodFragment.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For the back key, notifies the lactation and pump fragments by the same rule as the back
     * icon, then leaves the key to the default handling; other keys go straight to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedIndex == -1) {
                LactationFragment.getInstance().onKeyDown();
                PumpSuckFragment.getInstance().onKeyDown();
            } else if (selectedIndex == 0) {
                LactationFragment.getInstance().onKeyDown();
            } else if (selectedIndex == 2) {
                PumpSuckFragment.getInstance().onKeyDown();
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
