/*
 * Shows a like button with a like count and floats heart images up the view each time it is
 * clicked. A click bumps the shared CurrLiveInfo.favorCount, adds one heart and refreshes the
 * count label; addFavor puts a random drawable at the bottom centre and moves it along a random
 * cubic Bézier path while it fades and shrinks. mWidth and mHeight, taken in onMeasure, set the
 * path's start point and its control points. Clicks are reported to the listener at most once per
 * 5 seconds, and extra clicks in that window are batched in clickCount for the next report.
 */
package com.vallavio.babybook.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.live.model.CurrLiveInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavorLayout extends RelativeLayout implements View.OnClickListener{

    private static final String TAG = "FavorLayout";
    /**
     * Callback that receives how many clicks the current report covers, including the click that
     * triggered it.
     */
    public interface FavorOnClickListener{
        void callBack(int clickCount);//clickCount点赞数
    }
    private FavorOnClickListener clickListener;

    public FavorLayout(Context context) {
        this(context, null);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_favor, this);
        init(context);
    }


    /**
     * Caches the measured size for the path maths, so addFavor has to run after the first measure
     * pass. Before that the width is 0, and random.nextInt would be given a negative bound and
     * throw.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    private Random random = new Random();
    private RelativeLayout mFavorContainer;
    private RelativeLayout.LayoutParams mImgLp;
    private Interpolator line = new LinearInterpolator();
    private Interpolator acc = new AccelerateInterpolator();
    private Interpolator dce = new DecelerateInterpolator();
    private Interpolator accdec = new AccelerateDecelerateInterpolator();//先加速后减速
    /**
     * Each heart's path animator gets one of these four at random, so hearts move with different
     * speed profiles.
     */
    private Interpolator[] interpolators = new Interpolator[]{line, acc, dce, accdec};

    /**
     * Size of the first drawable, used as the size of every heart whichever image it shows.
     */
    private int dHeight;
    private int dWidth;
    private int[] imgRes = new int[]{R.drawable.live_bg1, R.drawable.live_bg2, R.drawable.live_bg3,
            R.drawable.live_bg4, R.drawable.live_bg5, R.drawable.live_bg6, R.drawable.live_bg7, R.drawable.live_bg8};

    private List<Drawable> mDrawables = new ArrayList<>();
    private Button mFavorClickBtn;
    private TextView mFavorCountTv;
    /**
     * Decodes all eight images once, builds one bottom-centred LayoutParams that every heart
     * shares, binds the click handler and shows the starting count.
     */
    private void init(Context context){
        for(int i: imgRes){
            mDrawables.add(getResources().getDrawable(i));
        }
        dHeight = mDrawables.get(0).getIntrinsicHeight();
        dWidth = mDrawables.get(0).getIntrinsicWidth();
        mImgLp = new RelativeLayout.LayoutParams(dWidth, dHeight);
        mImgLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mImgLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        mFavorContainer = (RelativeLayout) findViewById(R.id.favor_content);
        mFavorClickBtn = (Button) findViewById(R.id.btn_favor_click);
        mFavorCountTv = (TextView) findViewById(R.id.tv_favor_count);
        mFavorClickBtn.setOnClickListener(this);
        updateFavorCount();
    }



    /**
     * A heart is added only while the container holds 20 or fewer children, so it never holds more
     * than 21 at once.
     */
    public static final int MAX_CHILD = 20;
    /**
     * The end listener removes the heart when its path finishes, which frees a slot under
     * MAX_CHILD.
     */
    public void addFavor(){
        int favorCount = mFavorContainer.getChildCount();
        Log.e("live", "addFavor favorCount:" + favorCount);
        if(favorCount > MAX_CHILD){
            return;
        }
        ImageView iv = new ImageView(getContext());
        int index = random.nextInt(mDrawables.size());
        iv.setImageDrawable(mDrawables.get(index));
        iv.setLayoutParams(mImgLp);
        mFavorContainer.addView(iv);
        // The path animator sets X, Y, alpha and scale on every frame, so the layout rule only
        // matters for the frame before the animation starts.
        ValueAnimator aty = getBezierValueAnimator(iv);
        aty.setInterpolator(interpolators[random.nextInt(4)]);
        aty.addListener(new AnimListener(iv));
        aty.setTarget(iv);
        aty.start();
    }


    private int mWidth;
    private int mHeight;

    /**
     * Counts up to 10000 are shown as they are. Larger counts are shown in units of ten thousand
     * with one decimal, for example 15000 becomes 1.5 and is shown as "1.5万".
     */
    public void updateFavorCount(){

        String favorCount;
        if(CurrLiveInfo.favorCount <= 10000){
            favorCount = String.valueOf(CurrLiveInfo.favorCount);
        }else {
            DecimalFormat df  = new DecimalFormat("0.0");
            double dt = CurrLiveInfo.favorCount / 10000.0;
            favorCount = df.format(dt) + "万";
        }
        mFavorCountTv.setText(favorCount);
        Log.e("live", "最终更新点赞数:" + CurrLiveInfo.favorCount);
    }

    /**
     * Would play the fade-and-rotate entry and then the Bézier path one after the other, under one
     * random interpolator.
     */
    private Animator getFinalAnimator(View target) {
        AnimatorSet enter = getEnterAnimtor(target);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(enter);
        finalSet.playSequentially(enter, bezierValueAnimator);
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);
        finalSet.setTarget(target);
        return finalSet;
    }

    /**
     * 点赞心型淡入旋转动画
     * @param target
     * @return
     */
    private AnimatorSet getEnterAnimtor(View target) {
        // Only the alpha and rotation animators go into the set, so the heart fades in from 0.2
        // and tilts 45 degrees left or right over 500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        int nextInt = random.nextInt(2);
        float[] direction = new float[]{45.0f, -45.0f};
        float rotation = direction[nextInt];
        ObjectAnimator roate = ObjectAnimator.ofFloat(target, "rotation", 0.0f, rotation);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, roate);
        enter.setTarget(target);
        return enter;
    }

    /**
     * 点赞贝塞尔曲线动画
     * @param target
     * @return
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        //初始化一个贝塞尔计算器
        BezierEvaluator evaluator = new BezierEvaluator(getPointF1(), getPointF2());
        //初始化动画
        int endX = random.nextInt(getWidth() - 100);
        // The path starts a little right of bottom centre, above the heart's own height plus 16dp,
        // and ends at a random x on the top edge (y = 0). Picking endX needs a width above 100,
        // because nextInt rejects a bound of zero or less.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF((mWidth - dWidth) / 2 + 50, mHeight - dHeight - DisplayUtils.convertDIP2PX(getContext(), 16)), new PointF(endX, 0));
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        // Each heart takes a random time from 1000 to 2999 ms, so hearts clicked together spread
        // out.
        animator.setDuration(1000 + random.nextInt(2000));
        return animator;
    }

    /**
     * 获取中间两个点
     *
     * @param scale
     * @return
     */
    private PointF getPointF(int scale) {
        // The y value is divided by scale to pull the point toward the top, for example a scale of
        // 2 keeps y in the upper half.
        PointF pointF = new PointF();
        pointF.x = random.nextInt(mWidth - 100);//减去100 是为了控制x轴活动范围,看效果
        //再Y轴上为了确保第二个点 在第一个点之上,我把Y分成了上下两半
        pointF.y = random.nextInt((mHeight - 100)) / scale;
        return pointF;
    }

    /**
     * The first control point sits in roughly the top quarter of the usable height (random value ×
     * 0.25), so the curve bends upward early.
     */
    private PointF getPointF1() {
        PointF pointF = new PointF();

        pointF.x = random.nextInt(mWidth - 50);//减去50 是为了控制x轴活动范围,看效果
        //Y取上方四分之一范围内的随机值
        pointF.y = random.nextInt(mHeight - dHeight - DisplayUtils.convertDIP2PX(getContext(), 16)) * 0.25f;
        return pointF;
    }

    /**
     * The second control point's x can reach up to 200 px beyond the width, and its y goes up to
     * three quarters of the usable height, which gives the curve its sideways swing.
     */
    private PointF getPointF2() {
        PointF pointF = new PointF();

        pointF.x = random.nextInt(mWidth + 200);//加上200 是为了控制x轴活动范围,看效果
        //Y取四分之三范围内的随机值
        pointF.y = random.nextInt(mHeight - dHeight- DisplayUtils.convertDIP2PX(getContext(), 16)) * 0.75f;
        return pointF;
    }


    /**
     * Removes the finished heart from the container. This keeps the child count, which addFavor
     * checks, limited to hearts still in flight.
     */
    private class AnimListener extends AnimatorListenerAdapter {

        private View target;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        public AnimListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mFavorContainer.removeView(target);
            int favorCount = mFavorContainer.getChildCount();
            Log.e("live", "onAnimationEnd favorCount:" + favorCount);

        }
    }

    /**
     * Applies each point from the evaluator to the heart and ties fade and shrink to the
     * animation's progress.
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心沿着曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();
            float y = pointF.y;
            // The y value is clamped to the view height so the heart never drops below the bottom
            // edge.
            if(y > mHeight){
                y = mHeight;
            }
            target.setX(pointF.x);
            target.setY(y);
            // 这里顺便做个alpha动画 不然太僵硬
            target.setAlpha(1 - animation.getAnimatedFraction());

            //这里做个和alpha 变化抵消的scale动画
            target.setScaleX(1 - animation.getAnimatedFraction() * 0.4f);
            // Scale goes from 1 down to 0.6 while alpha goes from 1 to 0. At half the fraction,
            // alpha is 0.5 and scale is 0.8.
            target.setScaleY(1 - animation.getAnimatedFraction() * 0.4f);
        }
    }


    /**
     * With no network the click is dropped, and nothing is counted or reported.
     */
    @Override
    public void onClick(View view) {
        if(!NetworkUtils.isNetwork(getContext())){
            ToastUtils.show(getContext(), "无网络连接");
            return;
        }
        // The first click in a window opens a 5-second window. If a listener is set, it counts the
        // click, reports clickCount (1, plus any clicks batched since the last report) and resets
        // the batch. Clicks inside the window only increment clickCount. For example, clicks at 0
        // s, 1 s and 2 s report 1, and a click at 6 s reports 3.
        if (canClick) {
            canClick = false;
            if(clickListener != null){
                CurrLiveInfo.favorCount += 1;
                addFavor();
                updateFavorCount();
                clickListener.callBack(clickCount);
                clickCount = 1;
            }

            // The window closes after 5 s whatever happened, and canClick is set to false even
            // when no listener is set.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    canClick = true;
                }
            }, 5000);
        } else {
            clickCount++;
            CurrLiveInfo.favorCount += 1;
            addFavor();
            updateFavorCount();
        }
    }

    /**
     * Clicks batched since the last report, for example 2 after the sequence above.
     */
    public int getUnPostCount() {
        return clickCount - 1;
    }

    /**
     * Cubic Bézier between the animator's start and end values, with the two random control points
     * fixed when the evaluator is built.
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF pointF1;
        private PointF pointF2;


        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }


        @Override
        public PointF evaluate(float time, PointF startValue,
                               PointF endValue) {
            PointF resultF = new PointF();
            // The weights are (1-t)³, 3t(1-t)², 3t²(1-t) and t³. At t = 0 the result is the start
            // point and at t = 1 it is the end point. At t = 0.5 the weights are 0.125, 0.375,
            // 0.375 and 0.125.
            float timePow3 = (1 - time) * (1 - time) * (1 - time);
            resultF.x = timePow3 * startValue.x
                    + 3 * time * (1 - time) * (1 - time) * pointF1.x
                    + 3 * time * time * (1 - time) * pointF2.x
                    + time * time * time * endValue.x;

            resultF.y = timePow3 * startValue.y
                    + 3 * time * (1 - time) * (1 - time) * pointF1.y
                    + 3 * time * time * (1 - time) * pointF2.y
                    + time * time * time * endValue.y;

            return resultF;
        }
    }

    private boolean canClick = true;
    public void setOnFavorClickListener(FavorOnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Starts at 1 so that a report counts the click that sends it.
     */
    private int clickCount = 1;
}
