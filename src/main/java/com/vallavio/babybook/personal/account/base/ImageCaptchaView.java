/*
 * A tap-the-characters captcha panel. getCaptcha fetches a session cookie, then loads a small
 * thumbnail and a large picture sent with that cookie, and only then shows six tap targets in a
 * 2x3 grid. Each tap drops a numbered marker 1–3 on that cell, and a second tap on the same cell
 * removes it. Filling the third marker slot posts the chosen cells' coordinates with the same
 * cookie. The CaptchaListener gets the result; a wrong answer reloads after a second, and in toast
 * mode a right answer hides the view after half a second.
 */
package com.vallavio.babybook.personal.account.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.network.NetworkUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.InterfaceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点选文字验证码的自定义VIew
 *
 */
public class ImageCaptchaView extends RelativeLayout {

    private final static int ONE_SECOND = 1000;
    private final static int HALF_SECOND = ONE_SECOND / 2;

    /**
     * What codes for DoResultHandler: REFRESH_WHAT reloads the captcha and CHECK_RIGHT_WHAT hides
     * the view in toast mode.
     */
    private static final int REFRESH_WHAT = 17;
    private static final int CHECK_RIGHT_WHAT = REFRESH_WHAT + 1;

    /**
     * Sent only on the flush request that issues the captcha cookie; the image and check requests
     * send cookieHeader instead.
     */
    private static final String REFERER_HEADER = "Referer";
    private static final String REFERER_VALUE = "http://app.example";

    private static final String COOKIE = "Cookie";
    private final static String COOKIE_KEY = "pointCaptch";
    /**
     * Set-Cookie is looked up under both spellings because the response header map is keyed by
     * exact string.
     */
    private final static String SET_COOKIE_1 = "Set-Cookie";
    private final static String SET_COOKIE_2 = "set-cookie";

    /**
     * A view's index in this list is its grid position 0–5, row by row: 0–2 top row, 3–5 bottom
     * row, left to right.
     */
    private final List<Integer> mViewIds = Arrays.asList(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6);
    private final List<View> mViews = new ArrayList<>();
    /**
     * Flat x,y pairs per grid position, read as get(pos*2) and get(pos*2+1); these fixed numbers
     * are what gets posted, not the on-screen marker positions.
     */
    private List<Integer> mCoordinate;
    private final List<TextView> mNumberTvs = new ArrayList<>();
    /**
     * One entry per marker slot 0–2 holding the grid position it marks, or -1 when the slot is
     * empty; init refills it with three -1 values.
     */
    private final List<Integer> mNumberPos = new ArrayList<>();
    /**
     * Marker centres in pixels, the middle of each cell of a 2x3 grid over the WIDTH x HEIGHT
     * picture area, in the same x,y pair layout as mCoordinate.
     */
    private List<Integer> mNumberCoordinate;

    private CaptchaListener mCaptchaListener;

    /**
     * Holds at most the single Cookie entry taken from the flush response; it is reused for both
     * image loads and the check, and its value goes to the listener on success.
     */
    private final Map<String, String> cookieHeader = new HashMap<>();

    private ImageView mCaptchaIv, mThumbIv;
    private ImageView mRightIv, mWrongIv;
    private TextView mRefreshIv;
    private RelativeLayout mCaptchaLayout;
    private RelativeLayout mLayout;
    private TextView mTipTv;
    private boolean mToastMode;

    private boolean canClick = true; // 验证码请求前地方点击后不再执行操作

    /**
     * Needs mHandler before any delayed message is posted; the handler holds only a weak
     * reference, so a pending refresh or hide does not keep a detached view alive.
     */
    private final DoResultHandler mHandler = new DoResultHandler(this);

    /**
     * Static, so every instance overwrites it in initView; it must be set before initNumberTv uses
     * it for the marker size.
     */
    private static int NUMBER_WIDTH;

    private static class DoResultHandler extends Handler {
        final WeakReference<ImageCaptchaView> weakReference;

        public DoResultHandler(ImageCaptchaView captchaView) {
            weakReference = new WeakReference<>(captchaView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageCaptchaView imageCaptchaView = weakReference.get();
            // Once the view has been collected, a pending message is dropped. A CHECK_RIGHT_WHAT
            // outside toast mode falls through to the default handling.
            if (imageCaptchaView != null) {
                if (msg.what == REFRESH_WHAT) {
                    imageCaptchaView.getCaptcha();
                } else if (msg.what == CHECK_RIGHT_WHAT && imageCaptchaView.mToastMode) {
                    imageCaptchaView.setVisibility(GONE);
                } else {
                    super.handleMessage(msg);
                }
            }
        }
    }

