/*
 * Full-height panel sliding in from the right that shows a paged list of live rooms. LiveListView
 * asks for pages through onLoadData, which fetches 20 entries per page. Page 1 goes to
 * onLoadSuccess and later pages to onLoadMoreSuccess. A strip on the left of the panel and a
 * retract icon both close it, and item taps forward the entry id to OnItemClick. Dismissing resets
 * the list and loads page 1 again, so the next show already has data.
 */
package com.vallavio.babybook.happybaby.live.widget.live.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.live.bean.LiveBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class LiveListDialog extends BaseDialogView {

    private RelativeLayout mLinearLayout;
    private LiveListView mLiveListView;
    private ImageView mRetractIv;
    private final int pageSize = 20;
    private OnItemClick onItemClick;
    private Context context;

    public LiveListDialog(@NonNull Context context) {
        super(context, R.layout.live_list_dialog_layout, true, true);
        this.context = context;
    }

    /**
     * Screen-wide, fills the height and is anchored to the right edge; the slide animation set in
     * initView moves it in from that side.
     */
    @Override
    protected int getDialogWidth() {
        return Env.screenWidth;
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.RIGHT;
    }

    @Override
    public void initView(View view) {
        // Makes the window fullscreen with no decor padding, a white background and match-parent
        // size before the views are wired.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_right_in_out_style);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // On API 28 and above, content may extend into the short-edge display cutout and is
            // laid out as if fullscreen and stable behind the system bars.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams windowManager = window.getAttributes();
                windowManager.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(windowManager);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setAttributes(lp);
        }
        hideNavigationBar(false);
        mRetractIv = view.findViewById(R.id.mRetractIv);
        mLiveListView = view.findViewById(R.id.mLiveListView);
        // Page requests from the list go to loadLiveListData, and item taps are forwarded only
        // when a listener is set.
        mLiveListView.setOnLoadMoreListener(new LiveListView.OnViewFocusListener() {
            @Override
            public void onLoadData(int page) {
                loadLiveListData(page);
            }

            @Override
            public void onItemClick(int id) {
                if (onItemClick == null) {
                    return;
                }
                onItemClick.onItemClick(id);
            }
        });
        mRetractIv.setOnClickListener(v -> {
            LiveListDialog.this.dismiss();
        });
        mLinearLayout = view.findViewById(R.id.mLinearLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLinearLayout.getLayoutParams();
        // The left strip is 10% of the screen plus 23dp wide; for example, 1080 px at density 3
        // gives 108 + 69 = 177 px. Tapping it closes the panel just as the retract icon does.
        layoutParams.width = (int) (Env.screenWidth * 0.1 + SizeUtils.dip2px(BabyBookApplication.mContext, 23));
        mLinearLayout.setLayoutParams(layoutParams);
        mLinearLayout.setOnClickListener(view1 -> {
            LiveListDialog.this.dismiss();
        });
    }

    /**
     * Clears the list's loaded state without fetching, and does nothing until initView has found
     * the list.
     */
    public void resetRefreshData(boolean isLoadMore) {
        if (mLiveListView == null) {
            return;
        }
        mLiveListView.resetRefreshData();
    }

    /*重新加载数据*/
    public void setRefreshLoadData() {
        // Returns quietly before initView runs, because mLiveListView is only assigned there.
        if (mLiveListView == null) {
            return;
        }
        mLiveListView.setRefreshData();
    }

    /**
     * Resets the list after closing and reloads the first page, because later opens do not
     * reload it themselves: LiveHeaderView asks for a reload only on the first open.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mLiveListView == null) {
            return;
        }
        mLiveListView.resetRefreshData();
        mLiveListView.setRefreshData();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Pages start at 1: page 1 replaces the list contents and other pages are appended. A failure
     * is reported to the list together with the page number that failed.
     */
    private void loadLiveListData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", pageSize);
        HttpManager.getInstance().getLiveList(map, new HttpCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean result) {
                if (mLiveListView == null) {
                    return;
                }
                if (page == 1) {
                    mLiveListView.onLoadSuccess(result);
                } else {
                    mLiveListView.onLoadMoreSuccess(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                mLiveListView.onLoadFailed(page);
            }
        });
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int id);
    }
}
