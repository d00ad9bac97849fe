/*
 * Provides a screen where the user types feedback of up to 150 characters, can attach a camera or
 * gallery picture, and submits it through MFFeedbackService, with earlier feedback and replies
 * listed under the input header. During creation the list gets its adapter and header, then the
 * service checks for replies, and either outcome posts MEG_GET_DATA to DoResultHandler, which
 * reloads the local entries. Posting goes through network, emoji and length checks, then either
 * submits the text directly or starts a worker thread that decodes the picture, saves it as a
 * cache JPEG, uploads it and submits with the returned URL. Upload and submit outcomes are posted
 * as MSG_SUCCEED or MSG_FAILED to DoResultHandler, which resets or re-enables the input on the
 * main thread. The fields fileUri, bitmap and path carry the attachment between the picker result,
 * the upload and deleteFeedbackImg.
 */
package com.vallavio.babybook.personal.settings;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.basic.feedback.MFFeedbackSubmitListener;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.ui.MaterialDialog;
import com.vallavio.babybook.common.utils.BitmapUtils;
import com.vallavio.babybook.common.utils.EmojiFilter;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.PcgroupToast;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.cropphoto.CropPhotoUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见与反馈
 */

public class FeedBackActivity extends BaseActivity {

    /**
     * The list whose header row holds the input controls; pull-down and pull-up are switched off
     * in addHeadView, so its contents change only through the handler messages.
     */
    private PullListView feedbackList;
    /**
     * Backing data for the adapter; MEG_GET_DATA replaces it with a new list object and a
     * successful submit puts the new entry at its front.
     */
    private List<MFFeedback> feedbacks = new ArrayList<>();
    private FeedBackAdapter feedbackAdapter;


    /**
     * Hands the current feedbacks reference to the adapter before redrawing; this is required
     * because MEG_GET_DATA assigns a new list object that the adapter would otherwise never see.
     * Pull-down ends disabled, matching addHeadView.
     */
    private void reconfigurationList() {
        feedbackList.setPullDownEnable(true);
        feedbackList.setPullDownEnable(false);
        feedbackAdapter.setFeedbacks(feedbacks);
        feedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Limit shown in the counter as "n/150" and checked in postFeedback; longer text is refused
     * there rather than cut.
     */
    private static final int FEEDBACK_LEN = 150;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private final static int OPEN_GALLERY = 222;
    private final static int OPEN_CAMERA = 100;
    private Button feedBackPost;
    private EditText feedBackEdit;
    private ImageView feedbackImg;
    private ImageView deleteFeedbackImg;
    private InputMethodManager inputMethodManager;
    private WaitDialog waitDialog;
    private AppBottomDialogFragment dialog;
    /**
     * URI of the attached picture; null means no attachment, which makes postFeedback send text
     * only.
     */
    private Uri fileUri;
    /**
     * Decoded picture for upload, assigned on the worker thread in postFeedback and recycled
     * either after the upload file is written or in deleteFeedbackImg.
     */
    private Bitmap bitmap;
    private String photoName;
    /**
     * Remote URL of the uploaded picture, parsed from the upload response and passed to
     * sendFeedback.
     */
    private String path;
    private TextView feedBackNum;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's contentLL container rather than set as
        // the whole content view, so the base class keeps its own surrounding layout such as the
        // top banner.
        View contentView = getLayoutInflater().inflate(R.layout.personal_feed_back_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(contentView);
        // initView must run first because initViewData uses feedbackList and the waitDialog it
        // creates.
        initView();

        initViewData();

    }

    private void initView() {
        feedbackList = (PullListView) findViewById(R.id.feedback_listview);

        // One bottom sheet instance, refilled with items each time showDialog runs.
        dialog = new AppBottomDialogFragment();
        waitDialog = new WaitDialog(FeedBackActivity.this);
        // Non-cancelable so the progress cannot be dismissed while a submit is pending; the submit
        // callbacks and MSG_FAILED close it.
        waitDialog.setCancelable(false);
    }

    private void initViewData() {
        // The adapter starts with the empty list; real entries arrive later through MEG_GET_DATA.
        feedbackAdapter = new FeedBackAdapter(this, feedbacks);
        feedbackList.setAdapter(feedbackAdapter);
        addHeadView();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both callbacks ignore the list passed in and ask the handler to reload everything stored
        // locally, so history appears whether or not new replies were found; posting to the
        // handler moves that work to the main thread.
        MFFeedbackService.update(FeedBackActivity.this, new MFFeedbackReplyListener() {
            @Override
            public void onDetectedNewReplies(List<MFFeedback> mfFeedbacks) {
                myHandler.obtainMessage(MEG_GET_DATA).sendToTarget();
            }

            @Override
            public void onDetectedNothing() {
                myHandler.obtainMessage(MEG_GET_DATA).sendToTarget();
            }
        });

    }

    /**
     * Builds the header with the text box, counter, send button, photo slot and delete icon, wires
     * their listeners and places it above the list items.
     */
    private void addHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.feedback_headview, null);
        feedBackEdit = (EditText) headView.findViewById(R.id.feedback_edit);
        feedBackNum = (TextView) headView.findViewById(R.id.feedback_num);
        feedBackPost = (Button) headView.findViewById(R.id.feedback_post);
        feedbackImg = (ImageView) headView.findViewById(R.id.add_feedback_img);
        deleteFeedbackImg = (ImageView) headView.findViewById(R.id.delete_img);
        feedbackList.addHeaderView(headView);
        feedBackPost.setOnClickListener(MyOnClickListener);
        feedbackImg.setOnClickListener(MyOnClickListener);
        deleteFeedbackImg.setOnClickListener(MyOnClickListener);
        feedBackEdit.addTextChangedListener(textWatcher);

