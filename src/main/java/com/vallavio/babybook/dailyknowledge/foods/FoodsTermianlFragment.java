/*
 * Shows one food's photos in the base fragment's pager, with a detail panel underneath holding the
 * title, a page counter, a scrolling description and a collect button. onCreate reads the
 * arguments into the navigation fields and adds the supplied Foods list to the inherited list.
 * That must happen before onCreateView, because initView uses isLast and the list to choose the
 * first page. Each page change rewrites the detail text from the Foods entry at that index. A
 * swipe past either end either hands off to FoodsHelper to open the neighbouring food, chosen by
 * flage, or shows a toast.
 */
package com.vallavio.babybook.dailyknowledge.foods;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Foods;
import com.vallavio.babybook.common.photos.PhotosBaseFragment;
import com.vallavio.babybook.common.photos.PhotosBasePagerAdapter;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.dailyknowledge.adapter.FoodsTerminalAdapter;

import java.util.List;

public class FoodsTermianlFragment extends PhotosBaseFragment {

    private TextView title;
    private TextView page;
    private TextView desp;
    private ImageView collect;
    private boolean isLast;
    private String name;
    private String currentId;
    private String nextId;
    /**
     * Direction mode for the hand-off: 0 lets a swipe past the last photo open the next food, and
     * 1 lets a swipe before the first photo open the previous one.
     */
    private int flage;
    /**
     * Last index of the list once the arguments are loaded; onLeft records the gesture only while
     * the current index is below it.
     */
    private int pageCount = 0;


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the collect icon each time the screen returns, so it matches the current state
        // for currentId.
        CollectUtils.checkCollectBg(getActivity(), collect, collectable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLast = bundle.getBoolean("key_boolean");
            name = bundle.getString("key_title");
            currentId = bundle.getString("key_id");
            nextId = bundle.getString("key_other");
            flage = bundle.getInt("key_position");
            LogUtils.d("FoodsTerminalFragment中获取到的bundle信息-> " +
                    "isLast:" + isLast
                    + " title:" + name
                    + " currentId:" + currentId
                    + " nextId:" + nextId
                    + " flage:" + flage
            );
            // The list arrives under the key "key_lisy" through an unchecked cast; if the key is
            // absent or the inherited list is null, no photos are added.
            List lists = (List<Foods>) bundle.getSerializable("key_lisy");
            if (lists != null && list != null) {
                list.addAll(lists);
                // For example, five entries added to an empty list give pageCount 4.
                pageCount = list.size() - 1;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        initView(linearLayout);
        return linearLayout;
    }

    private void initView(LinearLayout linearLayout) {
        if (null != linearLayout) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.foods_detail_layout, null);
            //隐藏详情按钮
            View foodsDetailView = headView.findViewById(R.id.foods_detail_btn);
            foodsDetailView.setVisibility(View.GONE);
            //标题
            title = (TextView) headView.findViewById(R.id.foods_detail_title);
            page = (TextView) headView.findViewById(R.id.foods_detail_page);
            desp = (TextView) headView.findViewById(R.id.foods_detail_des);
            collect = (ImageView) headView.findViewById(R.id.foods_detail_collect);
            desp.setMovementMethod(new ScrollingMovementMethod());
            // The pager is three quarters of the screen width tall; a 1080 px wide screen gives
            // 810 px.
            int height =Env.screenWidth * 3 / 4;
            // The pager is added before the detail view, so the photos sit above the text panel.
            linearLayout.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            linearLayout.addView(headView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collect requests are sent only when the network is up; otherwise a toast is
                    // shown and nothing changes.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        CollectUtils.onCollect(getActivity(), collectable, collect, new CollectUtils.OperatorListener() {
                            @Override
                            public void onSuccess(String isCollected) {
                                // Both callbacks redraw the icon, so it shows the real state
                                // whether the request succeeded or failed.
                                CollectUtils.checkCollectBg(getActivity(), collect, collectable);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                CollectUtils.checkCollectBg(getActivity(), collect, collectable);
                            }
                        });
                    } else {
                        ToastUtils.show(getActivity(), "网络异常");
                    }
                }
            });
            // When opened with isLast, the pager jumps to the last photo; with four entries that
            // is index 3. The same position also drives the first detail text.
            int position = 0;
            if (isLast && list != null) {
                if (viewPager != null) {
                    position = list.size() - 1;
                    viewPager.setCurrentItem(position);
                }
            }
            // The app title is only a default: setDetail replaces it with the food name when that
            // name is non-empty.
            title.setTextColor(Color.parseColor("#ff808b"));
            title.setText(getString(R.string.app_title));
            setDetail(position);
        }
    }

    /**
     * Tells CollectUtils to file this screen as a COOK_BOOK item, with name and currentId as set
     * in onCreate.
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
            return currentId;
        }
    };

    @Override
    protected void onPageSelected(int index) {
        setDetail(index);
    }

    @Override
    protected PhotosBasePagerAdapter getAdapter() {
        return new FoodsTerminalAdapter(getActivity(), list);
    }

    /**
     * Swipe past the right edge. On the last photo: if currentId equals nextId there is no other
     * food, so a photos_last toast is shown. Otherwise mode 0 opens the next food and records the
     * gesture before returning, and mode 1 shows foods_last.
     */
    @Override
    public void onLeft() {
        int index = 0;
        if (viewPager != null && list != null) {
            index = viewPager.getCurrentItem();
            if (index == list.size() - 1) {
                if (currentId.equals(nextId)) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.photos_last));
                } else {
                    if (flage == 0) {
                        FoodsHelper.toNextFoodsTerminalActivity(getActivity(), nextId, currentId);

                        Mofang.onEvent(getActivity(), "gesture", "切换食谱（食谱页）");
                        return;
                    } else if (1 == flage) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.foods_last));
                    }
                }
            }
        }
        // With pageCount 4, a swipe at index 2 is recorded and a swipe at index 4 is not.
        if (index < pageCount) {
            Mofang.onEvent(getActivity(), "gesture", "切换食谱（食谱页）");
        }
    }

    /**
     * Mirror of onLeft for the first photo. An equal id shows photos_first and returns. Mode 0
     * shows foods_first and then falls through, where index 0 records nothing. Mode 1 opens the
     * previous food through FoodsHelper.
     */
    @Override
    public void onRight() {
        int index = 0;
        if (viewPager != null) {
            index = viewPager.getCurrentItem();
            if (index == 0) {
                if (currentId.equals(nextId)) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.photos_first));
                    return;
                } else {
                    if (flage == 0) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.foods_first));
                    } else if (1 == flage) {
                        FoodsHelper.toLastFoodsTerminalActivity(getActivity(), nextId, currentId);

                        Mofang.onEvent(getActivity(), "gesture", "切换食谱（食谱页）");
                        return;
                    }
                }
            }
        }
        if (index > 0) {
            Mofang.onEvent(getActivity(), "gesture", "切换食谱（食谱页）");
        }
    }

    /**
     * Skips null views and empty text, so an empty field keeps whatever the view already showed.
     */
    private void setText(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) textView.setText(text);
    }

    /**
     * Acts only for an index in the range 0 to size-1; the counter reads like "2/5", built from
     * the entry's current image page and page count.
     */
    private void setDetail(int index) {
        if (list != null && index > -1 && list.size() > index) {
            Foods foods = (Foods) list.get(index);
            if (foods != null) {
                setText(title, foods.getName());
                setText(desp, foods.getDes());
                setText(page, foods.getImgCurrentPage() + "/" + foods.getImgPageCount());
            }
        }
    }


    /**
     * Tap, down and up gestures do nothing on this screen; only page changes and the edge swipes
     * act.
     */
    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDown() {

    }

    @Override
    public void onUp() {

    }

    @Override
    public boolean isScale() {
        return false;
    }

    @Override
    public boolean isDoubleZoom() {
        return false;
    }

    @Override
    public boolean isGuest() {
        return true;
    }

}
