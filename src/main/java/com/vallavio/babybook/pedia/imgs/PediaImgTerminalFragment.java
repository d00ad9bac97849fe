/*
 * Shows a horizontal pager of image entries with a detail panel beneath it that holds the current
 * entry's title, its scrollable description, a "page/total" counter and a collect toggle. onCreate
 * copies the entry list from the fragment arguments into the base class's list and records its
 * size. onCreateView then stacks the base class's viewPager above the inflated detail layout and
 * fills the panel for the starting position. Page changes reported by the base class refill the
 * panel through setDetail. Swipes past either end show a toast. The collectable object reads the
 * name and id captured in onCreate each time a collect action runs.
 */
package com.vallavio.babybook.pedia.imgs;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.PediaImg;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.photos.PhotosBaseFragment;
import com.vallavio.babybook.common.photos.PhotosBasePagerAdapter;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.dailyknowledge.adapter.FoodsTerminalAdapter;

import java.util.List;

public class PediaImgTerminalFragment extends PhotosBaseFragment {

    /**
     * Used as the collect title; comes from "key_title", or from the first entry's image name when
     * that argument is null or empty.
     */
    private String name;
    private String id;
    private int position;

    private TextView title;
    private TextView page;
    private TextView desp;
    private ImageView collect;
    /**
     * Size of the argument list, used as the denominator of the page counter; it stays 0 if no
     * list arrived.
     */
    private int pageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("key_title");
            id = bundle.getString("key_id");
            position = bundle.getInt("key_position");
            // The hosting activity stores an ArrayList of PediaImg under "key_lisy", so the
            // unchecked cast matches what it puts there.
            List<PediaImg> list = (List<PediaImg>) bundle.getSerializable("key_lisy");
            // Nothing is added when either list is null; the counter then shows "n/0" and
            // setDetail finds no entries.
            if (list != null && this.list != null) {
                pageCount = list.size();
                this.list.addAll(list);
                notifyDataSetChanged();
                // Fallback title: the first entry's image name, read only after the entries have
                // been added.
                if (TextUtils.isEmpty(name) && !this.list.isEmpty()) {
                    Photos tophotos = (Photos) this.list.get(0);
                    if (tophotos != null) {
                        name = tophotos.getImgName();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        initView(layout);
        return layout;
    }

    private void initView(LinearLayout layout) {
        if (layout != null) {
            layout.setOrientation(LinearLayout.VERTICAL);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View foodsDetailLayout = inflater.inflate(R.layout.foods_detail_layout, null);
            foodsDetailLayout.findViewById(R.id.foods_detail_btn).setVisibility(View.GONE);
            title = (TextView) foodsDetailLayout.findViewById(R.id.foods_detail_title);
            page = (TextView) foodsDetailLayout.findViewById(R.id.foods_detail_page);
            desp = (TextView) foodsDetailLayout.findViewById(R.id.foods_detail_des);
            collect = (ImageView) foodsDetailLayout.findViewById(R.id.foods_detail_collect);
            desp.setMovementMethod(new ScrollingMovementMethod());// 滚动效果

            // The pager is three quarters as tall as the screen is wide, e.g. 1080 px wide gives
            // 810 px; the detail panel takes the rest.
            int height = Env.screenWidth * 3 / 4;
            layout.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            layout.addView(foodsDetailLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // Sets the collect icon to the stored state before any click, so it is right when the
            // page first appears.
            CollectUtils.checkCollectBg(getActivity(), collect, collectable);
            collect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        CollectUtils.onCollect(getActivity(), collectable, collect, new CollectUtils.OperatorListener() {

                            @Override
                            public void onSuccess(String msg) {
                                // Success and failure both redraw the icon so it matches whatever
                                // state the collect operation left.
                                CollectUtils.checkCollectBg(getActivity(), collect, collectable);
                            }

                            @Override
                            public void onFailure(int errCode, String msg) {
                                CollectUtils.checkCollectBg(getActivity(), collect, collectable);
                            }
                        });
                    } else {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "网络异常");
                    }
                }
            });

            // Fills the panel for the starting page directly rather than waiting for a page-change
            // callback; the activity passes 0.
            viewPager.setCurrentItem(position);
            setDetail(position);
        }
    }

    @Override
    protected void onPageSelected(int position) {
        setDetail(position);
    }

    @Override
    protected PhotosBasePagerAdapter getAdapter() {
        return new FoodsTerminalAdapter(getActivity(), list);
    }

    @Override
    public boolean isScale() {
        return false;
    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public boolean isDoubleZoom() {
        return false;
    }

    @Override
    public boolean isGuest() {
        return true;
    }

    /**
     * Null or empty content clears the label's text.
     */
    private void setText(TextView label, String content) {
        if (label != null) {
            label.setText(content);
        }
    }

    /**
     * Ignores indexes outside the list; "index + 1" is added as integers before string
     * concatenation, so index 2 with 5 entries shows "3/5".
     */
    private void setDetail(int index) {
        if (list != null && index > -1 && list.size() > index) {
            PediaImg food = (PediaImg) list.get(index);
            if (food != null) {
                setText(title, food.getImgName());
                setText(desp, food.getImageContent());
                setText(page, index + 1 + "/" + pageCount);
            }
        }
    }

    @Override
    public void onLeft() {
        if (viewPager != null && list != null) {
            if (viewPager.getCurrentItem() == list.size() - 1) {
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.photos_last));
            }
        }
    }

    @Override
    public void onRight() {
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.photos_first));
        }
    }

    @Override
    public void onDown() {

    }

    @Override
    public void onUp() {

    }

    /**
     * Reports every collect as COOK_BOOK. The title and id are read when called, so they reflect
     * the fields set in onCreate.
     */
    private final CollectUtils.Collectable collectable = new CollectUtils.Collectable() {

        @Override
        public CollectUtils.CollectType getCollectType() {
            return CollectUtils.CollectType.COOK_BOOK;
        }

        @Override
        public String getCollectTitle() {
            return name;
        }

        @Override
        public String getCollectId() {
            return id;
        }
    };

}
