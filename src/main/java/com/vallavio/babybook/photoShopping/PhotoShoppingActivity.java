package com.vallavio.babybook.photoShopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.FileUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.photoShopping.heleper.PhotoHelper;
import com.vallavio.babybook.photoShopping.product.ProductBean;
import com.vallavio.babybook.photoShopping.product.ProductPopwindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 拍照识物: takes a photo with the camera, uploads it, has the product recognised from the
 * uploaded picture (PHOTO_UPLOAD) and shows the products found in a ProductPopwindow.
 */
public class PhotoShoppingActivity extends BaseActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private File photoFile;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        topBannerView.setCentre(null, "拍照识物", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
            return;
        }
        photoFile = FileUtils.createImageFile(this, true);
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) return;
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        showLoadingDialog(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imageUrl = null;
                try {
                    imageUrl = new PhotoHelper().uploadPhoto(PhotoShoppingActivity.this, photoFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String url = imageUrl;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recognize(url);
                    }
                });
            }
        }).start();
    }

    private void recognize(String imageUrl) {
        if (imageUrl == null) {
            fail();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("imagePath", imageUrl);
        AsyncHttpRequest.post(InterfaceManager.getUrl("PHOTO_UPLOAD").trim(), params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String content) {
                if (isFinishing()) return;
                hideLoadingDialog();
                ProductBean bean;
                try {
                    bean = new Gson().fromJson(content, ProductBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                if (bean == null) {
                    fail();
                    return;
                }
                new ProductPopwindow(PhotoShoppingActivity.this, bean, new ProductPopwindow.OnDismissCallback() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFailure(Exception e) {
                fail();
            }
        });
    }

    private void fail() {
        if (isFinishing()) return;
        hideLoadingDialog();
        ToastUtils.showLoadFailureToast(this);
        finish();
    }
}
