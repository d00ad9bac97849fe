/*
 * Shows the results for one search term on two pages, a song fragment and an album fragment,
 * driven by a ViewPager and a TabLayout. start puts the term under the key "data". initView reads
 * it back, shows it as the search box hint, adds one tab per title, wires the SearchView buttons
 * and then builds the pages. initFragment attaches the pager to the tabs and calls
 * changeTabLayoutText. That method gives every tab a custom text view and restyles tabs as they
 * are selected or unselected. Both SearchView buttons just close the screen.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.module.common.UI.adapter.MyPagerAdapter;
import com.vallavio.babybook.happybaby.module.main.audiosearch.view.AudioSearchResultAlbumFragment;
import com.vallavio.babybook.happybaby.module.main.audiosearch.view.AudioSearchResultSongFragment;

import java.util.ArrayList;

/**
 * 搜索结果页面
 */
public class AudioSearchResultActivity extends BaseActivity {

    @BindView(R.id.resultSearch)
    SearchView resultSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.vpResultSearch)
    ViewPager vpResultSearch;

    /**
     * Page order follows mTitles: index 0 is the song fragment, index 1 the album fragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String mSearchResult;

    public static void start(Context context, String data) {
        Intent intent = new Intent(context, AudioSearchResultActivity.class);
        // The key "data" must match the getStringExtra call in initView.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_search_result);
        // Binding runs after setContentView, because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Used for the tab labels, the pager adapter and getTabView; its length sets how many tabs
     * initView adds.
     */
    private String[] mTitles = new String[]{"歌曲","专辑"};

    private void initView() {
        Intent intent = getIntent();
        // Null when the activity is started without the "data" extra.
        mSearchResult = intent.getStringExtra("data");
        resultSearch.getEdtSearch().setHint(mSearchResult);

        for(int i=0;i<mTitles.length;i++){
            tabLayout.addTab(tabLayout.newTab().setText(mTitles[i]));
        }

        searchListener();
        initFragment();
    }

    /**
     * Index of the page shown first; it sets both the pager's start page and which tab gets the
     * selected style in changeTabLayoutText.
     */
    private int currentPosition = 0;
    /**
     * 初始化Fragment
     */
    private void initFragment(){
        // Clears first so a repeated call does not add duplicate pages.
        mFragments.clear();

        AudioSearchResultSongFragment mAudioSearchResultSongFragment = new AudioSearchResultSongFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("sign",-1);
        mAudioSearchResultSongFragment.setArguments(bundle1);
        mFragments.add(mAudioSearchResultSongFragment);


        AudioSearchResultAlbumFragment mAudioSearchResultAlbumFragment = new AudioSearchResultAlbumFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("sign",-1);
        mAudioSearchResultAlbumFragment.setArguments(bundle2);
        mFragments.add(mAudioSearchResultAlbumFragment);
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),mFragments,mTitles);
        vpResultSearch.setAdapter(mPagerAdapter);
        vpResultSearch.setCurrentItem(currentPosition);
        // Passing false for autoRefresh means later changes to the adapter's data do not rebuild
        // the tabs.
        tabLayout.setupWithViewPager(vpResultSearch,false);
        // Runs after setupWithViewPager, so the custom views go onto the tabs that exist once the
        // pager is attached.
        changeTabLayoutText();
    }

    /**
     * 设置tablayout
     */
    private void changeTabLayoutText(){
        // Each tab gets its own freshly inflated view, labelled with the title at its index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The starting tab is styled by hand because the selection listener is only added below
        // and does not fire for the tab that is already selected.
        View customView = tabLayout.getTabAt(currentPosition).getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView tabView = ((TextView) customView);
            tabView.setTextSize(18);
            tabView.setTextColor(ContextCompat.getColor(AudioSearchResultActivity.this,R.color.color_333333));
            tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with a tapped tab. Selected tabs get 18sp bold text in
                // color_333333; unselected ones get 15sp normal text in color_999999.
                vpResultSearch.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView tabView = ((TextView) customView);
                    tabView.setTextSize(18);
                    tabView.setTextColor(ContextCompat.getColor(AudioSearchResultActivity.this,R.color.color_333333));
                    tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView tabView = ((TextView) customView);
                    tabView.setTextSize(15);
                    tabView.setTextColor(ContextCompat.getColor(AudioSearchResultActivity.this,R.color.color_999999));
                    tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    /**
     * Inflates layout_tab with no parent and sets its text view to the title at this position;
     * mTitles must have an entry at that index.
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
        tv.setText(mTitles[position]);
        return v;
    }


    /**
     * 搜索监听
     */
    private void searchListener() {
        resultSearch.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        //搜索
        resultSearch.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand button also just closes the screen; no new search is started
                // here.
                finish();

            }
        });
    }
}
