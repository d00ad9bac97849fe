/*
 * Shows daily recipe albums in two linked pagers: a strip of day entries on top and a full-size
 * detail pager below. Each top entry owns two consecutive detail pages, so top index n maps to
 * detail page 2n, and detail page p maps back to p / 2. onCreate reads the serialized day list
 * from the arguments, keeps at most FOR_PREGNANT days, fills the inherited list with every day's
 * detail items and takes the starting top entry from StageHelper. onCreateView stacks both pagers
 * and moves the detail pager to the matching page, and after that the two page listeners keep the
 * pagers in step. The distinct detail ids clicked are collected and reported as a count when the
 * fragment is destroyed.
 */
package com.vallavio.babybook.dailyknowledge.foods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Foods;
import com.vallavio.babybook.common.model.FoodsDate;
import com.vallavio.babybook.common.photos.ControlSlipViewPager;
import com.vallavio.babybook.common.photos.PhotosBaseFragment;
import com.vallavio.babybook.common.photos.PhotosBasePagerAdapter;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.dailyknowledge.adapter.FoodsAdapter;
import com.vallavio.babybook.dailyknowledge.adapter.FoodsTopPageAdapter;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodsFragment extends PhotosBaseFragment implements FoodsTopListClcikListener {

    /**
     * Keyed by food id, so repeated clicks on one item count once; onDestroy reports only the
     * map's size.
     */
    private Map<String, Boolean> mDetailReadCount;// 图片详情页面点击次数

    private FoodsAdapter foodsAdapter;

    //顶部列表页
    private ControlSlipViewPager topViewPager;
    //顶部列表页适配器
    private FoodsTopPageAdapter topAdapter;

    /**
     * Set by onPageScrolled when the top pager moves with a nonzero offset, and cleared when that
     * move is passed on to the detail pager.
     */
    private boolean topScroll;// 顶部ViewPager是否滑动

    private int stage;//孕期或月龄

    private final int FOR_PREGNANT = 31;// 孕育中的item个数
    private int OTHER = FoodsHelper.FOODS_TOP_LIST_SIZE * 3 + 1;//非孕育中的item个数

    /**
     * Starting top index from StageHelper; onCreateView lowers it by one for stage 1 before using
     * it as a detail index.
     */
    private int topCurrentItem;//当前Item

    public FoodsFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置顶部ViewPager
        topViewPager = new ControlSlipViewPager(getActivity());
        // Created before the argument check, so the detail click listener and onDestroy have a map
        // even when no arguments were passed.
        mDetailReadCount = new HashMap<>();
        topViewPager.setOnPageChangeListener(topOnChangeListener);
        Bundle bundle = getArguments();
        if (null != bundle) {
            stage = StageHelper.getStageById(Env.lemmaId);
            List<FoodsDate> topList;
            List<Foods> photosList;
            List<FoodsDate> tempList;

            tempList = (List<FoodsDate>) bundle.getSerializable("key_lisy");
            LogUtils.d("FoodsFragment:食谱信息->" + tempList);
            // Detail items are gathered before getTopPhotosList trims tempList in place; both read
            // at most FOR_PREGNANT entries.
            photosList = getBigPhotosList(tempList);
            LogUtils.d("FoodsFragment:食谱详情->" + photosList);

            topList = getTopPhotosList(tempList);
            topAdapter = new FoodsTopPageAdapter(getActivity(), topList);
            //设置点击事件监听
            topAdapter.setListener(this);
            topViewPager.setAdapter(topAdapter);
            LogUtils.d("FoodsFragment:顶部食谱的数据->" + topList);
            if (null != photosList) {
                topCurrentItem = StageHelper.getTopCurrentItem();
                LogUtils.d("当前的顶部食谱索引:" + topCurrentItem);
                // An index of FOR_PREGNANT or more is not applied, and the top pager stays on its
                // default page.
                if (topCurrentItem < FOR_PREGNANT) {
                    topViewPager.setCurrentItem(topCurrentItem);
                }
                // Fills the list inherited from the base fragment, which getAdapter hands to
                // FoodsAdapter, and then asks for a refresh.
                list.addAll(photosList);
                notifyDataSetChanged();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        // 添加分类列表
        layout.addView(topViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FoodsHelper.getFoodsListHeight()));
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        if (null != viewPager && null != pagerAdapter) {
            // The bounds check uses the index before the stage 1 shift. For example,
            // topCurrentItem 3 with at least 7 pages moves the detail pager to page 6, or to page
            // 4 when stage is 1.
            if (pagerAdapter.getCount() > topCurrentItem * 2) {
                if (stage == 1) {// 该阶段索引前移一位
                    topCurrentItem = topCurrentItem - 1;
                }
                viewPager.setCurrentItem(topCurrentItem * 2);
                LogUtils.d("FoodsFragment->当前显示食谱大图的索引是:" + viewPager.getCurrentItem());
            }
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (foodsAdapter != null && viewPager != null) {
            // When the image on the current detail page has loaded, the hosting FoodsActivity adds
            // its guide view, but only while this fragment is attached and the activity is not
            // finishing.
            foodsAdapter.setOnFirstImageLoadListener(new FoodsAdapter.OnFirstImageLoadListener() {
                @Override
                public void onLoadComplete() {
                    LogUtils.d("食谱第" + viewPager.getCurrentItem() + "张图片显示完成");
                    if (isAdded()) {
                        FoodsActivity activity = (FoodsActivity) getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            activity.addGuideView();
                        }
                    }
                }
            }, viewPager.getCurrentItem());
        }
        foodsAdapter.setOnDetailClickListener(new FoodsAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, String foodsId) {
                if (mDetailReadCount != null) {
                    // Only the key is used; the value is always true.
                    mDetailReadCount.put(foodsId, true);
                }
            }
        });
    }

    @Override
    public void onSingleTap() {
        if (null != viewPager) {
            // Even pages pass the next page's id and flag 0, odd pages the previous page's id and
            // flag 1. For example, page 3 sends its own id, the id of page 2 and flag 1.
            int item = viewPager.getCurrentItem();
            if (null != list && list.size() > item) {
                Foods current = (Foods) list.get(item);
                if (null != current) {
                    JumpUtils.toFoodsTerminalActivity(getActivity(), current.getId(), getNextId(item), getFlage(item));
                }
            }
        }
    }

    @Override
    protected void onPageSelected(int position) {
        LogUtils.d("详情ViewPager切换position:" + position);
        // Integer division already floors, so detail pages 4 and 5 both select top entry 2.
        int temp = (int) Math.floor(position / 2);
        if (null != topViewPager && null != topAdapter) {
            if (topAdapter.getCount() > temp) {
                topViewPager.setCurrentItem(temp, true);
                // The highlighted top entry also records the id of the detail item now on screen.
                if (null != list && list.size() > position && null != list.get(position)) {
                    topAdapter.setCurrentItem(temp, ((Foods) list.get(position)).getId());
                }
            }
        }
    }

    @Override
    protected PhotosBasePagerAdapter getAdapter() {
        // Kept in a field so onViewCreated can attach its listeners to the same instance.
        foodsAdapter = new FoodsAdapter(getActivity(), list);
        return foodsAdapter;
    }

    /**
     * 取出每日食谱中的详情图集，最多取前31项
     */
    private List<Foods> getBigPhotosList(List<FoodsDate> tempList) {
        if (null != tempList) {
            int length;
            if ((length = tempList.size()) > 0) {
                length = length >= FOR_PREGNANT ? FOR_PREGNANT : length;//最多31项
                List<Foods> list = new ArrayList<Foods>();
                for (int i = 0; i < length; i++) {
                    // Null days and days without details are skipped rather than padded.
                    if (null != tempList.get(i) && null != tempList.get(i).getDetail()) {
                        list.addAll(tempList.get(i).getDetail());
                    }
                }
                return list;
            }
        }
        // A null or empty input returns null, and onCreate then skips filling the list and
        // choosing a start page.
        return null;
    }

    /**
     * 截掉超过31项的多余数据
     */
    private List<FoodsDate> getTopPhotosList(List<FoodsDate> tempList) {
        if (null != tempList) {
            int length = tempList.size();
            if (length > 0 && length > FOR_PREGNANT) {
                // Removes items from the tail in place, so the caller's list, which is also the
                // one given to the top adapter, ends with exactly FOR_PREGNANT entries. For
                // example, 40 entries lose the last 9.
                for (int i = length - FOR_PREGNANT; i > 0; i--) {
                    tempList.remove(tempList.size() - 1);
                }
            }
        }
        return tempList;
    }

    /**
     * 接口实现
     */
    @Override
    public void setCurrengItem(int position) {
        // Callback from the top adapter. The position is a detail page index and is ignored when
        // it lies outside the detail adapter.
        if (null != pagerAdapter && pagerAdapter.getCount() > position && null != viewPager) {
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public boolean isGuest() {
        return true;
    }


    @Override
    public void onLeft() {


    }

    @Override
    public void onRight() {


    }

    @Override
    public void onDown() {


    }

    @Override
    public void onUp() {

    }

    /**
     * 顶部滚动监听
     */
    private final ViewPager.OnPageChangeListener topOnChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            LogUtils.d("顶部ViewPager切换position:" + position);
            // Only a move that has scrolled since the last forward is applied, and only when the
            // matching detail page 2n exists; the flag is cleared first.
            if (topScroll && null != viewPager && null != pagerAdapter && pagerAdapter.getCount() > position * 2) {
                topScroll = false;
                viewPager.setCurrentItem(position * 2);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reports with a zero offset do not arm the forward.
            if (0 != positionOffset) {
                topScroll = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private String getNextId(int position) {
        // Returns the id of the other page in the same pair, or null when that page is missing.
        if (position % 2 == 0) {
            if (list != null && list.size() > (position + 1) && list.get((position + 1)) != null) {
                return ((Foods) list.get((position + 1))).getId();
            }
        } else {
            if (list != null && (position - 1) > -1 && list.get((position - 1)) != null) {
                return ((Foods) list.get((position - 1))).getId();
            }
        }
        return null;
    }

    private int getFlage(int position) {
        // 0 for the first page of a pair and 1 for the second, the same values as
        // FOODS_TERMIANL_FIRST and FOODS_TERMIANL_SECOND in FoodsHelper.
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public void onTerminal(String id, String nextId) {
        // Opens from the top list, always as the first page of a pair.
        JumpUtils.toFoodsTerminalActivity(getActivity(), id, nextId, 0);
    }

    @Override
    public boolean isDoubleZoom() {
        return false;
    }

    @Override
    public boolean isScale() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDetailReadCount != null) {
            // The map size is the number of distinct ids whose detail was clicked.
            MFEventUtils.foodsAlbumReadEvent(getActivity(), mDetailReadCount.size());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a refresh on every resume, not only after data changes.
        notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    };
}
