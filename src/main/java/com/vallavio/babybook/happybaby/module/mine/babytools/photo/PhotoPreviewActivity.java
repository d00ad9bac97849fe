/*
 * Shows a swipeable full-screen preview of photos passed in through the launching Intent, and
 * hands the possibly shortened list back as the result when the user leaves. onCreate builds the
 * views, then reads the extras and binds PhotoPreviewAdapter to the pager. Page changes update
 * currentIndex and ask the presenter to build the title, which it pushes back through setTitle. A
 * delete goes straight to removePhoto unless keyFrom is 2, where the presenter first shows a
 * warning dialog and calls deletePhoto on confirm. photoList is the same list the adapter reads,
 * so removals here change what the pager shows after notifyDataSetChanged.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.ui.HackyViewPager;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.util.ArrayList;

/**
 * photo preview
 **/

public class PhotoPreviewActivity extends BaseFragmentActivity<PhotoPreviewPresenter>
        implements PhotoPreviewContract.View, View.OnClickListener {
    private ImageView mDeleteIv;
    private TextView mTitleTv;
    private ImageView mAddIv;
    private HackyViewPager mPhotoVp;
    /**
     * Starts empty and is replaced by the extras list; the same instance is handed to the adapter,
     * so removing from it changes the page count.
     */
    private ArrayList<ImageExtraModel> photoList = new ArrayList<>();
    private PhotoPreviewAdapter adapter;

    /**
     * Index of the page on screen, and the index removePhoto deletes; stays -1 until read from the
     * extras.
     */
    private int currentIndex = -1;
    /**
     * Selects the title format in the presenter (0, or 1 and 2) and, when 2, the warned delete
     * flow.
     */
    private int keyFrom = -1;
    private String time = "";

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setPresenter() {
        presenter = new PhotoPreviewPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topbanner) {
        topbanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransStatusBar();
        setContentView(R.layout.photo_preview_layout);
        initView();
        initVpDta();
    }

    private void initView() {
        View mBackIv = findViewById(R.id.back_iv);
        // Back returns the current list as the result instead of just closing.
        mBackIv.setOnClickListener(v -> setIntent());
        mDeleteIv = (ImageView) findViewById(R.id.delete_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mAddIv = (ImageView) findViewById(R.id.add_iv);
        mPhotoVp = (HackyViewPager) findViewById(R.id.photo_vp);
        mDeleteIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
    }

    private void initVpDta() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            photoList = (ArrayList<ImageExtraModel>) bundle.getSerializable("photoList");
            currentIndex = bundle.getInt("index");
            keyFrom = bundle.getInt("keyFrom");
            time = bundle.getString("time");
        }
        // Built after the extras are read so it holds the final list, not the initial empty one.
        adapter = new PhotoPreviewAdapter(this, photoList);
        // Needed because the page listener is added after setCurrentItem, so the first page never
        // triggers onPageSelected.
        presenter.setTitle(photoList, currentIndex, keyFrom, time);
        mPhotoVp.setAdapter(adapter);
        mPhotoVp.setCurrentItem(currentIndex);
        mPhotoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentIndex in step makes a later delete remove the photo the user is
                // looking at.
                presenter.setTitle(photoList, position, keyFrom, time);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // For keyFrom 2, more than one photo gets the delete confirmation, exactly one
                // gets the only-one warning; every other source deletes without asking.
                if (keyFrom == 2 && photoList.size() > 1) {//成长记录的照片 至少有1张
                    presenter.deletePhotoWarn(false);
                } else if (keyFrom == 2 && photoList.size() == 1) {
                    presenter.deletePhotoWarn(true);
                } else {
                    removePhoto();
                }
                break;
            default:
                break;
        }
    }

    //删除照片
    private void removePhoto() {
        ToastShowView.showCenterToast("删除成功");
        // The adapter returns POSITION_NONE, so all pages are rebuilt from the shortened list on
        // notify.
        photoList.remove(currentIndex);
        adapter.notifyDataSetChanged();
        // Deleting the last photo closes the screen and returns the empty list.
        if (photoList.size() == 0) {
            setIntent();
        } else {
            // Example: deleting photo 2 of 3 leaves index 1 pointing at the next photo, titled
            // "2/2".
            presenter.setTitle(photoList, currentIndex, keyFrom, time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter's view reference once the screen is gone.
            presenter.detachView();
        }
    }

    //成长照页面返回 传递数据
    private void setIntent() {
        // Packs the current list as RESULT_OK, then runs the normal back handling to close the
        // screen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoList", photoList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void deletePhoto() {
        removePhoto();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the result before the back key's default handling finishes the activity.
            setIntent();
        }
        return super.onKeyDown(keyCode, event);
    }
}