    public ImageCaptchaView(Context context) {
        super(context);
        initView(context);
    }

    public ImageCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageCaptchaView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.mCaptchaListener = listener;
    }

    private void initView(Context context) {
        NUMBER_WIDTH = context.getResources().getDimensionPixelOffset(R.dimen.dimen26dp);
        final int WIDTH = context.getResources().getDimensionPixelOffset(R.dimen.dimen210dp);
        final int HEIGHT = context.getResources().getDimensionPixelOffset(R.dimen.dimen136dp);
        // Order of pairs matches mViewIds: three on the top row at y 37, then three on the bottom
        // row at y 111.
        mCoordinate = Arrays.asList(
                38, 37, 115, 37, 192, 37,
                38, 111, 115, 111, 192, 111
        );
        // Example with WIDTH 420 and HEIGHT 272: position 4 (bottom middle) centres at (210, 204),
        // and placeNumber with NUMBER_WIDTH 52 sets margins left 184 and top 178.
        mNumberCoordinate = Arrays.asList(
                WIDTH / 6, HEIGHT / 4, WIDTH / 2, HEIGHT / 4, WIDTH * 5 / 6, HEIGHT / 4,
                WIDTH / 6, HEIGHT * 3 / 4, WIDTH / 2, HEIGHT * 3 / 4, WIDTH * 5 / 6, HEIGHT * 3 / 4
        );
        LayoutInflater.from(context).inflate(R.layout.bind_captcha_layout, this);
        mLayout = (RelativeLayout) findViewById(R.id.captcha_layout);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mThumbIv = (ImageView) findViewById(R.id.iv_thumb);
        mCaptchaLayout = (RelativeLayout) findViewById(R.id.captcha_rl);
        mCaptchaIv = (ImageView) findViewById(R.id.iv_captcha);
        mRightIv = (ImageView) findViewById(R.id.check_right);
        mWrongIv = (ImageView) findViewById(R.id.check_wrong);
        mRefreshIv = (TextView) findViewById(R.id.tv_refresh);
        // The empty listener consumes taps on the inner card so they do not reach this view's own
        // click listener, which closes the view in toast mode.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        for (Integer id : mViewIds) {
            View v = findViewById(id);
            v.setOnClickListener(buttonsListener);
            v.setVisibility(GONE);
            mViews.add(v);
        }
        // Three markers labelled 1, 2 and 3; they must exist before init, which reads
        // mNumberTvs.get(0..2).
        for (int i = 0; i < 3; i++) {
            initNumberTv(i);
        }
        mRefreshIv.setOnClickListener(refreshListener);
        init();

