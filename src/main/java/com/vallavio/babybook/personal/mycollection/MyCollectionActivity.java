/*
 * Hosts a MyCollectionFragment and adds an edit toggle in the top bar that shows or hides delete
 * buttons on its pages. Tapping the right-hand text switches it between "编辑" and "完成" while
 * editState flips, and changeDelBtnState then installs a listener in each page's adapter and
 * rebinds it. onCreate replaces the content container with the host fragment. onActivityResult,
 * for request code 10, asks the page currently shown to update.
 */
package com.vallavio.babybook.personal.mycollection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    private static final String TAG = "收藏";

    private MyCollectionFragment myCollectionFragment;
    private MyVideoCollectFragment myVideoCollectFragment;

    /**
     * Whether delete buttons should be visible. The listeners installed in changeDelBtnState read
     * this field each time they run, not once when they are installed.
     */
    private boolean editState = false;

    @Override
    protected void setTopBanner(TopBannerView topBar) {
        topBar.setCentre(null, "收藏", null);
        topBar.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Plays the left_in and right_out animation pair for this finish instead of the
                // default transition.
                overridePendingTransition(
                        R.anim.left_in, R.anim.right_out);
            }
        });

        // The right-hand text view is captured before setRight is called, and the click handler
        // does nothing if it was null.
        final TextView tv = topBar.getRightText();
        topBar.setRight(null, "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv == null) return;

                if (editState) {
                    tv.setText("编辑");
                    editState = false;
                } else {
                    tv.setText("完成");
                    editState = true;
                }

                LogUtils.d("MyCollectionActivity此时的editstate->" + editState);
                changeDelBtnState();
            }
        });
    }

    /**
     * Installs a new listener on the adapter of every page from 0 to count-1, then notifies each
     * adapter so its rows are bound again with the current state. Pages whose fragment or adapter
     * is null are skipped. The listener only sets visibility, and it runs whenever an adapter
     * calls onOpenDelete with a row's button.
     */
    void changeDelBtnState() {
        //按编辑状态切换每一页列表中删除按钮的显示
        ViewPager viewPager = myCollectionFragment.getViewPager();
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();

                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        MyCollectionCommonFragment fg = myCollectionFragment.getMyCollectionCommonFragment(i);
                        if (fg != null && fg.adapter != null) {
                            fg.adapter.setOpenDeleteListener(new OpenDeleteListener() {
                                @Override
                                public void onOpenDelete(Button deleteBt) {

                                    if (editState) {
                                        deleteBt.setVisibility(View.VISIBLE);
                                    } else {
                                        deleteBt.setVisibility(View.GONE);
                                    }
                                }
                            });
                            fg.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.d("MyCollectionActivity-->onCreate");

        myCollectionFragment = new MyCollectionFragment();
        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved,
        // in which case it may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, myCollectionFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();

        CountUtils.count(this, 490);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause call here pairs with the resume call in onResume, which passes "我的收藏" as the
        // page label.
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "我的收藏");
        LogUtils.d("MyCollectionActivity-->onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d("onActivityResult");

        List<Fragment> fragmentList = myCollectionFragment.getFragmentList();
        ViewPager viewPager = myCollectionFragment.getViewPager();
        // An update runs only for request code 10, and only when the adapter's page count equals
        // the size of fragmentList, so the current item index can be used directly on
        // fragmentList. Example: with 5 pages and current item 2, fragmentList.get(2) is the page
        // that gets updated.
        if (10 == requestCode && fragmentList != null && viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() == fragmentList.size()) {
                int count = adapter.getCount();
                int cur = viewPager.getCurrentItem();

                if (count > cur) {
                    // The cast expects the entry at the current index to be a
                    // MyCollectionCommonFragment.
                    MyCollectionCommonFragment fg = (MyCollectionCommonFragment) fragmentList.get(cur);
                    if (fg != null) {
                        LogUtils.d("fg.update()");
                        fg.update();
                    }
                }
            }
        }

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
