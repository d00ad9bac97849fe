/*
 * Shows a course-series home page: it fetches one JSON document, builds a vertical stack of
 * element views from it, and plays an optional intro video inside a scroll view. LoadHomeData
 * requests the data, and its callback stores series values in fields and in Env, then calls
 * setImages. setImages inflates one view per element according to its type and keeps the video
 * views in fields. The handler, the click and scroll listeners, the lifecycle methods and
 * onConfigurationChanged all read those fields, so most of them null-check the video view first.
 * Landscape is used as a full-screen video mode, with the other sections hidden and scrolling
 * blocked.
 */
package com.vallavio.babybook.garden.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.utils.VideoWifiSet;
import com.vallavio.babybook.garden.adapter.ExpertsListAdapter;
import com.vallavio.babybook.garden.bean.ExpertListBean;
import com.vallavio.babybook.garden.bean.SchoolBean;
import com.vallavio.babybook.garden.utils.TerminalUtils;
import com.vallavio.babybook.garden.wap.GiftWapActivity;
import com.vallavio.babybook.garden.widget.CustomListView;
import com.vallavio.babybook.garden.widget.VideoPlayerViewer;
import com.vallavio.babybook.index.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolHomePageActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Container that setImages clears and then fills with one inflated view per element. It stays
     * GONE until the delayed handler message reveals it.
     */
    private LinearLayout imgGroup;
    private RoundAngleImageView image2;
    private TextView text;
    private ImageView image1;
    private ImageView icon;
    private ImageView videoBg;
    private VideoPlayerViewer videoPlayerView;
    private String videoUrl;
    private LoadView loadView;
    private RelativeLayout study_rr;
    /**
     * Replaced by ExpertListBean.parse whenever a type-4 element is built. The item click listener
     * indexes into it with the clicked row position.
     */
    private List<ExpertListBean> expertsBeans = new ArrayList<ExpertListBean>();
    private String videoConverImg;
    private ScrollView scrollView;
    private int homepageCourseId;
    /**
     * Checked in onResume to force the player back to its cover image with state 5. onDestroy
     * resets it to false.
     */
    private boolean isCompleted = false;
    protected boolean isNeedHomeToPlay = false;
    private RelativeLayout school_top_layout;
    /**
     * Starts as 1, which equals Configuration.ORIENTATION_PORTRAIT. onConfigurationChanged keeps
     * it current, and the scroll view's touch listener reads it.
     */
    private int currentorientation = 1;
    private boolean wifiPause = false;
    /**
     * Dialog currently shown by play(), kept so it can be dropped when either of its buttons is
     * pressed.
     */
    private AlertDialog alertDialog;
    /**
     * Builder for the non-Wi-Fi prompt. play() rebuilds it on every call, and it is exposed
     * through the accessor pair below.
     */
    private AlertDialog.Builder dialog;
    public AlertDialog.Builder getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog.Builder dialog) {
        this.dialog = dialog;
    }

    /**
     * Root views of the video, gift and expert-list elements. They are kept so
     * onConfigurationChanged can hide and restore them, and they stay null when the response has
     * no element of that type.
     */
    private View videoItemView=null;
    private View giftItemView=null;
    private View expertListItemView=null;

    /**
     * Series id from the response's data.sId. It stays 0 until a successful load, and the
     * start-study button does nothing while it is 0.
     */
    private int seriesId;
    /**
     * Full parsed response from the last successful load. setImages receives it and both bean
     * parsers read from it.
     */
    private JSONObject jsonObject=null;
    /**
     * Read from the launching intent's "mLink" extra. When true, back goes to the app home through
     * JumpUtils instead of finishing with a slide animation.
     */
    private boolean mLink=false;
    private LinearLayout imageLayout;
    private ImageView btn_pause;

    /**
     * Built with the no-argument constructor during field initialisation, so it delivers messages
     * on the thread that creates the activity. setImages' worker threads post to it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Message 1 arrives about a second after setImages queues it. It reveals the element
            // stack and the study bar, then hides every loading-view state.
            if(msg.what==1){
                imgGroup.setVisibility(View.VISIBLE);
                study_rr.setVisibility(View.VISIBLE);
                // image1 is non-null only after a type-2 element was built, and image2, text, icon
                // and videoBg are assigned in the same block. Checking just image1 covers all
                // five.
                if (image1 != null) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.VISIBLE);
                    videoBg.setVisibility(View.VISIBLE);
                }
                setLoadView(false,false,false);
            }

        }
    };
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_home_layout);
        // initView must run before LoadHomeData, because the load shows loadView and the response
        // callback fills imgGroup.
        initView();
        // true forces a network request. A retry from the load view's reload callback passes
        // false.
        LoadHomeData(true);

        // Registered here and unregistered in onDestroy. Its broadcasts only record events while
        // Env.isMMXYhomePage is true.
        shareReceiver = new ShareReceiver();
        IntentFilter ipf = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, ipf);
    }

    private void initView() {
        ImageView back=findViewById(R.id.back);
        ImageView share=findViewById(R.id.share);
        imgGroup = findViewById(R.id.img_group);
        imgGroup.setVisibility(View.GONE);
        LinearLayout descView = findViewById(R.id.desc_view);
        loadView = findViewById(R.id.loadView);
        scrollView = findViewById(R.id.scrollView);
        Button startStudy=findViewById(R.id.start_study);
        startStudy.setOnClickListener(this);
        study_rr = findViewById(R.id.study_rr);
        study_rr.setVisibility(View.GONE);
        school_top_layout = findViewById(R.id.school_top_layout);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        final Rect rect = new Rect();
        //设置video滑动后不播放，先判断手机系统版本
        if (Build.VERSION.SDK_INT >= 23) {
            // Scroll-change listeners exist only on API 23 and above, so older devices never get
            // the pause-on-scroll behaviour.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener(){
                //滑动时回调，比如滑动时Video隐藏回调onPause事件
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // getLocalVisibleRect returns false once no part of the player is on screen.
                    // Only then is playback paused and the cover and play button shown. btn_pause
                    // is non-null here, because both are set in the same type-2 block of
                    // setImages.
                    if (videoPlayerView == null || videoPlayerView.getLocalVisibleRect(rect)) {

                    }else {
                        videoPlayerView.pause();
                        videoPlayerView.coverImageDisplay();
                        videoPlayerView.sendHideLiOut();
                        videoPlayerView.setVisibility(View.VISIBLE);
                        btn_pause.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
        // getExtras can be null when the activity is started without extras. mLink then keeps its
        // default of false.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mLink = bundle.getBoolean("mLink");
        }
        // Returning true consumes every touch in landscape, so the scroll view stays on the video
        // position chosen in onConfigurationChanged.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentorientation == Configuration.ORIENTATION_LANDSCAPE){
                    return true;
                }else {
                    return false;
                }
            }
        });
        // A retry uses NETWORK_FIRST, where the first load forced the network.
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                LoadHomeData(false);
            }
        });
    }

    /**
     * Sets the three load-view states together: loading, no network and no page. Passing all false
     * hides the overlay.
     */
    private void setLoadView(boolean isLeadViewVisible, boolean isNoNetWorkVisible, boolean isNoPageVisible) {
        if (loadView != null) {
            loadView.setVisible(isLeadViewVisible, isNoNetWorkVisible, isNoPageVisible);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // When mLink is true the activity goes to the app home, and no slide animation is
                // applied on this path.
                if (mLink) {
                    JumpUtils.enterHome(SchoolHomePageActivity.this);
                } else {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }

                break;
            case R.id.share:
                // Env.isSharePaue is set before sharing. The start-study button and onDestroy
                // clear it again.
                Env.isSharePaue=true;
                share();
                break;
            case R.id.btn_pauses:
                play();
                break;
            case R.id.start_study:
            // seriesId is only non-zero after a successful load, so a tap before the data arrives
            // is ignored. The Env flags are cleared before the course list opens.
            if(seriesId!=0) {
                Env.isClickedHome = false;
                Env.isSharePaue = false;
                Bundle bundle = new Bundle();
                bundle.putInt("sId", seriesId);
                JumpUtils.startActivity(SchoolHomePageActivity.this, AudioCourseListActivity.class, bundle);
            }
                break;
        }
    }

    /**
     * Starts or resumes the intro video. Off Wi-Fi, it first asks for permission unless
     * VideoWifiSet already holds a saved "continue" choice. Any audio playing through
     * MusicPlayerService is paused first so that both never play at once.
     */
    private void play() {
        if (MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
        }
        // On Wi-Fi, or off Wi-Fi with a saved choice, control goes to the direct branch below.
        // Otherwise the dialog is shown and the method returns without playing.
        if (!NetworkUtils.isWifiNetwork(this) && !VideoWifiSet.getWifiPlay(SchoolHomePageActivity.this)) {
            if (!VideoWifiSet.getWifiPlay(SchoolHomePageActivity.this)) {
                // The negative button opens the system Wi-Fi settings and leaves playback stopped.
                // The positive button saves the choice through VideoWifiSet and Env.canPlayNoWIFI,
                // so later calls skip this dialog.
                dialog = new AlertDialog.Builder(this).setMessage("去连接WI-FI，要继续观看？").setNegativeButton("去连WI-FI", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        alertDialog = null;
                    }
                }).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VideoWifiSet.setWifiPlay(SchoolHomePageActivity.this);
                        Env.canPlayNoWIFI = true;
                        if (videoPlayerView != null) {
                            videoPlayerView.setProgressVisible();
                            btn_pause.setVisibility(View.GONE);
                            videoPlayerView.covetImageGone();
                            // State 5, the value onResume sets after completion, resumes through
                            // playOrPause. Any other state starts a fresh play and records event
                            // 9308.
                            if (videoPlayerView.getmCurrentState() == 5) {
                                videoPlayerView.playOrPause();
                            } else {
                                videoPlayerView.play();
                                EventConfig.onExtEvent(SchoolHomePageActivity.this, 9308);
                            }
                        }
                        alertDialog = null;
                    }
                });
                // The dialog is not shown while the activity is finishing. It can be closed only
                // by its buttons, since back and outside taps are both disabled.
                if (dialog != null && !isFinishing()) {
                    dialog.setCancelable(false);
                    alertDialog = dialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                }
                return;
            }
        } else {
            // The cover image and play button are hidden before playback so the video surface is
            // visible. The progress bar that loadVideoData hid is shown again.
            if (videoPlayerView != null) {
                videoPlayerView.setProgressVisible();
                btn_pause.setVisibility(View.GONE);
                videoPlayerView.covetImageGone();
                if (videoPlayerView.getmCurrentState() == 5) {
                    videoPlayerView.playOrPause();
                } else {
                    videoPlayerView.play();
                    EventConfig.onExtEvent(SchoolHomePageActivity.this, 9308);

                }
                // Only this direct path posts the course status; the dialog path does not.
                if(Env.isFirstPlayVideo){
                    TerminalUtils.postSaveCourseStatus(homepageCourseId);
                }
            }
        }
    }


    /**
     * Rebuilds the element stack from the response. SchoolBean.parse yields ordered elements, each
     * with a type 1–6 that picks a layout. For each element a one-second worker thread is started
     * that posts message 1, so the stack and the load overlay change together after the first
     * delay.
     */
    private void setImages(JSONObject jsonObject) {
        // Clearing first lets a reload replace the old stack instead of appending a second copy.
        imgGroup.removeAllViews();
        if(jsonObject!=null) {
            List<SchoolBean> list =  SchoolBean.parse(jsonObject);
            if(list!=null && list.size() != 0) {
                for (int i = 0; i<list.size(); i++) {
                    final SchoolBean schoolBean = list.get(i);
                    int picWidth1 = 0;//图片的宽
                    int picHeight1 = 0;//图片的高
                    // Types 1, 2 and 3 are tested with separate ifs, while 4, 5 and 6 form one
                    // if/else chain. An element has one type, so at most one branch runs. Unknown
                    // types add no view but still start a delayed reveal thread.
                    int homepageElementType = schoolBean.getHomepageElementType();
                    // Type 1 is a plain picture, scaled to the content width with the picture's
                    // own aspect ratio.
                    if(homepageElementType == 1) {
                        View imgView = LayoutInflater.from(this).inflate(R.layout.school_item_image_layout, null);
                        ImageView image3 =  imgView.findViewById(R.id.image_item);
                        imageLayout =  imgView.findViewById(R.id.imageLayout);
                        int imageWidth = 0;
                        int imageHeigh = 0;
                        String picWidth = schoolBean.getPicWidth();
                        String picHeight = schoolBean.getPicHeight();
                        // Both are parsed only when both size strings are non-empty. Both must then
                        // hold integers; a zero width gives height 0. Example: screenWidth 1080
                        // gives imageWidth 1000. A 750 x 356 picture then gives 1000 * 356 / 750 =
                        // 474 after integer division.
                        if (!picWidth.equals("") && !picHeight.equals("")) {
                            picWidth1 = Integer.parseInt(picWidth);
                            picHeight1 = Integer.parseInt(picHeight);
                            // 80 pixels are taken off the screen width, the same margin the gift,
                            // count and landscape-scroll sizes use.
                            imageWidth = Env.screenWidth - 80;
                            imageHeigh = picWidth1 == 0 ? 0 : imageWidth * picHeight1 / picWidth1;
                            LogUtils.d("schoolBean.getHomepagePic()"+"   ;   "+imageHeigh);
                        } else {
                            picWidth1 = 0;
                            picHeight1 = 0;
                            imageWidth = 0;
                            imageHeigh = 0;
                        }
                        // When the size strings are empty, both target sizes stay 0 and are passed
                        // to ImageLoaderUtils unchanged.
                        ImageLoaderUtils.loadFixedSizePic(schoolBean.getHomepagePic(),image3,null,imageWidth,imageHeigh);
                        if(imgView!=null){
                            imgGroup.addView(imgView);

                        }

                    }
                    // Type 2 is the intro video. Its views are stored in fields for the handler,
                    // the listeners and the orientation code, so a second type-2 element would
                    // replace the first element's references.
                    if(homepageElementType==2) {
                        // Cover, badges and text start GONE and are revealed by the handler a
                        // second later. The player starts paused on its cover with the progress
                        // bar hidden, and playback waits for the play button.
                        videoItemView = LayoutInflater.from(this).inflate(R.layout.school_item_video_layout, null);
                        videoBg = videoItemView.findViewById(R.id.video_bg);
                        videoPlayerView = videoItemView.findViewById(R.id.video_view);
                        image1 = videoItemView.findViewById(R.id.image1);
                        image2 = videoItemView.findViewById(R.id.image2);
                        text = videoItemView.findViewById(R.id.text);
                        icon = videoItemView.findViewById(R.id.icon);
                        image1.setVisibility(View.GONE);
                        image2.setVisibility(View.GONE);
                        text.setVisibility(View.GONE);
                        icon.setVisibility(View.GONE);
                        videoBg.setVisibility(View.GONE);
                        videoPlayerView.setProgressGone();
                        videoPlayerView.pause();
                        videoPlayerView.coverImageDisplay();
                        btn_pause = videoItemView.findViewById(R.id.btn_pauses);
                        btn_pause.setVisibility(View.VISIBLE);
                        btn_pause.setOnClickListener(this);
                        videoUrl = schoolBean.getHomepageMediaUrl();
                        videoConverImg = schoolBean.getHomepageMediaImg();
                        homepageCourseId = schoolBean.getHomepageCourseId();
                        // homepageCourseId has to be set first, because play() posts that id when
                        // the first video play starts.
                        loadVideoData();
                        if (videoItemView != null) {
                            imgGroup.addView(videoItemView);
                        }
                    }
                    if (homepageElementType == 3) {
                        giftItemView = LayoutInflater.from(this).inflate(R.layout.schooli_item_gift_laiyout, null);
                        ImageView image3 =  giftItemView.findViewById(R.id.gift_image);
                        View giftBg = giftItemView.findViewById(R.id.gift_bg);
                        // Gift banner sizing. With screenWidth 1080: width 1000, imageWidth2 800,
                        // height2 = 800 * 356 / 750 - 80 = 379 - 80 = 299. The background then
                        // gets 808 x 307, 8 pixels larger than the picture on each axis.
                        int width = Env.screenWidth - 80;
                        int marWidth = 200;
                        int imageWidth2 = width - marWidth;
                        int height2 =  imageWidth2*356/750 - 80;
                        RelativeLayout.LayoutParams layoutParams =    (RelativeLayout.LayoutParams)giftBg.getLayoutParams();
                        layoutParams.height = height2+8;
                        layoutParams.width = imageWidth2+8;
                        giftBg.setLayoutParams(layoutParams);
                        // Without a gift picture the view is hidden but still added, so
                        // giftItemView stays non-null for the orientation handler.
                        if(!StringUtils.isEmpty(schoolBean.getHomepageGiftPic())) {
                            ImageLoaderUtils.loadFixedSizePic(schoolBean.getHomepageGiftPic(), image3, null, imageWidth2, height2);
                            image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", schoolBean.getHomepageGiftUrl());
                                    JumpUtils.startActivity(SchoolHomePageActivity.this, GiftWapActivity.class, bundle);
                                    EventConfig.onExtEvent(SchoolHomePageActivity.this, 9309);
                                }
                            });
                        }else {
                            giftItemView.setVisibility(View.GONE);
                        }
                        if(giftItemView!=null){
                            imgGroup.addView(giftItemView);

                        }
                        // These values are local to this iteration, and the iteration handles only
                        // this element.
                        picWidth1 = 750;
                        picHeight1 = 356;
                    }
                    if (homepageElementType == 4) {
                        expertListItemView = LayoutInflater.from(this).inflate(R.layout.school_item_list_layout, null);

                        ImageView imgList = expertListItemView.findViewById(R.id.imgList);
                        CustomListView expertList =  expertListItemView.findViewById(R.id.expert_list);
                        // picWidth1 and picHeight1 are declared inside the loop and only types 1
                        // and 3 assign them, so both are 0 when this type-4 line runs.
                        ImageLoaderUtils.loadFixedSizePic(schoolBean.getHomepageExpertBackGroundPic(),imgList,null,picWidth1,picHeight1);

                        // The expert list is parsed from the whole response, not from this
                        // element's bean.
                        expertsBeans = ExpertListBean.parse(jsonObject);
                        ExpertsListAdapter expertsListAdapter = new ExpertsListAdapter(expertsBeans, SchoolHomePageActivity.this);
                        expertList.setAdapter(expertsListAdapter);
                        expertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                EventConfig.onExtEvent(SchoolHomePageActivity.this, 9310);
                                Intent intent = new Intent(SchoolHomePageActivity.this, ExpertPersonalHomePageActivity.class);
                                // The clicked row position indexes expertsBeans, which assumes the
                                // adapter rows match that list's order one to one.
                                intent.putExtra("userId",expertsBeans.get(i).getId());
                                intent.putExtra("seriesId",seriesId);
                                startActivity(intent);
                            }
                        });

                        if(expertListItemView!=null){
                            imgGroup.addView(expertListItemView);

                        }
                    }
                    else if (homepageElementType == 5) {
                        // Type 5 shows play and learn counts. The row height follows the 750-wide
                        // design ratio: with screenWidth 1080, (1080 - 80) * 131 / 750 = 174.
                        View numItemView = LayoutInflater.from(this).inflate(R.layout.school_item_num_layout, null);
                        LinearLayout   layout = numItemView.findViewById(R.id.study_play_num);
                        LinearLayout imgLearnNum =   numItemView.findViewById(R.id.study_num);
                        LinearLayout imgPlayNum = numItemView.findViewById(R.id.play_num);
                        TextView learnNum =  numItemView.findViewById(R.id.num_text);
                        TextView learnNum1 = numItemView.findViewById(R.id.num_text1);
                        TextView learnNum2 =  numItemView.findViewById(R.id.num_text2);
                        TextView playNum =  numItemView.findViewById(R.id.play_num_text);
                        TextView playNum1 = numItemView.findViewById(R.id.play_num_text1);
                        TextView playNum2 =  numItemView.findViewById(R.id.play_num_text2);

                        int height1 = (Env.screenWidth - 80) * 131 / 750;
                        String homepagePlayLearnIntroAfter = schoolBean.getHomepagePlayLearnIntroAfter();
                        String homepagePlayLearnIntroPrev = schoolBean.getHomepagePlayLearnIntroPrev();
                        String playNum3 = schoolBean.getPlayNum();
                        String learnNum3  = schoolBean.getLearnNum();
                        learnNum2.setText(homepagePlayLearnIntroPrev);
                        playNum2.setText(homepagePlayLearnIntroAfter);
                        // A count ending in 万 or 亿 is split: the unit goes to its own label and
                        // the number keeps the rest. For example "12.5万" becomes "12.5" plus "万".
                        // Without either unit the unit label is hidden. The cut removes the last
                        // character, so the unit is expected at the end.
                        if (playNum3.contains("万")) {
                            playNum1.setText("万");
                            playNum3 = playNum3.substring(0, playNum3.length() - 1);
                        } else if (playNum3.contains("亿")) {
                            playNum1.setText("亿");
                            playNum3 = playNum3.substring(0, playNum3.length() - 1);
                        } else {
                            playNum1.setVisibility(View.GONE);
                        }

                        if (learnNum3.contains("万")) {
                            learnNum1.setText("万");
                            learnNum3 = learnNum3.substring(0, learnNum3.length() - 1);
                        } else if (learnNum3.contains("亿")) {
                            learnNum1.setText("亿");
                            learnNum3 = learnNum3.substring(0, learnNum3.length() - 1);
                        } else {
                            learnNum1.setVisibility(View.GONE);
                        }

                        learnNum.setText(learnNum3);
                        playNum.setText(playNum3);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
                        layoutParams.height = height1;
                        layout.setLayoutParams(layoutParams);

                        if(numItemView!=null){
                            imgGroup.addView(numItemView);
                        }
                    } else if (homepageElementType == 6) {
                        View giftNumItemView = LayoutInflater.from(this).inflate(R.layout.school_item_gift_num_layout, null);

                        LinearLayout layout1 =  giftNumItemView.findViewById(R.id.gift_num_layout);
                        LinearLayout gift =   giftNumItemView.findViewById(R.id.gift_num);
                        TextView giftNum =  giftNumItemView.findViewById(R.id.gift_text);
                        TextView giftNum1 = giftNumItemView.findViewById(R.id.gift_text1);
                        TextView giftNum2 =  giftNumItemView.findViewById(R.id.gift_text2);
                        // Type 6 shows the gift-receive count. With screenWidth 1080 the row is
                        // 1000 * 90 / 750 = 120 pixels high.
                        int height = (Env.screenWidth - 80) * 90 / 750;
                        String homepageGetGiftIntro = schoolBean.getHomepageGetGiftIntro();
                        String giftReceiveNum = schoolBean.getGiftReceiveNum();
                        if (giftReceiveNum.contains("万")) {
                            giftNum1.setText("万");
                            giftReceiveNum = giftReceiveNum.substring(0, giftReceiveNum.length() - 1);
                        } else if (giftReceiveNum.contains("亿")) {
                            giftNum1.setText("亿");
                            giftReceiveNum = giftReceiveNum.substring(0, giftReceiveNum.length() - 1);
                        } else {
                           // Unlike type 5, a count with neither unit hides this whole element,
                           // and not just its unit label.
                           giftNumItemView.setVisibility(View.GONE);
                            giftNum1.setVisibility(View.GONE);
                        }

                        giftNum.setText(giftReceiveNum);
                        giftNum2.setText(homepageGetGiftIntro);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)gift.getLayoutParams();
                        layoutParams.height = height;
                        gift.setLayoutParams(layoutParams);
                        if(giftNumItemView!=null){
                            imgGroup.addView(giftNumItemView);
                        }
                    }
                    // One thread is started per element. Each sleeps one second and then posts
                    // message 1, so the reveal runs once per element; repeating it only sets the
                    // same visibilities again.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("SchoolHomePageActivity"+"   onStart  ");
    }

    /**
     * Leaving the page always stops playback on the cover with the play button shown, so the video
     * does not keep playing in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        if (videoPlayerView != null) {
            videoPlayerView.pause();
            videoPlayerView.coverImageDisplay();
            videoPlayerView.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.VISIBLE);
            LogUtils.d("SchoolHomePageActivity"+"   onPause  ");
        }
    }

    /**
     * Env.isMMXYhomePage lets ShareReceiver record share events, and onDestroy clears it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(SchoolHomePageActivity.this,"妈妈学园首页");
        Env.isMMXYhomePage=true;
        // This path calls the player without a null check, so the player must exist whenever
        // isCompleted is true.
        if (isCompleted){
            videoPlayerView.pause();
            videoPlayerView.coverImageDisplay();
            videoPlayerView.setmCurrentState(5);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("SchoolHomePageActivity"+"   onStop  ");
    }

    /**
     * Unregistering here pairs with the registration in onCreate. The shared Env flags are reset
     * so other screens do not see this page's state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("SchoolHomePageActivity"+"   onDestroy  ");

        isCompleted = false;
        if (shareReceiver!=null){
            unregisterReceiver(shareReceiver);
        }
        Env.isClickedHome=false;
        Env.isSharePaue=false;
        Env.isMMXYhomePage=false;
    }

    /**
     * Requests landscape, which the player's expand callback triggers. The layout itself is
     * changed in onConfigurationChanged when the new configuration arrives.
     */
    private void onExpendOut() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Requests portrait when the player shrinks. Back in landscape also requests portrait, through
     * onKeyDown.
     */
    private void onShrikInBaseFragment() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Switches between full-screen video in landscape and the normal page in portrait. It resizes
     * the player, toggles the sibling sections, and finally lets the player refresh its button
     * through setPlayBtn.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Env.screenWidth and Env.screenHeight are swapped for the player size: the saved
            // width becomes its height and the saved height plus 30 its width. FLAG_FULLSCREEN
            // hides the status bar.
            currentorientation = Configuration.ORIENTATION_LANDSCAPE;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoPlayerView.getLayoutParams().height = Env.screenWidth;
            videoPlayerView.getLayoutParams().width = Env.screenHeight + 30;
            if (image1 != null) {
                image1.setVisibility(View.GONE);
            }
            if (image2 != null){
                image2.setVisibility(View.GONE);
            }
            if (text != null){
                text.setVisibility(View.GONE);
            }
            if (icon !=null){
                icon.setVisibility(View.GONE);
            }
            if (videoBg!=null){
                videoBg.setVisibility(View.GONE);
            }
            if (giftItemView!=null){
                giftItemView.setVisibility(View.GONE);
            }
            if (expertListItemView!=null){
                expertListItemView.setVisibility(View.GONE);
            }
            if (school_top_layout!=null){
                school_top_layout.setVisibility(View.GONE);
            }
            if (study_rr!=null){
                study_rr.setVisibility(View.GONE);
            }
            // The scroll runs in a posted Runnable, after the hidden sections have been laid out
            // again, so the target offset is measured against the reduced content.
            String model = android.os.Build.MODEL;
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The vertical target is computed from the design ratio when Env.versionCode
                    // is at least 3710. With screenWidth 1080 the height is (1000 / 750.0) * 868 =
                    // 1157.3, cast to 1157. Older version codes use fixed offsets. Each pair calls
                    // scrollTo first and then smoothScrollTo to the same point.
                    if (Env.versionCode >= 3710) {
                        int width = Env.screenWidth - 80;
                        int height = (int)((double)width / 750 * 868);
                        scrollView.scrollTo(0, height);
                        scrollView.smoothScrollTo(0, height);
                        //型号含SM的机型适配
                        if(model.contains("SM")){
                            scrollView.scrollTo(120, 1577);
                            scrollView.smoothScrollTo(120, 1577);
                        }
                    } else {
                        scrollView.scrollTo(120, 929);
                        scrollView.smoothScrollTo(120, 929);
                        //型号含SM的机型适配
                        if(model.contains("SM")){
                            scrollView.scrollTo(120, 1350);
                            scrollView.smoothScrollTo(120, 1350);
                        }
                    }
                }
            });
        } else {
            // Portrait restores the player to 280 x 158 dp and clears full screen.
            currentorientation = Configuration.ORIENTATION_PORTRAIT;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (videoPlayerView != null) {
                videoPlayerView.getLayoutParams().height = DisplayUtils.convertDIP2PX(this, 158);
                videoPlayerView.getLayoutParams().width = DisplayUtils.convertDIP2PX(this, 280);
            }

            if (image1 != null) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                videoBg.setVisibility(View.VISIBLE);
            }
            if (imageLayout != null) {
                imageLayout.setVisibility(View.VISIBLE);
            }
            // The gift image gets a click listener only when a gift picture exists. This check
            // keeps a gift element hidden that setImages had hidden.
            if (giftItemView != null && giftItemView.findViewById(R.id.gift_image).hasOnClickListeners()) {
                giftItemView.setVisibility(View.VISIBLE);
            }
            if (expertListItemView != null) {
                expertListItemView.setVisibility(View.VISIBLE);
            }
            school_top_layout.setVisibility(View.VISIBLE);
            study_rr.setVisibility(View.VISIBLE);
        }
        if (videoPlayerView != null) {
            videoPlayerView.setPlayBtn();
        }
    }

    /**
     * Used for error type 2: the player is stopped and then released by closeVideo. Exceptions are
     * only printed, so a failing player cannot crash the error callback.
     */
    private void closeVideoByOnStop() {
        try {
            if (videoPlayerView != null) {
                videoPlayerView.stop(true);
            }
            closeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * What happens depends on the current orientation. In portrait the update timer stops and the
     * reference is dropped, so later null checks skip all video work. In landscape the player is
     * only paused on its cover and stays referenced.
     */
    private void closeVideo() {
        try {
            if (videoPlayerView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoPlayerView.stopUpdateTimer();
                videoPlayerView = null;
            } else if (videoPlayerView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoPlayerView.pause();
                videoPlayerView.coverImageDisplay();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for error type 1: the reference is dropped without stopping the player, and
     * null-guarded code then treats the page as having no video.
     */
    private void closeByNotPlayTheVideo() {
        LogUtils.d("closeByNotPlayTheVideo");
        try {
            videoPlayerView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run after the type-2 views are found, because it dereferences videoPlayerView. It sets
     * the media URL and cover, hides the progress layout and attaches both listeners, but playback
     * itself waits for play().
     */
    private void loadVideoData() {
        videoPlayerView.setUrl(videoUrl);
        videoPlayerView.setCoverImage(videoConverImg);
        videoPlayerView.coverImageDisplay();
        videoPlayerView.getProgress_bar_layout().setVisibility(View.GONE);
        videoPlayerView.setMediaInforStartListener(mediaInforStartListener);
        videoPlayerView.openVideoCheckNetWrokOut();
        videoPlayerView.setMediaPlayerListenr(mediaPlayerImpl);
    }

    /**
     * Player callbacks: expand and shrink request landscape and portrait orientation. Every error
     * shows a warning toast, and only error types 1 and 2 release the player.
     */
    private final VideoPlayerViewer.MediaPlayerImpl mediaPlayerImpl = new VideoPlayerViewer.MediaPlayerImpl() {

        @Override
        public void onShrik() {
            onShrikInBaseFragment();

        }

        @Override
        public void onExpend() {
            onExpendOut();

        }

        @Override
        public void onError(int errorType) {
            ToastUtils.showWarningToast(SchoolHomePageActivity.this, "视频错误");
            if (errorType == 2) {
                closeVideoByOnStop();

            } else if (errorType == 1) {
                closeByNotPlayTheVideo();
            }

        }

    };

    /**
     * Playback-event callbacks. On completion the play button and cover return, so the next tap
     * goes through play() again.
     */
    private final VideoPlayerViewer.MediaInforStartListener mediaInforStartListener = new VideoPlayerViewer.MediaInforStartListener() {
        @Override
        public void onCompletion() {
            btn_pause.setVisibility(View.VISIBLE);
            videoPlayerView.coverImageDisplay();
        }

    // When wifiPause is set, playback is paused once as soon as media starts and the flag is
    // cleared, so later starts are not affected.
    public void mediaInforStart() {
        if (wifiPause) {
            wifiPause = false;
            videoPlayerView.pause();
        }

    }

    public void mediaInforError() {

    }

        public void onScreenClick() {

        }

    };

    private long clickTime=0;
    /**
     * Back presses within 1000 ms of the previous one are consumed with no action. clickTime
     * starts at 0, so the first press always acts. clickTime is updated on every back press, so
     * steady rapid presses keep being ignored.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(System.currentTimeMillis()-clickTime>1000) {
                // Back in landscape only returns to portrait. Back in portrait leaves the page the
                // same way the back button does.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    if (mLink) {
                        JumpUtils.enterHome(SchoolHomePageActivity.this);
                    } else {
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                }
            }
            clickTime=System.currentTimeMillis();
            return true;
        }
        // A home key event only sets Env.isClickedHome. Returning false leaves that key and every
        // other non-back key unhandled by this override.
        if (keyCode==KeyEvent.KEYCODE_HOME){
            Env.isClickedHome = true;
        }
        return false;
    }

    /**
     * 首页数据
     */
    private void LoadHomeData(boolean isForce) {
        // The loading state stays visible until the response fails or the reveal message from
        // setImages arrives.
        setLoadView(true, false, false);
        // The request URL adds Env.versionCode and showNum=1 to the configured SCHOOL_HOME
        // address.
        String url = InterfaceManager.getUrl("SCHOOL_HOME") + Env.versionCode+"&showNum=1";
        LogUtils.d("url :   " + url);
        // FORCE_NETWORK, used on the first load, always goes to the network. NETWORK_FIRST, used
        // on reload, tries the network before the cache.
        HttpManager.RequestType requestType = HttpManager.RequestType.NETWORK_FIRST;
        if (isForce) {
            requestType = HttpManager.RequestType.FORCE_NETWORK;
        } else {
            requestType = HttpManager.RequestType.NETWORK_FIRST;
        }
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Runs off the main thread and only parses. An empty body or invalid JSON returns
                // null, which onResponse treats as a failure.
                String response = pcResponse.getResponse();
                JSONObject result = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        result = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }



            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                int code = response.getCode();
                // A null parse result and a non-200 code are handled alike: the no-network state
                // is shown and onFailure runs.
                if (result == null || code != 200) {
                    setLoadView(false, true, false);
                    onFailure(code, new Exception(response.getResponse()));
                } else {
                    jsonObject = (JSONObject) result;
                    // A status of 0 in the JSON body marks success. Any other value shows the
                    // no-network state and toasts the server's msg field.
                    if (jsonObject.optInt("status") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // The series title and course count go into Env because share() builds its
                        // text from Env, not from these fields. wapUrl becomes the share link.
                        Env.mmxySeriesTotal=data.optInt("courseNum");
                        Env.mmxySeriesTitle=data.optString("sTitle");
                        seriesId = data.optInt("sId");
                        wapUrl=data.optString("wapUrl");
                        sTitle=data.optString("sTitle");
                        Env.mmxySeriesId=seriesId;
                        // The element views must exist before videoItemView is measured below.
                        setImages(jsonObject);
                        // location keeps {0, 0} when there is no video element. The coordinates
                        // are only logged.
                        int[] location = new int[2];
                        if (videoItemView != null) {
                            videoItemView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                        }

                        LogUtils.d("location   :   "+ location[0]+"   "+location[1]);

                    } else {
                        setLoadView(false, true, false);
                        onFailure(code, new Exception(response.getResponse()));
                        ToastUtils.show(SchoolHomePageActivity.this, jsonObject.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Exception arg1) {
                // The no-network state also makes loadView's reload callback available, which
                // calls LoadHomeData(false).
                setLoadView(false, true, false);
            }
        }, requestType, HttpManager.RequestMode.GET, "",null, null );
    }
//share

    private String shareTitle;
    private String shareContent;
    private String sTitle;
    private String wapUrl;

    /**
     * Builds share text from the series title and lesson count stored by the last load. With title
     * T and 12 lessons, the description reads "加入T，12节课助你成为合格妈妈". Before any load, the text uses
     * whatever Env holds.
     */
    private void share() {
        shareTitle = "一起加入#" + Env.mmxySeriesTitle+"#，"+Env.mmxySeriesTotal+"节课助你成为合格妈妈>>";
        shareContent = "加入" + Env.mmxySeriesTitle+"，"+Env.mmxySeriesTotal+"节课助你成为合格妈妈";
        final String title = "「" + Env.mmxySeriesTitle + "」开课啦！";
        // The anonymous HtmlShareInterface returns the prepared strings. The PC URL, Sina name and
        // preview are null, and the wap URL is the one from the response, or null before a load.
        ShareUtils.share(SchoolHomePageActivity.this, new HtmlShareInterface() {

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getShareTitle() {
                return shareTitle;
            }

            @Override
            public String getShareImgUrl() {
                return "http://static.example/share_icon.png";
            }

            @Override
            public String getShareWapUrl() {
                return wapUrl;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getDescription() {
                return shareContent;
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getPreView() {
                return null;
            }
        } , 24);
    }
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private ShareReceiver shareReceiver;
    /**
     * Records share-result events sent as broadcasts with the ACTION_AUDIO_SHARE action.
     */
    public class ShareReceiver extends BroadcastReceiver {
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("Env.isMMXYhomePage  :   "+ Env.isMMXYhomePage);
            // Events are recorded only while Env.isMMXYhomePage is true, which onResume sets and
            // onDestroy clears.
            if (Env.isMMXYhomePage) {
                // A missing shareType defaults to 4, which matches no case, so no event is
                // recorded. Types 0, 1 and 2 each record their own event code.
                int shareOutType = intent.getIntExtra("shareType", 4);
                if (ACTION_AUDIO_SHARE.equals(intent.getAction())) {
                    switch (shareOutType) {
                        case  0:
                           EventConfig.onExtEvent(context, 9312);
                            break;
                        case 1:
                            EventConfig.onExtEvent(context, 9311);
                            break;
                        case 2:
                            EventConfig.onExtEvent(context, 9313);
                            break;
                    }
                }
            }
        }
    }

}
