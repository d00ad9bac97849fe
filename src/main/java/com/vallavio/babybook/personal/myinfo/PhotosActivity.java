/*
 * Shows the local image paths passed in the "photoList" intent extra as a three-column grid of
 * thumbnails, and hands the tapped path back to the caller. initParams runs before initView
 * because the adapter sizes every cell from width and height. mCameraPathList is shared by the
 * adapter, which draws each path, and the click handler, which checks it. A tap on a non-empty
 * path naming an existing file returns it under "key_string" with RESULT_OK and finishes; any
 * other tap only shows a toast and keeps the grid open.
 */
package com.vallavio.babybook.personal.myinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册界面
 *
 */
public class PhotosActivity extends BaseActivity {

    private int height;
    private int width;
    /**
     * Starts empty but is replaced in initView by the extra's list, which then backs both getCount
     * and the click handler.
     */
    private List<String> mCameraPathList=new ArrayList<String>();

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (null!=topBannerView) {
            topBannerView.setLeft(null,null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            topBannerView.setCentre(null, "选择图片", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initView();
    }

    @Override
    protected void initParams() {
        int dip1 = DisplayUtils.convertDIP2PX(this, 1);
        // Four 1dip gaps are taken off the screen width before dividing by three. For example,
        // with screenWidth 1080 and 1dip = 3px: (1080 - 3 - 9) / 3 = 356 px wide, and height = 3 *
        // 356 / 4 = 267 px, a 4:3 cell.
        width = (int) ((Env.screenWidth - dip1 - dip1 * 3) / 3.0f);
        height = (int) (3.0f * width / 4);
    }

    private void initView() {
        ViewGroup parentRL = (ViewGroup) findViewById(R.id.contentLL);
        GridView gridView=new GridView(this);
        parentRL.addView(gridView);
        // Precondition: the launching intent carries extras holding a List<String> under
        // "photoList"; the cast is unchecked.
        mCameraPathList= (List<String>) getIntent().getExtras().get("photoList");
        PhotoAdapter photoAdapter=new PhotoAdapter();
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(DisplayUtils.convertDIP2PX(this, 1));
        gridView.setHorizontalSpacing(DisplayUtils.convertDIP2PX(this, 1));
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 快速点击拦截
                if (ClickDetectionUtils.isFastClick()) {
                    return;
                }
                String photoPath=mCameraPathList.get(position);
                if (!StringUtils.isEmpty(photoPath)) {
                    File file=new File(photoPath);
                    if (file.isFile()) {
                        // The launching intent is reused as the result, so the caller gets its own
                        // extras back plus "key_string".
                        Intent intent=getIntent();
                        intent.putExtra("key_string", photoPath);
                        PhotosActivity.this.setResult(RESULT_OK,intent);
                        finish();
                        // Called right after finish so the closing animation replaces the default
                        // one.
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }else {
                        ToastUtils.show(PhotosActivity.this, "图片不存在,或已被删除");
                    }
                }else {
                    ToastUtils.show(PhotosActivity.this, "图片不存在,或已被删除");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }



    /**
     * Caches the ImageView per inflated cell, so findViewById runs once per view rather than on
     * every bind.
     */
    private class ViewHolder {
        ImageView imageView;
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCameraPathList.size();
        }

        @Override
        public String getItem(int position) {
            return mCameraPathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            if (null == view) {
                viewHolder = new ViewHolder();
                // With a null parent the inflated root gets no layout params, but photoImg keeps
                // the ones from its own layout.
                view = LayoutInflater.from(PhotosActivity.this).inflate(R.layout.photos_item_layout, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.photoImg);
                // The cast holds only while photoImg sits inside a RelativeLayout in
                // photos_item_layout; the size is set once, when the cell is first inflated.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                layoutParams.width=width;
                layoutParams.height=height;
                viewHolder.imageView.setLayoutParams(layoutParams);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            ImageView imageView = viewHolder.imageView;
            GlideManager.getInstance().display(Uri.parse("file://"+mCameraPathList.get(position)),imageView);
            return view;
        }
    }

}
