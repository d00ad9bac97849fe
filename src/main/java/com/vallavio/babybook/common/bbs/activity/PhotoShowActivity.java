/*
 * Lets the user pick local photos, grouped by album and capped in number, and returns them to the
 * caller as an ArrayList of ImageItem under "selectedImageList". onCreate reads the limits from
 * the intent and builds the views and the grid adapter. It then loads the albums at once, or only
 * after the storage permission is granted. AlbumHelper fills imageBuckets, initAlbum puts a
 * combined bucket at index 0, and loadData points the grid at the chosen bucket while
 * selectedImageList keeps the picks across album switches. Tapping a thumbnail opens the preview
 * screen, whose result can replace the selection or finish the picker; for one referer the done
 * button checks the image size before returning.
 */
package com.vallavio.babybook.common.bbs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.ImageTargetSize;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.common.bbs.ui.NormalDialog;
import com.vallavio.babybook.common.bbs.utils.AlbumHelper;
import com.vallavio.babybook.common.bbs.utils.BitmapUtil;
import com.vallavio.babybook.common.bbs.utils.ImageBucket;
import com.vallavio.babybook.common.bbs.utils.PermissionUtils;
import com.vallavio.babybook.common.bbs.widget.SimplePopupWindow;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoShowActivity extends BaseActivity implements View.OnClickListener {
    private NormalDialog mShowChooseDialog = null;
    private GridView gridView;
    private PhotoAdapter gridViewAdapter;
    private TextView selectedBtn;
    /**
     * Points at the image list of the album shown in the grid; loadData swaps the reference, so
     * this holds no selection state of its own.
     */
    private ArrayList<ImageItem> pickImageList = new ArrayList<>();

    private PopupWindow popupWindow;
    private RelativeLayout headLayout;
    //相册选择按钮,点击之后可以选择本地相册
    private TextView albumSelectBtn;
    /**
     * Index into imageBuckets of the shown album; it starts at 0, which after initAlbum is the
     * combined bucket of all images.
     */
    private int selectBucketPosition;
    /**
     * Request code passed to PermissionUtils.requestPermission and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 153;
    private SmallPermissionDialog smallPermissionDialog;
    /**
     * Number of images the caller already holds; the checkbox handler adds it to the selection
     * size before comparing with maxSize.
     */
    private int currentSize;
    /**
     * Picks from every album, matched by imagePath. It is final, so the grid, the preview bundle
     * and the returned intent all share one list, and onActivityResult refills it in place.
     */
    private final ArrayList<ImageItem> selectedImageList = new ArrayList<>();

    private int maxSize;
    private int imageCountSelected = 0;
    /**
     * Room left for new picks, set in initViews as maxSize minus imageCountSelected; it is the
     * denominator of the done button's counter.
     */
    private int imageCount = 0;
    private List<ImageBucket> imageBuckets;
    private ImageLoaderConfig imageLoaderConfig;
    private TextView backBtn;
    public static final int PREVIEW_PHOTO = 100;
    private String referer;   //来源标识,为TravelEditCover时会校验所选图片尺寸

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        // initIntent has to run before initViews, because initViews derives imageCount from
        // maxSize. initConfig has to create the grid adapter before initData, because loadData
        // notifies that adapter.
        setContentView(R.layout.lib_photolist);
        // 获取上个页面传过来的参数
        initIntent();
        // 初始化View
        initViews();
        // 初始化配置
        initConfig();
        // 设置点击监听
        initListener();
        // With the permission already held the albums load now. Otherwise the tip dialog's confirm
        // button requests it, and loading waits for onRequestPermissionsResult.
        if (PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            initData();
        } else {
            if (smallPermissionDialog == null) {
                smallPermissionDialog = new SmallPermissionDialog(this);
            }
            smallPermissionDialog.addStoragePermissionTips();
            smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.requestPermission(PhotoShowActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE);
                }
            });
            if (!smallPermissionDialog.isShowing()) {
                smallPermissionDialog.show();
            }
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        currentSize = intent.getIntExtra("currentSize", 0);
        // A missing maxSize falls back to 20, and missing counts fall back to 0.
        maxSize = intent.getIntExtra("maxSize", 20);
        referer = intent.getStringExtra("referer");
        imageCountSelected = intent.getIntExtra("imageCountSelected",0);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Pauses any playing music and hides the floating player while the picker is in front.
        super.onResume();
        // 音乐暂停
        if (MusicPlayerService.musicBean != null && MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
            floatingMusicUtil.setVisible(false);
        }
    }

    private void initData() {
        // initAlbum must run before loadData and initPopupWindow, so that index 0 already holds
        // the combined bucket in both the grid and the album list.
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        imageBuckets = helper.getImagesBucketList(true);
        initAlbum();
        loadData();
        initPopupWindow();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        headLayout = (RelativeLayout) findViewById(R.id.lib_photolist_head);
        backBtn = (TextView) findViewById(R.id.app_top_banner_left_text_back);
        albumSelectBtn = (TextView) findViewById(R.id.tv_pic_num);
        selectedBtn = (TextView) findViewById(R.id.selectedBtn);
        gridView = (GridView) findViewById(R.id.gridView);
        // For example, maxSize 9 with imageCountSelected 3 gives imageCount 6, and the button
        // reads "完成(0/6)".
        imageCount = maxSize - imageCountSelected;
        selectedBtn.setText("完成(0/" + imageCount + ")");
    }

    private void initConfig() {
        imageLoaderConfig = new ImageLoaderConfig.Builder()
                .setImageDefault(R.drawable.app_thumb_default_80_60)
                .setImageSize(new ImageTargetSize(DisplayUtils.convertDIP2PX(PhotoShowActivity.this, 110), DisplayUtils.convertDIP2PX(PhotoShowActivity.this, 80)))
                .setFixType(2)
                .setMemoryPolicies(new ImageLoaderConfig.MemoryPolicy[]{ImageLoaderConfig.MemoryPolicy.NO_STORE})
                .build();
        // The adapter reads pickImageList on every call, so it shows an empty grid until loadData
        // runs.
        gridViewAdapter = new PhotoAdapter();
        gridView.setAdapter(gridViewAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_EXTERNAL_STORAGE:
                // Only the first result is checked, since only one permission is requested; an
                // empty or denied result shows a toast and closes the picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData();
                } else {
                    ToastUtils.show(getApplicationContext(), "请开启应用读写权限");
                    finish();
                }
                break;
            default:
        }
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        albumSelectBtn.setOnClickListener(this);
        selectedBtn.setOnClickListener(this);
    }

    private void initAlbum() {
        // Builds the combined bucket from every album's images. For buckets of 5 and 3 images, a
        // bucket with count 8 is inserted at index 0 and the original buckets shift to 1 and 2.
        if (imageBuckets != null) {
            ArrayList<ImageItem> allImages = new ArrayList<>();
            for (ImageBucket imageBucket : imageBuckets) {
                allImages.addAll(imageBucket.imageList);
            }
            ImageBucket first = new ImageBucket();
            first.count = allImages.size();
            first.bucketName = "相机胶卷";
            first.imageList = allImages;
            imageBuckets.add(0, first);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (imageBuckets != null) {
            // The cast relies on the bucket's imageList being an ArrayList, which holds for the
            // combined bucket built in initAlbum.
            pickImageList = (ArrayList<ImageItem>) imageBuckets.get(selectBucketPosition).imageList;
            gridViewAdapter.notifyDataSetChanged();
            // The album button shows the name of the chosen bucket, and tapping it opens the album
            // popup.
            albumSelectBtn.setText(imageBuckets.get(selectBucketPosition).bucketName);
        }
    }

    private class AlbumAdapter extends BaseAdapter {
        private final List<ImageBucket> mDatas;
        private final Drawable defaultDrawable;//默认显示的图标

        public AlbumAdapter() {
            mDatas = new ArrayList<>();
            defaultDrawable = getResources().getDrawable(R.drawable.app_thumb_default_80_60);
        }

        /**
         * Guards getView against positions outside the data; such a row is returned without being
         * filled.
         */
        public boolean isPositionVisiable(int position) {
            if (position < mDatas.size() && position >= 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 批量添加数据
         */
        public void addAll(List<ImageBucket> array) {
            if (array != null) {
                mDatas.addAll(array);
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Rows are recycled through the holder tag, so each visible row sets its default image
            // again before any cover is loaded.
            if (convertView == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.lib_album_list_item, null);
                holder.itemImage = (ImageView) view.findViewById(R.id.lib_album_list_item_image);
                holder.itemName = (TextView) view.findViewById(R.id.lib_album_list_item_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            if (isPositionVisiable(position)) {
                ImageBucket imageBucket = (ImageBucket) getItem(position);
                try {
                    // A bucket with no images keeps the default image but still shows its name.
                    holder.itemImage.setImageDrawable(defaultDrawable);
                    holder.itemName.setText(imageBucket.bucketName + "  (" + imageBucket.count + ")");
                    if (!imageBucket.imageList.isEmpty()) {
                        ImageItem imageItem = imageBucket.imageList.get(0);
                        GlideManager.getInstance().display(new File(imageItem.imagePath), holder.itemImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return view;
        }

        private class ViewHolder {
            ImageView itemImage;
            TextView itemName;
        }
    }

    /**
     * Builds the album list popup once, from the same imageBuckets, so the popup's positions match
     * the indices loadData uses.
     */
    private void initPopupWindow() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.lib_album_list_layout, null);
        ListView albumList = (ListView) inflate.findViewById(R.id.lib_album_list);
        AlbumAdapter albumAdapter = new AlbumAdapter();
        albumAdapter.addAll(imageBuckets);
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap stores the album index, redraws the grid with that album and closes the
                // popup; picks from other albums stay selected.
                selectBucketPosition = position;
                //获取选中的数据集
                loadData();
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = SimplePopupWindow.createPopupWindow(this, inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.BbsModeOutAndIn);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> popupWindow.dismiss());
        // A tap on the popup's own layout, outside the list rows, also closes it.
        inflate.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
    }

    private class ViewHolder {
        ImageView imageView;
        CheckBox checkBox;
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pickImageList.size();
        }

        @Override
        public Object getItem(int i) {
            return pickImageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Linear search by imagePath equality that returns the first matching index, or -1.
         * Matching by path lets the same file found in the combined album and in its own album
         * count as one pick.
         */
        private int isContain(ArrayList<ImageItem> pickImageList, ImageItem imageItem) {
            for (int i = 0; i < pickImageList.size(); i++) {
                if (pickImageList.get(i).imagePath.equals(imageItem.imagePath)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(PhotoShowActivity.this).inflate(R.layout.lib_photolist_item, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.photoImg);
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Four square cells per row with three 2dp gaps. At a density of 3 and a screenWidth
            // of 1080, space is 6 and the side is (1080 - 18) / 4 = 265 px.
            int space = DisplayUtils.convertDIP2PX(PhotoShowActivity.this, 2);
            int imageHeight = (Env.screenWidth - space * 3) / 4;
            ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
            lp.height = imageHeight;
            lp.width = imageHeight;
            viewHolder.imageView.setLayoutParams(lp);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideManager.getInstance().display(new File((pickImageList.get(i)).imagePath), viewHolder.imageView);

            viewHolder.checkBox.setClickable(true);
            // The checked state is set from selectedImageList on every bind, so a recycled cell
            // never shows the previous image's state.
            if (isContain(selectedImageList, pickImageList.get(i)) > -1) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.checkBox.isChecked()) {
                        // The first limit counts the caller's images too. With maxSize 9,
                        // currentSize 3 and 6 picks, 6 + 3 >= 9, so a seventh check is undone with
                        // a toast.
                        if (selectedImageList.size() + currentSize >= maxSize) {
                            viewHolder.checkBox.setChecked(false);
                            ToastUtils.show(PhotoShowActivity.this, "最多只能选择" + maxSize + "张图片！");
                            return;
                        }
                        viewHolder.checkBox.setChecked(true);
                        if (-1 == isContain(selectedImageList, pickImageList.get(i))) {
                            // The second limit caps new picks at imageCount; an image already in
                            // the list is not added again.
                            if (selectedImageList.size() < imageCount) {
                                selectedImageList.add(pickImageList.get(i));
                            } else {
                                viewHolder.checkBox.setChecked(false);
                                ToastUtils.show(PhotoShowActivity.this, "最多只能选择" + maxSize + "张图片！");
                            }
                        }
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        int index;
                        // Unchecking removes the pick by path, so it works even when the tapped
                        // item comes from a different album than the one it was picked in.
                        if ((index = isContain(selectedImageList, pickImageList.get(i))) > -1) {
                            selectedImageList.remove(index);
                        }
                        (pickImageList.get(i)).isSelected = false;
                    }
                    // Refreshes the "done (n/imageCount)" counter after every toggle, including
                    // toggles that were refused.
                    selectedBtn.setText("完成(" + selectedImageList.size() + "/" + imageCount + ")");
                }
            });
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //预览模式
                    Bundle bundle = new Bundle();
                    // Sends the limits, the tapped index, the shared selection and the album
                    // index, so the preview can show the same album and apply the same limits.
                    bundle.putInt("maxSize", maxSize);
                    bundle.putInt("currentSize", currentSize);
                    bundle.putInt("currentIndex", i);
                    bundle.putSerializable("selectedImages", selectedImageList);
                    bundle.putInt("selectBucketPosition", selectBucketPosition);
                    bundle.putString("referer", referer);
                    // The preview is started with PREVIEW_PHOTO as its request code, and
                    // onActivityResult reads its answer.
                    JumpUtils.startActivityForResult(PhotoShowActivity.this, PhotoPreViewActivity.class, bundle, PREVIEW_PHOTO);
                }
            });
            return view;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.app_top_banner_left_text_back) {
            finish();
            overridePendingTransition(0, R.anim.right_out);
        } else if (view.getId() == R.id.tv_pic_num) {
            if (imageBuckets != null && imageBuckets.size() > 0) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // On API 24 and below the popup is placed at screen coordinates just under the
                    // header. Above that it drops down from the header, shifted 80 px to the
                    // right.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                        //7.0及以下系统显示效果
                        int[] location = new int[2];
                        headLayout.getLocationOnScreen(location);
                        // For example, a header at screen y 60 with height 120 opens the popup at
                        // y 180.
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0], location[1] + headLayout.getHeight());
                        popupWindow.update();
                    } else {
                        //7.0以上系统显示效果
                        popupWindow.showAsDropDown(headLayout, 80, 0);
                    }
                }
            }
        } else if (view.getId() == R.id.selectedBtn) {
            // The result is returned only when check passes. For the cover referer, a mid-size
            // image instead opens a dialog whose continue button returns the result.
            if (check()) {
                onFinish();
            }
        }
    }

    private void onFinish() {
        Intent intent = new Intent();
        // The caller reads the picks from "selectedImageList" with RESULT_OK.
        intent.putExtra("selectedImageList", selectedImageList);
        setResult(RESULT_OK, intent);
        finish();
        onBackPressed();
    }

    private boolean check() {
        // Only the "TravelEditCover" referer is size-checked, and then only the first pick. An
        // empty selection, or any other referer, passes.
        if (referer != null && "TravelEditCover".equals(referer)) {
            if (selectedImageList.size() > 0) {
                if (selectedImageList.get(0).imageWidth == 0) {
                    // The size is read from the file only when imageWidth is 0, and is then stored
                    // on the item. Index 0 of the result is the width and index 1 is the height.
                    int[] imageSize = BitmapUtil.getImageWidth(selectedImageList.get(0).imagePath);
                    selectedImageList.get(0).imageWidth = imageSize[0];
                    selectedImageList.get(0).imageHeight = imageSize[1];
                }
                // The image passes at 1920x1080 or more. From 800x450 up to that size, the choose
                // dialog is shown and check returns false. Below 800x450 it returns false with no
                // dialog.
                if (selectedImageList.get(0).imageWidth >= 800 && selectedImageList.get(0).imageHeight >= 450) {
                    if (selectedImageList.get(0).imageWidth >= 1920 && selectedImageList.get(0).imageHeight >= 1080) {
                        return true;
                    } else {
                        showChooseDialog();
                    }
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * The context must be an Activity. Any other context makes the cast throw, the exception is
     * caught and printed, and nothing is started.
     */
    public static void startActivityForResult(Context context, Bundle bundle, int requestCode) {
        try {
            Intent it = new Intent(context, PhotoShowActivity.class);
            // The bundle should carry the keys read in initIntent: currentSize, maxSize, referer
            // and imageCountSelected.
            it.putExtras(bundle);
            ((Activity) context).startActivityForResult(it, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview's answer is recognized by PREVIEW_PHOTO as the result code, and it must
        // carry a "selectedImages" list.
        if (resultCode == PREVIEW_PHOTO && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<ImageItem> pickImageList = (ArrayList<ImageItem>) bundle.getSerializable("selectedImages");
                if (pickImageList != null) {
                    // The shared list is refilled rather than replaced, so the grid and any later
                    // preview bundle see the preview's edits.
                    selectedImageList.clear();
                    selectedImageList.addAll(pickImageList);
                    boolean isDone = bundle.getBoolean("isDone");
                    // If isDone is false, the picker stays open and redraws the counter and the
                    // checkboxes. If isDone is true, the list is returned at once, as onFinish
                    // does.
                    if (!isDone) {
                        selectedBtn.setText("完成(" + selectedImageList.size() + "/" + imageCount + ")");
                        gridViewAdapter.notifyDataSetChanged();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("selectedImageList", selectedImageList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    private void showChooseDialog() {
        // The dialog is built only once and reused. "继续上传" dismisses it and returns the selection;
        // "更换图片" only dismisses it, so the user can choose again.
        if (mShowChooseDialog == null) {
            mShowChooseDialog =
                    new NormalDialog.Builder(PhotoShowActivity.this, false)
                            .setMessage("您上传的图片尺寸小于1920*1080，可能会影响图片清晰度").setPositiveButton("继续上传", getResources().getColor(R.color.color_333333), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onFinish();
                                }
                            }).setNegativeButton("更换图片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).showChooseDialog();
        }
        mShowChooseDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the permission tip dialog so it does not outlive the activity's window.
        if (smallPermissionDialog != null) {
            smallPermissionDialog.cancel();
            smallPermissionDialog = null;
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
