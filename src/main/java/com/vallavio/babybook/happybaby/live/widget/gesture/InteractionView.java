/*
 * An overlay that turns double taps into floating heart images. On each double tap reported by
 * LiveGesture, it picks a random bitmap from mResIds and a random tilt from sAngel. It then adds a
 * DoubleAnimImageView at the tap point and removes it when its animation ends. The outer
 * HeartActionEvent then receives the chosen index and the tap coordinates.
 */
package com.vallavio.babybook.happybaby.live.widget.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vallavio.babybook.R;

import java.util.Random;

public class InteractionView extends FrameLayout {

    private FrameLayout mView;

    private LiveGesture mLiveGesture;

    private static float[] sAngel = {-15f, -10f, -5f, 5f, 10f, 15f};

    /**
     * This array is empty until setResourceId is called; a double tap before then makes nextInt(0)
     * throw, so a non-empty array must be set first.
     */
    private int[] mResIds = new int[]{};
    private Random mRandom = new Random();

    private LiveGesture.HeartActionEvent mHeartActionEvent;

    public InteractionView(Context context) {
        this(context, null);
    }

    public InteractionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setResourceId(int[] resid) {
        this.mResIds = resid;
    }

    private void init(Context context) {
        // 父布局
        LayoutInflater.from(context).inflate(R.layout.layout_interaction, this, true);
        mView = findViewById(R.id.view_gesture_root);
        mLiveGesture = new LiveGesture(getContext());
        mLiveGesture.registerView(mView);
        mLiveGesture.setHeartActionEvent((resid, x, y) -> {
            // The resid argument from LiveGesture is ignored; the value passed on to
            // mHeartActionEvent is this index into mResIds, not a resource id.
            int mRandomInt = mRandom.nextInt(mResIds.length);
            float angel = sAngel[new Random().nextInt(sAngel.length)];
            DoubleAnimImageView imageView = addImageViewToLayout(mRandomInt, x, y);
            // 随机角度旋转，负数向左，正数向右；动画结束后从布局中移除
            imageView.startAnim(angel, () -> removeViewInLayout(imageView));
            if (null != mHeartActionEvent) {
                mHeartActionEvent.onHeartClick(mRandomInt, x, y);
            }
        });
    }

    // 添加一个imageView，添加完了父布局后，并将其返回。
    private DoubleAnimImageView addImageViewToLayout(int mRandomInt, float x, float y) {
        // 新建一个imageView
        DoubleAnimImageView imageView = new DoubleAnimImageView(getContext());
        // 取出资源
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mResIds[mRandomInt]);
        // 用来控制imageView的位置
        LayoutParams layoutParams = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // 触摸到屏幕时的位置为中线，所以需要对坐标调整（负数左上，正数右下）
        layoutParams.leftMargin = (int) (x - (bitmap.getWidth() / 2f));
        // Places the bitmap's bottom centre on the tap: a 100x80 bitmap tapped at (300, 500) gets
        // a left margin of 250 and a top margin of 420.
        layoutParams.topMargin = (int) (y - (bitmap.getHeight()));
        // 设置资源
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(layoutParams);
        imageView.bringToFront();
        addView(imageView);
        return imageView;
    }


    public void setHeartActionEvent(LiveGesture.HeartActionEvent event) {
        this.mHeartActionEvent = event;
    }

}