        // Lets the edit box scroll its own text: its parents are told not to intercept the
        // gesture, and returning false keeps normal editing.
        feedBackEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The empty click listener makes this area clickable; its touch listener hides the
        // keyboard on touch-down and returns false so the event still proceeds.
        View viewById = findViewById(R.id.feedback_content);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewById.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputMethodManager.hideSoftInputFromWindow(feedBackEdit.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Touching empty header space also closes the keyboard, using the same touch-down check.
        headView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputMethodManager.hideSoftInputFromWindow(feedBackEdit.getWindowToken(), 0);
                }
                return false;
            }
        });

        feedbackList.setClickable(false);
        feedbackList.setPullDownEnable(false);
        feedbackList.setPullUpEnable(false);
    }

    /**
     * One listener shared by the send button, the photo slot and the delete icon, chosen by view
     * id.
     */
    private View.OnClickListener MyOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.feedback_post://发表
                    postFeedback();
                    break;
                case R.id.add_feedback_img:
                    showDialog();
                    break;
                case R.id.delete_img:
                    deleteFeedbackImg();
                    break;

            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the current length against the limit, for example 12 characters
            // give "12/150"; this watcher does not trim the text, so postFeedback is where
            // over-long input is refused.
            int curNum = s.length();//利用当前字数输入补位
            feedBackNum.setText(curNum + "/" + FEEDBACK_LEN);
            feedBackNum.setTextColor(Color.parseColor("#CCCCCC"));
        }
    };


    /**
     * Focus is requested before showing the keyboard so the forced keyboard attaches to the edit
     * box.
     */
    private void openKeyboardAndRequest() {
        feedBackEdit.requestFocus();
        inputMethodManager.showSoftInput(feedBackEdit, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Asks any app that can supply an image to return one; its URI comes back in onActivityResult
     * under OPEN_GALLERY.
     */
    private void openGallery() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, OPEN_GALLERY);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * The capture intent carries no output location, so the camera app returns only a small
     * thumbnail in the result extras, which onActivityResult saves to a file.
     */
    private void openCamera() {
        photoName = new Date().getTime() + "";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, OPEN_CAMERA);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Items map by position: index 0 takes a photo, 1 picks from the gallery, 2 cancels, and the
     * listeners below are attached in that same order. The keyboard is hidden first so it does not
     * cover the sheet.
     */
    private void showDialog() {
        inputMethodManager.hideSoftInputFromWindow(feedBackEdit.getWindowToken(), 0);
        String[] items = {"拍照", "从相册选择", "取消"};
        dialog.setItems(FeedBackActivity.this, items);
        dialog.show(getSupportFragmentManager(), MyInfosActivity.class.getSimpleName());

        List<View> viewList = dialog.getViewList();
        TextView view1 = (TextView) viewList.get(0);
        TextView view2 = (TextView) viewList.get(1);
        // Only the two action items are tinted with the app color; the cancel item keeps its
        // default color.
        view1.setTextColor(FeedBackActivity.this.getResources().getColor(R.color.app_primary_color));
        view2.setTextColor(FeedBackActivity.this.getResources().getColor(R.color.app_primary_color));
        if (viewList != null && viewList.size() > 0) {
            viewList.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Taking a photo needs both camera and storage permission, because the
                    // thumbnail is written to the external cache; if either is missing a prompt
                    // explains why, naming the camera when that one is missing and storage
                    // otherwise.
                    int permission = ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.CAMERA);
                    int permission1 = ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (permission == PackageManager.PERMISSION_GRANTED && permission1 == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        final MaterialDialog dialog = new MaterialDialog(FeedBackActivity.this);
                        dialog.setMessage((permission != PackageManager.PERMISSION_GRANTED) ? "拍照需要获取相机权限" : "拍照需要获取存储权限")
                                .setTitle("提示")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String[] needPermissionList = {
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        };
                                        // Requests both permissions in one call under request code
                                        // 11 after the user confirms the prompt.
                                        PermissionUtils.requestPermissionsResult(FeedBackActivity.this, 11, needPermissionList, null);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("", null).show();
                    }
                    dialog.dismiss();


                }
            });

            viewList.get(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The gallery needs no runtime permission check here, since the picture is
                    // read later through the content resolver from the returned URI.
                    openGallery();
                    dialog.dismiss();
                }
            });

            viewList.get(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Restores the add-photo placeholder, hides the delete icon and drops the attachment, so the
     * next post is text only; it runs from the delete icon and after a successful submit.
     */
    private synchronized void deleteFeedbackImg() {
        feedbackImg.setImageResource(R.drawable.iv_add_photo);
        deleteFeedbackImg.setVisibility(View.INVISIBLE);
        fileUri = null;
        // The recycled check stops a second recycle when the upload path has already freed this
        // bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            path = null;
        }

    }

    /**
     * Only RESULT_OK results are handled, so cancelling either picker keeps the current
     * attachment; any exception during handling, such as a missing result intent, ends in a toast
     * saying the image could not be loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == OPEN_GALLERY) {
                    // The gallery URI is kept as is and only previewed; decoding waits until
                    // postFeedback.
                    fileUri = data.getData();
                    ImageLoaderUtils.load(fileUri, feedbackImg);
                    deleteFeedbackImg.setVisibility(View.VISIBLE);
                } else if (requestCode == OPEN_CAMERA) {
                    // The camera app returns its thumbnail bitmap under the "data" extra.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.get("data");
                        if (bitmap != null) {
                            // The thumbnail is saved under a myInfo folder of the external cache,
                            // so it can be referenced by a file URI just like a gallery pick.
                            File PhotoDir = new File(CacheManager.cacheDirExternal, "myInfo");
                            if (!PhotoDir.exists()) {
                                PhotoDir.mkdir();
                            }
                            File cameraPhoto = BitmapUtils.convertBitmap2File(bitmap, PhotoDir);
                            //获取拍摄照片的路径
                            String photoPath;
                            photoPath = cameraPhoto.getPath();
                            if (photoPath != null && !StringUtils.isBlank(photoPath)) {
                                if (photoPath != null && !StringUtils.isBlank(photoPath)) {
                                    // Asks the media scanner to index CropPhotoUtils.CAMERA_PATH
                                    // with an image MIME type, without waiting for a result.
                                    MediaScannerConnection.scanFile(FeedBackActivity.this,
                                            new String[]{CropPhotoUtils.CAMERA_PATH}, new String[]{
                                                    "image/*"
                                            }, null);
                                }
                                // A file URI lets postFeedback open camera and gallery pictures
                                // the same way through the content resolver.
                                fileUri = Uri.fromFile(new File(photoPath));
                                ImageLoaderUtils.load(fileUri, feedbackImg);
                                deleteFeedbackImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), "获取图片失败");
        }
    }


    /**
     * Message codes read by DoResultHandler: MSG_FAILED and MSG_SUCCEED come from the upload and
     * submit paths, MEG_GET_DATA from the reply check in initViewData.
     */
    private static final int MSG_FAILED = 0;// 失败
    private static final int MSG_SUCCEED = 1;// 成功
    private static final int MEG_GET_DATA = 4;//反馈列表


    /**
     * A static handler holding the activity weakly, so queued messages do not keep a closed
     * activity alive; a message that arrives after the activity is collected is dropped.
     */
    private static class DoResultHandler extends Handler {

        WeakReference<FeedBackActivity> weakReference;

        public DoResultHandler(FeedBackActivity pullList) {
            super();
            weakReference = new WeakReference<>(pullList);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final FeedBackActivity pullList = weakReference.get();
            if (pullList != null) {
                switch (msg.what) {
                    // Success clears and re-enables the input, resets the counter to "0/150",
                    // drops the attachment and redraws the list, which already holds the new entry
                    // added by sendFeedback. The progress dialog is closed by the submit callback,
                    // not here.
                    case MSG_SUCCEED:
                        ToastUtils.show(pullList, "感谢亲的建议，我们将不断改进");
                        pullList.feedBackEdit.setText("");
                        pullList.feedBackNum.setText(0 + "/" + FEEDBACK_LEN);
                        pullList.feedBackEdit.setClickable(true);
                        pullList.feedBackEdit.setEnabled(true);
                        pullList.inputMethodManager.hideSoftInputFromWindow(pullList.feedBackEdit.getWindowToken(), 0);
                        pullList.deleteFeedbackImg();
                        pullList.reconfigurationList();
                        break;
                    // Failure closes the progress dialog and re-enables the box while keeping the
                    // text and attachment, so the user can post again.
                    case MSG_FAILED:
                        ToastUtils.show(pullList, "反馈发送失败！");
                        pullList.waitDialog.cancel();
                        pullList.feedBackEdit.setClickable(true);
                        pullList.feedBackEdit.setEnabled(true);
                        break;
                    // Loads all locally stored feedback and replies, then reverses the service's
                    // order; sendFeedback relies on this order by adding new entries at the front.
                    case MEG_GET_DATA:
                        pullList.feedbacks = MFFeedbackService.getLocalAllReply(pullList);
                        Collections.reverse(pullList.feedbacks);
                        pullList.reconfigurationList();
                        break;
                }
            }
        }
    }

    /**
     * Created with the activity, which is built on the main thread, so handleMessage runs there
     * and may touch views.
     */
    private DoResultHandler myHandler = new DoResultHandler(this);


    /**
     * Writes the bitmap as a JPEG at quality 60 into the app cache under a millisecond timestamp
     * name, uploads that file with the login cookie, and when a URL comes back, submits the
     * feedback with it.
     */
    private void doUploadHeaderImage(final Bitmap bm) {
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(getCacheDir(), fileName);
        try {
            // Compression finishes and the stream is closed before the request is queued, so the
            // upload reads the file and recycling bm in finally does not affect it.
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
            fOut.close();
            Map<String, String> headerMap = new HashMap<>();
            // The login cookie is sent as a request header so the upload runs under the user's
            // session.
            headerMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
            HttpManager.getInstance().asyncRequestWithFile(fileName, fileName, InterfaceManager.getUrl("FEEDBACK_PIC_UPLOAD"), new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    // No background parsing is done; the response is handled in onResponse.
                    return null;
                }

                @Override
                public void onFailure(int statusCode, Exception error) {
                    myHandler.obtainMessage(MSG_FAILED).sendToTarget();
                }

                @Override
                public void onResponse(Object task, HttpManager.PCResponse pcResponse) {
                    if (pcResponse != null) {
                        Log.e(TAG, "onResponse: " + pcResponse.getResponse());
                        try {
                            // The URL is also stored in the path field, which deleteFeedbackImg
                            // clears together with the bitmap.
                            path = getImgUrl(pcResponse.getResponse());
                            if (path != null) {
                                // The edit box is disabled while posting, so this re-read gives
                                // the same trimmed text that postFeedback checked.
                                sendFeedback(feedBackEdit.getText().toString().trim(), 0, path);
                            } else {
                                myHandler.obtainMessage(MSG_FAILED).sendToTarget();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            myHandler.obtainMessage(MSG_FAILED).sendToTarget();
                        }
                    }
                }
            }, HttpManager.RequestMediaType.IMAGE_JPG, file, "", headerMap, null);
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            myHandler.obtainMessage(MSG_FAILED).sendToTarget();
            return;
        } finally {
            // The decoded bitmap is freed once the JPEG exists, whether or not writing succeeded.
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * Parses a {"files":[...]} response and returns the "url" of the second-to-last entry, so with
     * three entries it reads index 1. optString gives an empty string when "url" is absent, while
     * a missing "files" array or a list too short for that index throws JSONException, which the
     * caller turns into MSG_FAILED.
     */
    private String getImgUrl(String response) throws JSONException {
        JSONObject rootObject = new JSONObject(response);
        JSONArray files = rootObject.getJSONArray("files");
        JSONObject jsonObject = files.getJSONObject(files.length() - 2);
        return jsonObject.optString("url");
    }

    /**
     * Checks run in order: network, then emoji, then length; only input passing all three starts a
     * submit.
     */
    private void postFeedback() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.show(getApplicationContext(), Toast.LENGTH_SHORT, "网络未连接");
        } else {
            final String contentString = feedBackEdit.getText().toString().trim();
            // Feedback containing emoji is refused before the length check; the warning asks the
            // user to remove them and nothing is sent.
            if (EmojiFilter.containsEmoji(contentString)) {
                PcgroupToast mPcgroupToast = new PcgroupToast(FeedBackActivity.this);
                mPcgroupToast.setDuration(Toast.LENGTH_LONG);
                mPcgroupToast.setHorizontalContent(
                        "提交失败，请稍后重试\n（有表情请先删除哦）");

                return;
            }
            // Trimmed length must be from 1 to 150, so "  hi  " is sent as "hi" and text made only
            // of spaces counts as empty.
            if (!TextUtils.isEmpty(contentString) && contentString.length() > 0 && contentString.length() <= FEEDBACK_LEN) {
                // The box stays locked and the progress dialog stays up until the submit succeeds
                // or a failure re-enables it.
                feedBackEdit.setClickable(false);
                feedBackEdit.setEnabled(false);
                waitDialog.show("提交中", true, null);
                // Without a picture the text goes straight to the service with user type 0 and no
                // photo URL.
                if (fileUri == null) {
                    sendFeedback(contentString, 0, null);
                } else {
                    // Decoding and file writing run on a worker thread; the upload and submit
                    // continue from there, and any exception while opening or decoding the picture
                    // posts MSG_FAILED.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ContentResolver cr = FeedBackActivity.this.getContentResolver();
                                InputStream in = cr.openInputStream(fileUri);
                                // The stream is decoded at full size with no sampling, whether it
                                // came from the gallery or from the saved camera thumbnail.
                                bitmap = BitmapFactory.decodeStream(in);
                                in.close();
                                // This local path only feeds the log line; the path field is set
                                // later from the upload response.
                                String path = fileUri.getPath();
                                Log.e(TAG, "onActivityResult: " + path);
                                doUploadHeaderImage(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                myHandler.obtainMessage(MSG_FAILED).sendToTarget();
                            }

                        }
                    }).start();

                }

            } else {
                ToastUtils.show(FeedBackActivity.this, "请填写反馈内容");
            }

        }
    }

    /**
     * Builds an MFFeedback with the text, user type and optional photo URL and submits it. On
     * success the new entry goes to the front by reversing, appending and reversing again: [C,B,A]
     * becomes [A,B,C], then [A,B,C,D], then [D,C,B,A].
     */
    private void sendFeedback(String contentString, int userType, String path) {

        MFFeedback feedback = new MFFeedback(contentString);
        feedback.setUserType(userType);
        if (path != null) {
            feedback.setPhotoUrl(path);
        }


        MFFeedbackService.submit(this, feedback, new MFFeedbackSubmitListener() {
            @Override
            public void onSubmitSucceeded(MFFeedback feedback) {
                Collections.reverse(feedbacks);
                feedbacks.add(feedback);
                Collections.reverse(feedbacks);
                // UI updates are left to the handler, which handles them on the main thread.
                myHandler.obtainMessage(MSG_SUCCEED).sendToTarget();
                waitDialog.cancel();
            }

            @Override
            public void onSubmitFailed() {
                myHandler.obtainMessage(MSG_FAILED).sendToTarget();
                waitDialog.cancel();

            }
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setCentre(null, "帮助与反馈", null);
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinish();
                }
            });
            topBannerView.setRight(null, "　网络诊断　", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Tools bean passed under "key_bean" carries the label and the page
                    // address that NetworkCheckActivity opens; the full-width spaces pad the
                    // label.
                    Tools tools = new Tools();
                    tools.setName("　网络诊断　");
                    tools.setUrl("https://mrobot.vallavio.com.cn/s-3600/qzbd/cms/appProblemToDomain.xsp");
                    Intent intent = new Intent(FeedBackActivity.this, NetworkCheckActivity.class);
                    intent.putExtra("key_bean", tools);
                    FeedBackActivity.this.startActivity(intent);
                    FeedBackActivity.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                }
            });
            topBannerView.setRightTextColor(getResources().getColor(R.color.color_ff7891));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page by name on resume; the matching call is in onPause.
        Mofang.onResume(this, "意见反馈页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Closes the screen with slide animations that mirror the right-in, left-out ones used when
     * opening pages.
     */
    private void onFinish() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
