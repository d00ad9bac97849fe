/*
 * Makes the same permission request as the fragment's camera listener, but reaches the fragment
 * through the tools adapter: each tap asks for camera and external storage write permissions with
 * request code 11.
 */
package com.vallavio.babybook.index.home;

import android.Manifest;
import android.view.View;

import com.vallavio.babybook.common.utils.PermissionUtils;

class ToolsAdapterCameraClickListener implements View.OnClickListener {
    final  HomeFragment.ToolsAdapter adapter;
    ToolsAdapterCameraClickListener(HomeFragment.ToolsAdapter adapter0) {
        this.adapter = adapter0;
    }


    @Override
    public void onClick(View view) {
        PermissionUtils.requestPermissionsResult(this.adapter.fragment
                , 11
                , new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , null);
    }
}
