/*
 * Builds and binds one home-page section from a JSON bean: a list of classroom rows, an optional
 * video ad placed in the third slot, an optional recommendation block and an optional image ad
 * appended last. onBindView fixes the order (rows, then video ad, then recommendation, then last
 * ad), and the child indexes that the ad code reads depend on that order. The owner passes scroll
 * positions to exploreClassroomAd, which estimates where each ad sits, counts exposures and sets
 * isVideoAdVisiable; start() refuses to play while that flag is false. onPause and onResume pause
 * and restart the video, and mCheckHandler polls until playback begins before replacing the cover
 * with the player.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Knowledge;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TexturePlayer;
import com.vallavio.babybook.common.widget.dialog.CustomDialog;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 孕育课堂
 */
public class HyYeClassRoomHolder extends BaseHolder<JSONObject> {
    private ImageView mVideoCover;
    private View mVideoLoading;
    private TextView mStageText;
    private LinearLayout contentLayout;
    /**
     * mThirdAdBean is the video ad parsed in setThirdAd and mLastAdBean the bottom image ad; both
     * are passed to AdCountExposureUtils for click and exposure counting, and a null value means
     * that ad is absent.
     */
    private CommonAdBean mThirdAdBean, mLastAdBean;
    /**
     * isVideoAdVisiable is written only by exploreThirdAd. The two exposure flags are set when
     * their ad is out of range and cleared after an in-range pass, so a count needs an earlier
     * out-of-range pass and repeated scroll events inside the range count nothing more.
     */
    private boolean isVideoAdVisiable, thirdAdExposure, lastAdExposure;
    private TexturePlayer mVideoPlayer;
    private ImageView mVoiceIv, mStartIv;
    private LinearLayout mBottomLl;
    private String mVideoUrl;
    /**
     * Set when the user confirms the mobile-data dialog; it lets onPrepared start playback on
     * mobile data and stops the dialog from showing again.
     */
    private boolean hasClickPlay;
    /**
     * Used only to send the music broadcasts in start().
     */
    private final Context context;

