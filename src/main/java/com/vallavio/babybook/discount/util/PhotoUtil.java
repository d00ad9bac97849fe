package com.vallavio.babybook.discount.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.vallavio.babybook.common.utils.cropphoto.CropPhotoUtils;

import java.io.File;

/**
 * A web page's photo upload: asks camera or album and starts it for the screen's result (16 the
 * camera, into CropPhotoUtils' photo file; 17 the album, 18 the album through the document picker).
 * The page's waiting callback is kept here until the screen answers it.
 */
public class PhotoUtil {

    public static final int REQUEST_TAKE_PHOTO = 16;
    public static final int REQUEST_PICK_PHOTO = 17;
    public static final int REQUEST_PICK_DOCUMENT = 18;

    public static ValueCallback<Uri[]> mFilePathCallback;
    public static ValueCallback<Uri> mFilePathCallback4;
    public static String photoPath;

    private final Activity activity;

    public PhotoUtil(Activity activity) {
        this.activity = activity;
    }

    public void choosePhoto() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickPhoto();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelFilePathCallback();
                    }
                })
                .show();
    }

    private void takePhoto() {
        Uri fileUri = CropPhotoUtils.getOutputMediaFileUri(CropPhotoUtils.getDirFile(), "photo" + System.currentTimeMillis());
        File file = new File(fileUri.getPath());
        photoPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : fileUri;
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void pickPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_PICK_DOCUMENT);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    /** Answers a waiting page with no file, so that its file input can be used again. */
    public static void cancelFilePathCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        }
    }
}
