/*
 * Shows a click-point captcha: a large image on which the user selects points, and a thumbnail.
 * Each round starts with refreshData, which asks the flush endpoint for a session cookie and then
 * fetches both images with that cookie and a shared random query number. OnSelectFinish, called by
 * CaptchaImageView, sends the chosen points to the check endpoint with the same cookie. Network
 * callbacks report through Messages to DoResultHandler, which updates the views and decides what
 * follows: dismissing after a pass, a new round after a miss. The cookie and randomNum fields are
 * written by the flush callback and read by the later requests.
 */
package com.vallavio.babybook.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.operation.StringUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.personal.widget.CaptchaImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人机交互验证弹出框
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener,
        CaptchaImageView.OnSelectFinishListener {

    /**
     * Message.what codes for DoResultHandler; images travel in msg.obj as Bitmaps and failure text
     * as a String.
     */
    private static final int REQUEST_FAIL =  -1;
    private static final int CAPTCHA_BIG =  0;
    private static final int CAPTCHA_THUMB =  1;
    private static final int CHECK_SUCCESS =  2;
    private static final int CHECK_FAIL =  3;
    private static final int FLUSH_LIMITED =  4;

    private ImageView captchaThumbIv;
    private ImageView thumbError;
    private CaptchaImageView captchaBigIv;
    private LinearLayout checkRightLl;
    private LinearLayout checkErrorLl;
    private TextView errorTv;
    private OnResultListener onResultListener;

    /**
     * Seeded with the fixed value 1, so each new dialog draws the same sequence of numbers for the
     * image query strings.
     */
    private final Random mRandom = new Random(1L);
    private String cookie;
    private double randomNum;
    /**
     * Built on the thread that constructs the dialog, so its messages run on that thread's Looper.
     */
    private final DoResultHandler doResultHandler = new DoResultHandler(this);

    public CaptchaDialog(Context context) {
        super(context);
        init();
        // The first round is requested as soon as the dialog is built, before show; init must come
        // first because refreshData uses captchaBigIv.
        refreshData();
    }

    public CaptchaDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        refreshData();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.captcha_dialog_layout);

        TextView refresh = findViewById(R.id.refresh);
        captchaThumbIv = findViewById(R.id.captchaThumb);
        thumbError = findViewById(R.id.thumb_error);
        captchaBigIv = findViewById(R.id.captchaBig);
        checkRightLl = findViewById(R.id.ll_check_right);
        checkErrorLl = findViewById(R.id.ll_check_error);
        errorTv = findViewById(R.id.tv_error);

        // The dialog receives both the selected points from the big image and clicks on the
        // refresh text.
        captchaBigIv.setOnSelectFinishListener(this);
        refresh.setOnClickListener(this);
    }

    public CaptchaDialog setOnResultListener(OnResultListener onResultListener){
        this.onResultListener = onResultListener;
        return this;
    }

    /**
     * Null until a flush response with code 0 arrives; afterwards the name=value part of the first
     * Set-Cookie header.
     */
    public String getCookie() {
        return cookie;
    }

    private void refreshData() {
        captchaBigIv.refresh();
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("CAPTCHA_FLUSH"),
                new HttpManager.RequestCallBack() {

                    @Override
                    public void onReceiveFailure(Exception e) {
                        Log.e("CaptchaDialog", "e=" + e.getMessage());
                        doResultHandler.sendEmptyMessage(REQUEST_FAIL);
                    }

                    @Override
                    public void onReceiveResponse(HttpManager.PCResponse pcResponse) {
                        Message msg = doResultHandler.obtainMessage();
                        try {
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            int code = jsonObject.optInt("code");
                            String msg_temp = jsonObject.optString("msg");
                            // A non-zero code passes the server's msg text to the handler as
                            // FLUSH_LIMITED; code 0 starts both image requests.
                            if (code == 0) {
                                List<String> cookies = pcResponse.getHeaders().get("Set-Cookie");
                                // 响应头的键名可能为小写
                                if(null == cookies){
                                    cookies = pcResponse.getHeaders().get("set-cookie");
                                }
                                // Only the part before the first semicolon is kept, e.g.
                                // "sid=abc123; Path=/; HttpOnly" gives "sid=abc123".
                                cookie = cookies.get(0).split(";")[0];
                                Log.e("CaptchaDialog", "cookie=" + cookie);
                                // One number is drawn per round and appended to both image URLs,
                                // so the two image requests share the same query.
                                randomNum = mRandom.nextDouble();
                                requestImgBig();
                                requestThumb();
                            } else {
                                msg.obj = msg_temp;
                                msg.what = FLUSH_LIMITED;
                                doResultHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.obj = e.getMessage();
                            msg.what = REQUEST_FAIL;
                            doResultHandler.sendMessage(msg);
                        } catch (NullPointerException e) {
                            // When no cookie header is present, the failure is reported to the
                            // handler.
                            e.printStackTrace();
                            msg.what = REQUEST_FAIL;
                            doResultHandler.sendMessage(msg);
                        }

                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,
                "", null, null);
    }

    /**
     * Sends cookie as the Cookie header, so it must be set first. A 200 response is decoded into
     * msg.obj; any other status becomes REQUEST_FAIL with no text, so the handler shows its
     * default message.
     */
    private void requestThumb() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", cookie);

        HttpManager.getInstance().asyncRequestForInputStream(InterfaceManager.getUrl("CAPTCHA_THUMB") + "?" + randomNum,
                new HttpManager.RequestCallBack() {

                    @Override
                    public void onReceiveFailure(Exception e) {
                        Log.e("CaptchaDialog", "e=" + e.getMessage());
                        doResultHandler.sendEmptyMessage(REQUEST_FAIL);
                    }

                    @Override
                    public void onReceiveResponse(HttpManager.PCResponse pcResponse) {
                        int code = pcResponse.getCode();
                        Log.e("CaptchaDialog", "onReceiveResponse pcResponse=");
                        Message msg = doResultHandler.obtainMessage();
                        if (code == 200) {
                            InputStream is = pcResponse.getInputStream();
                            Log.e("CaptchaDialog", "onReceiveResponse is=" + is);
                            msg.what = CAPTCHA_THUMB;
                            msg.obj = BitmapFactory.decodeStream(is);
                        } else {
                            msg.what = REQUEST_FAIL;
                        }
                        doResultHandler.sendMessage(msg);

                    }
                }, HttpManager.RequestMode.GET, "", headerMap, null);
    }

    private void requestImgBig() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", cookie);
        HttpManager.getInstance().asyncRequestForInputStream(InterfaceManager.getUrl("CAPTCHA_BIG") + "?" + randomNum,
                new HttpManager.RequestCallBack() {

                    @Override
                    public void onReceiveFailure(Exception e) {
                        Log.e("CaptchaDialog", "e=" + e.getMessage());
                        doResultHandler.sendEmptyMessage(REQUEST_FAIL);
                    }

                    @Override
                    public void onReceiveResponse(HttpManager.PCResponse pcResponse) {
                        // Selection is enabled as soon as any response arrives, including a
                        // non-200 one, before the image reaches the screen.
                        captchaBigIv.setCanSelect(true);
                        int code = pcResponse.getCode();
                        Message msg = doResultHandler.obtainMessage();
                        if (code == 200) {
                            InputStream inputStream = pcResponse.getInputStream();
                            Log.e("CaptchaDialog", "onReceiveResponse is=" + inputStream);
                            msg.what = CAPTCHA_BIG;
                            msg.obj = BitmapFactory.decodeStream(inputStream);
                        } else {
                            msg.what = REQUEST_FAIL;
                        }
                        doResultHandler.sendMessage(msg);
                    }
                }, HttpManager.RequestMode.GET, "", headerMap, null);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.refresh) {
            refreshData();
        }
    }

    @Override
    public void OnSelectFinish(String pos) {
        Log.e("CaptchaDialog", "captcha_point:" + pos);
        // pos is appended exactly as CaptchaImageView produced it, without URL encoding.
        String url = InterfaceManager.getUrl("CAPTCHA_CHECK") + "?captcha_point="+pos;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", cookie);
        HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {

            @Override
            public void onReceiveFailure(Exception e) {
                Log.e("CaptchaDialog", "e=" + e.getMessage());
                doResultHandler.sendEmptyMessage(REQUEST_FAIL);
            }

            @Override
            public void onReceiveResponse(HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    int code = jsonObject.optInt("code");
                    // The check response is read from "message", while the flush response uses
                    // "msg".
                    final String message = jsonObject.optString("message");
                    if (code == 0) {
                        doResultHandler.sendEmptyMessage(CHECK_SUCCESS);
                    } else {
                        if(!TextUtils.isEmpty(message)) {
                            // Posted through the handler so the toast is shown on the handler's
                            // thread, not the callback's.
                            doResultHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // CHECK_FAIL is sent whether or not a message was toasted.
                        doResultHandler.sendEmptyMessage(CHECK_FAIL);
                    }
                    Log.e("CaptchaDialog", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    doResultHandler.sendEmptyMessage(REQUEST_FAIL);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,
                "", headerMap, null);
    }

    /**
     * Static with a weak reference, so queued messages do not keep the dialog alive; once it is
     * collected, later messages are dropped.
     */
    private static final class DoResultHandler extends Handler {
        final WeakReference<CaptchaDialog> weakReference;

        public DoResultHandler(CaptchaDialog dialog) {
            this.weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CaptchaDialog captchaDialog = weakReference.get();
            if(null != captchaDialog) {
                switch (msg.what) {
                    case REQUEST_FAIL:
                        captchaDialog.captchaBigIv.refresh();
                        // Failures without text, such as sendEmptyMessage calls or a missing
                        // cookie header, leave msg.obj null and fall back to the default toast
                        // text.
                        ToastUtils.show(captchaDialog.getContext(), R.drawable.app_toast_failure, StringUtils.isEmpty((String) msg.obj) ? "网络不给力" : (String) msg.obj);
                        break;
                    case CAPTCHA_BIG:
                        // A freshly loaded big image clears both the success and the error panels
                        // from the previous round.
                        captchaDialog.checkRightLl.setVisibility(View.GONE);
                        captchaDialog.checkErrorLl.setVisibility(View.GONE);
                        captchaDialog.captchaBigIv.setImageBitmap((Bitmap) msg.obj);
                        break;
                    case CAPTCHA_THUMB:
                        captchaDialog.thumbError.setVisibility(View.GONE);
                        captchaDialog.captchaThumbIv.setVisibility(View.VISIBLE);
                        captchaDialog.captchaThumbIv.setImageBitmap((Bitmap) msg.obj);
                        break;
                    case CHECK_SUCCESS:
                        captchaDialog.checkRightLl.setVisibility(View.VISIBLE);
                        // The listener receives the cookie the check passed with, and the dialog
                        // is dismissed one second later through the same handler.
                        if(null != captchaDialog.onResultListener){
                            captchaDialog.onResultListener.onCheckRight(captchaDialog.cookie);
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                captchaDialog.dismiss();
                            }
                        }, 1000);
                        break;
                    case CHECK_FAIL:
                        captchaDialog.checkErrorLl.setVisibility(View.VISIBLE);
                        captchaDialog.errorTv.setText("选择错误");
                        // After a wrong selection the error panel stays for one second, then
                        // refreshData starts a new round.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                captchaDialog.refreshData();
                            }
                        }, 1000);
                        break;
                    // No retry is scheduled here, so only the refresh text starts a new round
                    // after the flush is refused.
                    case FLUSH_LIMITED:
                        captchaDialog.checkErrorLl.setVisibility(View.VISIBLE);
                        captchaDialog.thumbError.setVisibility(View.VISIBLE);
                        captchaDialog.captchaThumbIv.setVisibility(View.GONE);

                        captchaDialog.errorTv.setText("亲,被你玩坏了\n等一会再来吧" );
                        break;
                }
            }
        }
    }

    /**
     * Called with the session cookie once the check passes.
     */
    public interface OnResultListener{
        void onCheckRight(String cookie);
    }

}
