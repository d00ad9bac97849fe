package com.vallavio.babybook.happybaby.common.base.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * 图片预览: shows the picture the intent's data names, fitted to the screen; a tap closes it.
 */
public class PicturePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        Uri picture = getIntent().getData();
        if (picture != null) {
            Glide.with(this).load(picture).into(imageView);
        }
    }
}
