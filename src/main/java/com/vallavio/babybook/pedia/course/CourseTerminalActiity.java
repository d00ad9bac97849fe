/*
 * Shows one online course lesson and lets the user study, check in, unlock or buy it. Extras from
 * the launching intent supply the lesson and group ids, and loadData fetches the lesson detail,
 * which setData turns into the header, author, content blocks and a video button or audio player.
 * The bottom button's label and action depend on isCharge, isHasBuy, isLearned and price. Tapping
 * it checks in through postData once the time since onCreate reaches totalTimes, or unlocks a free
 * group, opens a PayDialog, or closes the screen. Audio plays through a MediaPlayer built on first
 * tap, with progressRunnable driving the seek bar on mHandler, while Alipay results travel from a
 * worker thread through PayHandler to getPayResultInfo.
 */
package com.vallavio.babybook.pedia.course;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.alipay.sdk.app.PayTask;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.pedia.bean.CourseTerminalBean;
import com.vallavio.babybook.pedia.bean.CourseTerminalResultBean;
import com.vallavio.babybook.pedia.course.pay.AliPayResult;
import com.vallavio.babybook.pedia.course.pay.PayBean;
import com.vallavio.babybook.pedia.course.pay.PayDialog;
import com.vallavio.babybook.pedia.course.pay.activity.PayResultActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling for the back, share, video, play and next views is routed through the single
 * onClick switch on view id.
 */
