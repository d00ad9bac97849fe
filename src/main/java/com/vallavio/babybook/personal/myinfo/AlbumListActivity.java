/*
 * Shows the device's image folders in a grid and returns a picked photo result to its caller.
 * search first checks the storage-read permission; if it is missing, a tip dialog offers to
 * request it, and a grant calls search again. doSearch queries MediaStore on a worker thread for
 * JPEG and PNG images, collects their parent directories without duplicates, and builds an
 * AlbumBean for each one. The folders are sorted by name, and PicHandler receives 200 to show the
 * grid or 0 to show an empty view. Tapping a folder opens PhotosActivity with its photo paths, and
 * a RESULT_OK from that screen is passed straight back before this screen finishes.
 */
package com.vallavio.babybook.personal.myinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class AlbumListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Filled and sorted on the worker thread, then shown by the adapter on the main thread, which
     * is only notified once the worker posts its message.
     */
    private final List<AlbumBean> details = new ArrayList<>();
    /**
     * The handler holds the activity through a weak reference, so messages still queued do not
     * keep a finished screen in memory.
     */
    private final PicHandler mHandler = new PicHandler(this);


    private GridView gridView;
    private LoadView mLoadView;
    //避免重复查询
    private boolean mIsSearchNow;
    private static final int REQ_IMAGES = 230;
    private SmallPermissionDialog mSmallPermissionDialog;//权限提示Dialog
    private AlbumAdapter mAlbumAdapter;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumListActivity.this.onBackPressed();
            }
        });
        topBanner.setCentre(null, "相册", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        super.onCreate(savedInstanceState);

        initView();
        search();
    }

    private void initView() {
        View view = View.inflate(this, R.layout.photofiles_layout, null);
        ViewGroup viewGroup = findViewById(R.id.contentLL);
        viewGroup.addView(view);
        gridView = (GridView) findViewById(R.id.gridview);
        mLoadView = (LoadView) findViewById(R.id.loadView);
        mAlbumAdapter = new AlbumAdapter(this, details);
        gridView.setAdapter(mAlbumAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private synchronized void search() {
        //避免用户重复刷新
        if (mIsSearchNow) {
            return;
        }
        int mIsPermission = ContextCompat.checkSelfPermission(AlbumListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (mIsPermission != PackageManager.PERMISSION_GRANTED) {
            if (mSmallPermissionDialog == null) {
                mSmallPermissionDialog = new SmallPermissionDialog(this);
            }
            mSmallPermissionDialog.addStoragePermissionTips();
            // The sure button asks for READ_EXTERNAL_STORAGE with request code 11;
            // onRequestPermissionsResult then calls search again if the permission is granted.
            mSmallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionUtils.requestPermissionsResult(AlbumListActivity.this, 11, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, null);
                }
            });
            // search can run again while the dialog is still open, so it is only shown if it is
            // not already visible.
            if (!mSmallPermissionDialog.isShowing()) {
                mSmallPermissionDialog.show();
            }
        } else {
            doSearch();
        }

    }

    private void doSearch() {
        // The loading state stays up until PicHandler handles the worker's message.
        mLoadView.setVisible(true, false, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mIsSearchNow = true;
                LogUtils.d(AlbumListActivity.this, ">>>>>>>>>search");
                details.clear();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = getContentResolver().query(mImageUri, projection,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                List<String> tempList = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        String str = cursor.getString(index);
                        File file = new File(str);
                        File parentFile = file.getParentFile();
                        String dir;
                        // Images whose parent folder is missing map to "", which parserBean turns
                        // into null, so they are dropped below.
                        if (parentFile != null && parentFile.exists()) {
                            dir = parentFile.getAbsolutePath();
                        } else {
                            dir = "";
                        }
                        tempList.add(dir);
                    }
                    cursor.close();
                }
                //去重集合去重
                HashSet<String> hashSet = new HashSet<>(tempList);
                List<String> tempList2 = new ArrayList<>(hashSet);
                //分别取出dir,转化为bean,加入集合
                for (int i = 0; i < tempList2.size(); i++) {
                    AlbumBean bean = AlbumBean.parserBean(tempList2.get(i));
                    //判断是否为空
                    if (bean != null) {
                        details.add(bean);
                    }
                }
                Collections.sort(details, new Comparator<AlbumBean>() {
                    @Override
                    public int compare(AlbumBean o1, AlbumBean o2) {
                        // String.compareTo is case-sensitive, so "Zoo" sorts before "apple".
                        return o1.dirName.compareTo(o2.dirName);
                    }
                });
                // Message 0 means no folders were found and 200 means the grid has data.
                if (details == null || details.size() == 0) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(200);
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that come too quickly after the previous one are ignored, so PhotosActivity is not
        // opened twice.
        if (ClickDetectionUtils.isFastClick()) {
            return;
        }
        if (details != null && details.size() > 0
                && position < details.size()
                && position >= 0) {
            AlbumBean bean = details.get(position);
            Bundle bundle = new Bundle();
            if (bean == null) {
                return;
            }
            bundle.putStringArrayList("photoList", bean.photos);
            // REQ_IMAGES lets onActivityResult recognise the result coming back from this screen.
            JumpUtils.startActivityForResult(this, PhotosActivity.class, bundle, REQ_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (REQ_IMAGES == requestCode) {
                // The picked-photo data is forwarded unchanged to whoever started this activity.
                setResult(Activity.RESULT_OK, data);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no view is touched after destruction; the worker thread itself
        // keeps running to completion.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked; a denial does nothing, and the dialog appears again
        // the next time search runs.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            search();
        }
    }

    private static class PicHandler extends Handler {

        final WeakReference<AlbumListActivity> weakReference;

        public PicHandler(AlbumListActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlbumListActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.mIsSearchNow = false;
            switch (msg.what) {
                case 200:
                    activity.mLoadView.setVisible(false, false, false);
                    activity.mAlbumAdapter.notifyDataSetChanged();
                    break;
                case 0:
                    // With nothing to show, the grid is hidden and LoadView displays the no-photos
                    // layout instead.
                    activity.gridView.setVisibility(View.GONE);
                    View view = View.inflate(activity, R.layout.no_photos_layout, null);
                    activity.mLoadView.setOtherUI(view);
                    break;
            }
        }
    }
}
