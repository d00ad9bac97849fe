package com.vallavio.babybook.garden.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.common.photos.PhotoView;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

/**
 * Shows one picture, the URL of extra "image", full screen on black, zoomable; a tap closes it.
 */
public class PhotoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(photoView);
        String image = getIntent().getStringExtra("image");
        if (image != null) {
            ImageLoaderUtils.load(image, photoView, null);
        }
    }
}
