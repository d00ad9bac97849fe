package com.vallavio.babybook.common.bbs.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallavio.babybook.common.widget.cropphoto.CropPhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Edits one picture of a post: shows the image at "image_uri", turns it a quarter at a time, and
 * on confirm saves it as a JPEG named after "name" in the folder "path". The result carries the
 * saved file's path, its file Uri ("crop_image_uri") and the "crop_image_position" and
 * "crop_is_take_photo" it was given.
 */
public class CropActivity extends Activity {

    private Bitmap bitmap;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button rotate = new Button(this);
        rotate.setText("旋转");
        Button done = new Button(this);
        done.setText("完成");
        buttons.addView(rotate);
        buttons.addView(done);
        root.addView(buttons);
        setContentView(root);

        Uri uri = getIntent().getParcelableExtra("image_uri");
        bitmap = uri == null ? null : decode(uri);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void save() {
        String dirPath = getIntent().getStringExtra("path");
        File dir = dirPath == null ? null : new File(dirPath);
        if (dir != null) {
            dir.mkdirs();
        }
        File out = CropPhotoUtils.getCropPhoto(dir, getIntent().getStringExtra("name"));
        if (out == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", out.getPath());
        data.putExtra("crop_image_uri", Uri.fromFile(out));
        data.putExtra("crop_image_position", getIntent().getIntExtra("crop_image_position", -1));
        data.putExtra("crop_is_take_photo", getIntent().getBooleanExtra("crop_is_take_photo", false));
        setResult(RESULT_OK, data);
        finish();
    }
}
