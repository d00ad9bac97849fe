/*
 * Click handler that makes the home fragment request camera and external storage write
 * permissions, with request code 11 and a null last argument, each time the view is tapped.
 */
package com.vallavio.babybook.index.home;

import android.Manifest;
import android.view.View;

import com.vallavio.babybook.common.utils.PermissionUtils;

class CameraPermissionClickListener implements View.OnClickListener {
    final  HomeFragment fragment;
    CameraPermissionClickListener(HomeFragment fragment0) {
        this.fragment = fragment0;
    }


    @Override
    public void onClick(View view) {
        PermissionUtils.requestPermissionsResult(this.fragment
                , 11
                , new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , null);
    }
}
