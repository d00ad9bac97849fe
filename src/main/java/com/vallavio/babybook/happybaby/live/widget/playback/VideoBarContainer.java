/*
 * Builds the playback control bar from a layout: a play button, current and total time, a question
 * label and an AnchorPointSeekBar. Seek bar events update the time text, track whether the user is
 * dragging and move the question label. Drag, play-toggle and question events go on to a
 * VideoBarContainerListener. The caller supplies points with bindPoints, the duration once with
 * setMax and the position with setCurrentProgress; clear() re-arms setMax for the next video.
 */
package com.vallavio.babybook.happybaby.live.widget.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.live.bean.AnchorPointBean;

import java.util.List;
import java.util.Locale;

public class VideoBarContainer extends FrameLayout {

    private ImageView mPlayerMenuIv;
    private TextView mQuestionDescTv;
    private TextView mCurrentTimeTv;
    private TextView mTotalTimeTv;
    private AnchorPointSeekBar mSeekBar;
    private ConstraintLayout.LayoutParams mQuestionParams;
    private VideoBarContainerListener mVideoBarListener;
    /**
     * True between startTrack and stopTrack; the question label is made visible only while this is
     * set.
     */
    private boolean mIsStartDrag = false;
    /**
     * Lets setMax take effect once per clear() cycle, so later calls with a different duration are
     * ignored.
     */
    private boolean mHasSetMax = false;

    public VideoBarContainer(Context context) {
        this(context, null);
    }

    public VideoBarContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_bar_container, this);
        mPlayerMenuIv = findViewById(R.id.iv_player_menu);
        mQuestionDescTv = findViewById(R.id.tv_bar_question_desc);
        mCurrentTimeTv = findViewById(R.id.tv_current_time);
        mTotalTimeTv = findViewById(R.id.tv_total_time);
        mSeekBar = findViewById(R.id.video_seek_bar);
        mSeekBar.setChangeListener(new AnchorPointSeekBar.ProgressChangeListener() {
            @Override
            public void startTrack() {
                mIsStartDrag = true;
                if (mVideoBarListener != null) {
                    mVideoBarListener.startDrag();
                }
            }

            @Override
            public void stopTrack(int progress) {
                mIsStartDrag = false;
                if (mVideoBarListener != null) {
                    mVideoBarListener.stopDrag(progress);
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                mCurrentTimeTv.setText(formatTime(progress));
            }

            @Override
            public void onQuestionShow(boolean show, String anchorDesc, float left) {
                // Outside a drag, including progress moved by setCurrentProgress, the label is
                // hidden. The listener is still told show and the text in both cases.
                if (show && mIsStartDrag) {
                    resetQuestionParams(left);
                    mQuestionDescTv.setText(anchorDesc);
                    mQuestionDescTv.setVisibility(VISIBLE);
                } else {
                    mQuestionDescTv.setVisibility(INVISIBLE);
                }
                if (mVideoBarListener != null) {
                    mVideoBarListener.showQuestionPlayBack(show, anchorDesc);
                }
            }

            @Override
            public void onRestQuestionPosition(float left) {
                resetQuestionParams(left);
            }
        });

        mPlayerMenuIv.setOnClickListener(v -> {
            if (mVideoBarListener != null) {
                // The listener toggles playback and its boolean result picks the icon: true shows
                // pause, false shows resume.
                switchPlayStatus(mVideoBarListener.switchPlayerStatus());
            }
        });
    }

    public void switchPlayStatus(boolean isPlay) {
        mPlayerMenuIv.setImageResource(isPlay ? R.drawable.ic_player_pause : R.drawable.ic_player_resume);
    }

    private void resetQuestionParams(float left) {
        // The cast requires the label's parent to be a ConstraintLayout. The float x is truncated
        // to an int margin, and setLayoutParams makes the change apply on the next layout.
        mQuestionParams = (ConstraintLayout.LayoutParams) mQuestionDescTv.getLayoutParams();
        mQuestionParams.leftMargin = (int) left;
        mQuestionDescTv.setLayoutParams(mQuestionParams);
    }

    /**
     * Rewrites each bean in place: its times minus startTimestamp, divided by 1000, become the
     * values compared with progress. For example, a startTime of 1,900,000 with a startTimestamp
     * of 1,000,000 becomes 900. Passing the same beans again would subtract a second time.
     */
    public void bindPoints(List<AnchorPointBean> points, long startTimestamp) {
        for (AnchorPointBean bean : points) {
            bean.startTime = (bean.startTime - startTimestamp) / 1000;
            bean.endTime = (bean.endTime - startTimestamp) / 1000;
        }
        mSeekBar.setAllPoints(points);
    }

    public void setCurrentProgress(int currentProgress) {
        // When the value changes, SeekBar calls onProgressChanged, so the time text and the
        // question check follow playback.
        mSeekBar.setProgress(currentProgress);
    }

    public void setMax(int max) {
        if (mHasSetMax){
            return;
        }
        mHasSetMax = true;
        mSeekBar.setMax(max);
        mCurrentTimeTv.setText(formatTime(0));
        mTotalTimeTv.setText(formatTime(max));
    }

    public void clear() {
        // Resets only the max guard and the dots; progress and time text stay until they are set
        // again.
        mHasSetMax = false;
        mSeekBar.clear();
    }

    /**
     * Time is in seconds: 45 gives 00:00:45, 125 gives 00:02:05 and 3725 gives 01:02:05, while
     * zero or a negative value gives 00:00:00.
     */
    private String formatTime(int time) {
        if (time <= 0) {
            return "00:00:00";
        } else if (time < 60) {
            return String.format(Locale.getDefault(), "00:00:%02d", time % 60);
        } else if (time < 60 * 60) {
            return String.format(Locale.getDefault(), "00:%02d:%02d", time / 60, time % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, (time % 3600) / 60, time % 60);
        }
    }

    public void setVideoBarContainerListener(VideoBarContainerListener listener) {
        this.mVideoBarListener = listener;
    }

    public interface VideoBarContainerListener {

        void startDrag();

        void stopDrag(int progress);

        boolean switchPlayerStatus();

        void showQuestionPlayBack(boolean show, String anchorDesc);
    }
}
