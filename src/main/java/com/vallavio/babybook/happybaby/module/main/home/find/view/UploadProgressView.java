/*
 * Shows an upload's cover thumbnail, a progress bar and a percentage label, all inflated from
 * upload_progress_view, and updates them through updateUI. Only the Context constructor looks up
 * the child views itself, because onFinishInflate runs only when the view is inflated from XML.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.RectangleImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.io.File;

public class UploadProgressView extends ConstraintLayout {

    private RectangleImageView ivCover;
    private TextView tvUploadProgress;
    private ProgressBar progressBar;

    /**
     * This is the path last handed to Glide. Because it starts empty, any non-empty first path
     * loads.
     */
    private String lastCover = "";

    public UploadProgressView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.upload_progress_view, this);
        ivCover = findViewById(R.id.ivCover);
        tvUploadProgress = findViewById(R.id.tvUploadProgress);
        progressBar = findViewById(R.id.progress);
    }

    public UploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.upload_progress_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ivCover = findViewById(R.id.ivCover);
        tvUploadProgress = findViewById(R.id.tvUploadProgress);
        progressBar = findViewById(R.id.progress);
    }

    public void updateUI(String cover, int progress) {
        // Negative progress is dropped entirely, so neither the cover nor the bar changes.
        if (progress < 0){
            return;
        }
        // A null or repeated cover skips the image load but still updates progress. For example,
        // updateUI(p, 40) then updateUI(p, 60) loads the file once and ends at 60%.
        if (cover != null && !this.lastCover.equals(cover)) {
            GlideManager.getInstance().displayUploadCover(new File(cover), ivCover);
            this.lastCover = cover;
        }

        progressBar.setProgress(progress);
        tvUploadProgress.setText(progress + "%");
    }

}