    public HyYeClassRoomHolder(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.pregnant_class_layout, null);
        contentLayout = (LinearLayout) inflate.findViewById(R.id.pregnant_class_content);
        mStageText = inflate.findViewById(R.id.tv_index_topic_text);
        return inflate;
    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject bean) {
        // Stage 2 selects one heading text; every other stage value selects the other.
        int stageById = StageHelper.getStageById(Env.lemmaId);
        if (stageById == 2) {
            mStageText.setText("孕期课堂");
        } else {
            mStageText.setText("宝宝课堂");
        }
        // addClassroomView clears the layout first, setThirdAd then inserts at index 2 or appends,
        // and setLastAd appends, so the last ad, when present, is always the final child.
        addClassroomView(bean);
        setThirdAd();
        AddRecommendAD(bean);
        setLastAd();
        // The holder is hidden only when no row was added and the bean has no
        // "collocationClassroom" object.
        if (contentLayout.getChildCount() == 0 && bean.optJSONObject("collocationClassroom") == null) {
            hide();
        }
        // On an empty layout getChildAt(-1) returns null, so the null check skips this step;
        // otherwise the divider of whichever view is last is hidden.
        View lastChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
        if (lastChild != null) {
            View bottomView = lastChild.findViewById(R.id.bottom_line);
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewTest(JSONObject bean) {

    }


    @Override
    protected void initCus() {

    }

    /**
     * True only for a non-null bean with a non-empty "classroom" array; the recommendation object
     * and the ads do not count.
     */
    public boolean hasData(JSONObject bean) {
        return bean != null && bean.optJSONArray("classroom") != null && bean.optJSONArray("classroom").length() > 0;
    }

    /**
     * 添加孕育课堂数据
     */
    private void addClassroomView(JSONObject bean) {
        // Clearing on every bind keeps rebinds from duplicating rows; both ads are added again
        // afterwards by the later steps of onBindView.
        contentLayout.removeAllViews();
        List<Knowledge> beans = getKnowledgeDatas(bean, "classroom");
        for (int i = 0, size = beans.size(); i < size; i++) {
            TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
            final Knowledge info = beans.get(i);
            final String type = info.getType();
            String label = TerminalFullJumpUtils.getLabel(type);
            builder.setUrl(info.getUrl()).setImage(info.getImage()).setTitle(info.getTitle()).setId(info.getId()).setProtocol(info.getProtocol());
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.pregnant_class_image_layout, null);
            // The title is cut with StringUtils.setStringCount at 20, and the card is sized from
            // screenWidth * 360 / 750 and screenWidth; on a 1080 px screen the first value is
            // 388800 / 750 = 518 after integer division. The start icon shows only when the label
            // derived from type equals the video label.
            setTextView(inflate, R.id.class_content_title, StringUtils.setStringCount(info.getTitle(), 20))
                    .setTextView(inflate, R.id.knowledge_label, label)
                    .setLinearLayoutParams(inflate, R.id.class_layout, Env.screenWidth * 360 / 750, Env.screenWidth)
                    .visiable(inflate, R.id.class_video_start, "视频".equals(label));
            setImageView(inflate, R.id.pregnant_class_image, info.getImage());
            final TerminalFullJumpUtils.Builder finalBuilder = builder;
            onClick(inflate, R.id.class_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When StringUtils.isEmptyIgnoreZero reports the type as empty, a click
                    // neither jumps nor logs an event.
                    if (!StringUtils.isEmptyIgnoreZero(type)) {
                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, type, finalBuilder);
                        MFEventUtils.addClassroomEvent(mContext, type);
                    }
                }
            });
            // Inserting at i keeps rows in parsed order at indexes 0 to n-1, which the index-2
            // replacement in setThirdAd relies on.
            contentLayout.addView(inflate, i);
        }
    }

    /**
     * 获取孕育课堂数据
     */
    private List<Knowledge> getKnowledgeDatas(JSONObject jsonObject, String key) {
        // Returns an empty list, never null, when parsing throws or yields no list, so
        // addClassroomView can loop without checks.
        List<Knowledge> beans = new ArrayList<>();
        PageBean pageBean = null;
        try {
            pageBean = PageBean.parse(jsonObject, key, Knowledge.class.getName());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (pageBean != null) {
            List<Knowledge> list = pageBean.getList();
            if (list != null && !list.isEmpty()) {
                beans.addAll(list);
            }
        }
        return beans;
    }

    /**
     * 添加推荐位
     */
    private void AddRecommendAD(JSONObject bean) {
        // Hidden first so a block shown by an earlier bind does not stay visible when the new bean
        // has no "collocationClassroom".
        hide(R.id.recommendLayout);
        if (bean == null) {

            return;
        }
        final JSONObject obj = bean.optJSONObject("collocationClassroom");
        if (obj != null) {
            final String url = obj.optString("to-url");
            show(R.id.recommendLayout);
            // An empty "img" makes the image INVISIBLE rather than GONE, so it still takes its
            // space in the layout.
            if (!TextUtils.isEmpty(obj.optString("img"))) {
                mContentView.findViewById(R.id.recommend_image).setVisibility(View.VISIBLE);
                setImageView(R.id.recommend_image, obj.optString("img"));
            } else {
                mContentView.findViewById(R.id.recommend_image).setVisibility(View.INVISIBLE);
            }
            setTextView(R.id.recommend_title, obj.optString("title"),6);
            // A click listener is attached only when "to-url" is non-empty.
            if (!StringUtils.isEmpty(url)) {
                onClick(R.id.recommendLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toAdFullActivity((FragmentActivity) mContext, url);
                        Mofang.onEvent(mContext, "meilin", "宝宝发烧专区");
                    }
                });
            }
        }
    }

    /**
     * 获取广告位素材
     */
    private Knowledge getAdData(String adId) {
        Knowledge bean = new Knowledge();
        // Stage 3 maps to "ye", stage 2 to "hy" and any other stage to null; the initial "ye" is
        // always overwritten before it is passed to CommonAdBean.parseString.
        String stageHy = "ye";
        int id = StageHelper.getStageById(Env.lemmaId);
        if (3 == id) {
            stageHy = "ye";
        } else if (2 == id) {
            stageHy = "hy";
        } else {
            stageHy = null;
        }

        String adString = CommonAdBean.parseString(mContext, adId, stageHy);
        // An empty ad string leaves the Knowledge blank, so its video URL is empty and setThirdAd
        // returns early.
        if (!StringUtils.isEmpty(adString)) {
            try {
                JSONObject adObj = new JSONObject(adString);
                bean.setType("10");
                String imageStr = "";
                // "image" is used when non-empty, otherwise "img"; the description below instead
                // picks "des" whenever that key exists, even when empty, and falls back to "desc"
                // only when the key is missing.
                if (StringUtils.isEmpty(adObj.optString("image"))) {
                    imageStr = adObj.optString("img");
                } else {
                    imageStr = adObj.optString("image");
                }
                bean.setImage(imageStr);
                bean.setTitle(adObj.optString("title"));
                bean.setUrl(adObj.optString("to-uri"));
                String des = "";
                if (!adObj.has("des")) {
                    des = adObj.optString("desc");
                } else {
                    des = adObj.optString("des");
                }
                bean.setDescription(des);
                bean.setVideoUrl(adObj.optString("videoUrl"));
                // The raw ad object is kept on the bean; setLastAd logs it.
                bean.setJSONObject(adObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bean;
    }

    /**
     * 设置第三个位置的视频广告位
     */
    private void setThirdAd() {
        Knowledge bean = getAdData("pckids.app.qzbd.syktsp.");
        // An empty video URL means no video ad; mVideoUrl is also checked by start() before any
        // playback.
        mVideoUrl = bean.getVideoUrl();
        if (StringUtils.isEmpty(mVideoUrl)) {
            return;
        }
        mThirdAdBean = CommonAdBean.parseBean(bean);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pregnant_class_video_ad_layout, null);
        // These view fields are assigned only after the empty-URL check; start and pause test
        // mVideoPlayer for null before they touch them.
        mBottomLl = (LinearLayout) getView(inflate, R.id.ll_bottom);
        mVideoCover = (ImageView) getView(inflate, R.id.pregnant_class_image);
        mVoiceIv = (ImageView) getView(inflate, R.id.iv_voice);
        mStartIv = (ImageView) getView(inflate, R.id.class_video_start);
        mVideoPlayer = (TexturePlayer) getView(inflate, R.id.vv);
        mVideoLoading = getView(inflate, R.id.videoLoading);
        // Spinner and voice button start hidden; hideCover shows the voice button once playback
        // has begun.
        mVideoLoading.setVisibility(View.GONE);
        mVoiceIv.setVisibility(View.GONE);
        mVideoPlayer.setVideoURI(Uri.parse(mVideoUrl));
        mVoiceIv.setImageResource(R.drawable.icon_voice_off);
        setLinearLayoutParams(inflate, R.id.class_layout, Env.screenWidth * 360 / 750, Env.screenWidth)
                .setTextView(inflate, R.id.class_content_title, bean.getTitle())
                .setTextView(inflate, R.id.knowledge_label, "广告")
                .setImageView(inflate, R.id.pregnant_class_image, bean.getImage())
                .onClick(inflate, R.id.iv_voice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggleVoice returning true selects the voice-off icon, false the
                        // voice-on icon.
                        int resId = mVideoPlayer.toggleVoice() ? R.drawable.icon_voice_off : R.drawable.icon_voice_on;
                        mVoiceIv.setImageResource(resId);
                    }
                });

        // The whole card is the click target; mVideoAdLayoutClickListener chooses between ad click
        // and play prompt.
        inflate.setOnClickListener(mVideoAdLayoutClickListener);

        mVideoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start shows the spinner and bottom bar and buffering end hides both;
                // every info event returns true.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoading();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        hideLoading();
                        break;
                }
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mVideoPlayer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline uses the size of the view's on-screen visible part, anchored at
                    // 0,0, with a 20 px corner radius; a visible rect from (100,300) to (1180,818)
                    // gives an outline from (0,0) to (1080,518).
                    final Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    final int leftMargin = 0;
                    final int topMargin = 0;
                    Rect selfRect = new Rect(leftMargin, topMargin,
                            rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(selfRect, 20);
                    }
                }
            });
            // Clipping to the outline rounds the corners of the video surface.
            mVideoPlayer.setClipToOutline(true);
        }
        mVideoPlayer.setOnKeyVoiceChangeListener(new TexturePlayer.OnVoiceChangeListener() {
            @Override
            public void onChange(int type) {
                // Change type 0 shows the voice-off icon, any other value the voice-on icon.
                int voiceBitmap = type == 0 ? R.drawable.icon_voice_off : R.drawable.icon_voice_on;
                mVoiceIv.setImageResource(voiceBitmap);
            }
        });
        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once prepared, playback starts automatically on Wi-Fi, but on mobile data only
                // when the video has already played or the user confirmed the dialog, and in every
                // case only while the ad is counted as visible.
                if (isVideoAdVisiable) {
                    if (NetworkUtils.isWifiNetwork(mContext)) {
                        start();
                    } else {
                        if (NetworkUtils.isMobileOnly(mContext)) {
                            if (mVideoPlayer.getCurrentPosition() > 0 || hasClickPlay) {
                                start();
                            }

                        }
                    }
                }
            }
        });
        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Seeking to 0 and calling start() again makes the ad loop, still subject to
                // start()'s visibility and network checks.
                mp.seekTo(0);
                start();
            }
        });

        mVideoPlayer.setOnTextureChangeListener(new TexturePlayer.OnTextureChangeListener() {
            @Override
            public void onCreate() {
                // The cover is shown whenever the texture is created or destroyed; mCheckHandler
                // hides it again once the player reports playing.
                mVideoCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDestory() {
                mVideoCover.setVisibility(View.VISIBLE);
            }
        });
        if (mThirdAdBean != null) {
            // With more than two children the row at index 2 is replaced: five rows stay five
            // children, with the ad at index 2. With two rows or fewer the ad is appended, e.g. at
            // index 2 after two rows.
            if (contentLayout.getChildCount() > 2) {
                contentLayout.removeViewAt(2);
                contentLayout.addView(inflate, 2);
            } else {
                contentLayout.addView(inflate, contentLayout.getChildCount());
            }
        }
    }

    private void hideLoading() {
        mVideoLoading.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
    }

    private void showLoading() {
        mVideoLoading.setVisibility(View.VISIBLE);
        mBottomLl.setVisibility(View.VISIBLE);
    }

    private void hideCover() {
        mBottomLl.setVisibility(View.GONE);
        mVideoCover.setVisibility(View.GONE);
        mStartIv.setVisibility(View.GONE);
        mVideoLoading.setVisibility(View.GONE);
        mVoiceIv.setVisibility(View.VISIBLE);
    }

    /**
     * Resets to a loading look; on mobile data with a last position of 0, it shows the cover,
     * start icon and bottom bar instead, unless the user already confirmed, in which case the
     * spinner stays.
     */
    private void showCover() {
        mVideoLoading.setVisibility(View.VISIBLE);
        mStartIv.setVisibility(View.GONE);
        mVoiceIv.setVisibility(View.GONE);
        if (NetworkUtils.isMobileOnly(mContext)) {
            if (mVideoPlayer != null && mVideoPlayer.getLastPosition() == 0) {
                mVideoLoading.setVisibility(View.GONE);
                mStartIv.setVisibility(View.VISIBLE);
                mVideoCover.setVisibility(View.VISIBLE);
                mBottomLl.setVisibility(View.VISIBLE);
                if (hasClickPlay) {
                    mStartIv.setVisibility(View.GONE);
                    mBottomLl.setVisibility(View.GONE);
                    mVideoLoading.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Polls every 200 ms until the player reports playing, then clears pending messages and hides
     * the cover; there is no retry limit. The no-argument Handler uses the looper of the thread
     * that constructs the holder.
     */
    private final Handler mCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mVideoPlayer.isPlaying()) {
                mCheckHandler.removeCallbacksAndMessages(null);
                hideCover();
            } else {
                mCheckHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    };

    /**
     * 开始播放视频
     */
    private void start() {

        // No URL, no player or no network ends the call here, as does an ad not counted as
        // visible.
        if (StringUtils.isEmpty(mVideoUrl) || mVideoPlayer == null || !NetworkUtils.isNetwork(mContext)) {
            return;
        }
        if (!isVideoAdVisiable)
            return;
        // With the player prepared, a playing background music service is paused and a
        // "FloatingMusic" broadcast with type 1 is sent before the video starts. Otherwise a
        // paused music service is resumed with type 0 and the cover is shown.
        if (mVideoPlayer.isPrepare()) {
            if (MusicPlayerService.musicBean != null && MusicPlayerService.musicPlayerService.isPlaying()) {
                MusicPlayerService.musicPlayerService.pause();
                Intent intent = new Intent();
                intent.setAction("FloatingMusic");
                intent.putExtra("type", 1);
                context.sendBroadcast(intent);
            }
            mVideoPlayer.start();
            // Starts the mCheckHandler polling that swaps the cover for the video.
            mCheckHandler.sendEmptyMessage(0);
        } else {
            if (MusicPlayerService.musicBean != null && !MusicPlayerService.musicPlayerService.isPlaying()) {
                MusicPlayerService.musicPlayerService.play();
                Intent intent = new Intent();
                intent.setAction("FloatingMusic");
                intent.putExtra("type", 0);
                context.sendBroadcast(intent);
            }
            showCover();
        }
    }

    /**
     * 播放视频广告位点击事件监听
     */
    private final View.OnClickListener mVideoAdLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While playing, a tap counts as an ad click unless no ad bean exists or the spinner
            // is showing. Network URLs go through AdCountExposureUtils.onClick; other URIs are
            // counted without a jump and opened with JumpUtils.toProtocolPage.
            if (mVideoPlayer.isPlaying()) {
                if (mThirdAdBean == null || mVideoLoading.isShown()) {
                    return;
                }
                if (URLUtil.isNetworkUrl(mThirdAdBean.toUri)) {
                    AdCountExposureUtils.onClick((FragmentActivity) mContext, mThirdAdBean);
                } else {
                    AdCountExposureUtils.onClickWithoutJump((FragmentActivity) mContext, mThirdAdBean);
                    JumpUtils.toProtocolPage((Activity) mContext, mThirdAdBean.toUri);
                }
            } else {
                // When not playing on mobile data, a dialog asks whether to continue; it shows
                // only if the user has not already confirmed and nothing is loading. With no
                // network a toast is shown; on Wi-Fi a tap on a stopped video does nothing here.
                if (NetworkUtils.isMobileOnly(mContext)) {
                    CustomDialog mCustomDialog = new CustomDialog((Activity) mContext, null, "未连接Wi-Fi网络，是否继续观看？", new CustomDialogListener() {
                        @Override
                        public void onSure() {
                            hasClickPlay = true;
                            start();
                        }

                        @Override
                        public void onCancle() {
                            hasClickPlay = false;
                        }
                    });
                    if (!hasClickPlay && !mVideoLoading.isShown()) {
                        mCustomDialog.show();
                    }
                } else if (!NetworkUtils.isNetwork(mContext)) {
                    ToastUtils.show(mContext, mContext.getString(R.string.app_network_failure));
                }
            }
        }
    };

    /**
     * 暂停视频播放
     */
    private void pause() {
        // showCover runs even when the video was not playing, so the cover state is reset on every
        // pause.
        if (mVideoPlayer != null) {
            if (mVideoPlayer.isPlaying()) {
                mVideoPlayer.pause();//暂停视频
            }
            showCover();
        }
    }


    /**
     * 设置底部广告位
     */
    private void setLastAd() {
        // The card is built even when no ad data exists; it is added below only when
        // CommonAdBean.parseBean returns a bean.
        final Knowledge knowledge = getAdData("pckids.app.qzbd.sykttl.");
        Log.e("AdUtils", "knowledge=" + knowledge.getJSONObject());
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.pregnant_class_image_layout, null);
        setLinearLayoutParams(inflate, R.id.class_layout, Env.screenWidth * 360 / 750, Env.screenWidth)
                .setTextView(inflate, R.id.class_content_title, knowledge.getTitle())
                .setTextView(inflate, R.id.knowledge_label, "广告");
        mLastAdBean = CommonAdBean.parseBean(knowledge);
        if (mLastAdBean != null) {
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdCountExposureUtils.onClick((FragmentActivity) mContext, mLastAdBean);
                }
            });
        }
        // The image loads asynchronously: a load error hides the whole card and a success shows it
        // and sets the bitmap.
        ImageLoaderUtils.loadBitmap(knowledge.getImage(), new BitmapLoadingListener() {
            @Override
            public void onError() {
                inflate.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                inflate.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) getView(inflate, R.id.pregnant_class_image);
                image.setImageBitmap(bitmap);
            }
        });


        if (hasLastAd()) {
            // Appending here, after rows and video ad, makes this card the last child, which
            // exploreClassroomAd assumes.
            contentLayout.addView(inflate, contentLayout.getChildCount());
        }
    }

    private boolean hasLastAd() {
        return mLastAdBean != null;
    }


    @Override
    public void onPause() {
        pause();
    }

    @Override
    public void onResume() {
        start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the player whenever it exists, and its result is returned; the base
        // holder handles them only when there is no player.
        if (mVideoPlayer != null) {
            return mVideoPlayer.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first child's height stands in for the height of every row and ad; it is 0 when the
     * layout is empty or not yet measured.
     */
    private int getItemHeight() {
        int height = 0;
        if (contentLayout.getChildAt(0) != null) {
            height += contentLayout.getChildAt(0).getHeight();
        }
        return height;
    }

    /**
     * 曝光孕育课堂
     */
    public void exploreClassroomAd(int scrollY, int scrollYTop, int scrollYBottom) {
        // startY is scrollY shifted by a fixed 458.5 dp converted to pixels.
        int startY = scrollY - SizeUtils.dip2px(mContext, 458.5f);
        if (hasLastAd()) {
            // The video ad sits at min(index 2, its actual index). With the last ad, 1 row + video
            // + last ad gives 3 children, so (3 - 2) * h = h, and six or more children give 2h.
            // Without it, 2 rows + video gives (3 - 1) * h = 2h.
            int start = contentLayout.getChildCount() <= 4 ? getItemHeight() * (contentLayout.getChildCount() - 2)
                    : getItemHeight() * 2;
            int thirdAdY = startY + start;
            exploreThirdAd(thirdAdY, scrollYTop, scrollYBottom);
        } else {
            int start = contentLayout.getChildCount() <= 3 ? getItemHeight() * (contentLayout.getChildCount() - 1)
                    : getItemHeight() * 2;
            int thirdAdY = startY + start;
            exploreThirdAd(thirdAdY, scrollYTop, scrollYBottom);
        }

        // The last ad is taken as child count - 1 item heights below startY.
        int lastAdY = startY + getItemHeight() * (contentLayout.getChildCount() - 1);
        exploreLastAd(lastAdY, scrollYTop, scrollYBottom);
    }


    /**
     * 孕育课堂底部广告位曝光
     */
    private void exploreLastAd(int lastAdY, int scrollYTop, int scrollYBottom) {
        // Within the outer range nothing changes until scrollYBottom also clears one item height
        // at each end; outside it the flag is armed. With h = 500, lastAdY = 1000 and scrollYTop =
        // 3000, a bottom of 1200 changes nothing and 2000 counts if armed.
        if (scrollYBottom >= lastAdY && scrollYBottom <= scrollYTop) {
            if (scrollYBottom > lastAdY + getItemHeight() && scrollYBottom < scrollYTop - getItemHeight()) {
                if (mLastAdBean != null && lastAdExposure) {
                    AdCountExposureUtils.executeExposure(mLastAdBean);
                }
                lastAdExposure = false;
            }
        } else {
            lastAdExposure = true;
        }
    }

    /**
     * 孕育课堂视频广告位曝光
     */
    private void exploreThirdAd(int thirdAdY, int scrollYTop, int scrollYBottom) {
        // Reset on every call, so only the inner range below leaves it true. When the last ad
        // exists, the upper bounds drop by one more item height for the card below the video.
        isVideoAdVisiable = false;
        if (hasLastAd()) {
            if (scrollYBottom >= thirdAdY && scrollYBottom <= scrollYTop - getItemHeight()) {
                if (scrollYBottom > thirdAdY + getItemHeight() && scrollYBottom < scrollYTop - getItemHeight() * 2) {
                    isVideoAdVisiable = true;
                    exposure();
                }
            } else {
                unexposure();
            }
        } else {
            if (scrollYBottom >= thirdAdY && scrollYBottom <= scrollYTop) {
                if (scrollYBottom > thirdAdY + getItemHeight() && scrollYBottom < scrollYTop - getItemHeight()) {
                    isVideoAdVisiable = true;
                    exposure();
                }
            } else {
                unexposure();
            }
        }

    }

    /**
     * Counts the exposure only when armed, then autoplays on Wi-Fi, or on mobile data only if
     * playback had already progressed; the flag is cleared even when no ad exists.
     */
    private void exposure() {
        if (mThirdAdBean != null && thirdAdExposure) {
            AdCountExposureUtils.executeExposure(mThirdAdBean);
            if (NetworkUtils.isWifiNetwork(mContext)) {
                start();
            } else {
                if (NetworkUtils.isMobileOnly(mContext)) {
                    if (mVideoPlayer.getCurrentPosition() > 0) {
                        start();
                    }

                }
            }
        }
        thirdAdExposure = false;
    }

    /**
     * Arms the next exposure and pauses, so scrolling away stops the video.
     */
    private void unexposure() {
        thirdAdExposure = true;
        pause();
    }

    @Override
    public String getTestFileName() {
        return null;
    }
}
