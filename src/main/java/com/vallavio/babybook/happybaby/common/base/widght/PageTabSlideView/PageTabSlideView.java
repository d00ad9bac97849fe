/*
 * Horizontal tab strip built on a RecyclerView that can be linked to a ViewPager. With a
 * ViewPager, a tap moves the pager, and its page-change callback selects the tab and notifies the
 * OnPageTabSelectListener. Without a ViewPager, a tap selects the tab directly and the listener is
 * not called. updateSelectState flips the select flag on every bean in the shared list, redraws,
 * and scrolls the strip so a neighbouring tab stays in view. The adapter is created in
 * onFinishInflate, so setTabStyle and addTabData depend on inflation having finished.
 */
package com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.callback.OnSmartPageChangeListener;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PageTabSlideView extends FrameLayout {
    private RecyclerView mTabRecycle;
    private ViewPager mViewPager;
    private PageTabAdapter mTabAdapter;
    private Context mContext;
    /**
     * This same list instance is handed to the adapter, so clearing and refilling it here changes
     * the adapter's data.
     */
    private List<PageTabSlideBean> mTabSlideList = new ArrayList<>();


    private OnPageTabSelectListener mSelectListener;

    /**
     * lastSelectPos is the position saved after the previous selection and sets the scroll
     * direction. currentPos is the index of the newest selection, reset to 0 for the first three
     * slots.
     */
    int lastSelectPos = 0;
    int currentPos = 0;

    /**
     * Unlike the two-argument constructor, this one inflates no layout.
     */
    public PageTabSlideView(Context context) {
        super(context);
        mContext = context;
    }

    public PageTabSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.page_tab_slide_view, this);
    }

    /**
     * 设置slide view新样式
     *
     * @param styleParams
     */
    public void setTabStyle(TabStyleParams styleParams) {
        // Before onFinishInflate there is no adapter, and the style is dropped. After it, the new
        // style shows only on items bound from then on, because no refresh is requested.
        if (mTabAdapter == null) {
            return;
        }

        //刷新tab样式
        mTabAdapter.setTabStyleParams(styleParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTabRecycle = findViewById(R.id.tabRecycle);
        mTabRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // An all-zero TabStyleParams makes the tabs use the defaults: 16 and 14 sp and the default
        // color resources.
        mTabAdapter = new PageTabAdapter(mTabSlideList, new TabStyleParams());
        mTabRecycle.setAdapter(mTabAdapter);

        initListener();
    }

    private void initListener() {
        mTabAdapter.setTabItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tags are written by the adapter's convert; a view without a bean tag is
                // ignored.
                Object tagObj = view.getTag(R.id.find_tab_slide_bean);
                if (!(tagObj instanceof PageTabSlideBean)) {
                    return;
                }
                int position = (int) view.getTag(R.id.find_tab_slide_pos);
                // With a ViewPager, selection is left to its onPageSelected callback, so state
                // updates once, after the page changes.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                } else {
                    updateSelectState((PageTabSlideBean) tagObj);
                }

            }
        });
    }

    /**
     * 设置TAB 联动ViewPager
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new OnSmartPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setPageChangeSelect may change currentPos again, to 0 for the first three slots.
                // The listener gets the bean at the raw position, while setPageChangeSelect clamps
                // its own copy.
                currentPos = position;
                setPageChangeSelect(position);
                if (mSelectListener != null && mTabSlideList.size() > 0) {
                    PageTabSlideBean selectBean = mTabSlideList.get(position);
                    mSelectListener.onSelectTab(selectBean, position);
                }
            }
        });
    }

    /**
     * 更新选中状态
     *
     * @param selectBean
     */
    private void updateSelectState(PageTabSlideBean selectBean) {
        //同步修改选中状态
        if (mTabSlideList == null || mTabSlideList.size() == 0) {
            return;
        }

        // Tabs are matched by id. Every bean that shares the selected id is flagged, and
        // currentPos ends on the last match. If nothing matches, currentPos keeps its old value.
        int modifyPos = 0;
        for (int i = 0; i < mTabSlideList.size(); i++) {
            PageTabSlideBean dataItem = mTabSlideList.get(i);

            if (dataItem.getId() == selectBean.getId()) {
                currentPos = i;
                dataItem.setSelect(true);
            } else {
                dataItem.setSelect(false);
            }
        }

        // 列表需要滚动到的位置
        int scrollPos = currentPos;
        // Worked example with 10 tabs. Moving from 2 to 5 gives scrollPos 6; 6 is not above 8, so
        // the strip scrolls to 6. Moving from 5 to 8 gives 9, which is above 8, so it scrolls to
        // the last index, 9. Moving from 9 to 8 scrolls to 7. Leftward moves stop at 0.
        if (lastSelectPos > scrollPos) {
            //手指向左划
            if (scrollPos - 1 < 0) {
                scrollPos = 0;
            } else {
                scrollPos -= 1;
            }
        } else if (lastSelectPos < scrollPos) {
            //手指向右划
            scrollPos += 1;
            if (scrollPos > mTabSlideList.size() - 2) {
                scrollPos = mTabSlideList.size() - 1;
            } else {
                scrollPos = currentPos + 1;
            }
        }

        //靠前的位置不滚动
        if (scrollPos < 3) {
            // A target among the first three slots scrolls the strip to 0 and sets currentPos to
            // 0, so the next call treats the previous selection as index 0.
            modifyPos = 0;
            currentPos = 0;
        } else {
            modifyPos = scrollPos;
        }

        // A full refresh is needed because any bean's flag may have changed. lastSelectPos is
        // saved last so the next call compares against this selection.
        mTabAdapter.notifyDataSetChanged();
        mTabRecycle.scrollToPosition(modifyPos);
        lastSelectPos = currentPos;
    }

    public void setScrollPosition(int position) {
        if (mTabRecycle == null) {
            return;
        }

        mTabRecycle.scrollToPosition(position);
    }

    /**
     * 填充TAB tabData列表
     */
    public void addTabData(List<PageTabSlideBean> tabData, boolean isShowBottomLine) {
        // Null or empty input keeps the current tabs instead of clearing them.
        if (tabData == null || tabData.size() == 0) {
            return;
        }

        mTabSlideList.clear();
        mTabSlideList.addAll(tabData);

        mTabAdapter.setBottomLineState(isShowBottomLine);
        mTabAdapter.notifyDataSetChanged();
    }

    /**
     * 填充TAB tabData列表
     */
    public void addTabData(List<PageTabSlideBean> tabData) {
        addTabData(tabData, true);
    }

    //ViewPager 滚动更新切换
    private void setPageChangeSelect(int position) {
        // Out-of-range positions are clamped before the lookup; with 10 tabs, -1 becomes 0 and 12
        // becomes 9.
        if (mTabSlideList.size() == 0) {
            return;
        }

        if (position < 0) {
            position = 0;
        }

        if (position > mTabSlideList.size() - 1) {
            position = mTabSlideList.size() - 1;
        }
        PageTabSlideBean activitiesBean = mTabSlideList.get(position);
        updateSelectState(activitiesBean);
    }

    /**
     * 设置列表切换监听
     *
     * @param listener
     */
    public void setPageTabSelectListener(OnPageTabSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Style holder in which 0 in any field means unset and falls back to a default. Sizes are
     * applied in sp by the adapter. Colors are color resource ids, resolved through
     * DisplayUtils.getColor in each getter.
     */
    public static class TabStyleParams {
        private int selectSize; //选中字体大小
        private int unSelectSize; //未选中字体
        private int selectTxtColor; //字体选中颜色
        private int unSelectTxtColor; //未选中字体颜色
        private int tabLineColor;


        public TabStyleParams() {
        }

        /**
         * Leaves tabLineColor at 0, so the line uses the default color resource.
         */
        public TabStyleParams(int selectSize, int unSelectSize, int selectTxtColor, int unSelectTxtColor) {
            this.selectSize = selectSize;
            this.unSelectSize = unSelectSize;
            this.selectTxtColor = selectTxtColor;
            this.unSelectTxtColor = unSelectTxtColor;
        }

        public int getSelectSize() {
            return selectSize == 0 ? 16 : selectSize;
        }

        public int getUnSelectSize() {
            return unSelectSize == 0 ? 14 : unSelectSize;
        }

        public int getSelectTxtColor() {
            int colorId = selectTxtColor == 0 ? R.color.color_333333 : selectTxtColor;
            return DisplayUtils.getColor(colorId);
        }

        public int getUnSelectTxtColor() {
            int colorId = unSelectTxtColor == 0 ? R.color.color_999999 : unSelectTxtColor;
            return DisplayUtils.getColor(colorId);
        }

        public int getTabLineColor() {
            int colorId = tabLineColor == 0 ? R.color.color_C372FF : tabLineColor;
            return DisplayUtils.getColor(colorId);
        }

        public void setSelectSize(int selectSize) {
            this.selectSize = selectSize;
        }

        public void setUnSelectSize(int unSelectSize) {
            this.unSelectSize = unSelectSize;
        }

        public void setSelectTxtColor(int selectTxtColor) {
            this.selectTxtColor = selectTxtColor;
        }

        public void setUnSelectTxtColor(int unSelectTxtColor) {
            this.unSelectTxtColor = unSelectTxtColor;
        }

        public void setTabLineColor(int tabLineColor) {
            this.tabLineColor = tabLineColor;
        }
    }

}
