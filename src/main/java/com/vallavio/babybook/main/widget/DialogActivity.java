/*
 * Shows a home-page popup ad in its own activity at most once per day string, and finishes
 * straight away when there is nothing to show. onCreate runs initData, which compares a stored day
 * string with today's, builds the ad views and loads the image. On a successful load it animates
 * the ad, records an exposure and starts TimeThread. TimeThread and TimeHandler share the static
 * flag, time and exit fields: the thread counts seconds in flag and posts a message each second,
 * and the handler on the main thread reveals ad_text and later closes the activity. Clicking the
 * ad or the close button stores today's string, so the popup stays away until that string changes.
 */
package com.vallavio.babybook.main.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.HomePageAdBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class DialogActivity extends FragmentActivity {
    private ImageView ad_close;
    private ImageView ad_image;
    private RelativeLayout layout;
    /**
     * Seconds counted since the countdown began. TimeThread writes it and TimeHandler reads it; it
     * is static so the static handler class can reach it.
     */
    private static int flag;
    private TextView ad_text;
    private RelativeLayout ad_layout;
    /**
     * Loop condition for TimeThread. The handler clears it when the countdown ends, and volatile
     * lets the worker thread see that change.
     */
    private static volatile boolean exit = true;
    private TimeThread timeThread;
    /**
     * Created while the activity object is built on the main thread, so handleMessage runs on the
     * main looper, where views may be touched.
     */
    private final TimeHandler handler = new TimeHandler(this);
    /**
     * Display duration in seconds, taken from the ad bean. The activity finishes when flag reaches
     * time + 1.
     */
    private static int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 界面初始化
     */
    private void initView() {
        setContentView(R.layout.ad_layout);
        ad_close = findViewById(R.id.ad_close);
        ad_image = findViewById(R.id.ad_image);
        ad_layout = findViewById(R.id.ad_layout);
        ad_text = findViewById(R.id.ad_text);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad_image.getLayoutParams();
        // The image takes 620/748 of the screen width and keeps a 620:780 width-to-height ratio.
        // For example, 1080 px gives 1080*620/748 = 895 wide and 895*780/620 = 1125 high (integer
        // division).
        lp.width = Env.screenWidth * 620 / 748;
        lp.height = lp.width * 780 / 620;
        ad_image.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ad_layout.getLayoutParams();
        // The clickable container gets the image's exact size, so the tap area matches the
        // picture.
        lp1.width = lp.width;
        lp1.height = lp1.width * 780 / 620;
        ad_layout.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ad_close.getLayoutParams();
        // These are raw pixels, not dp, so the close button's real size changes with screen
        // density.
        lp2.topMargin = 53;
        lp2.width = 86;
        lp2.height = 86;
        ad_close.setLayoutParams(lp2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches that no view consumed. The popup finishes unless
        // the touch lies inside both ad_close and ad_image, so a touch outside either one closes
        // it without saving the date.
        boolean isInLayout = inRangeOfView(ad_close, event);
        boolean isInLayout1 = inRangeOfView(ad_image, event);
        if (!isInLayout || !isInLayout1) {
            finish();
        }

        return super.onTouchEvent(event);
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Edges count as inside. The event's x/y is compared with the view's top-left corner on
        // screen plus its current width and height.
        return !(ev.getX() < x) && !(ev.getX() > (x + view.getWidth())) && !(ev.getY() < y) && !(ev.getY() > (y + view.getHeight()));
    }

    private void initData() {
        // With nothing stored, the default "0" is returned, which differs from today's string, so
        // the ad is shown.
        String dateString = PreferencesUtils.getPreference(DialogActivity.this, "homePageAD", "adDate", "0");
        Date nowDate = new Date();
        // The day string joins Date.getYear() (years since 1900), the 0-based getMonth() and
        // getDate() as decimal text with no separator. saveDate builds it the same way, and the
        // two must stay identical for the comparison to work.
        String nowDateString = String.valueOf(nowDate.getYear()) + String.valueOf(nowDate.getMonth()) + String.valueOf(nowDate.getDate());
        // A missing or empty "indexPopupAd" array, or an empty parse result, finishes the activity
        // with nothing shown.
        JSONArray jsonArray = CommonAdBean.parseStartArrayString(this, "indexPopupAd");
        if(jsonArray!=null&&jsonArray.length()!=0){
            List<HomePageAdBean> homePageAdBeen = HomePageAdBean.parse(jsonArray);
            if(homePageAdBeen!=null&&homePageAdBeen.size()!=0){
                // Every bean is handled. Each pass calls initView, which sets the content view
                // again, so a later bean's views and listeners replace those of earlier ones.
                for (int i = 0; i < homePageAdBeen.size(); i++) {
                    final HomePageAdBean bean = homePageAdBeen.get(i);
                    final CommonAdBean commonAdBean = new CommonAdBean();
                    if (!dateString.equals(nowDateString) && homePageAdBeen != null) {
                        initView();
                        commonAdBean.cc3dUri = bean.getCc3dUri();
                        commonAdBean.ccUri = bean.getCcUri();
                        commonAdBean.toUri = bean.getToUri();
                        commonAdBean.vc3dUri = bean.getVc3dUri();
                        commonAdBean.vcUri = bean.getVcUri();
                        // A bean without an image URL finishes the activity.
                        if (!TextUtils.isEmpty(bean.getImage())) {
                            ImageLoaderUtils.loadHomeAD(bean.getImage(), ad_image, new ImageLoadingListener() {
                                @Override
                                public void onSuccess() {
                                    setAnimation();
                                    AdCountExposureUtils.executeExposure(commonAdBean);
                                    // time is set before the thread starts, so the handler
                                    // compares flag against this ad's duration.
                                    time = bean.getTime();
                                    // Only one countdown thread is started even if onSuccess runs
                                    // more than once. flag and exit are reset because, being
                                    // static, they can keep values from an earlier instance.
                                    if (timeThread == null) {
                                        flag = 0;
                                        exit = true;
                                        timeThread = new TimeThread();
                                        timeThread.start();
                                    }
                                }

                                @Override
                                public void onError() {
                                    // A failed load closes the popup without saving the date, so
                                    // it can appear again on the same day.
                                    finish();
                                }
                            });
                            ad_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click is recorded first. An http or https toUri opens
                                    // AdFullActivity with the URL in "key_url"; any other
                                    // non-empty URI goes to JumpUtils.toProtocolPage. The popup
                                    // itself stays open.
                                    AdCountExposureUtils.onClickWithoutJump(DialogActivity.this, commonAdBean);

                                    if (!StringUtils.isEmpty(commonAdBean.toUri)) {
                                        if (URLUtil.isNetworkUrl(commonAdBean.toUri)) {
                                            Intent intent = new Intent(DialogActivity.this, AdFullActivity.class);
                                            intent.putExtra("key_url", commonAdBean.toUri);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                        } else {
                                            JumpUtils.toProtocolPage(DialogActivity.this, commonAdBean.toUri);
                                        }
                                    }
                                    // Saved even when toUri is empty, so any click on the ad
                                    // suppresses the popup for the day.
                                    saveDate();
                                }
                            });
                            ad_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the close button and ad clicks save the date. Timing
                                    // out or touching outside does not.
                                    saveDate();
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    private void saveDate() {
        Date nowDate = new Date();
        PreferencesUtils.setPreferences(DialogActivity.this, "homePageAD", "adDate",
                String.valueOf(nowDate.getYear()) + String.valueOf(nowDate.getMonth()) + String.valueOf(nowDate.getDate()));
    }

    private void setAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from zero to full size around the view's centre over 1000 ms. The same set runs
        // on the image and the close button so they grow together.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);
        ad_image.startAnimation(animationSet);
        ad_close.startAnimation(animationSet);
    }


    private static class TimeHandler extends Handler {
        /**
         * A weak reference means queued messages don't keep a finished activity alive. Messages
         * that arrive after it is collected are ignored.
         */
        private final WeakReference<DialogActivity> reference;

        public TimeHandler(DialogActivity context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() != null) {
                if(msg.what == 1) {
                    // Example with time = 5: when flag is 1 (about one second in), ad_text
                    // appears. When flag reaches 6, exit is cleared, the activity finishes and
                    // pending messages are dropped.
                    if(flag==time+1) {
                        exit = false;
                        reference.get().finish();
                        removeCallbacksAndMessages(null);
                    }
                    if (flag == 1) {
                        reference.get().ad_text.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // The loop ends when the handler clears exit, or when an interrupt from onDestroy
                // lands during sleep and throws InterruptedException.
                while (exit) {
                    Thread.sleep(1000); // sleep 1000ms
                    // Incremented on this worker thread and read by the handler on the main
                    // thread.
                    flag=flag+1;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks and interrupts the sleeping thread, so the countdown stops once the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (timeThread != null) {
            timeThread.interrupt();
        }
    }
}