public class CourseTerminalActiity extends BaseActivity implements View.OnClickListener {
    private MediaPlayer player;
    private SeekBar mSeekBar;
    private ImageView mShareIv;
    private TextView mCourseTv;
    private LoadView mLoadView;
    private ImageView mBackIv;
    private ImageView mVideoIv;
    private ImageView mPlayIv;
    private ImageView mFocusIv;
    private TextView mTimeTv;
    private LinearLayout mCourseLl;
    /**
     * Created as a field while the activity is built on the main thread, so progressRunnable and
     * anything else posted here runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private CircleImageView mHeaderIv;
    private TextView mNameTv;
    private TextView mSignTv1;
    private TextView mSignTv2;
    private TextView mBackTv;
    private TextView mNextTv;
    private TextView mPageTitleTv;
    /**
     * Timestamp in milliseconds taken at the end of onCreate; the check-in timer in onClick
     * measures elapsed study time from here.
     */
    private long inTime;
    /**
     * Set after a check-in succeeds with lessons still left, so the next tap on the bottom button
     * finishes the screen instead of posting the check-in again.
     */
    private boolean isCanBack = false;
    private int olCourseGroupId;
    private int ocId = 0;
    private CourseTerminalBean.OnlineCourses onlineCourses;
    private String isPushIn;//从出通知进入课程
    private String ocName;
    private long currentTime;
    /**
     * Seconds the user must stay on the page before a check-in is accepted; setData fills it per
     * lesson type.
     */
    private double totalTimes;
    /**
     * Learning state from the server, where 0 is not learned, 1 is learned and 2 is all lessons
     * done; postData does not update this field.
     */
    private int isLearned;
    private CourseTerminalBean.Data data;
    private Group mAudioGroup;
    /**
     * A value of 1 marks a paid lesson, which routes the bottom button through the purchase checks
     * first.
     */
    private int isCharge;
    private boolean isHasBuy;
    private String title;
    private String price;
    private ScrollView scrollView;
    /**
     * The what value that onPay puts on its message and that PayHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built during field initialisation on the main thread, so messages sent from the payment
     * thread are handled on the UI thread.
     */
    private final PayHandler payHandler = new PayHandler(this);
    private static final int REQUEST_CODE_PERMISSION = 1;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initBundle, because initBundle writes the intent's title into
        // mPageTitleTv.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedia_course_terminal_layout);
        initView();
        initBundle();
        loadData();
        initListerner();
        // inTime is stamped after the request is sent, so check-in timing starts from screen
        // creation, not from when content appears.
        inTime = System.currentTimeMillis();
    }

    private void initView() {
        mLoadView = (LoadView) findViewById(R.id.load_view);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mShareIv = (ImageView) findViewById(R.id.share_iv);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mBackTv = (TextView) findViewById(R.id.back_tv);
        mNextTv = (TextView) findViewById(R.id.next_tv);
        mFocusIv = (ImageView) findViewById(R.id.focus_iv);
        mCourseTv = (TextView) findViewById(R.id.course_title);
        mHeaderIv = (CircleImageView) findViewById(R.id.header_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mSignTv1 = (TextView) findViewById(R.id.sign_tv1);
        mSignTv2 = (TextView) findViewById(R.id.sign_tv2);
        mCourseLl = (LinearLayout) findViewById(R.id.course_ll);
        mVideoIv = (ImageView) findViewById(R.id.video_iv);
        mPlayIv = (ImageView) findViewById(R.id.play_iv);
        mSeekBar = (SeekBar) findViewById(R.id.course_seek);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mAudioGroup = (Group) findViewById(R.id.audio_group);
        mShareIv.setVisibility(View.GONE);
        mPageTitleTv = (TextView) findViewById(R.id.title);
    }

    private void initBundle() {
        // Each id may arrive as an int or as a String. Bundle.getInt returns 0 when the key is
        // missing or holds another type, and a zero then triggers the String fallback.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ocId = bundle.getInt("ocId");
            if (ocId==0){
                String ocIdString = bundle.getString("ocId");
                // A missing string becomes 0; a value that is not a number makes parseInt throw.
                // Example: extras {"ocId":"123"} give getInt 0, then parse "123" to 123.
                ocId = Integer.parseInt(ocIdString==null?"0":ocIdString);
            }
            ocName = bundle.getString("ocName");
            mPageTitleTv.setText(ocName);
            olCourseGroupId = bundle.getInt("olCourseGroupId");
            if (olCourseGroupId==0){
                String ocIdString = bundle.getString("olCourseGroupId");
                // Same int-or-String fallback as ocId, applied to the course group id that the
                // back and unlock actions send.
                olCourseGroupId = Integer.parseInt(ocIdString==null?"0":ocIdString);
            }
            title = bundle.getString("title");
            price = bundle.getString("price");
            // Compared later to the literal "true" to decide whether back opens the course list
            // instead of returning.
            isPushIn = bundle.getString("isPushIn");
        }
    }


    private void initListerner() {
        mBackTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mVideoIv.setOnClickListener(this);
        mPlayIv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only applies while audio is playing; a paused or unbuilt player ignores
                // the drag.
                if (player != null && player.isPlaying()) {
                    int pro = seekBar.getProgress();
                    float j = (pro / 100f);
                    // Progress is treated as a percentage of the server duration in seconds,
                    // converted to milliseconds. Example: progress 25 with a 200 s duration seeks
                    // to 0.25 × 200000 = 50000 ms.
                    float duration = onlineCourses.getDuration() * 1000 * j;
                    player.seekTo((int) duration);
                }

            }
        });

        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // The retry button on the load view simply repeats the full detail request.
                loadData();
            }
        });
    }

    private void loadData() {
        // Offline, the load view is switched to the same state onFailure uses, and no request is
        // made.
        if (!NetworkUtils.isNetwork(this)) {
            mLoadView.setVisible(false, true, false);
            return;
        }
        mLoadView.setVisible(true, false, false);
        Map<String, String> headers = new HashMap<>();
        // The request carries the login cookie, so the server can answer with this user's purchase
        // and learning state.
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> paras = new HashMap<>();
        paras.put("ocid", ocId + "");
        paras.put("v", Env.versionCode + "");
        String url = InterfaceManager.getUrl("COURSE_TERMINAL");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int tag, Exception e) {
                scrollView.setVisibility(View.GONE);
                mBackTv.setVisibility(View.GONE);
                mNextTv.setVisibility(View.GONE);
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
                LogUtils.d("接口返回数据：" + response);
                CourseTerminalBean bean = GsonParser.getParser().fromJson(response + "", CourseTerminalBean.class);
                // Content is only revealed when the parsed data holds an online course; any other
                // response leaves the load view in its loading state.
                if (bean != null && bean.getData() != null && bean.getData().getOnlineCourse() != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    mBackTv.setVisibility(View.VISIBLE);
                    mNextTv.setVisibility(View.VISIBLE);
                    mShareIv.setVisibility(View.VISIBLE);
                    mLoadView.setVisible(false, false, false);
                    // These cached fields are what the click handlers, the share callbacks and
                    // progressRunnable read, so taps that reach them need a successful load first.
                    onlineCourses = bean.getData().getOnlineCourse();
                    data = bean.getData();
                    isCharge = bean.getData().getIsCharge();
                    isHasBuy = bean.getData().isHasBuy();
                    // The purchase fields must be stored before setData, because setButtonStatus
                    // reads isCharge and isHasBuy.
                    setData(bean);
                    mShareIv.setVisibility(View.VISIBLE);
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, paras);
    }

    private void setData(CourseTerminalBean bean) {
        // The server's share title replaces the ocName that initBundle put in the page title.
        mPageTitleTv.setText(bean.getData().getShareTitle());
        ImageLoaderUtils.displayImage(bean.getData().getBanner(), mFocusIv, null);
        mCourseTv.setText(bean.getData().getOnlineCourse().getCourseName());
        ImageLoaderUtils.displayImage(bean.getData().getOnlineCourse().getAuthorUrl(), mHeaderIv, null);
        mNameTv.setText(bean.getData().getOnlineCourse().getAuthor());
        String sign = bean.getData().getOnlineCourse().getAuthorTitle();
        // The author title may hold two tags separated by a semicolon, each shown in its own view
        // and hidden when empty.
        if (sign.contains(";")) {
            // The -1 limit keeps trailing empty parts, so any string containing ";" yields at
            // least two entries. Example: "Doctor;" splits to ["Doctor", ""], the first tag shows
            // and the second hides.
            String[] signs = sign.split(";", -1);
            mSignTv1.setText(signs[0]);
            mSignTv1.setVisibility(signs[0].equals("") ? View.GONE : View.VISIBLE);
            mSignTv2.setText(signs[1]);
            mSignTv2.setVisibility(signs[1].equals("") ? View.GONE : View.VISIBLE);
        } else {
            mSignTv1.setText(sign);
            mSignTv1.setVisibility(sign.equals("") ? View.GONE : View.VISIBLE);
            mSignTv2.setVisibility(View.GONE);
        }

        //	1:文章,2:视频,3:音频
        int type = bean.getData().getOnlineCourse().getType();
        if (type == 1) {
            mVideoIv.setVisibility(View.GONE);
            mAudioGroup.setVisibility(View.GONE);
            // Article lessons require a flat 30 seconds on the page before a check-in is accepted.
            totalTimes = 30;
        } else if (type == 2) {
            mVideoIv.setVisibility(View.VISIBLE);
            mAudioGroup.setVisibility(View.GONE);
            // Video lessons require 80% of their length. Example: 4 min 10 s is 250 s, so 200 s
            // must pass.
            totalTimes = (bean.getData().getOnlineCourse().getMinute() * 60 + bean.getData().getOnlineCourse().getSecond()) * 0.8;
        } else {
            mVideoIv.setVisibility(View.GONE);
            mAudioGroup.setVisibility(View.VISIBLE);
            // Audio uses the same 80% rule, and the full length in seconds is formatted into
            // mTimeTv as the total time label.
            totalTimes = (bean.getData().getOnlineCourse().getMinute() * 60 + bean.getData().getOnlineCourse().getSecond()) * 0.8;
            int time = bean.getData().getOnlineCourse().getMinute() * 60 + bean.getData().getOnlineCourse().getSecond();
            mTimeTv.setText(PlayerTimeUtils.parseintToString(time));
        }
        isLearned = bean.getData().getIsLearned();
        // The button is drawn from the server's learning state here; later refreshes after a
        // check-in come from postData.
        setButtonStatus(isLearned);
        setCourseDesc(bean);
    }

    /**
     * The parameter shadows the isLearned field, so postData can redraw the button without
     * changing the stored state. A value outside 0–2 leaves the button's text, colour and
     * clickability as they were.
     */
    private void setButtonStatus(int isLearned) {

        if (isCharge == 1) {
            if (isHasBuy) {
                //0.冇学，1已学，2查看所有章节
                if (isLearned == 0) {
                    mNextTv.setText("学完打卡");
                    mNextTv.setTextColor(getResources().getColor(R.color.white));
                    mNextTv.setBackgroundColor(getResources().getColor(R.color.color_ff738d));
                    mNextTv.setClickable(true);
                } else if (isLearned == 1) {
                    mNextTv.setText("已学完，学习下一节");
                    mNextTv.setTextColor(getResources().getColor(R.color.white));
                    mNextTv.setBackgroundColor(getResources().getColor(R.color.color_ff738d));
                    mNextTv.setClickable(true);
                } else if (isLearned == 2) {
                    mNextTv.setText("已学完本章课程");
                    mNextTv.setTextColor(getResources().getColor(R.color.color_999));
                    mNextTv.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
                    mNextTv.setClickable(false);
                }
            } else {
                // For an unbought paid group, a price string of exactly "0.00" is offered as a
                // free unlock; any other string, including null, is offered for purchase.
                if ("0.00".equals(price)) {
                    mNextTv.setText("立即解锁");
                    mNextTv.setTextColor(getResources().getColor(R.color.white));
                    mNextTv.setBackgroundColor(getResources().getColor(R.color.color_ff738d));
                    mNextTv.setClickable(true);
                } else {
                    mNextTv.setText("立即购买");
                    mNextTv.setTextColor(getResources().getColor(R.color.white));
                    mNextTv.setBackgroundColor(getResources().getColor(R.color.color_ff738d));
                    mNextTv.setClickable(true);
                }
            }
        } else {
            //0.冇学，1已学，2查看所有章节
            if (isLearned == 0) {
                mNextTv.setText("学完打卡");
                mNextTv.setTextColor(getResources().getColor(R.color.white));
                mNextTv.setBackgroundColor(getResources().getColor(R.color.color_ff738d));
                mNextTv.setClickable(true);
            } else if (isLearned == 1) {
                mNextTv.setText("已学完，学习下一节");
                mNextTv.setTextColor(getResources().getColor(R.color.white));
                mNextTv.setBackgroundColor(getResources().getColor(R.color.color_ff738d));
                mNextTv.setClickable(true);
            } else if (isLearned == 2) {
                mNextTv.setText("已学完本章课程");
                mNextTv.setTextColor(getResources().getColor(R.color.color_999));
                mNextTv.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
                // The all-done state is grey and not clickable, so the bottom button does nothing
                // after the whole group is learned.
                mNextTv.setClickable(false);
            }
        }
    }

    private void setCourseDesc(CourseTerminalBean bean) {
        // The article DTO is read without a null check; only its content list may be null, which
        // leaves the section empty.
        List<CourseTerminalBean.ArticleContentDTOList> contentlist = bean.getData().getArticleDTO().getArticleContentDTOList();
        // Clearing first keeps a reload, such as the one after a free unlock, from stacking a
        // second copy of the blocks.
        mCourseLl.removeAllViews();
        if (contentlist != null) {
            int count = contentlist.size();
            for (int i = 0; i < count; i++) {
                // Each block gets its own inflated item with title, text and image views, and the
                // type decides which one stays visible.
                View view = LayoutInflater.from(this).inflate(R.layout.pedia_course_desc_item_layout, null);
                TextView title = (TextView) view.findViewById(R.id.course_title_tv);
                TextView desc = (TextView) view.findViewById(R.id.course_desc_tv);
                ImageView img = (ImageView) view.findViewById(R.id.course_desc_iv);
                CourseTerminalBean.ArticleContentDTOList itemBean = contentlist.get(i);
                //	类型(1 文字、2 图片、3 小标题)
                int type = itemBean.getType();
                if (type == 1) {
                    title.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(itemBean.getContent());
                } else if (type == 2) {
                    title.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.GONE);
                    int width = itemBean.getWidth();
                    int height = itemBean.getHeight();
                    // Images span the screen width less 80 px, and the height keeps the server's
                    // aspect ratio in integer math. Example: screen 1080 and a 800×600 image give
                    // 1000×750.
                    int imgWidth = Env.screenWidth - 80;
                    int imgHeight = imgWidth * height / width;
                    ImageLoaderUtils.loadFixedSizePicWithRound(itemBean.getContent(), img, null, imgWidth, imgHeight);
                } else {
                    title.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);
                    title.setText(itemBean.getContent());
                }
                mCourseLl.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv://返回上一页
                // When opened from a push notification, back opens the course list for this group
                // under the "id" key rather than returning to an earlier screen.
                if ("true".equals(isPushIn)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", olCourseGroupId);
                    JumpUtils.startActivity(this, CourseListActivity.class, bundle);
                } else {
                    onBackPressed();
                }
                // The player is released on leaving so audio stops; progressRunnable then ends
                // itself because player is null.
                if (player != null) {
                    player.pause();
                    player.release();
                    player = null;
                }
                break;
            case R.id.share_iv://分享
                onShare();
                break;
            case R.id.video_iv:
                //处理播放视频的逻辑 把视频的ID 以及URL 封装起来往视频播放的Activity传参
                com.vallavio.babybook.common.model.Video video = new Video();
                video.setArticleId(onlineCourses.getArticleId() + "");
                video.setVideoUrl(onlineCourses.getUrl());
                video.setTitle(onlineCourses.getCourseName());
                JumpUtils.toVideoActivity(this, video);
                break;
            case R.id.play_iv:
                try {
                    // The first tap builds the player and prepares it in the background, and it
                    // starts once prepared. Later taps toggle between start and pause.
                    if (player == null) {
                        player = new MediaPlayer();
                        player.setDataSource(onlineCourses.getUrl());
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mPlayIv.setEnabled(true);
                                mp.start();
                                mHandler.post(progressRunnable);
                                mPlayIv.setImageResource(R.drawable.ic_course_pause);
                            }
                        });
                        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Returning true below marks the error as handled, so MediaPlayer
                                // does not call the completion listener afterwards.
                                mHandler.removeCallbacks(progressRunnable);
                                mp.release();
                                // The field is cleared only if it still holds this player, so the
                                // next tap builds a fresh one.
                                if (player == mp) {
                                    player = null;
                                }
                                mPlayIv.setEnabled(true);
                                mPlayIv.setImageResource(R.drawable.ic_course_play);
                                return true;
                            }
                        });
                        // The button stays disabled until onPrepared or onError re-enables it, so
                        // a second tap cannot call start on a player that is still preparing.
                        mPlayIv.setEnabled(false);
                        player.prepareAsync();
                    } else if (!player.isPlaying()) {
                        player.start();
                        mHandler.post(progressRunnable);
                        mPlayIv.setImageResource(R.drawable.ic_course_pause);
                    } else {
                        player.pause();
                        mHandler.removeCallbacks(progressRunnable);
                        mPlayIv.setImageResource(R.drawable.ic_course_play);
                    }

                    // Set on every tap, replacing the earlier listener. At the end the icon and
                    // seek bar reset, and progressRunnable stops by itself because the player is
                    // no longer playing.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mPlayIv.setImageResource(R.drawable.ic_course_play);
                            mSeekBar.setProgress(0);
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                }
                break;
            case R.id.next_tv:
                if (isCharge == 1) {
                    if (isHasBuy) {
                        //0.冇学，1已学，2查看所有章节
                        if (isLearned == 0 && !isCanBack) {
                            // Elapsed time is whole seconds since onCreate. Example: with
                            // totalTimes 200, a tap after 150 s shows the toast and after 205 s
                            // sends the check-in.
                            currentTime = System.currentTimeMillis() - inTime;
                            if ((currentTime / 1000) >= totalTimes) {
                                postData();
                            } else {
                                ToastUtils.show(this, "要学完该节才算打卡成功");
                            }
                        } else {
                            // Once the lesson is learned or a check-in has succeeded, the button
                            // returns RESULT_OK to the caller and closes with a slide animation.
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    } else {
                        if ("0.00".equals(price)) {
                            //免费解锁
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
                            Map<String, String> paras = new HashMap<>();
                            paras.put("ocgId", olCourseGroupId + "");
                            String url = InterfaceManager.getUrl("FREE_COURSE_UNLOCKED");
                            HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
                                @Override
                                public Object doInBackground(HttpManager.PCResponse response) {
                                    return response.getResponse();
                                }

                                @Override
                                public void onFailure(int tag, Exception e) {

                                }

                                @Override
                                public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
                                    if (response != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                            int code = jsonObject.optInt("code");
                                            if (code == 0) {
                                                ToastUtils.show(CourseTerminalActiity.this, jsonObject.optString("message"));
                                                loadData();
                                            } else {
                                                ToastUtils.show(CourseTerminalActiity.this, jsonObject.optString("message"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers, paras);
                        } else {
                            //购买
                            PayDialog payDialog = new PayDialog(this, olCourseGroupId, title, price);
                            payDialog.show();
                        }

                    }
                } else {
                    //0.冇学，1已学，2查看所有章节
                    if (isLearned == 0 && !isCanBack) {
                        currentTime = System.currentTimeMillis() - inTime;
                        if ((currentTime / 1000) >= totalTimes) {
                            postData();
                        } else {
                            ToastUtils.show(this, "要学完该节才算打卡成功");
                        }
                    } else {
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                }
                break;
        }
    }

    //分享
    private void onShare() {
        // The share sheet reads the cached data from loadData, so sharing relies on a completed
        // load; the share view stays hidden until then.
        ShareUtils.share(this, new HtmlShareInterface() {
            @Override
            public String getShareTitle() {
                // An empty or missing share title falls back to the course name. getShareTitle
                // must not return null here.
                return data.getShareTitle() == null || data.getShareTitle().equals("") ? data.getOnlineCourse().getCourseName() : data.getShareTitle();
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getTitle() {
                // The same fallback as getShareTitle, so both titles match.
                return data.getShareTitle() == null || data.getShareTitle().equals("") ? data.getOnlineCourse().getCourseName() : data.getShareTitle();
            }

            @Override
            public String getDescription() {
                return data.getShareDesc();
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getShareImgUrl() {
                return data.getSharePic();
            }

            @Override
            public String getShareWapUrl() {
                // The share link is the server's share url with the logged-in user's id appended.
                return data.getShareUrl() + AccountUtils.getLoginUserId(CourseTerminalActiity.this);
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }
        }, 18);
    }

    private void postData() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> paras = new HashMap<>();
        // The lesson id is appended straight to the configured url, and the check-in is sent as a
        // GET with no parameters.
        String url = InterfaceManager.getUrl("POST_COURSE") + ocId;
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int tag, Exception e) {
                LogUtils.d("接口返回数据：" + e);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
                LogUtils.d("接口返回数据：" + response);
                CourseTerminalResultBean bean = GsonParser.getParser().fromJson(response + "", CourseTerminalResultBean.class);
                // Unparseable or empty responses are dropped silently and the button keeps its
                // current state.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                boolean success = bean.getData().isSuccess();
                int courseGroupAmount = bean.getData().getCourseGroupAmount();
                int learnedCourseAmount = bean.getData().getLearnedCourseAmount();
                if (success) {
                    // Example: 3 of 5 lessons learned shows "learn next" and sets isCanBack; 5 of
                    // 5 shows the disabled all-done state.
                    if (learnedCourseAmount < courseGroupAmount) {
                        setButtonStatus(1);
                        isCanBack = true;
                    } else {
                        setButtonStatus(2);
                    }
                } else {
                    //打卡失败
                    ToastUtils.show(CourseTerminalActiity.this, "要学完该节才算打卡成功");
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, paras);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key releases the player before the default handling closes the screen.
            if (player != null) {
                player.pause();
                player.release();
                player = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before release so progressRunnable cannot touch the released
        // player.
        mHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                // Scales the position in ms to the seek bar range using the server duration in
                // seconds. Example: max 100, position 30000 ms, duration 120 s gives 25.
                int pro = mSeekBar.getMax() * player.getCurrentPosition() / (onlineCourses.getDuration() * 1000);
                mSeekBar.setProgress(pro);
                // It reposts itself every second only while playing, so pause, completion or
                // release ends the loop.
                mHandler.postDelayed(progressRunnable, 1000);
            }
        }
    };

    /**
     * Brings the Alipay result back to the main thread; the weak reference skips handling once the
     * activity is gone.
     */
    private class PayHandler extends Handler {
        final WeakReference<CourseTerminalActiity> weakReference;

        public PayHandler(CourseTerminalActiity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseTerminalActiity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        Log.d("PayMethodActivity", "支付结果查询");
                        // The order id is read from the "order_info" preferences, where the
                        // purchase flow is expected to store it, and is then checked with the
                        // server.
                        String orderId = PreferencesUtils.getPreference(CourseTerminalActiity.this, "order_info", "order_id", "");
                        getPayResultInfo(orderId);
                    }
                    break;
                }
            }
        }
    }

    /**
     * payV2 blocks while the payment runs, so it runs on its own thread and hands the result map
     * to payHandler.
     */
    private void onPay(PayBean payBean) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CourseTerminalActiity.this);
                Map<String, String> result = alipay.payV2(payBean.getData().getSign(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, a denied first result closes the screen. A granted one requests
        // storage write permission again only when a rationale should be shown.
        if (REQUEST_CODE_PERMISSION == requestCode) {
            boolean isGranted = false;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            }
            if (isGranted) {
                boolean flag = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    flag = true;
                }
                if (flag) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                finish();
            }
        }
    }


    /**
     * Checks the order with the server by POST; a network failure is ignored and no result screen
     * opens.
     */
    private void getPayResultInfo(String orderId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> paras = new HashMap<>();
        paras.put("orderId", orderId);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ORDER_CHECK"),
                new RequestCallBackHandler() {

                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return response.getResponse();
                    }

                    @Override
                    public void onFailure(int tag, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject("" + response);
                                int statusCode = jsonObject.optInt("code");
                                Bundle bundle = new Bundle();
                                if (statusCode == 0) {
                                    // Success clears the stored order so a later callback does not
                                    // check the same order again.
                                    bundle.putBoolean("isSuccess", true);
                                    //清除订单号
                                    PreferencesUtils.clearPreference(CourseTerminalActiity.this, "order_info");

                                } else {
                                    bundle.putBoolean("isSuccess", false);
                                }
                                bundle.putInt("flag", 0);
                                // The result screen opens for both outcomes, with the success
                                // flag, flag 0 and request code 101.
                                JumpUtils.startActivityForResult(CourseTerminalActiity.this, PayResultActivity.class, bundle, 101);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", headers, paras);
    }


}