        // Tapping the backdrop only hides the keyboard; setToastMode later replaces this listener
        // with closeListener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    private void init() {
        // Clears every marker slot so a new captcha starts with no picks, and shows the
        // placeholder images with the buttons hidden.
        mNumberPos.clear();
        for (int i = 0; i < 3; i++) {
            TextView tv = mNumberTvs.get(i);
            tv.setVisibility(GONE);
            mNumberPos.add(-1);
        }
        setDefaultImage();
    }

    private void initNumberTv(int pos) {
        TextView tv = new TextView(getContext());
        tv.setText(String.valueOf(pos + 1));
        tv.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        tv.setBackgroundResource(R.drawable.bind_captcha_number_bg);
        tv.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(NUMBER_WIDTH, NUMBER_WIDTH);
        tv.setVisibility(INVISIBLE);
        mCaptchaLayout.addView(tv, params);
        mNumberTvs.add(tv);
    }

    private void placeNumber(int pos) {
        // A cell that already holds a marker is toggled off; otherwise the lowest empty slot takes
        // it, so markers read 1, 2, 3 in tap order.
        int index = mNumberPos.indexOf(pos);
        if (index == -1) {
            for (int i = 0; i < 3; i++) {
                if (mNumberPos.get(i) == -1) {
                    index = i;
                    break;
                }
            }
            // When all three slots are full, a tap on a new cell finds no free slot and does
            // nothing.
            if (index != -1) {
                mNumberPos.set(index, pos);
                TextView tv = mNumberTvs.get(index);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                // Subtracting half the marker size centres the marker on the cell centre instead
                // of placing its top-left corner there.
                params.leftMargin = mNumberCoordinate.get(pos * 2) - NUMBER_WIDTH / 2;
                params.topMargin = mNumberCoordinate.get(pos * 2 + 1) - NUMBER_WIDTH / 2;
                tv.setLayoutParams(params);
                tv.setVisibility(VISIBLE);
                // Slots fill lowest-first, so slot 2 is filled only when slots 0 and 1 already
                // hold cells; that is the moment the answer is sent.
                if (index == 2) {
                    postCoordinate();
                }
            }
        } else {
            mNumberPos.set(index, -1);
            mNumberTvs.get(index).setVisibility(GONE);
        }
    }

    public void setToastMode() {
        mToastMode = true;
        // Semi-transparent grey backdrop behind a white card; the backdrop's click listener
        // becomes closeListener at the end.
        setBackgroundColor(0xC8494949);
        mLayout.setBackgroundColor(Color.WHITE);
        final int W_H = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen32dp);
        final int SIDE_MARGIN = W_H / 2;
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mLayout
                .getLayoutParams();
        params1.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen262dp);
        mLayout.setLayoutParams(params1);
        mTipTv.setText("请从下图\n依次点击");
        new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(W_H, W_H);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.captcha_layout);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.captcha_layout);
        params.rightMargin = -SIDE_MARGIN;
        params.topMargin = -SIDE_MARGIN;
        setOnClickListener(closeListener);
    }

    private final OnClickListener refreshListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Drops any refresh scheduled after a wrong answer so it does not reload a second time
            // after this manual refresh.
            mHandler.removeMessages(REFRESH_WHAT);
            getCaptcha();
        }
    };

    private final OnClickListener buttonsListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The button's index in mViews is its grid position, the same index used for both
            // coordinate lists.
            int pos = mViews.indexOf(v);
            placeNumber(pos);
        }
    };

    private final OnClickListener closeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            setVisibility(GONE);
            if (mCaptchaListener != null) {
                mCaptchaListener.onClose();
            }
        }
    };

    public void getCaptcha() {
        // Prevents a second flush while one is in flight; both onFailure and onResponse set
        // canClick back to true.
        if (!canClick) return;
        canClick = false;
        // Resets markers and shows the placeholder before the request, so the old picture and
        // picks disappear at once.
        init();
        String url = InterfaceManager.getUrl("CAPTCHA_FLUSH");
        Map<String, String> headers = new HashMap<>();
        headers.put(REFERER_HEADER, REFERER_VALUE);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                setDefaultImage();
                canClick = true;
                Toast toast = Toast.makeText(getContext(), "刷新失败，请稍后再尝试！",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                canClick = true;
                // A non-200 reply stops here with the placeholder from init still shown.
                if (pcResponse.getCode() != 200)
                    return;

                Map<String, List<String>> headers = pcResponse.getHeaders();
                List<String> setCookies = headers.get(SET_COOKIE_1);
                if (setCookies == null || setCookies.isEmpty()) {
                    setCookies = headers.get(SET_COOKIE_2);
                }
                if (setCookies == null) {
                    Toast toast = Toast.makeText(getContext(), "刷新失败，请稍后再尝试！",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                // Only the first Set-Cookie line containing COOKIE_KEY is used. If none has it,
                // cookieHeader keeps its earlier value and no images are loaded.
                boolean gotCookie = false;
                for (String setCookie : setCookies) {
                    int start = setCookie.indexOf(COOKIE_KEY);
                    if (start != -1) {
                        gotCookie = true;
                        // Keeps only the name=value part, e.g. "pointCaptch=abc; Path=/" yields
                        // "pointCaptch=abc". The attributes are dropped before the value is sent
                        // back as Cookie.
                        String[] parts = setCookie.split(";");
                        for (String cookie : parts) {
                            if (cookie.indexOf(COOKIE_KEY) != -1) {
                                cookieHeader.put(COOKIE, cookie);
                                break;
                            }
                        }
                        break;
                    }
                }
                if (!gotCookie) {
                    return;
                }

                // One timestamp for both URLs makes each query string unique, so neither image can
                // come from an HTTP cache, and the pair shares one stamp.
                long currentTimeMillis = System.currentTimeMillis();
                String thumbUrl = InterfaceManager.getUrl("CAPTCHA_THUMB")
                        + "?stamp=" + currentTimeMillis;
                String captchaUrl = InterfaceManager.getUrl("CAPTCHA_BIG")
                        + "?stamp=" + currentTimeMillis;

                // Both loads run in parallel with the cookie just stored; the buttons appear only
                // when the large picture arrives.
                loadImageWithCookie(thumbUrl, mThumbIv);
                loadImageWithCookie(captchaUrl, mCaptchaIv);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, url, headers, null);
    }

    private void loadImageWithCookie(String url, final ImageView iv) {
        HttpManager.getInstance().asyncRequestForBytes(url, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                // A failure on either image resets both to the placeholder and hides the buttons.
                setDefaultImage();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (pcResponse.getCode() == 200) {
                    byte[] bytes = pcResponse.getBytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    iv.setImageBitmap(bitmap);
                    iv.setVisibility(VISIBLE);
                    mRightIv.setVisibility(GONE);
                    mWrongIv.setVisibility(GONE);
                    // The thumbnail only shows the characters to tap; the taps land on the large
                    // picture, so the grid becomes tappable only once it is shown.
                    if (iv == mCaptchaIv) {
                        hideButtons(false);
                    }
                }
            }
        }, HttpManager.RequestMode.GET, url, cookieHeader, null);
    }

    private void setDefaultImage() {
        // Leaves refresh available so the user can retry after any failure.
        mRefreshIv.setVisibility(VISIBLE);
        mThumbIv.setImageResource(R.drawable.app_logo_4_3);
        mCaptchaIv.setImageResource(R.drawable.app_logo_4_3);
        hideNumbers();
        hideButtons(true);
        mRightIv.setVisibility(GONE);
        mWrongIv.setVisibility(GONE);
    }

    private void setRightVisible() {
        hideNumbers();
        hideButtons(true);
        mRightIv.setVisibility(VISIBLE);
        mWrongIv.setVisibility(GONE);
        // Outside toast mode the refresh control is hidden but keeps its space once solved; in
        // toast mode the view hides itself shortly after.
        if (!mToastMode) {
            mRefreshIv.setVisibility(INVISIBLE);
        }
    }

    private void setWrongVisible() {
        hideNumbers();
        hideButtons(true);
        mRightIv.setVisibility(GONE);
        mWrongIv.setVisibility(VISIBLE);
    }

    private void hideNumbers() {
        for (TextView tv : mNumberTvs) {
            tv.setVisibility(GONE);
        }
    }

    private void hideButtons(boolean hide) {
        for (View button : mViews) {
            button.setVisibility(hide ? GONE : VISIBLE);
        }
    }

    private void postCoordinate() {
        Map<String, String> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // Runs only with all three slots filled, so no -1 reaches mCoordinate. Example: picks 2,
        // 0, 5 build "192,37,38,37,192,111," before the trailing comma is cut.
        for (int pos : mNumberPos) {
            sb.append(mCoordinate.get(pos * 2) + ",");
            sb.append(mCoordinate.get(pos * 2 + 1) + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        params.put("captcha_point", sb.toString());
        // Without a network the answer is not sent and the three markers stay placed; refresh
        // starts over.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "无法联网,操作无法执行", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = InterfaceManager.getUrl("CAPTCHA_CHECK");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                if (mCaptchaListener != null) {
                    mCaptchaListener.onCheck(false, null);
                }
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (pcResponse.getCode() == 200) {
                    try {
                        JSONObject result = new JSONObject(pcResponse.getResponse());
                        int code = result.optInt("code");
                        String message = result.optString("message");
                        // A JSON code of 0 means the answer passed. Any other code, or JSON that
                        // fails to parse, reports failure to the listener.
                        if (code == 0) {
                            setRightVisible();
                            if (mCaptchaListener != null) {
                                // The success callback passes the captcha cookie so the caller can
                                // send it with its own request.
                                mCaptchaListener.onCheck(true, cookieHeader.get(COOKIE));
                            }
                            // Shows the check mark for half a second before DoResultHandler hides
                            // the view; the hide happens only in toast mode.
                            mHandler.sendEmptyMessageDelayed(CHECK_RIGHT_WHAT, HALF_SECOND);
                        } else {
                            setWrongVisible();
                            if (mCaptchaListener != null) {
                                mCaptchaListener.onCheck(false, null);
                            }
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                            // Shows the cross and the server message for a second, then fetches a
                            // new captcha through DoResultHandler.
                            mHandler.sendEmptyMessageDelayed(REFRESH_WHAT, ONE_SECOND);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mCaptchaListener != null) {
                            mCaptchaListener.onCheck(false, null);
                        }
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, null, cookieHeader, params);
    }

    /**
     * onCheck gets the "name=value" cookie only when success is true, otherwise null. onClose
     * fires after closeListener hides the view.
     */
    public interface CaptchaListener {
        void onCheck(boolean success, String cookie);

        void onClose();
    }

}
