/*
 * Starts media detail screens from an Activity: the short-video screen is opened with an explicit
 * Intent whose extras use the key constants below, while the baby album screen is handed off to
 * that activity's own start method.
 */
package com.vallavio.babybook.happybaby.module.media.helper;

import android.app.Activity;
import android.content.Intent;

import com.vallavio.babybook.happybaby.module.media.BabyAlbumDetailActivity;
import com.vallavio.babybook.happybaby.module.media.SmallVideoDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;

/**
 * 跳转页面辅助类
 */
public class LauncherHelper {
    /**
     * Extra keys; the receiving activity has to read each value with the same string, or it gets
     * the default value instead.
     */
    public static final String PARAM_VIDEO_CONTENT_ID = "param_content_id";
    public static final String PARAM_VIDEO_CONTENT_TYPE = "param_content_type";
    public static final String PARAM_VIDEO_BIZ = "param_biz";
    public static final String PARAM_PLAY_ID = "param_play_id";
    public static final String PARAM_BABY_ALBUM = "param_baby_album";

    /**
     * 跳转短视频详情页
     */
    public static void startSmallVideoDetailActivity(Activity context, String contentId, int contentType, String biz) {
        // Starting from an Activity context keeps the new screen in the caller's task without any
        // extra Intent flags.
        Intent intent = new Intent(context, SmallVideoDetailActivity.class);
        intent.putExtra(LauncherHelper.PARAM_VIDEO_CONTENT_ID, contentId);
        intent.putExtra(LauncherHelper.PARAM_VIDEO_CONTENT_TYPE, contentType);
        intent.putExtra(LauncherHelper.PARAM_VIDEO_BIZ, biz);
        context.startActivity(intent);
    }

    /**
     * 跳转到宝宝相册详情
     */
    public static void startBabyAlbumDetail(Activity context, BabyPhotoBean.ItemBean item) {
        BabyAlbumDetailActivity.start(context, item.getBabyId(), item.getId());
    }
}
